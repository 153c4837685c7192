/*
 * Holds summary fields of one message; like and view counts are strings here, not ints as in
 * MessageModel.
 */
package com.synerel.vsoutdoors.data.model;

public class MessageDetail {
	public String title;
	public String postTime;
	public String like;
	public String img;
	public String typeName;
	public String msgId;
	public String pv;
	public MessageModel.PostType extData;
	
}
