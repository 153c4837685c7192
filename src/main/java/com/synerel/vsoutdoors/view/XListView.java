/*
 * Extends ListView with a header that grows as the user drags down at the top and a footer that
 * asks for the next page. Touch moves resize the header, and a release either starts a refresh or
 * collapses the header. IXListViewListener is told onRefresh or onLoadMore, and the caller must
 * end each one with stopRefresh or stopLoadMore. The list registers itself as its own scroll
 * listener and forwards both scroll callbacks to any listener the app sets. Load more is refused
 * while a refresh runs, and dragging is ignored during a refresh.
 */
package com.synerel.vsoutdoors.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.synerel.vsoutdoors.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ListView with pull to refresh (a header pulled down past its height and released) and load more
 * (a tap on the footer, or the list coming to rest with the footer shown). setEnd(true) stops load
 * more until setEnd(false).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** The header follows the finger at this fraction of its movement. */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * These states drive the arrow, spinner and hint; mHeaderState starts at -1, meaning no state
     * applied yet, so the first setHeaderState always updates the views.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;

    private IXListViewListener mListener;
    private OnScrollListener mScrollListener;
    /**
     * Raw Y of the previous touch event; -1 means no drag is being tracked.
     */
    private float lastY = -1;

    private View mHeaderView;
    private View mHeaderContent;
    private ImageView mHeaderArrow;
    private ProgressBar mHeaderProgressBar;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    /**
     * Full height of the header content from its layout XML, so that layout must give a fixed
     * pixel height; dragging past it arms a refresh, and a running refresh holds the header at it.
     */
    private int mHeaderHeight;
    private int mHeaderState = -1;

    private View mFooterContent;
    private ProgressBar mFooterProgressBar;
    private TextView mFooterHint;

    private boolean mPullRefresh = true;
    /**
     * Load more starts off; setPullLoadEnable(true) is needed before the footer shows or loads
     * anything.
     */
    private boolean mPullLoad = false;
    /**
     * mRefreshing and mLoading are set by this view and cleared only by stopRefresh and
     * stopLoadMore.
     */
    private boolean mRefreshing = false;
    private boolean mLoading = false;
    private boolean mEnd = false;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Header and footer are added here, before any adapter, so callers may add headers of their own
     * after setAdapter.
     */
    private void init(Context context) {
        // Goes to super because this class overrides setOnScrollListener to store the app's
        // listener, and the load-more check needs the real scroll callbacks.
        super.setOnScrollListener(this);
        LayoutInflater inflater = LayoutInflater.from(context);

        mHeaderView = inflater.inflate(R.layout.xlistview_header2, null);
        mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
        mHeaderArrow = (ImageView) mHeaderView.findViewById(R.id.xlistview_header_arrow);
        mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
        mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
        mHeaderHeight = mHeaderContent.getLayoutParams().height;
        // ListView measures a row of height 0 as wrap_content, so the header sits in a holder that
        // gives it its exact height (0 when closed).
        LinearLayout holder = new LinearLayout(context);
        // Height 0 keeps the header closed until a drag; setHeaderHeight later edits these same
        // layout params.
        holder.addView(mHeaderView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setHeaderState(STATE_NORMAL);
        // Not selectable and with null data, so the header never acts as a clickable item.
        addHeaderView(holder, null, false);

        View footerView = inflater.inflate(R.layout.xlistview_footer, null);
        mFooterContent = footerView.findViewById(R.id.xlistview_footer_content);
        mFooterProgressBar = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
        mFooterHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startLoadMore();
            }
        });
        // Only the content is hidden; the footer row itself stays in the list, and
        // setPullLoadEnable(true) shows the content.
        mFooterContent.setVisibility(View.GONE);
        addFooterView(footerView, null, false);
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefresh = enable;
        // INVISIBLE keeps the content's space; the pull gesture is ignored anyway while
        // mPullRefresh is false.
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoad = enable;
        mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
        showFooter();
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /**
     * Ends a refresh: the header closes and shows the time of this refresh.
     */
    public void stopRefresh() {
        // Does nothing unless a refresh is running, so a stray call cannot reset the timestamp.
        if (mRefreshing) {
            mRefreshing = false;
            setHeaderState(STATE_NORMAL);
            setHeaderHeight(0);
            // The time is appended as month-day hour:minute after the prefix string.
            mHeaderTime.setText(getContext().getString(R.string.xlistview_header_last_time)
                    + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
        }
    }

    public void stopLoadMore() {
        // Clears the loading flag unconditionally, then redraws the footer hint, which checks mEnd
        // next.
        mLoading = false;
        showFooter();
    }

    /**
     * true: no more data, load more stays off and the footer says so.
     */
    public void setEnd(boolean end) {
        mEnd = end;
        showFooter();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the app's listener instead of replacing this view as the real scroll listener;
        // both scroll callbacks forward to it.
        mScrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // the down may have gone to a row, so the first move can start the tracking
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                // Example: a finger moving 90 px down with the header at 0 gives a height of 0 +
                // 90 / 1.8 = 50 px, and the state turns READY once the height passes
                // mHeaderHeight.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = mHeaderView.getLayoutParams().height;
                // Only at the top of the list; an open header may also shrink on an upward move
                // (negative deltaY), down to 0 through setHeaderHeight.
                if (mPullRefresh && !mRefreshing && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
                    setHeaderHeight((int) (height + deltaY / OFFSET_RADIO));
                    setHeaderState(mHeaderView.getLayoutParams().height > mHeaderHeight ? STATE_READY : STATE_NORMAL);
                    // Keeps the list pinned to its first row while the header is resized.
                    setSelection(0);
                }
                break;
            default:
                // Every action other than DOWN and MOVE lands here, which ends tracking and
                // settles the header.
                lastY = -1;
                if (mPullRefresh && !mRefreshing && mHeaderView.getLayoutParams().height > 0) {
                    // A release past full height starts a refresh and snaps the header to exactly
                    // mHeaderHeight; a shorter pull collapses it to 0 with no callback.
                    if (mHeaderView.getLayoutParams().height > mHeaderHeight) {
                        mRefreshing = true;
                        setHeaderState(STATE_REFRESHING);
                        setHeaderHeight(mHeaderHeight);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // The base ListView still sees every event, so normal scrolling and item clicks keep
        // working alongside the pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so this fires when the footer is the last
        // visible row; startLoadMore then applies its own guards.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void startLoadMore() {
        // Four guards: load more enabled, not already loading, not at the end, and no refresh
        // running. Footer taps also arrive here.
        if (mPullLoad && !mLoading && !mEnd && !mRefreshing) {
            mLoading = true;
            showFooter();
            if (mListener != null) {
                mListener.onLoadMore();
            }
        }
    }

    private void showFooter() {
        // The loading hint takes priority over the no-more hint, so it shows while a load runs
        // even after setEnd(true).
        mFooterProgressBar.setVisibility(mLoading ? View.VISIBLE : View.GONE);
        if (mLoading) {
            mFooterHint.setText(R.string.xlistview_footer_hint_lazy_loading);
        } else if (mEnd) {
            mFooterHint.setText(R.string.xlistview_footer_no_more);
        } else {
            mFooterHint.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mHeaderView.getLayoutParams();
        // Negative heights from an upward drag are clamped to 0; there is no upper limit.
        params.height = Math.max(height, 0);
        mHeaderView.setLayoutParams(params);
    }

    private void setHeaderState(int state) {
        // Skipping repeated states stops the hint and arrow from being reset on every move event.
        if (state == mHeaderState) {
            return;
        }
        mHeaderArrow.setVisibility(state == STATE_REFRESHING ? View.INVISIBLE : View.VISIBLE);
        mHeaderProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
        // The arrow turns upside down when READY; it is hidden during a refresh, so its rotation
        // does not matter then.
        mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
        if (state == STATE_READY) {
            mHeaderHint.setText(R.string.xlistview_header_hint_ready);
        } else if (state == STATE_REFRESHING) {
            mHeaderHint.setText(R.string.xlistview_header_hint_loading);
        } else {
            mHeaderHint.setText(R.string.xlistview_header_hint_normal);
        }
        mHeaderState = state;
    }

    /**
     * Both callbacks come from touch, click or scroll handling on the UI thread; each must be
     * answered with stopRefresh or stopLoadMore.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
