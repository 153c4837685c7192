/*
 * Holds one pairing entry: its name, share and content URLs, publish time, images and their sizes
 * kept as strings, and the goods tags placed on the image.
 */
package com.synerel.vsoutdoors.data.model;

import java.util.ArrayList;

public class CollocationDetail {
	public String name;
	public String shareHtmlUrl;
	public String contentHtmlUrl;
	public String publishTime;
	public String imageUrl;
	public String largeImageUrl;
	public String width;
	public String height;
	public String coverWidth;
	public String coverHeight;
	public String collocationId;
	public ArrayList<GoodsTagItem> goodsTagList;
}
