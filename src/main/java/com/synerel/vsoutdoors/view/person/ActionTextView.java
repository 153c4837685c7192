/*
 * A TextView that turns its own clicks into calls on a settable action listener, handing that
 * listener the Context the view was built with. Every constructor stores the Context before
 * installing the single click handler. The listener is read at click time, so it can be set before
 * or after construction and only the one set last is called.
 */
package com.synerel.vsoutdoors.view.person;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * **************************************************************<br/>
 * 文件名称		: ActionTextView.java<br/>
 * 
 * 功能描述 		:head 组合控件中可点击的TextView。<br/>
 * **************************************************************<br/>
 */
public class ActionTextView extends TextView {
	/**
	 * Read on each click, not captured when the handler is installed, so replacing it takes effect
	 * on the next click.
	 */
	private onHeadActionListener mListener;
	private Context mContext;

	public ActionTextView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public ActionTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public ActionTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	private void init() {

		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ActionTextView.this.setOnHeadActionListener(mListener);
				// With no listener set, a click does nothing.
				if (mListener != null) {
					mListener.action(mContext);
				}
			}
		});
	}

	/**
	 * Replaces any earlier listener; passing null turns clicks into no-ops.
	 */
	public void setOnHeadActionListener(onHeadActionListener listener) {
		mListener = listener;
	}

	/**
	 * ************************************************************<br/>
	 * 名称			: onHeadActionListener<br/>
	 * 
	 * 功能描述 		: 对ActionTextView进行点击后的操作接口。<br/>
	 * ************************************************************<br/>
	 */
	public static interface onHeadActionListener {
		/**
		 * 对操作进行定制
		 * 
		 * @param context
		 *            进行调用的上下文对象
		 */
		public void action(Context context);
	}
}
