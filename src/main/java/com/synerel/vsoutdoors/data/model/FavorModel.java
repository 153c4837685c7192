/*
 * Holds the like state of one message, with its id and type.
 */
package com.synerel.vsoutdoors.data.model;

public class FavorModel {
	public String msgType;
	public boolean isLike;
	public String msgId;
}
