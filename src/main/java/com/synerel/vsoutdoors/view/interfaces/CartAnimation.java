package com.synerel.vsoutdoors.view.interfaces;

import android.graphics.Canvas;
import android.view.View;

/**
 * 背包动画接口
 * 
 */
public interface CartAnimation {
	/**
	 * 开始动画
	 */
	public void start();

	/**
	 * 判断是否完成了动画绘制
	 * 
	 * @param canvas
	 *            绘制动画的的桶
	 * @return 是否完成了动画绘制
	 */
	public boolean isDrawingAnimation(Canvas canvas);

	/**
	 * 设置当前坐标和移动距离
	 * 
	 * @param x
	 *            当前x坐标
	 * @param y
	 *            当前y坐标
	 * @param xDelta
	 *            移动x距离
	 * @param yDelta
	 *            移动y距离
	 */
	public void setCoordDelta(float x, float y, float xDelta, float yDelta);

	/**
	 * 设置动画绘制的桶
	 * 
	 * @param animationLayout
	 *            绘制动画的的桶
	 */
	public void setAnimationLayout(View animationLayout);

	/**
	 * 强制结束动画
	 * 
	 */
	public void stopAllShow();

	/**
	 * 关闭动画各种不和谐的资源
	 */
	public void close();

}
