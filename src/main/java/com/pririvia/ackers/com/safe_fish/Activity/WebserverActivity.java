/*
 * Shows a web page whose URL comes from the Intent's "bundle" extra under "url". It fills the
 * toolbar title and a SeekBar with the page title and loading progress. BaseActivity calls
 * initData before initView, so url is set by the time loadUrl runs. The WebView is created in code
 * and torn down in onDestroy.
 */
package com.pririvia.ackers.com.safe_fish.Activity;

import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.base.BaseActivity;

/*
 * 网页：显示 "bundle" 里 "url" 的页面，标题和加载进度
 */
public class WebserverActivity extends BaseActivity {
    @BindView(R.id.web_sbr)
    SeekBar webSbr;
    @BindView(R.id.commubity_web)
    FrameLayout commubityWeb;
    @BindView(R.id.back_btn_comnucate)
    TextView backBtnComnucate;
    @BindView(R.id.webmessage_info)
    TextView webmessageInfo;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Built in initView instead of the layout, so onDestroy can detach and destroy it.
     */
    private WebView webView;
    private String url;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_webserver);
    }

    @Override
    protected void initData() {
        // Throws if the activity was started without a "bundle" extra; a missing "url" key yields
        // null.
        url = getIntent().getBundleExtra("bundle").getString("url");
    }

    @Override
    protected void initView() {
        webView = new WebView(this);
        commubityWeb.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //页面内的链接仍在这里打开
        webView.setWebViewClient(new WebViewClient());
        // Only progress and title are handled; every other callback keeps the default behaviour.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs 0–100, so the SeekBar's max must be 100 for a full bar at the
                // end.
                webSbr.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                webmessageInfo.setText(title);
            }
        });
        // Runs last, after the clients are set, so the first page already reports progress and
        // title.
        webView.loadUrl(url);
    }

    @OnClick(R.id.back_btn_comnucate)
    void onViewClicked() {
        finish();
    }

    @Override
    public void onDestroy() {
        // Removed from its parent before destroy, and both happen before super.onDestroy disposes
        // the activity's pending requests.
        commubityWeb.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }
}
