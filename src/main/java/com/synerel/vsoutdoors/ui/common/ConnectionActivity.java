/*
 * Gives an activity one BaseExecutor with itself as the task listener, created in onCreate. async
 * runs tasks in the executor's pool, sync puts them in its queue. When stopTask has cleared the
 * executor, async and sync build a new one, so calling them afterwards starts background work
 * again. onDestroy disconnects the executor and clears both references.
 */
package com.synerel.vsoutdoors.ui.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.synerel.vsoutdoors.utils.LogUtils;
import com.synerel.vsoutdoors.utils.Utils;
import com.synerel.vsoutdoors.utils.connection.BaseExecutor;
import com.synerel.vsoutdoors.utils.connection.BaseTask;
import com.synerel.vsoutdoors.utils.connection.OnTaskHandlerListener;

public abstract class ConnectionActivity extends FragmentActivity implements
		OnTaskHandlerListener {
	private BaseExecutor mConnectionTask;
	/**
	 * Private to this class, apart from BaseActivity's own field; cleared in onDestroy, so
	 * getActivity returns null afterwards.
	 */
	private ConnectionActivity mActivity;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		mConnectionTask = new BaseExecutor(this, false);
	}

	protected void async(int action, Object... params) {
		async(new BaseTask(action, params));
	}

	protected void async(Runnable task) {
		// Lazily rebuilt here because stopTask sets the executor to null.
		if (Utils.isNull(mConnectionTask)) {
			mConnectionTask = new BaseExecutor(this, false);
		}
		mConnectionTask.connectInPool(task);
	}

	private void async(BaseTask task) {
		if (Utils.isNull(mConnectionTask)) {
			mConnectionTask = new BaseExecutor(this, false);
		}
		mConnectionTask.connectInPool(task);
	}// 用来顺序执行队列

	protected void sync(int action, Object... params) {
		sync(new BaseTask(action, params));
	}

	private void sync(BaseTask task) {
		if (Utils.isNull(mConnectionTask)) {
			LogUtils.error("---mConnectionTask null------");
			mConnectionTask = new BaseExecutor(this, false);
		}
		
		mConnectionTask.connectInQueue(task);
	}

	protected void stopTask() {
		if (Utils.notNull(mConnectionTask)) {
			mConnectionTask.disconnect();
			LogUtils.error("------mConnectionTask close----------");
		}
		mConnectionTask = null;
	}

	@Override
	protected void onDestroy() {
		LogUtils.error("------------------stopTask-------------------");
		// Disconnects the executor before super.onDestroy, so its tasks are stopped before the
		// activity's own teardown.
		stopTask();
		mConnectionTask = null;
		mActivity = null;
		super.onDestroy();
	}

	protected ConnectionActivity getActivity() {
		return mActivity;
	}

}
