/*
 * Checked exception whose message is always ExceptionDefine.NETWORK_NOTCONNECTION_MSG, since its
 * only constructor passes that string to Exception.
 */
package com.synerel.vsoutdoors.common.exception;

public class NotConnectionException extends Exception {

	public NotConnectionException() {
		super(ExceptionDefine.NETWORK_NOTCONNECTION_MSG);
	}
}
