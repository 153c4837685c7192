/*
 * Utils.handleException shows this exception's message as its toast when the message is non-empty.
 */
package com.synerel.vsoutdoors.common.exception;

/**
 * The server answered with an error; the message says which.
 */
public class ServerErrorException extends Exception {

	public ServerErrorException(String msg) {
		super(msg);
	}
}
