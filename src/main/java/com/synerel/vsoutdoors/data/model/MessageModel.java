/*
 * Serializable holder for one content post: its text, image and flags kept as strings, int like
 * and view counts, a rating, two goods lists, a brand list, a goods id count with its joined
 * string, and type and label data in PostType.
 */
package com.synerel.vsoutdoors.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageModel implements Serializable {

	/** 内容id */
	public String msgId;
	public String title;
	public String subTitle;
	public String isVedio;
	public String url;
	public String isEnlighten;
	public String status;
	// 是否置顶
	public String isTop;
	public String img;
	public String postExcerpt;
	public String postTime;
	public int like;
	public int pv;
	// 打分
	public String rate;
	public PostType extData;
	public ArrayList<ProductInfo> goodsList;
	public ArrayList<ProductInfo> simpleGoodsList;
	public ArrayList<BrandModel> brandList;
	public int gidSize;
	public String gidsStr;

	/**
	 * Non-static inner class, so creating one with new needs an enclosing MessageModel instance.
	 */
	public class PostType implements Serializable {
		public boolean isOffShelf;
		public String postLabel;
		public String postType;
		public String listType;
		public String labelColor;
	}

	/**
	 * Also non-static, so each BrandModel is tied to an enclosing MessageModel in the same way.
	 */
	public class BrandModel implements Serializable {
		public String brandId;
		public String text;
		public boolean isOffShelf;
		public String img;
		public String leftDays;
		
	}

}
