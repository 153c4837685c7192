/*
 * Serializable tag placed on an image, linking a goods id to x and y positions kept as strings.
 */
package com.synerel.vsoutdoors.data.model;

import java.io.Serializable;

public class GoodsTagItem implements Serializable {

	public String goodsTagId;
	public String refGoodsId;
	public String x;
	public String y;
	public String tagLeftRight;
	public String tagName;
	public String name;
}
