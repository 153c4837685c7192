/*
 * Serializable holder for one brand's sale listing: ids, images, sale and mobile display windows
 * kept as strings, discount text, and lists of corner badges, labels and promotion entries.
 * Callers read and write the public fields directly.
 */
package com.synerel.vsoutdoors.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandInfo implements Serializable {
	public String brandId;
	public String brandStoreSn;
	public String brandName;
	public String brandImage;
	public String timeLimit;
	public String likeCount;
	public String sellTimeFrom;// 品牌销售开始时间
	public String sellTimeTo;// 品牌销售结束时间
	public String mobileShowFrom;// 品牌移动端展示开始时间
	public String mobileShowTo;// 品牌移动端展示结束时间
	public String image;// 品牌logo
	public String saleStyle;
	public String scaleType;// 图片展示样式
	public String mobileImageOne;

	public String warehouse;
	public ArrayList<SuperScriptModel> superScriptList;
	public ArrayList labelList;
	public String agio; // 折扣
	public ArrayList<PmsInfo> pmsList;

}
