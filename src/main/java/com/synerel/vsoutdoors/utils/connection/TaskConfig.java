/*
 * Named integer action codes kept in one place; all nine values are distinct, so a switch on an
 * action can tell them apart.
 */
package com.synerel.vsoutdoors.utils.connection;

public class TaskConfig {
	public static final int ACTION_SET_VISIBLE = 0x01;
	
	public static final int ACTION_TITLE_VISIBLE = 0x03;
	
	public static final int ACTION_SHOW_TITLETOP = 0x07;
	
	public static final int ACTION_VISIBILE_BAG = 0x08;
	
	public static final int ACTION_VISIBILE_ACCOUNT = 0x09;
	
	public static final int ACTION_FINISH = 0x0c;

	//获取购物车数据
	public static final int GET_USERCART = 0x0f;
	/**显示购物袋*/
	public static final int SHOW_BAG_VIEW = 0x21;

	public static final int CONNECTION_CHECK_MENU = 0x78;

}
