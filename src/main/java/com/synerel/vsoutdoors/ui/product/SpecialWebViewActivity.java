/*
 * Hosts a WebView for H5 pages. onCreate copies the url, title and HTML extras, sets login cookies
 * for that url, and then initView configures the view and loads either the url or the inline HTML.
 * Links using the app's own schemes are caught in shouldOverrideUrlLoading by handleCommandIfIts.
 * Their query string is parsed for a product or brand id, which opens the matching native screen
 * instead of a page. JavaScript alert, confirm and prompt calls are answered through native
 * dialogs. onDestroy wipes the WebView state and drops the reference, which makes later
 * onActivityResult calls skip the reload.
 */
package com.synerel.vsoutdoors.ui.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.synerel.sdk.statistics.CpPage;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.cp.CpPageDefine;
import com.synerel.vsoutdoors.data.model.BrandInfo;
import com.synerel.vsoutdoors.helper.AccountHelper;
import com.synerel.vsoutdoors.helper.ActivityHelper;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.utils.LogUtils;
import com.synerel.vsoutdoors.utils.TimeUtils;
import com.synerel.vsoutdoors.utils.ToastManager;
import com.synerel.vsoutdoors.utils.Utils;

import java.net.URLDecoder;

/**
 * 容纳webview用来加载H5的Activity.
 *
 */
public class SpecialWebViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys used by callers. They are public static but not final.
     */
    public static String URL = "url";
    public static String TITLE = "title";
    public static String HTML_CONTENT = "HTML_CONTENT";

    final int REQUEST_CODE_SHARE = 101;

    WebView web_view;
    private TextView txtTitle;
    String htmlContent;

    private String url;
    private String title;

    private ProgressBar progress_horizontal;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        Intent intent = getIntent();
        // Only non-empty extras are kept; a missing or empty extra leaves the field null.
        if (intent.getStringExtra(URL) != null
                && !intent.getStringExtra(URL).equals("")) {
            url = intent.getStringExtra(URL);
        }
        if (intent.getStringExtra(TITLE) != null
                && !intent.getStringExtra(TITLE).equals("")) {
            title = intent.getStringExtra(TITLE);
        }
        if (intent.getStringExtra(HTML_CONTENT) != null
                && !intent.getStringExtra(HTML_CONTENT).equals("")) {
            htmlContent = intent.getStringExtra(HTML_CONTENT);
        }
        // Must follow reading the url extra, since the cookies are scoped to it, and must come
        // before initView starts loading so the first request already carries them.
        setLoginCookie();
        // Any exception while building or loading the view is only printed, and the activity stays
        // open in a partly set-up state.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        progress_horizontal = (ProgressBar) this.findViewById(R.id.progress_horizontal);
        progress_horizontal.setVisibility(View.GONE);

        txtTitle = (TextView) this.findViewById(R.id.title);

        if (!Utils.isNull(title)) {
            // A page whose title equals the sku_size_list string is also recorded as the
            // goods-size statistics page.
            if (title.equals(getResources().getString(R.string.sku_size_list))) {
                CpPage cpPage = new CpPage(CpPageDefine.PageGoodsSize);
                CpPage.enter(cpPage);
            }
            txtTitle.setText(title);
            txtTitle.setVisibility(View.VISIBLE);
        } else {
            txtTitle.setVisibility(View.GONE);
        }

        web_view = (WebView) findViewById(R.id.web_view);
        // The mere presence of a non-empty "status" extra raises the initial zoom from 100 to 250
        // percent.
        if (!Utils.isNull(getIntent().getStringExtra("status"))) {
            web_view.setInitialScale(250);
        } else {
            web_view.setInitialScale(100);
        }
        initWebView();
        // A url takes priority over inline HTML; with neither present the WebView stays blank.
        if (url != null && !url.equals("")) {
            web_view.loadUrl(url);
        } else if (htmlContent != null && htmlContent.length() > 0) {
            // A null base URL means relative links inside the inline HTML have no page to resolve
            // against.
            web_view.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
        }
    }

    private void initWebView() {
        web_view.getSettings().setUseWideViewPort(true);
        web_view.getSettings().setBuiltInZoomControls(true);
        web_view.getSettings().setSupportZoom(true);
        web_view.getSettings().setLoadWithOverviewMode(true);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDefaultTextEncodingName("utf-8");

        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every link keeps navigation inside this WebView: command URLs
                // go to native screens and everything else is loaded here explicitly.
                if (!handleCommandIfIts(url)) {
                    LogUtils.info("load ==> " + url);
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Any certificate error cancels the request, so pages with SSL errors never load.
                handler.cancel();
            }
        });
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 设置进度条
                if (newProgress < 100) {
                    // Below 100 the bar shows the current percentage; at 100 it is hidden again.
                    progress_horizontal.setVisibility(View.VISIBLE);
                    progress_horizontal.setProgress(newProgress);
                } else {
                    progress_horizontal.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // The prompt is shown as a plain message dialog. defaultValue is ignored, and
                // confirm() returns no entered text to the page.
                ActivityHelper.showAlertDialog(SpecialWebViewActivity.this,
                                "温馨提示",
                                message,
                                "确定",

                                new ActivityHelper.DialogListerner() {
                                    @Override
                                    public void ok() {
                                        result.confirm();
                                    }

                                    @Override
                                    public void cancel() {
                                        result.cancel();
                                    }
                                }
                );
                // Returning true tells the WebView the dialog is handled here, so the script stays
                // blocked until ok or cancel resolves the result.
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                ActivityHelper.showAlertDialog(SpecialWebViewActivity.this,
                        "温馨提示",
                        message,
                        "确定",
                        new ActivityHelper.DialogListerner() {
                            @Override
                            public void ok() {
                                result.confirm();
                            }

                            @Override
                            public void cancel() {
                                result.cancel();
                            }
                        }
                );
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                ActivityHelper.showAlertDialog(SpecialWebViewActivity.this,
                        "温馨提示",
                        message,
                        "确定",
                        new ActivityHelper.DialogListerner() {
                            @Override
                            public void ok() {
                                result.confirm();
                            }

                            @Override
                            public void cancel() {
                                result.cancel();
                            }
                        }
                );
                return true;
            }
        });
    }

    boolean handleCommandIfIts(String url) {
        if (url != null && url.startsWith("george://outdoor/goods?")) {

            performProduct(url);
        } else if (url != null && url.startsWith("vipshop://showGoodsDetail?")) {
            performVipProduct(url);
        } else if (url != null && url.startsWith("vipshop://showBrandProducts?")) {
            performVipBrand(url);
        } else if (url != null && url.startsWith("http://m.shop.example/product")) {
            performOldVipProduct(url);
        } else {
            return false;
        }
        // 如果要处理其它url，继续上面的格式往下写

        return true;
    }

    void setLoginCookie() {
        if (AccountHelper.getInstance().isLogin() && !Utils.isNull(url)) {
            // Cookies are set only for a logged-in user when a url is present. userToken and
            // expiryTime are written as two separate cookies for the same url, and expiryTime is
            // the fixed system time plus 3600.
            CookieManager.getInstance().setCookie(url, "userToken=" + AccountHelper.getInstance().getUserInfo().userToken);
            // cookie的过期时间设为一小时
            CookieManager.getInstance().setCookie(url, "expiryTime=" + (TimeUtils.getSystemTimeFixed() + 3600L));
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDestroy() {
        // The WebView is cleared in this order and then dropped, and any exception during cleanup
        // is ignored. With web_view null, onActivityResult no longer reloads.
        super.onDestroy();
        try {
            if (web_view != null) {
                web_view.clearSslPreferences();
                web_view.clearView();
                web_view.clearFormData();
                web_view.clearHistory();
                web_view.clearCache(true);
                web_view.clearMatches();
                web_view.freeMemory();
                web_view = null;
            }
        } catch (Exception ex) {}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
    }

    void performProduct(String oriData) {
        int firstC = oriData.indexOf("?");
        if (firstC == -1) {
            ToastManager.show(this, "查看单品失败");
            return;
        }
        String cmd = oriData.substring(0, firstC);
        String mainData = oriData.substring(firstC + 1);
        if (cmd == null || cmd.length() < 2) {
            ToastManager.show(this, "查看单品失败");
            return;
        }
        // gid starts as "" so a query with no product_id still opens the detail screen with an
        // empty id. A decode failure leaves gid null and opens nothing, and when the key repeats
        // the last occurrence wins.
        String gid = "";
        String[] datas = mainData.split("\\&");
        for (String data : datas) {
            if (data.startsWith("product_id=")) {
                gid = null;
                try {
                    gid = URLDecoder.decode(data.substring("product_id=".length()), "utf-8");
                } catch (Exception ex) {

                }
            }
        }
        if (gid != null) {
            ActivityHelper.startProductDetail(this, gid, "-1");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (web_view != null) {
            LogUtils.debug("webview reload");
            web_view.reload();
        }
    }

    /**
     * Same parsing as performProduct, but the id is read from the goodsId parameter of a vipshop
     * goods-detail link.
     */
    void performVipProduct(String oriData) {
        int firstC = oriData.indexOf("?");
        if (firstC == -1) {
            ToastManager.show(this, "查看单品失败");
            return;
        }
        String cmd = oriData.substring(0, firstC);
        String mainData = oriData.substring(firstC + 1);
        if (cmd == null || cmd.length() < 2) {
            ToastManager.show(this, "查看单品失败");
            return;
        }
        String gid = "";
        String[] datas = mainData.split("\\&");
        for (String data : datas) {
            if (data.startsWith("goodsId=")) {
                gid = null;
                try {
                    gid = URLDecoder.decode(data.substring("goodsId=".length()), "utf-8");
                } catch (Exception ex) {

                }
            }
        }
        if (gid != null) {
            ActivityHelper.startProductDetail(this, gid, "-1");
        }
    }

    /**
     * Handles the http product-page prefix with the same parsing as performProduct, reading
     * product_id.
     */
    void performOldVipProduct(String oriData) {
        int firstC = oriData.indexOf("?");
        if (firstC == -1) {
            ToastManager.show(this, "查看单品失败");
            return;
        }
        String cmd = oriData.substring(0, firstC);
        String mainData = oriData.substring(firstC + 1);
        if (cmd == null || cmd.length() < 2) {
            ToastManager.show(this, "查看单品失败");
            return;
        }
        String gid = "";
        String[] datas = mainData.split("\\&");
        for (String data : datas) {
            if (data.startsWith("product_id=")) {
                gid = null;
                try {
                    gid = URLDecoder.decode(data.substring("product_id=".length()), "utf-8");
                } catch (Exception ex) {

                }
            }
           
        }
        if (gid != null) {
            ActivityHelper.startProductDetail(this, gid, "-1");
        }
    }

    /**
     * Same query parsing, reading brandId and opening the brand screen. A missing brandId passes
     * "" on, and a decode failure opens nothing.
     */
    void performVipBrand(String oriData) {
        int firstC = oriData.indexOf("?");
        if (firstC == -1) {
            ToastManager.show(this, "查看单品失败");
            return;
        }
        String cmd = oriData.substring(0, firstC);
        String mainData = oriData.substring(firstC + 1);
        if (cmd == null || cmd.length() < 2) {
            ToastManager.show(this, "查看单品失败");
            return;
        }
        String bid = "";
        String[] datas = mainData.split("\\&");
        for (String data : datas) {
            if (data.startsWith("brandId=")) {
                bid = null;
                try {
                    bid = URLDecoder.decode(data.substring("brandId=".length()), "utf-8");
                } catch (Exception ex) {

                }
            }
        }
        if (bid != null) {
            BrandInfo b = new BrandInfo();
            b.brandId = bid;
            ActivityHelper.startBrandActivity(this, bid, "-1");
        }
    }
}
