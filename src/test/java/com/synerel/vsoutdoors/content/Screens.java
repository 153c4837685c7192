/*
 * Helpers for Robolectric tests of list screens. They unwrap a ListView's header-wrapped adapter
 * to build rows as the list shows them, drain the main looper so posted work runs, read a
 * TextView's text and feed the list a synthetic downward drag. Log and FailOnce each swap one
 * ApiServer route for a wrapper that calls the handler route() displaced, and put that handler
 * back on close(), so they belong in try-with-resources.
 */
package com.synerel.vsoutdoors.content;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.synerel.stubs.server.ApiServer;
import com.synerel.stubs.server.Request;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** What the content screens' tests share: a list's rows as the user sees them, a pull, a request log. */
final class Screens {

    /**
     * Holds static helpers only, so it is never instantiated.
     */
    private Screens() {
    }

    static ListAdapter rows(ListView list) {
        // The cast assumes the list has header or footer views and so wraps its adapter;
        // unwrapping gives positions that count data rows only, with the headers skipped.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Row i as the list shows it. */
    static View row(ListView list, int i) {
        // Passing no convertView makes the adapter build the row afresh rather than rebinding a
        // recycled one.
        return rows(list).getView(i, null, list);
    }

    static void idle() {
        // Runs everything already queued on Robolectric's paused main looper, so posted callbacks
        // and UI updates happen before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the view with this id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger pulling the list down well past its refresh header, then letting go. */
    static void pull(ListView list) {
        // All events share down time t, and each event time rises with y, so the gesture has a
        // steady speed.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // y takes the values 50, 90 … 410: ten MOVE events 40 px apart, ending 400 px below the
        // DOWN at y 10.
        for (int y = 50; y <= 410; y += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Lifts at the last MOVE's position, 10 ms after it.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, 100, 410, 0));
    }

    /** Records one parameter of every request to path (the route keeps answering as before); close() restores it. */
    static final class Log implements AutoCloseable {
        /**
         * A copy-on-write list, so the handler can add while the test reads it.
         */
        final List<String> values = new CopyOnWriteArrayList<>();
        private final ApiServer server;
        private final String path;
        /**
         * The handler that route() gave back, i.e. the one serving path before this wrapper.
         */
        private final ApiServer.Handler real;

        Log(ApiServer server, String path, String param) {
            this.server = server;
            this.path = path;
            // A one-slot array lets the lambda reach a handler that is only known after route()
            // returns, since a lambda cannot capture a local assigned later.
            ApiServer.Handler[] handler = new ApiServer.Handler[1];
            real = server.route(path, (Request req) -> {
                // String.valueOf records a null parameter as the text "null".
                values.add(String.valueOf(req.param(param)));
                return handler[0].handle(req);
            });
            // Filled in right after route() returns; the lambda reads it only when a request
            // arrives.
            handler[0] = real;
        }

        @Override
        public void close() {
            // Requests after close() reach the old handler and are no longer recorded.
            server.route(path, real);
        }
    }

    /** Answers the next request to path with a server error, then as before; close() restores it. */
    static final class FailOnce implements AutoCloseable {
        private final ApiServer server;
        private final String path;
        private final ApiServer.Handler real;

        FailOnce(ApiServer server, String path) {
            this.server = server;
            this.path = path;
            // getAndSet lets exactly one request, the first, see false, even if two arrive
            // together.
            AtomicBoolean failed = new AtomicBoolean();
            ApiServer.Handler[] handler = new ApiServer.Handler[1];
            real = server.route(path, (Request req) -> {
                if (!failed.getAndSet(true)) {
                    // That first request is answered with status 500 and never reaches the old
                    // handler.
                    throw new ApiServer.ApiError(500, "服务器忙");
                }
                return handler[0].handle(req);
            });
            handler[0] = real;
        }

        @Override
        public void close() {
            server.route(path, real);
        }
    }

    /** A tap on a LoadFailView's content: its retry. */
    static void retry(View failView) {
        ((ViewGroup) failView).getChildAt(0).performClick();
    }
}
