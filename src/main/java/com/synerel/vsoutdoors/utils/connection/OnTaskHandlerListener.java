/*
 * Callbacks for BaseExecutor: onConnection does the work off the main thread, the other two take
 * its outcome.
 */
package com.synerel.vsoutdoors.utils.connection;

public interface OnTaskHandlerListener {

	public Object onConnection(int action, Object... params) throws Exception;

	public void onProcessData(int action, Object results, Object... params) throws Exception;

	public void onException(int action, Exception e, Object... params);
	
}
