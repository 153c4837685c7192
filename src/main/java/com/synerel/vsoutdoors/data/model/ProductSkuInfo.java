/*
 * Holds one SKU of a product: goods and brand ids, SKU and size ids, and int total and remaining
 * counts.
 */
package com.synerel.vsoutdoors.data.model;

import java.io.Serializable;

public class ProductSkuInfo implements Serializable {
	public String gid;
	public String brandId;
	public String name;
	public int skuId;
	public String skuName;
	public int sizeId;
	public int total;
	public int leavings;
}
