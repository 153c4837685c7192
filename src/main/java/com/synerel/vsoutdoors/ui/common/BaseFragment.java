package com.synerel.vsoutdoors.ui.common;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.synerel.vsoutdoors.utils.Utils;
import com.synerel.vsoutdoors.utils.connection.BaseExecutor;
import com.synerel.vsoutdoors.utils.connection.BaseTask;
import com.synerel.vsoutdoors.utils.connection.OnTaskHandlerListener;
import com.synerel.vsoutdoors.view.LoadFailView;
import com.synerel.vsoutdoors.view.SimpleProgressDialog;

/**
 * Runs background tasks through one executor, which is created in onAttach with this fragment as
 * the listener and disconnected in onDetach.
 */
public abstract class BaseFragment extends Fragment implements OnTaskHandlerListener,View.OnClickListener {
    
	protected BaseExecutor mConnectionTask;
    protected Activity mActivity;
    public View mView;
    
    public LoadFailView mFailed;
    
    @Override
    public void onStart() {
        super.onStart();
        // Subclasses must assign mFailed before onStart, or this dereference fails. Tapping retry
        // in the fail view calls failedRefresh.
        mFailed.setCallback(new LoadFailView.LoadFailCallback() {
    		
    		@Override
    		public void onRefresh() {
    			failedRefresh();
    		}
    	});
        
    }
    
    @Override
    public void onDestroy() {
    	// Detaches the kept view so a later inflate can reuse the parent, if it still has one.
    	if(mView != null){
    		if(mView.getParent() != null)
    			((ViewGroup)mView.getParent()).removeView(mView);
    		mView=null;
    	}
        super.onDestroy();
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // Tasks requested before onAttach are silently dropped, because the notNull checks skip
        // them.
        init();

    }

    @Override
    public void onDetach() {
        // The executor built in onAttach goes with the attachment, so no result reaches a
        // detached fragment and its threads end.
        stopTask();
        super.onDetach();
    }
    
    @Override
	public Object onConnection(int action, Object... params) throws Exception {
		return null;
	}
	
	@Override
	public void onProcessData(int action, Object data, Object... params) {
	}
	
	/**
	 * Any task exception also closes the shared progress dialog.
	 */
	@Override
	public void onException(int action, Exception e, Object... params) {
	    e.printStackTrace();
		SimpleProgressDialog.dismiss();
	}



    private void init(){
        mConnectionTask = new BaseExecutor(this, false);
     
    }
    
    /**
     * async goes to the pool and sync to the queue, which runs its tasks in order.
     */
    protected void async(int action, Object... params) {
        async(new BaseTask(action, params));
    }
    
    // 封装成runable
	protected void async(Runnable task){
    	if (Utils.notNull(mConnectionTask)) {
			mConnectionTask.connectInPool(task);
		}
    }
	
	private void async(BaseTask task){
    	if (Utils.notNull(mConnectionTask)) {
			mConnectionTask.connectInPool(task);
		}
    }

    protected void sync(int action, Object... params) {
        sync(new BaseTask(action, params));
    }
    
    private void sync(BaseTask task) {
        if (Utils.notNull(mConnectionTask)) {
            mConnectionTask.connectInQueue(task);
        }
    }
    
    
    protected void stopTask(){
    	if(Utils.notNull(mConnectionTask)){
    		mConnectionTask.disconnect();
    	}
    	// After stopTask, async and sync do nothing, because nothing recreates the executor here.
    	mConnectionTask = null;
    }
    
    @Override
    public void onClick(View v) {
    }
    
    protected abstract void failedRefresh();
}
