/*
 * Runs BaseTask work off the calling thread through OnTaskHandlerListener.onConnection, then hands
 * each outcome to a Handler built with the executor, so onProcessData and onException run on the
 * looper of the thread that built it. connectInQueue appends to a deque that a single LinkedTask
 * drains in order, while connectInPool sends each task to a lazily built pool where tasks run side
 * by side. Each outcome travels as a TaskResult holding the task plus its data or exception,
 * tagged as a result or an error message. connectInSche and connectAtRate only run Runnables on
 * one scheduler thread, and disconnect stops the pool, scheduler and queue.
 */
package com.synerel.vsoutdoors.utils.connection;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.synerel.vsoutdoors.utils.LogUtils;
import com.synerel.vsoutdoors.utils.Utils;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BaseExecutor {

    /**
     * Message.what codes, chosen by whether TaskResult.exception is null and switched on in
     * TaskHandler.
     */
    private final int MESSAGE_POST_ERROR = 0;
    private final int MESSAGE_POST_RESULT = 1;

    private OnTaskHandlerListener mListener;
    // Filled on the calling thread and emptied by the LinkedTask's background loop.
    private ConcurrentLinkedDeque<BaseTask> mTaskStack;
    private LinkedTask mTaskQueue;
    private TaskHandler mHandler;

    /**
     * True while a LinkedTask is draining mTaskStack, so connectInQueue starts a new one only when
     * it is false; volatile because the background loop rereads it on every pass.
     */
    private volatile boolean mIsSyncConnecting;
    /**
     * Set false only by disconnect and never set back, so afterwards connectInPool drops every
     * task for the life of this object.
     */
    private boolean mEnableAsync;
    private ScheduledExecutorService mTaskSche;
    private ExecutorService mTaskPool;
    private boolean isMultiThread = false;

    public BaseExecutor(OnTaskHandlerListener listener, boolean isMultiThread) {
        this.mListener = listener;
        this.mHandler = new TaskHandler();
        this.mIsSyncConnecting = false;
        this.mEnableAsync = true;
        this.isMultiThread = isMultiThread;
    }

    /**
     * Builds the pool on first use, and again after disconnect has cleared it; with isMultiThread
     * true a fixed pool of two threads runs at most two tasks at once, otherwise a cached pool
     * adds threads as needed.
     */
    public ExecutorService getThreadPool() {
        if (mTaskPool == null) {
            if(isMultiThread){
                mTaskPool = Executors.newFixedThreadPool(2);
            }else{
                mTaskPool = Executors.newCachedThreadPool();
            }
        }
        return mTaskPool;
    }

    /**
     * Null tasks are ignored; others join the tail and run one at a time in the order added, since
     * the loop takes from the head. Adding A then B while A runs only appends B, which the same
     * LinkedTask picks up next.
     */
    public void connectInQueue(BaseTask task) {
        if (task != null) {
            if (mTaskStack == null)
                mTaskStack = new ConcurrentLinkedDeque<BaseTask>();
            mTaskStack.add(task);

            if (!mIsSyncConnecting) {
                mTaskQueue = new LinkedTask();
                mIsSyncConnecting = true;
                mTaskQueue.execute();
            }
        }
    }

    public void connectInPool(BaseTask task) {
        if (task != null && mEnableAsync) {
            getThreadPool().submit(new AsyncCallableFuture(new AsyncCallable(task)));
        }
    }

    public void connectInPool(Runnable task) {
        if (task != null && mEnableAsync) {
            getThreadPool().submit(task);
        }
    }

    public void connectInSche(Runnable command, long delay) {
        if (command != null) {
            if (mTaskSche == null) {
                mTaskSche = Executors.newScheduledThreadPool(1);
            }

            // connectInSche and connectAtRate share one scheduler thread, so a long command delays
            // the others. disconnect shuts this scheduler down.
            mTaskSche.schedule(command, delay, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Fixed delay, not fixed rate: the next run starts rate ms after the previous one ends, so
     * with rate 1000 and a 200 ms run, starts are 1200 ms apart; a run that throws stops later
     * runs.
     */
    public void connectAtRate(Runnable command, long initialDelay, long rate) {
        if (command != null) {
            if (mTaskSche == null) {
                mTaskSche = Executors.newScheduledThreadPool(1);
            }
            mTaskSche.scheduleWithFixedDelay(command, initialDelay, rate, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * After this, pool tasks that have not started skip the listener in call, and done posts
     * nothing for any of them; the scheduler is stopped at once and its pending commands are
     * dropped.
     */
    public void disconnect() {
        mEnableAsync = false;
        if (mTaskPool != null) {
            mTaskPool.shutdown();
            mTaskPool = null;
        }
        if (mTaskSche != null) {
            mTaskSche.shutdownNow();
            mTaskSche = null;
        }
        // Clearing the flag ends the drain loop at its next check, and cancel(true) interrupts the
        // LinkedTask thread; a cancelled AsyncTask gets onCancelled instead of onPostExecute, so
        // it does not restart the queue.
        mIsSyncConnecting = false;
        if (!Utils.isNull(mTaskQueue)) {
            mTaskQueue.cancel(true);
            mTaskStack = null;
            mTaskQueue = null;
        }
        if (!Utils.isNull(mTaskStack)) {
            mTaskStack.clear();
        }
    }

    /**
     * Background drain of mTaskStack: each task goes to onConnection in turn and its TaskResult is
     * published as progress, so results reach the handler one at a time in queue order.
     */
    class LinkedTask extends AsyncTask<Object, TaskResult, BaseTask> {

        @Override
        protected BaseTask doInBackground(Object... params) {
            BaseTask task = null;
            if (!isCancelled()) {
                try {
                    // Both conditions are checked before each task, so tasks queued during the
                    // drain still run, and disconnect stops the loop between tasks.
                    while (!mTaskStack.isEmpty() && mIsSyncConnecting) {
                        task = mTaskStack.removeFirst();
                        if (mListener != null && task != null) {
                            TaskResult result = new TaskResult();
                            result.task = task;
                            try {
                                result.data = mListener.onConnection(task.action, task.params);
                            } catch (Exception e) {
                                // Kept in the result so one failing task becomes an error message
                                // without stopping the tasks behind it.
                                result.exception = e;
                            }
                            publishProgress(result);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return task;
        }

        @Override
        protected void onProgressUpdate(TaskResult... values) {
            // Runs on the main thread; going through sendResultMessage gives queue results the
            // same message shape as pool results.
            sendResultMessage(values[0]);
        }

        @Override
        protected void onPostExecute(BaseTask result) {
            super.onPostExecute(result);
            // Tasks queued after the loop ended but before this runs are left for a new
            // LinkedTask: queueing the last of them again, in its place, starts one.
            mIsSyncConnecting = false;
            try {
                if (mTaskStack != null && !mTaskStack.isEmpty()) {
                    // removeLast takes the newest task and connectInQueue puts it back at the
                    // tail, so order holds: leftover [C, D] becomes [C, D] again with a new
                    // LinkedTask running.
                    connectInQueue(mTaskStack.removeLast());
                } else if (mTaskStack != null) {
                    mTaskStack.clear();
                    mTaskStack = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void sendResultMessage(TaskResult result) {
        if (Utils.notNull(mHandler) && Utils.notNull(result)) {
            Message message = mHandler.obtainMessage();
            message.obj = result;
            if (Utils.isNull(result.exception)) {
                message.what = MESSAGE_POST_RESULT;
            } else {
                message.what = MESSAGE_POST_ERROR;
            }
            message.sendToTarget();
        }
    }

    private class AsyncCallable implements Callable<TaskResult> {

        private TaskResult mResult;

        public AsyncCallable(BaseTask task) {
            mResult = new TaskResult();
            mResult.task = task;
        }

        @Override
        public TaskResult call() throws Exception {
            // With no listener, or after disconnect, the result comes back with neither data nor
            // exception.
            if (mListener != null && mEnableAsync) {
                try {
                    // Lowers the priority of the pool thread itself, which stays lowered for later
                    // tasks that reuse that thread.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    mResult.data = mListener.onConnection(mResult.task.action, mResult.task.params);
                } catch (Exception e) {
                    mResult.exception = e;
                }
            }
            return mResult;
        }

    }

    /**
     * done runs when call finishes or the task is cancelled; get then returns the TaskResult
     * without blocking, and a failure of get, as on cancellation, is swallowed so nothing is
     * posted.
     */
    private class AsyncCallableFuture extends FutureTask<TaskResult> {

        public AsyncCallableFuture(AsyncCallable callable) {
            super(callable);
        }

        @Override
        protected void done() {
            if (mEnableAsync) {
                try {
                    TaskResult result = get();
                    if (Utils.notNull(mHandler) && Utils.notNull(result)) {
                        Message message = mHandler.obtainMessage();
                        message.obj = result;
                        if (Utils.isNull(result.exception)) {
                            message.what = MESSAGE_POST_RESULT;
                        } else {
                            message.what = MESSAGE_POST_ERROR;
                        }
                        message.sendToTarget();
                    }
                } catch (Exception e) {
                }
            }
        }

    }

    private class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            TaskResult result = (TaskResult) msg.obj;
            // Messages lacking a listener, a result or a task are dropped.
            if (Utils.notNull(mListener) && Utils.notNull(result) && Utils.notNull(result.task)) {
                switch (msg.what) {
                    case MESSAGE_POST_ERROR:
                        // An error still goes to onProcessData, with data null because
                        // onConnection threw before it was assigned; only an exception thrown by
                        // onProcessData itself reaches onException.
                        if (Utils.notNull(result.exception)) {
                            LogUtils.error("POST_ERROR:" + result.exception.getMessage());
                            result.exception.printStackTrace();
                            try {
                                mListener.onProcessData(result.task.action, result.data, result.task.params);
                            } catch (Exception e) {
                                LogUtils.error("POST_RESULT:" + e.getMessage());
                                e.printStackTrace();
                                mListener.onException(result.task.action, e, result.task.params);
                            }
                        }
                        break;
                    case MESSAGE_POST_RESULT:
                        try {
                            mListener.onProcessData(result.task.action, result.data, result.task.params);
                        } catch (Exception e) {
                            LogUtils.error("POST_RESULT:" + e.getMessage());
                            e.printStackTrace();
                            mListener.onException(result.task.action, e, result.task.params);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Carries a task and the outcome of onConnection from the worker thread to the handler;
     * exception is non-null only when onConnection threw.
     */
    private class TaskResult {
        BaseTask task;
        Object data;
        Exception exception;
    }

}
