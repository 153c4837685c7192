/*
 * Builds a grid of selectable option cells, one per label, mColumn cells to a row, each cell a
 * background LinearLayout with a centred TextView stacked on it inside a row RelativeLayout. A
 * parallel stock array greys out and disables cells whose count is zero or less while on-sell mode
 * is on. Constructing with a list and then calling setColumns builds the grid through doView, and
 * setLeavingsToRefresh later restyles the same cells and may move the selection. Selecting a cell
 * restyles every cell, plays a Handler-driven widen, show-count and shrink animation on the chosen
 * one, and reports type, position and default flag to the listener; selectItem is ignored while
 * that animation runs.
 */
package com.synerel.vsoutdoors.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.sdk.statistics.CpEvent;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.common.AppConfig;
import com.synerel.vsoutdoors.cp.CpBaseDefine;

import java.util.ArrayList;

public class VSButtonLayout extends RelativeLayout implements View.OnClickListener {


    /**
     * Passed unchanged to ItemSelectListener.selectItem as its type argument.
     */
    public static final int NUMBER_TYPE = 0;
    public static final int SIZE_TYPE = 1;

    /**
     * Cells per row; also the divisor for the cell offset width and for the last-column test in
     * the popup animation, so it must not be 0.
     */
    private int mColumn = 3;

    private int mDrawableId;

    private int mFoucsDrawableId;

    private int mNoneDrawableId;

    /**
     * Labels, one cell each; with no list doView builds nothing.
     */
    private String[] mList = null;

    /**
     * Stock count per label, read by index alongside mList, so when set it needs at least as many
     * entries as mList; a value of 0 or less disables the cell in on-sell mode.
     */
    private int[] mLeving = null;

    /**
     * Item TextViews here and their background LinearLayouts below, both indexed by item position;
     * every method that restyles a cell looks up both lists with the same index.
     */
    private ArrayList<View> mAllButtons = new ArrayList<View>();

    private ArrayList<LinearLayout> mAllLinearLayout = new ArrayList<LinearLayout>();


    /**
     * True from the start of a popup animation until the cell has shrunk back; selectItem returns
     * at once while it is set.
     */
    private boolean isAnima = false;

    private LinearLayout linearLayout;

    /**
     * Animation step counter, raised by 4 per widen step until it equals animMax, then lowered by
     * 4 per shrink step; 80 / 4 gives 20 steps of 10 px, so the cell grows by 200 px and returns.
     */
    int animNum = 0;

    int animMax = 80;


    private ItemSelectListener mItemSelectListener;

    /**
     * Index of the selected cell, or -1 for none; doView selects it again after a rebuild.
     */
    private int mCurrentSelectedPostion = -1;

    private TextView leavingNum;

    /**
     * Last stock count shown in the popup; kept from the previous popup when the selected index
     * lies outside mLeving.
     */
    int leaving;

    private int mType = NUMBER_TYPE;

    /**
     * When false, stock counts are ignored: every cell stays clickable and setLeavingsToRefresh
     * picks no default selection.
     */
    private boolean onSell = true;

    private int tipsLimit;

    protected final int populValue;

    Context mContext;

    /**
     * Only this constructor sets the list and calls init to load the drawable ids; the grid
     * appears once setColumns is called.
     */
    public VSButtonLayout(Context context, int type, String[] list, int[] leving) {
        super(context);
        populValue = 10;
        mType = type;
        mList = list;
        mLeving = leving;
        mContext = context;
        init();

    }

    /**
     * Leaves mList null and skips init, so doView builds nothing for a layout created this way.
     */
    public VSButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        populValue = 10;
        mContext = context;


    }

    public void setOnSellMode(boolean onsell) {
        onSell = onsell;
    }

    public void setItemListener(ItemSelectListener itemSelectListener) {
        mItemSelectListener = itemSelectListener;
    }

    /**
     * Picks the disabled, focused and normal background drawables; must run before any cell is
     * styled.
     */
    public void init() {

        mNoneDrawableId = R.drawable.sku_no_clickable;
        mFoucsDrawableId = R.drawable.sku_select;
        mDrawableId = R.drawable.sku_normal;



    }



    /**
     * Rebuilds the grid from scratch: removes the rows, drops the stored cells and calls doView,
     * which keeps mCurrentSelectedPostion and selects it again.
     */
    public void setColumns(int columns) {
        this.mColumn = columns;
        removeAllViews();
        if (mAllButtons != null && mAllButtons.size() > 0)
            mAllButtons.clear();
        mAllLinearLayout.clear();
        doView();
    }

    /**
     * 设置可以选和不可以选, 会默认写上库存剩余的选中框和剩余量
     */
    public void doView() {
        if (mList == null || mList.length == 0)
            return;
        int index = 0;
        // 5 dp top and bottom margin per cell, converted to pixels with the screen density.
        int margins = (int) (5 * AppConfig.screenDensity);
        RelativeLayout rowLayout = null;
        boolean df_select = onSell;
        // Row ids start at 1000 and count up; the first row gets no BELOW rule and each later row
        // sits below the id just before it, e.g. row 1001 below row 1000.
        int rawId = 1000;
        // Step between column offsets: screen width per column minus 20, e.g. 1080 / 3 - 20 = 340.
        // The cast needs mContext to be an Activity.
        int width = AppConfig.getScreenWidth((Activity) mContext)/mColumn-20;

        for (int i = 0; i < mList.length; i++) {
            // A new row opens at every multiple of mColumn, so with 3 columns items 0, 3 and 6
            // each start a row.
            if (i % mColumn == 0) {
                rowLayout = new RelativeLayout(getContext());
                RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );

                if(rawId > 1000){
                    rp.addRule(RelativeLayout.BELOW, rawId-1);
                }
                rowLayout.setId(rawId++);

                addView(rowLayout, rp);
            }

            // Height is 30 dp; the width is match-parent minus the side margins set below.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (30 * AppConfig.screenDensity));
            index = i % mColumn;
            // The column index pushes the cell right by index*width and the columns after it push
            // it left. With 3 columns and width 340, column 1 gets 340 px on each side.
            params.setMargins(index * width, margins, (mColumn - 1 - index) * width, margins);

            TextView btn = new TextView(mContext);
            btn.setGravity(Gravity.CENTER);

            // Button ids are i*100+1 and background ids i*100+4, so ids differ across items; the
            // popup aligns its count text to the background id.
            btn.setId(i * 100 + 1);
            btn.setLines(1);

            LinearLayout layout = new LinearLayout(mContext);
            layout.setId(i * 100 + 4);
            layout.setBackgroundResource(R.drawable.sku_detail);

            btn.setGravity(Gravity.CENTER);
            // Out of stock in on-sell mode: disabled background and no click listener, so onClick
            // never fires for this cell.
            if (mLeving != null && mLeving[i] <= 0 && df_select) {
                layout.setBackgroundResource(mNoneDrawableId);
                btn.setTextColor(getResources().getColor(R.color.color_a5));
                btn.setOnClickListener(null);
            } else {
                layout.setBackgroundResource(mDrawableId);
                btn.setTextColor(getResources().getColor(R.color.color_a5));
                btn.setOnClickListener(this);
            }
            btn.setText(mList[i]);
            // The tag carries the item index that onClick reads back.
            btn.setTag(i);
            // The background gets the same size and margins as the button so the text sits centred
            // on it; it is added first so the button draws above it.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (30 * AppConfig.screenDensity));
            layoutParams.setMargins(index * width, margins, (mColumn - 1 - index) * width, margins);
            rowLayout.addView(layout,layoutParams);

            rowLayout.addView(btn, params);
            mAllButtons.add(btn);
            mAllLinearLayout.add(layout);

            // After the last item, the free slots of the final row get empty weighted TextViews: 5
            // items in 3 columns end at i = 4, giving 3 - 1 - 1 = 1 filler.
            if (i == mList.length - 1) {
                int little = mColumn - i % mColumn - 1;
                for (int j = 0; j < little; j ++) {
                    TextView tmpTv = new TextView(getContext());
                    rowLayout.addView(tmpTv, new LinearLayout.LayoutParams(
                            LayoutParams.FILL_PARENT,
                            LayoutParams.WRAP_CONTENT,
                            1
                    ));
                }
            }
        }
        //默认要选中的

        if (df_select && mCurrentSelectedPostion != -1) {
            // Applied with the default flag set, so the listener learns this choice did not come
            // from a click.
            selectItem(mCurrentSelectedPostion, true);
        }
    }

    /**
     * An array of a different length than the current stock array is ignored. The cells must
     * already be built for every index.
     */
    public void setLeavingsToRefresh(int[] leving) {
        // A null array is ignored, and so is one whose length differs from the current array; when
        // no array was set yet, any length is accepted.
        if (leving == null || mLeving != null && leving.length != mLeving.length)
            return;
        mLeving = leving;
        boolean df_select = onSell;
        boolean selected = false;
        int defaultSelect = -1;
        // currentSelect turns -1 if the selected cell has run out of stock, which lets the first
        // in-stock cell replace it below.
        int currentSelect = mCurrentSelectedPostion;
        for (int i = 0; i < leving.length; i++) {
            LinearLayout layout = mAllLinearLayout.get(i);
            TextView text = (TextView) mAllButtons.get(i);
            if (mLeving != null && mLeving[i] <= 0 && df_select) {
                layout.setBackgroundResource(mNoneDrawableId);
                text.setOnClickListener(null);
                if (currentSelect == i)
                    currentSelect = -1;
            } else {
                layout.setBackgroundResource(mDrawableId);
                text.setOnClickListener(this);
                // Remembers the first in-stock index as the fallback selection, only in on-sell
                // mode.
                if (!selected && df_select) {
                    defaultSelect = i;
                    selected = true;
                }
            }
        }
        // Example: counts {0, 3, 5} with cell 0 selected disable cell 0, currentSelect becomes -1
        // and cell 1 is selected; with nothing in stock the selection becomes -1 and nothing is
        // selected.
        if (currentSelect < 0) {
            mCurrentSelectedPostion = defaultSelect;
        }
        if (df_select && mCurrentSelectedPostion != -1)
            selectItem(mCurrentSelectedPostion, true);
    }

    public void setLeavingTipsLimit(int tipsLimit) {
        this.tipsLimit = tipsLimit;
    }

    /**
     * Drives the cell through Handler messages posted to itself: 0 widens the background 10 px per
     * step, 1 adds the remaining-count text and schedules 2 after 1400 ms, 2 removes the text and
     * starts 4, and 4 shrinks the cell back, then restores the focus background and clears
     * isAnima. The Handler binds to the calling thread's looper, so this must run on the UI
     * thread.
     */
    private void showLeavingPopup(final TextView skuView, final int i) {
        isAnima=true;
        final LinearLayout layout = mAllLinearLayout.get(i);
        // Background first, then button, so the widened cell covers its row neighbours and the
        // text stays above it.
        layout.bringToFront();
        skuView.bringToFront();
        // The button's margins are captured before the animation so message 2 can write them back.
        final int rightMargin= ((RelativeLayout.LayoutParams) skuView.getLayoutParams()).rightMargin;
        final int leftMargin= ((RelativeLayout.LayoutParams) skuView.getLayoutParams()).leftMargin;
        int index= mCurrentSelectedPostion;

        final TextView leaveNum = new TextView(mContext);
        // The count comes from the current selection, which selectItem sets to i before calling
        // here.
        if (mLeving != null && index >= 0 && index < mLeving.length)
            leaving = mLeving[index];
        leaveNum.setText(" 剩余" + leaving + "件");
        leaveNum.setTextColor(Color.WHITE);

        final Handler animHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    int id = layout.getId();
                    int skuId = skuView.getId();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    int margins = (int) (10 * AppConfig.screenDensity);
                    params.addRule(CENTER_VERTICAL);
                    // In the last column ((i + 1) % mColumn == 0, e.g. i = 2 with 3 columns) the
                    // cell grows left and the text is pinned 20 dp inside its left edge; elsewhere
                    // it grows right and the text sits 20 dp inside its right edge, in the widened
                    // part.
                    if (((i + 1) % mColumn) == 0) {
                        params.setMargins((int) (20 * AppConfig.screenDensity), margins, 0, margins);
                        params.addRule(ALIGN_LEFT, id);
                    } else {
                        params.setMargins(0, margins, (int) (20 * AppConfig.screenDensity), margins);
                        params.addRule(ALIGN_RIGHT, id);
                    }

                    ((RelativeLayout) skuView.getParent()).addView(leaveNum, params);
                    leaveNum.bringToFront();
                    sendEmptyMessageDelayed(2, 1400);
                } else if (msg.what == 2) {
                   ((RelativeLayout) skuView.getParent()).removeView(leaveNum);
                    RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) skuView.getLayoutParams();
                    if (((i + 1) % mColumn) == 0) {
                        params.leftMargin = leftMargin;
                    } else {
                        params.rightMargin = rightMargin;
                    }
                    params.rightMargin = rightMargin;
                    sendEmptyMessage(4);
                } else if (msg.what == 0){
                    // Each step adds 4 to animNum and trims 10 px from the growing side; exact
                    // equality with animMax ends this phase, after 20 steps for 80.
                    animNum += 4;
                    super.handleMessage(msg);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                    if (((i + 1) % mColumn) == 0) {
                        params.leftMargin -= 10;
                    } else {
                        params.rightMargin -= 10;
                    }
                    layout.setLayoutParams(params);
                    if (animNum == animMax) {
                        sendEmptyMessage(1);
                    } else {
                        sendEmptyMessage(0);
                    }
                } else if (msg.what == 4){
                    // Undoes the widen steps, adding 10 px back each time until animNum reaches 0.
                    animNum -= 4;
                    super.handleMessage(msg);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                    if (((i + 1) % mColumn) == 0) {
                        params.leftMargin += 10;
                    } else {
                        params.rightMargin += 10;
                    }
                    layout.setLayoutParams(params);
                    if (animNum <= 0) {
                        // Ends the cycle: focus background again and isAnima cleared so the next
                        // selection is accepted.
                        layout.setBackgroundResource(mFoucsDrawableId);
                        isAnima= false;
                    } else {
                        sendEmptyMessage(4);
                    }
                }
            }
        };

        // With a single cell the animation is skipped: the focus background is set and isAnima
        // cleared at once.
        if (mAllButtons.size() == 1 && i == 0){

            layout.setBackgroundResource(mFoucsDrawableId);
            isAnima=false;
        } else {
            animHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Restyles every cell in one pass: the chosen one focused with white text and its popup, the
     * rest disabled or normal by stock. An index outside the cells focuses nothing and leaves
     * mCurrentSelectedPostion unchanged, yet the listener is still called.
     */
    public void selectItem(int postion, boolean df) {
        // Calls made while a popup animation runs are dropped, listener call included.
        if (isAnima) return;

        // A statistics event is recorded for every call that passes the animation check, even when
        // there are no cells.
        CpEvent event = new CpEvent(CpBaseDefine.ActionMonGoodsSize);
        CpEvent.start(event);
        CpEvent.end(event);


        // After clear() the button list is null, so selection does nothing.
        if (mAllButtons == null || mAllButtons.size() <= 0) {
            return;
        }
        int size = mAllButtons.size();


        boolean onsell = onSell;
        for (int i = 0; i < size; i++) {
            TextView view = (TextView) mAllButtons.get(i);
            if (i == postion) {
                mCurrentSelectedPostion = postion;
                (mAllLinearLayout.get(i)).setBackgroundResource(mFoucsDrawableId);
                view.setTextColor(getResources().getColor(R.color.white));
                showLeavingPopup(view, i);
            } else {
                if (mLeving != null && mLeving[i] <= 0 && onsell) {
                    mAllLinearLayout.get(i).setBackgroundResource(mNoneDrawableId);
                    view.setTextColor(getResources().getColor(R.color.color_a5));
                } else {
                    (mAllLinearLayout.get(i)).setBackgroundResource(mDrawableId);
                    view.setTextColor(getResources().getColor(R.color.color_a5));
                }
            }
        }
        // df arrives as isDefault: true from doView and setLeavingsToRefresh, false from clicks.
        if (mItemSelectListener != null)
            mItemSelectListener.selectItem(mType, postion, df);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            // Reads the index stored as the tag in doView; clicking the current selection does
            // nothing.
            int i = (Integer) v.getTag();
            if (i != mCurrentSelectedPostion) {
                selectItem(i, false);
            }
        }
    }

    public interface ItemSelectListener {

        /**
         * 选择回调接口
         *
         * @param type     类型
         * @param position 所选中的位置
         * @param isDefault 是否是默认已被系统选中的
         */
        void selectItem(int type, int position, boolean isDefault);
    }

    /**
     * Clears the tags, drops the button list and the listener and removes all rows; afterwards
     * selectItem returns early.
     */
    public void clear() {
        if (mAllButtons != null) {
            for (View btn : mAllButtons) {
                btn.setTag(null);
            }
            mAllButtons.clear();
            mAllButtons = null;
        }
        mItemSelectListener = null;
        removeAllViews();
    }

}
