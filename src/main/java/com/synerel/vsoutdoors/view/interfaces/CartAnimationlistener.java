package com.synerel.vsoutdoors.view.interfaces;

/**
 * 背包动画的线程接口
 * 
 */
public interface CartAnimationlistener {
	/**
	 * 动画线程结束或中断广播
	 */
	public abstract void onFinish();
}
