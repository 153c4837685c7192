package com.synerel.vsoutdoors.view;

/**
 * Implement this interface for being able to have a {@link ViewFlow} 
 * set a custom {@link FlowIndicator} where the indicator part can be freely 
 * decided.
 * 
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	/**
	 * Set the current ViewFlow.
	 * 
	 * @param view the ViewFlow
	 */
	public void setViewFlow(ViewFlow view);

	/**
	 * Notify the scroll position.
	 * 
	 * @param h horizontal position
	 * @param v vertical position
	 * @param oldh previous horizontal position
	 * @param oldv previous vertical position
	 */
	public void onScrolled(int h, int v, int oldh, int oldv);
	
}
