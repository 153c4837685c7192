/*
 * Holds one pairing post for list display: title, excerpt, rating and flags kept as strings, extra
 * data, its goods and detail entries, and like and view counts as ints.
 */
package com.synerel.vsoutdoors.data.model;

import java.util.ArrayList;

public class CollocationModel {
	public String postTime;
	public String title;
	public String subTitle;
	public String url;
	public String isEnlighten;
	public String status;
	// 是否置顶
	public String isTop;
	public String img;
	public String postExcerpt;
	 //打分
	public String rate;
	public String userId;
	public String typeName;
	public ExtCollected extData;
	public ArrayList<ProductInfo> goodsList;
	public ArrayList<CollocationDetail> diffData;

	public String isVideo;
	public int like;
	public int pv;

}
