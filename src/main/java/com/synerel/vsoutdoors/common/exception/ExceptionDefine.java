/*
 * Constant message strings; the network one becomes NotConnectionException's message.
 */
package com.synerel.vsoutdoors.common.exception;

public class ExceptionDefine {

	public static final String NETWORK_NOTCONNECTION_MSG = "网络未连接";
	public static final String JSON_PARSE_ERROR = "返回数据异常";

}
