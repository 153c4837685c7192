/*
 * Adapts the library cart screen by reshaping its layout and title bar, switching between the
 * checkout bar, an empty panel with a login button and a load-failure view, and adding a swipe
 * delete menu whose actions go to AppCartGoodsListAdapter. initView binds the list and login
 * button, and initListener and initData use them, so it must run before both. Load results arrive
 * through onCartRefreshed or onLoadCartGoodsListFailed, which pick the visible panel. A static
 * field exposes the live fragment. initAnima builds slide animations that hideCheckoutBarLayout
 * and showCheckoutBarLayout play on the checkout bar, guarded by two shared flags.
 */
package com.synerel.vsoutdoors.ui.sdk.cart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.ui.fragment.CartFragment;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.cp.CpPageDefine;
import com.synerel.vsoutdoors.helper.AccountHelper;
import com.synerel.vsoutdoors.view.LoadFailView;
import com.synerel.vsoutdoors.view.swipemenulist.SwipeMenu;
import com.synerel.vsoutdoors.view.swipemenulist.SwipeMenuCreator;
import com.synerel.vsoutdoors.view.swipemenulist.SwipeMenuItem;
import com.synerel.vsoutdoors.view.swipemenulist.SwipeMenuListView;

/**
 * 购物车
 *
 */
public class AppCartFragment extends CartFragment implements View.OnClickListener {
    /**
     * Set on the title by initTitleBar, but initView later replaces it with R.string.cart.
     */
    private static final String TITLE = "购物车";

    protected ImageButton mCartLogin;
    protected TextView mCartEmptyTV;

    //支持侧滑动作按钮的listview
    protected SwipeMenuListView mGoodsLV;

    protected SwipeMenuListView mReInsertLV;
    protected AppCartGoodsListAdapter goodsAdapter;


    /**
     * 网络响应失败界面
     */
    protected LoadFailView failView;


    /**
     * True between onStart and onStop, false otherwise.
     */
    public boolean isVisibleToUser = false;

    /**
     * Holds the most recently created fragment; onDestroy resets it to null, so getInstance
     * callers must handle null.
     */
    private static AppCartFragment instance = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    public static AppCartFragment getInstance() {
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_cart_main;
    }


    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        initTitleBar(rootView);

        //app购物车这里不需要margin-bottom
        if(!CREATE_IN_MAIN){
            RelativeLayout rl=(RelativeLayout)rootView.findViewById(R.id.cart_main_info_rl);
            RelativeLayout.LayoutParams rlp=(RelativeLayout.LayoutParams)rl.getLayoutParams();
            int topMargin=rlp.topMargin;
            int leftMargin=rlp.leftMargin;
            int rightMargin=rlp.rightMargin;
            int bottomMargin=rlp.bottomMargin;

            // Only the bottom margin is zeroed; left, top and right stay as the layout defined
            // them, and no layout pass is requested when the margin is already zero.
            if(bottomMargin!=0){
                rlp.setMargins(rlp.leftMargin, rlp.topMargin, rlp.rightMargin, 0);
                rl.setLayoutParams(rlp);
            }

        }

        //在主界面中时隐藏左侧按钮
        if(CREATE_IN_MAIN){
            // INVISIBLE rather than GONE keeps the button's space, so the title stays where it
            // was.
            rootView.findViewById(R.id.left).setVisibility(View.INVISIBLE);
        }


        //设置滑动listview
        mGoodsLV = (SwipeMenuListView) this.mGoods_LV;

        //listview滚动监听
        mGoodsLV.setOnScrollListener(new GoodsScrollListener());

        //加载更多效果
        mGoodsLV.setAutoRefreshFlag(true);

        mReInsertLV = (SwipeMenuListView) rootView.findViewById(R.id.cart_reinsert_lv);

        // Both mGoHome_TV and mCartEmptyTV end up pointing at the same TextView, so text set
        // through either shows in one place.
        mGoHome_TV = (TextView) rootView.findViewById(R.id.tv_cart_main_empty);

        mCartLogin = (ImageButton) rootView.findViewById(R.id.ib_cart_main_login);
        mCartEmptyTV = (TextView) rootView.findViewById(R.id.tv_cart_main_empty);

        failView = (LoadFailView) rootView.findViewById(R.id.load_fail);
        // Retry from the failure view simply reloads the cart list.
        failView.setCallback(new LoadFailView.LoadFailCallback() {
            @Override
            public void onRefresh() {
                loadCartGoodsList();
            }
        });


        ((TextView)rootView.findViewById(R.id.title)).setText(R.string.cart);


        // Runs after initTitleBar, so the share button is hidden whatever the title bar setup did.
        rootView.findViewById(R.id.share).setVisibility(View.GONE);
    }

    /**
     * Each view is null-checked, so layouts without a right icon or title still pass.
     */
    protected void initTitleBar(View rootView) {

        ImageView titleRightIV = (ImageView) rootView.findViewById(R.id.right);

        if (titleRightIV != null) {
            titleRightIV.setVisibility(View.INVISIBLE);
        }

        TextView titleTV = (TextView) rootView.findViewById(R.id.title);
        if (titleTV != null) {
            titleTV.setText(TITLE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        this.mCartLogin.setOnClickListener(this);

        // Works because the adapter makes its row views non-clickable; a clickable row would
        // consume the tap and this listener would not fire.
        this.mGoodsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ((AppCartGoodsListAdapter) mGoodsAdapter).showProductDtatilInfo(position);
            }
        });

    }



    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        super.initData(rootView, savedInstanceState);

        // Keeps a typed reference to the base adapter; it is valid only after super.initData has
        // created mGoodsAdapter.
        goodsAdapter = (AppCartGoodsListAdapter) this.mGoodsAdapter;


        //初始化侧滑菜单
        mGoodsLV.setMenuCreator(new AppSwipeMenuCreator(getActivity()));

        mGoodsLV.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(View v, int position, SwipeMenu menu, int index) {
                // The view type decides which wrapper the adapter reads: type 1 rows delete a cart
                // product, type 5 rows delete a history item, and any other type does nothing.
                int type = mGoodsAdapter.getItemViewType(position);
                switch (type) {
                    case 1:

                        ((AppCartGoodsListAdapter) mGoodsAdapter).deleteProductAndShowDailog(position);
                        break;
                    case 5:

                        ((AppCartGoodsListAdapter) mGoodsAdapter).deleteHistoryProductAndShowDailog(position);
                        break;
                }
                // false : close the SwipeMenuListViewItem
                return false;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // The login button is visible only in the not-logged-in states set on refresh or failure,
        // so returning from the login flow started in onClick reloads the cart.
        if (this.mCartLogin != null && this.mCartLogin.getVisibility() == View.VISIBLE) {
            loadCartGoodsList();
        }
    }

    /**
     * 商品收藏
     */
    protected void processGoodsFav(View convertView, final int position, int textViewId) {

        final ViewGroup rootVG = (ViewGroup) convertView;
        ViewGroup cartFavVG = (ViewGroup) rootVG.findViewById(textViewId);
        final TextView favTV = (TextView) cartFavVG.getTag();
        String favCont = favTV.getText().toString();


        new AsyncTask<Void, Void, Boolean>() {
            private int type = 0;
            boolean isFavorited = false;

            @Override
            protected Boolean doInBackground(Void... params) {
                String oToken = AccountHelper.getInstance().getUserInfo().userToken;
                boolean isFavSucc = false;
                try {
                    String productId = goodsAdapter.getGoodsId(position);

                    if (isFavorited) {
                        isFavSucc = true;
                    } else {
                        isFavSucc = false;
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                return isFavSucc;
            }

            @Override
            protected void onPostExecute(Boolean isSucc) {
                if (isFavorited) {
                    favTV.setText(R.string.cart_favorited);
                } else if (isSucc) {
                    favTV.setText(R.string.cart_favorited);
                    //删除购物车中已收藏商品
                    ((AppCartGoodsListAdapter) mGoodsAdapter).deleteProduct(position);
                }
            }
        }.execute();
    }

    @Override
    protected void onCartRefreshed() {
        super.onCartRefreshed();


        // initAnima is run again on each refresh while the checkout bar shows, replacing both
        // animations; isStart and isGone keep their values across refreshes.
        if(this.mCartInfo_RL.getVisibility() == View.VISIBLE) {
            //增加车页面控制操作栏动画
            initAnima();
        }





        // Empty cart with no login shows the login prompt and records a cart page view; a
        // logged-in empty cart hides the button and shows the reinsert list.
        if (this.cartController.isCartEmpty()) {
            if (!AccountHelper.getInstance().isLogin()) {
                this.mCartEmptyTV.setText(R.string.cart_not_login_tip);
                this.mCartLogin.setVisibility(View.VISIBLE);

                CpPage cpPage = new CpPage(CpPageDefine.PageCart);
                CpPage.enter(cpPage);
            } else {
                this.mCartEmptyTV.setText(R.string.cart_empty);
                this.mCartLogin.setVisibility(View.GONE);

                // HIS列表
                mReInsertLV.setVisibility(View.VISIBLE);
            }

        }

    }



    @Override
    protected void onLoadCartGoodsListFailed(Context context, VipAPIStatus status) {

        // Example: code -102 shows the empty panel with a login- or empty-cart text; 90001 gives
        // the login prompt only when logged out, and while logged in it falls through to
        // showServerError; -101 shows the network error view.
        int errorCode = status.getCode();

        if (errorCode == -102) {
            this.mCartEmpty_RL.setVisibility(View.VISIBLE);
            this.mCartInfo_RL.setVisibility(View.GONE);
            if (!AccountHelper.getInstance().isLogin()) {
                this.mCartEmptyTV.setText(R.string.cart_not_login_tip);
                this.mCartLogin.setVisibility(View.VISIBLE);
            } else {
                this.mCartEmptyTV.setText(R.string.cart_empty);
                this.mCartLogin.setVisibility(View.GONE);
            }
        } else if (errorCode == 90001 && !AccountHelper.getInstance().isLogin()) {

            // Swaps panels exactly as the -102 branch does, but always with the login prompt
            // because this branch requires the user to be logged out.
            this.mCartEmpty_RL.setVisibility(View.VISIBLE);
            this.mCartInfo_RL.setVisibility(View.GONE);

            this.mCartEmptyTV.setText(R.string.cart_not_login_tip);
            this.mCartLogin.setVisibility(View.VISIBLE);

        } else if (errorCode == -101) {
            //没网界面
            failView.showNetworkError();
        } else {
            //其它服务异常
            failView.showServerError();
        }

    }

    @Override
    protected void loadCartHistoryGoodsList() {

        super.loadCartHistoryGoodsList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_cart_main_login:

                // Only the login button is registered with this listener, in initListener.
                SessionCreator.getSessionFlow().enterNormalLogin(getActivity());
                break;
        }
    }

    /**
     * 购物车体验优化----动画效果
     */

    private boolean isGone = false;
    /**
     * isStart is true while either animation runs and blocks starting another; isGone records the
     * direction of the last animation started.
     */
    private boolean isStart = false;
    private int height;
    private Animation showAnima, hideAnima;
    /**
     * Must run before hideCheckoutBarLayout or showCheckoutBarLayout, since both dereference the
     * animation fields.
     */
    public void initAnima() {

        // Example: at a density of 2.0, 60 dp gives 120 px, so the bar slides 120 px down to hide
        // and back up to show.
        height = dp2px(60);
        showAnima = new TranslateAnimation(0, 0, height, 0);
        showAnima.setDuration(200);


        showAnima.setStartOffset(0);



        // Keeps the bar at its end offset after the animation finishes instead of snapping back.
        showAnima.setFillAfter(true);


        showAnima.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isStart = true;
                // isGone is updated at start, not at end, so a later call's direction check
                // already reflects the animation in progress.
                isGone = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isStart = false;
            }
        });

        hideAnima = new TranslateAnimation(0, 0, 0, height);
        hideAnima.setDuration(200);

        hideAnima.setFillAfter(true);

        hideAnima.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isStart = true;
                isGone = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isStart = false;
            }
        });
    }

    /**
     * Truncates toward zero; needs an attached activity because it reads its display metrics.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getActivity().getResources().getDisplayMetrics());
    }

    @Override
    public void onStart()
    {
        super.onStart();
        isVisibleToUser = true;
    }


    @Override
    public void onStop()
    {
        super.onStop();
        isVisibleToUser = false;
    }

    public void hideCheckoutBarLayout() {
        // Example: after a show has ended, isStart is false and isGone false, so this hides; a
        // second call during the slide is ignored because isStart is true.
        if (!isStart && !isGone) {
            mCartInfo_RL.clearAnimation();
            mCartInfo_RL.setAnimation(hideAnima);
            hideAnima.start();
        }
    }

    public void showCheckoutBarLayout() {
        // Plays only when the last animation was a hide and nothing is running, so repeated calls
        // are no-ops.
        if (!isStart && isGone) {
            mCartInfo_RL.clearAnimation();
            mCartInfo_RL.setAnimation(showAnima);
            showAnima.start();
        }
    }




    /**
     * 自定义侧滑删除按钮
     */
    class AppSwipeMenuCreator implements SwipeMenuCreator {
        /**
         * Width is passed straight to SwipeMenuItem.setWidth; any unit conversion is left to that
         * class.
         */
        protected final int SWIPE_MENU_WIDTH = 140;
        protected final int SWIPE_MENU_TEXT_SIZE = 14;
        protected Context context = null;

        public AppSwipeMenuCreator(Context context) {
            this.context = context;
        }

        @Override
        public void create(SwipeMenu menu) {
            // Only type 1 and type 5 rows get the delete item; rows of other types get an empty
            // menu.
            if (menu.getViewType() == 1) {
                createDeleteMenu(menu);
            } else if (menu.getViewType() == 5) {
                createDeleteMenu(menu);
            }
        }

        /**
         * 为商品定义删除动作按钮
         */
        public void createDeleteMenu(SwipeMenu menu) {
            SwipeMenuItem item = new SwipeMenuItem(this.context);
            item.setBackground(new ColorDrawable(Color.rgb(0xFF, 0xEF, 0xF2)));
            item.setWidth(SWIPE_MENU_WIDTH);
            item.setTitle(R.string.cart_del);
            item.setTitleSize(SWIPE_MENU_TEXT_SIZE);
            item.setTitleColor(Color.rgb(0xFC, 0xAD, 0x36));
            menu.addMenuItem(item);
        }


    }

    public class GoodsScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

}
