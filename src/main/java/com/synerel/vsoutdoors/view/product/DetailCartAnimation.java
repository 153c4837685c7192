package com.synerel.vsoutdoors.view.product;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.synerel.vsoutdoors.view.interfaces.CartAnimation;
import com.synerel.vsoutdoors.view.interfaces.CartAnimationlistener;

/**
 * 
 * 组装视图背包动画，最后只有一个view跟桶相交
 * 
 */
public class DetailCartAnimation implements CartAnimation {
	/**
	 * Phases run over 0–0.3, 0.3–0.5 and 0.5–0.7 of 2500 ms, which is 0–750, 750–1250 and
	 * 1250–1750 ms. The animation reports finished at 1750 ms, so the last 30% of DURATION is
	 * never reached.
	 */
	private final static int FINISH_TIME = 1;// 结束标识
	float sacleXY;
	// 坐标
	private float mCurrentX;// 当前x坐标
	private float mCurrentY;// 当前y坐标
	private float mXDelta;// 移动x距离
	private float mYDelta;// 移动y距离
	// 属性
	private static final long DURATION = 2500;// 默认的动画时间,2.5秒
	private long mBeginTime;// 动画开始的时间 单位是毫秒
	private boolean mIsDraw;// 是否画图，画过不再画图
	private float mInterpolatedTime;
	// 各时间段的进度，等于1表示该时间段完成
	float growProgress, flyProgress, vanishProgress;
	float mTimeInterval1 = 0.3f;// , 第一个时间段完成比例
	float mTimeInterval2 = 0.5f;// , 第二个时间段完成比例
	float mTimeInterval3 = 0.7f;// , 第三个时间段完成比例

	float translateX;// 位移
	float translateY;// 位移
	// 视图
	View animationLayout;
	private View mView;
	private Bitmap mViewBitmap;// 绘制视图的cache图片，减少绘制次数代码节约性能
	private int mViewHeight, mViewWidht;// 绘制视图的大小,缓存长和长
	// 动画结束监听器,可以是null
	private CartAnimationlistener mCartAnimationlistener;// 动画监听

	/**
	 * 
	 * 提供背包动画实现
	 * 
	 * @param mAnimationView
	 *            需要动画的VIEW
	 * @param animationLayout
	 *            动画的VIEW容器
	 * @param listener
	 *            动画监听器,可以是null
	 */
	public DetailCartAnimation(View mAnimationView, View animationLayout,
			CartAnimationlistener listener) {
		super();
		mCartAnimationlistener = listener;
		this.animationLayout = animationLayout;
		this.mView = mAnimationView;
	}

	/**
	 * 
	 * 提供背包动画实现，动画的VIEW容器需另行设置
	 * 
	 * @param mAnimationView
	 *            需要动画的VIEW
	 * @param listener
	 *            动画监听器,可以是null
	 */
	public DetailCartAnimation(View mAnimationView,
			CartAnimationlistener listener) {
		super();
		mCartAnimationlistener = listener;
		this.mView = mAnimationView;
	}

	/**
	 * 设置当前坐标，移动坐标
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
	@Override
	public void setCoordDelta(float x, float y, float xDelta, float yDelta) {
		// Reads the size of mView, so this must be called after layout and before close.
		mCurrentX = x;
		mCurrentY = y;
		mXDelta = xDelta;
		mYDelta = yDelta;
		mViewWidht = mView.getWidth();
		mViewHeight = mView.getHeight();

	}

	/**
	 * 开始动画
	 */
	@Override
	public void start() {
		// 开启动画invalidate 刷新画面
		mBeginTime = AnimationUtils.currentAnimationTimeMillis();
		// animationLayout must already be set. The two-argument constructor leaves it null until
		// setAnimationLayout is called.
		mIsDraw = true;
		// 获得原视图cache
		if (mView != null) {
			mView.setDrawingCacheEnabled(true);
			mView.buildDrawingCache();
			// The cache may be null, and drawView then falls back to mView.draw.
			mViewBitmap = mView.getDrawingCache();
		}
		animationLayout.invalidate();
	}

	/**
	 * 动画结束
	 */
	private void end() {
		// 销毁原视图cache
		if (mView != null) {
			mView.setDrawingCacheEnabled(false);
			mView.destroyDrawingCache();
			mViewBitmap = null;
		}
	}

	/**
	 * 绘制动画
	 * 
	 * @param canvas
	 *            传过来的huabu
	 * @return 动画是否完成
	 */
	@Override
	public boolean isDrawingAnimation(Canvas canvas) {
		boolean isFinish = false;
		// The host calls this from onDraw. Each call invalidates to request the next frame, and
		// after finishing it returns true once and then false.
		if (mIsDraw) {
			isFinish = applyTransformation(canvas);
			// 处理标志位
			if (isFinish) {
				// 初始化动画时间
				growProgress = flyProgress = vanishProgress = 0.0f;
				mIsDraw = false;
				end();// 视图销毁缓存
				onFinish();
			}
			animationLayout.invalidate();// 刷新画面
		}
		return isFinish;
	}

	/**
	 * 强制结束动画
	 */
	@Override
	public void stopAllShow() {
		// 销毁动画
		growProgress = flyProgress = vanishProgress = 0.0f;
		mIsDraw = false;
		end(); // 动画结束
		// Notifies the listener even if no animation was running.
		if (mCartAnimationlistener != null) {
			mCartAnimationlistener.onFinish();// 动画结束
		}
		animationLayout.invalidate();// 刷新画面
	}

	/**
	 * 应用于所有子类的动画封装
	 */
	protected void onFinish() {
		if (mCartAnimationlistener != null) {
			mCartAnimationlistener.onFinish();// 动画结束
		}
	}

	/**
	 * @param canvas
	 *            当前平面的桶
	 * @return 动画是否完成
	 */
	protected boolean applyTransformation(Canvas canvas) {
		long currentTime = AnimationUtils.currentAnimationTimeMillis();
		mInterpolatedTime = ((float) (currentTime - mBeginTime))
				/ (float) DURATION;
		// Clamps to [0,1]: a clock before mBeginTime gives 0, and one past DURATION gives 1.
		mInterpolatedTime = Math.max(0.0f,
				Math.min(mInterpolatedTime, 1.0f));
		// A phase advances only once its t is exactly 1, which remapTime returns once time reaches
		// the phase end.
		if (growProgress != 1) {
			// 第一个时间段，滚动
			growProgress = remapTime(0, mTimeInterval1, mInterpolatedTime);
			// lerp2 goes from 0 at t=0 to 1 at t=1 and overshoots to about 1.13 near t=0.56,
			// giving a grow-and-settle effect.
			float sacle = lerp2(growProgress);
			// 变大带动画效果
			drawView(canvas, mCurrentX, mCurrentY, sacle, sacle);
		} else {
			if (flyProgress == 1) {
				// 第三个时间段，缩小直至消失，完成
				vanishProgress = remapTime(mTimeInterval2, mTimeInterval3,
						mInterpolatedTime);
				// Feeds back the previous scale, so the shrink is per frame rather than linear.
				// For example, 0.2 at vanishProgress=0.5 gives 0.1, and vanishProgress=1 gives
				// exactly 0.
				sacleXY = lerp(sacleXY, 0, vanishProgress);
				// 使用变换矩阵绘制view
				drawView(canvas, mCurrentX + translateX, mCurrentY + translateY,
						sacleXY, sacleXY);
			} else {
				// 开始飞到桶里面，同时变小
				flyProgress = remapTime(mTimeInterval1, mTimeInterval2,
						mInterpolatedTime);

				// Ease-out: at flyProgress=0.5 the view has covered 75% of the delta.
				translateX = quadraticEaseOut(0.0f, mXDelta, flyProgress);
				translateY = quadraticEaseOut(0, mYDelta, flyProgress);
				// 开始变小
				sacleXY = lerp(1f, 0.2f, flyProgress);
				// 使用变换矩阵绘制view
				drawView(canvas, mCurrentX + translateX, mCurrentY + translateY,
						sacleXY, sacleXY);

			}
		}
		// vanishProgress 等于1 时动画完成
		return vanishProgress == 1;

	}

	/**
	 * <能够实时更新View Cache>
	 * 
	 * @param canvas
	 *            黑纸
	 * @param translateX
	 *            平移量
	 * @param translateY
	 *            平移量
	 * @param sacleX
	 *            x方向缩放量
	 * @param sacleY
	 *            y方向缩放量
	 */
	private void drawView(Canvas canvas, float translateX, float translateY,
			float sacleX, float sacleY) {
		canvas.save();
		canvas.translate(translateX, translateY);
		// Pivot is the view centre in the translated frame. Integer halves mean a width of 101
		// gives 50.
		canvas.scale(sacleX, sacleY, mViewWidht / 2, mViewHeight / 2);
		if (mViewBitmap != null) {
			canvas.drawBitmap(mViewBitmap, 0, 0, null);
		} else {
			mView.draw(canvas);
		}
		canvas.restore();
	}

	/**
	 * 设置视图
	 */
	@Override
	public void setAnimationLayout(View animationLayout) {
		this.animationLayout = animationLayout;
	}

	/**
	 * 具体时间差值器
	 */
	public static float quadraticEaseOut(float a, float b, float t) {
		return a + (b - a) * (1 - (1 - t) * (1 - t));
	}

	/**
	 * 线性插值
	 */
	public float lerp(float a, float b, float t) {
		return a + (b - a) * t;
	}

	/**
	 * 时间轴 设定坐标系上面哪个部分的时间在屏幕上面表现
	 */
	public float remapTime(float a, float b, float t) {
		// Assumes b > a. For example a=0.3, b=0.5 and t=0.4 give 0.5.
		return (t <= a) ? 0f : (t >= b) ? 1f : (t - a) / (b - a);
	}

	/**
	 * 时间补间效果器
	 */
	public float lerp2(float t) {
		return 1f + ((t) - 1f) * ((t) - 1f) * (3f * ((t) - 1f) + 2f);
	}

	/**
	 * 关闭引用，优化内存消耗
	 */
	@Override
	public void close() {
		if (mViewBitmap != null) {
			// After close, mView is null, so setCoordDelta, or drawView without a bitmap, throws
			// NullPointerException.
			mViewBitmap.recycle();
			mViewBitmap = null;
		}
		mView = null;
		mCartAnimationlistener = null;

	}

}
