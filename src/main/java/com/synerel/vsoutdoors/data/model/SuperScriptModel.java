/*
 * Serializable corner badge for a brand: position, title, icon and position text.
 */
package com.synerel.vsoutdoors.data.model;

import java.io.Serializable;

public class SuperScriptModel implements Serializable {
	public String position;// 角标位置
	public String title;//  角标标题
	public String icon;// 图标
	public String positionStr;// 位置字段信息	

}
