/*
 * Serializable holder for one product as shown in lists and detail pages: prices as strings,
 * images in three size arrays plus URLs, brand data, a sale window, stock, favourite and shelf
 * flags, and name and value description pairs.
 */
package com.synerel.vsoutdoors.data.model;

import java.io.Serializable;

public class ProductInfo implements Serializable {
	public String image;
	public String gid;
	public String name;
	public String marketPrice;
	public String favPrice;
	public String specialPrice;
	public String discount;
	public String sn;
	/**
	 * Starts at -1 rather than 0, so a stock that was never set stays distinct from a real count
	 * of zero.
	 */
	public int stock = -1;
	public String likeCount;
	public String[] smallImage;
	public String[] middleImage;
	public String[] largeImage;
	public String imageURL;
	public String brandId;
	public String brandName;
	public String brandStoreSn;
	public boolean isFavor = false;
	public String goodsDescription;
	public String catId;
	public String dcImageURL;
	public String imagePrefixURL;
	
	
	public String leftDays;
	public String sellTimeFrom;
	public String sellTimeTo;
	
	public boolean saleOut;
	
	public String brandCnName;
	public String brandLogo;
	public String vipshopPrice;
	public boolean offShelf;
	public boolean isOffShelf;
	
	public String pointDescribe;
	public String afterSaleInstruction;
	public ProductDescPair[]  descriptions;

	public String sizeTableHtml;
	
	/**
	 * Static nested, so a pair can be built without a ProductInfo instance.
	 */
	public static class ProductDescPair implements Serializable {
		public String name;
		public String value;
		
	}
}
