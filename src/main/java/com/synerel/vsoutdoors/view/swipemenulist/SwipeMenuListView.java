/*
 * Wraps the app's adapter so that each row becomes a MenuRow holding the app's view plus a strip
 * of buttons built by SwipeMenuCreator, laid out just past the right edge. Interception and touch
 * handling both run track: on a clearly horizontal move it claims the gesture, cancels the list's
 * press and slides the row, and on release the row snaps open or closed. At most one row is
 * recorded as open in mOpenRow, and it closes when another touch lands elsewhere or when its view
 * is reused. Button clicks go to OnMenuItemClickListener with the row's adapter position.
 */
package com.synerel.vsoutdoors.view.swipemenulist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * ListView whose rows, swiped left, show the menu the SwipeMenuCreator built for their view type.
 * A swipe past half the menu leaves it open; a touch on another row closes it.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Classification of the current touch: undecided, a horizontal swipe owned by this view, or a
     * vertical scroll left to ListView.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SWIPE = 1;
    private static final int TOUCH_SCROLL = 2;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * Distance a finger must move before a swipe or a scroll is decided.
     */
    private int mTouchSlop;
    private int mTouchState = TOUCH_NONE;
    /**
     * Down point in this view's coordinates; moves are measured from it, not from the last event.
     */
    private float mDownX, mDownY;
    /**
     * Row offset at the down event, so dragging an open row continues from -mMenuWidth instead of
     * jumping.
     */
    private int mDownOffset;
    /**
     * Row under the current gesture, or null when it has no menu; mOpenRow is the one row left
     * open, or null.
     */
    private MenuRow mTouchRow;
    private MenuRow mOpenRow;

    public SwipeMenuListView(Context context) {
        super(context);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The cart asks for its load-more effect here; this list loads nothing by itself, so the flag
     * changes nothing.
     */
    public void setAutoRefreshFlag(boolean flag) {
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The list only ever holds the wrapper; null still clears the adapter.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Running track here too lets a swipe that starts on a clickable child be claimed: once a
        // horizontal move passes the slop, returning true takes the gesture from the child.
        return track(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While track owns the gesture the base ListView never sees these events, so it does not
        // scroll.
        return track(ev) || super.onTouchEvent(ev);
    }

    /**
     * Follows a horizontal swipe on a row that has a menu; true while it owns the gesture.
     */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchState = TOUCH_NONE;
                // pointToPosition gives -1 off any row, so the index is negative and getChildAt
                // returns null; header and footer views are not MenuRow, so they also end up as
                // null below.
                View child = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
                // A row whose menu has no width, because there is no creator or no items, is
                // treated as having no menu.
                mTouchRow = child instanceof MenuRow && ((MenuRow) child).mMenuWidth > 0 ? (MenuRow) child : null;
                // A touch anywhere else, even outside every row, closes the open menu; a touch on
                // the open row keeps it, so it can be dragged shut.
                if (mOpenRow != null && mOpenRow != mTouchRow) {
                    mOpenRow.close();
                }
                if (mTouchRow != null) {
                    mDownOffset = mTouchRow.mOffset;
                }
                // Never claims the down, so taps still reach rows and buttons.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (mTouchState == TOUCH_NONE) {
                    // A swipe needs both the slop and a mostly horizontal direction: with a slop
                    // of 16, dx -20 and dy 8 start a swipe, while dx 10 and dy -20 start a scroll.
                    if (mTouchRow != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mTouchState = TOUCH_SWIPE;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        // the list forgets the press, so the swipe is no item click
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    } else if (Math.abs(dy) > mTouchSlop) {
                        // Once scrolling, the gesture is never reclassified, so a later sideways
                        // move does not open a menu.
                        mTouchState = TOUCH_SCROLL;
                    }
                }
                if (mTouchState == TOUCH_SWIPE) {
                    // The offset follows the finger from where the row started; moveTo clamps it
                    // between -mMenuWidth and 0.
                    mTouchRow.moveTo((int) (mDownOffset + dx));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_SWIPE) {
                    mTouchState = TOUCH_NONE;
                    // Example: with a 240 px menu, a release at -130 opens it, being past -120,
                    // while a release at -100 snaps it shut.
                    if (mTouchRow.mOffset < -mTouchRow.mMenuWidth / 2) {
                        mTouchRow.open();
                    } else {
                        mTouchRow.close();
                    }
                    // Consumes the up so a swipe never ends as a click.
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * position is the adapter's position of the row; index is the item's place in the menu.
     * Returning false closes the menu.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(View v, int position, SwipeMenu menu, int index);
    }

    /**
     * Wraps each row of the app's adapter with its menu; everything else passes through.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            // A new row is made only when the list has nothing to reuse, and the app's getView
            // then gets null too.
            if (convertView == null) {
                row = new MenuRow(getContext());
                row.setContent(mAdapter.getView(position, null, parent));
            } else {
                row = (MenuRow) convertView;
                // A reused row may still be open from its previous item, so it is shut first;
                // close also clears mOpenRow when it was that row.
                row.close();
                // The app gets back its own previous view for reuse, never the wrapper.
                row.setContent(mAdapter.getView(position, row.mContent, parent));
            }
            // Menus are built once per row object; ListView reuses views only within one view
            // type, so the menu stays right for reused rows.
            if (row.mMenu == null && mMenuCreator != null) {
                SwipeMenu menu = new SwipeMenu(mAdapter.getItemViewType(position));
                mMenuCreator.create(menu);
                row.setMenu(menu);
            }
            // Set on every bind, so button clicks report the position the row shows now.
            row.mPosition = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the app's adapter, so its notifyDataSetChanged refreshes
            // this list.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // Passing view types through keeps reuse per type, which the once-built menus rely on.
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }

    /**
     * A row: the app's view, with the menu laid out just right of it. Both slide by mOffset
     * (0 closed, -mMenuWidth open).
     */
    private class MenuRow extends ViewGroup {

        View mContent;
        SwipeMenu mMenu;
        int mPosition;
        /**
         * Current slide, from -mMenuWidth to 0; mMenuWidth is the sum of the item widths in px.
         */
        int mOffset;
        int mMenuWidth;
        private final LinearLayout mMenuView;

        MenuRow(Context context) {
            super(context);
            mMenuView = new LinearLayout(context);
            addView(mMenuView);
        }

        void setContent(View content) {
            // When the app's adapter returns the same view it was given, nothing is re-added.
            if (content != mContent) {
                if (mContent != null) {
                    removeView(mContent);
                }
                mContent = content;
                // Index 0 places the content before the menu strip in drawing order.
                addView(content, 0);
            }
        }

        void setMenu(SwipeMenu menu) {
            mMenu = menu;
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                SwipeMenuItem item = items.get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                if (item.getTitleSize() > 0) {
                    // The size is in sp, the unit setTextSize(float) uses.
                    button.setTextSize(item.getTitleSize());
                }
                button.setTextColor(item.getTitleColor());
                button.setBackground(item.getBackground());
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A listener returning true keeps the menu open; returning false, or
                        // having no listener, closes it.
                        if (mOnMenuItemClickListener == null
                                || !mOnMenuItemClickListener.onMenuItemClick(v, mPosition, mMenu, index)) {
                            close();
                        }
                    }
                });
                mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                // Example: two items of 120 px give a 240 px strip and a maximum slide of 240 px.
                mMenuWidth += item.getWidth();
            }
        }

        void moveTo(int offset) {
            mOffset = Math.max(-mMenuWidth, Math.min(0, offset));
            // Content and menu move together, so the strip's left edge stays against the content's
            // right edge.
            mContent.setTranslationX(mOffset);
            mMenuView.setTranslationX(mOffset);
        }

        void open() {
            moveTo(-mMenuWidth);
            // Only the most recently opened row is recorded; the down handler closes it on the
            // next touch elsewhere.
            mOpenRow = this;
        }

        void close() {
            moveTo(0);
            if (mOpenRow == this) {
                mOpenRow = null;
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The row is as tall as the app's view asks to be, and the menu strip is forced to the
            // same height.
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = mContent.getMeasuredHeight();
            mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            mContent.layout(0, 0, width, height);
            // Placed outside the row's own bounds, so the strip is clipped away until the
            // translation pulls it in.
            mMenuView.layout(width, 0, width + mMenuWidth, height);
        }
    }
}
