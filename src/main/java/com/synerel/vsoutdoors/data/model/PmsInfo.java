/*
 * Serializable promotion entry: a unique type id, a type and panel text.
 */
package com.synerel.vsoutdoors.data.model;

import java.io.Serializable;

public class PmsInfo implements Serializable {

	public String typeId; // 唯一ID
	public String type;
	public String msg; // 面板信息
}
