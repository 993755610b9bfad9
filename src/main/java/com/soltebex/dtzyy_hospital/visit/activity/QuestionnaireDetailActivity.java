/*
 * Shows a questionnaire page in a WebView and closes once the page reports back through a
 * JavaScript bridge. initView sets up the WebView with a thin progress bar, navigation that stays
 * inside the view, and the bridge. initData builds the survey URL from the intent's category and
 * visit_id extras and loads it with the session token appended. When the page calls the bridge,
 * its text goes to the main-thread handler, which shows it as a toast and finishes the activity.
 */
package com.soltebex.dtzyy_hospital.visit.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.txutils.UserSession;
import com.soltebex.txutils.db.log.Logger;

/**
 * 问卷详情
 */

public class QuestionnaireDetailActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_questionnaire_details;
    }

    @Override
    public void initView() {
        // A horizontal bar 9 pixels tall is added as a child of the WebView, so it sits over the
        // top edge of the page while it loads.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 9));
        webView = findViewById(R.id.wbv_questionnaire_detail);
        webView.addView(progressBar);
        //支持js
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        //设置不用系统浏览器打开,直接显示在当前Webview
        webView.setWebViewClient(new UrlWebViewClient());

        webView.setWebChromeClient(new ProgressChromeClient());
        // Page script reaches JsBridge under the name question, so it calls
        // question.onClick(text).
        webView.addJavascriptInterface(new JsBridge(), "question");
    }

    @Override
    public void initData() {
        String category = getIntent().getStringExtra("category");
        String id = getIntent().getStringExtra("visit_id");

        String request = "&hospital=1101"+"&app_type=hospital";
        // If either extra is missing, string concatenation puts the text null into the query.
        String url = "http://survey.example/module/survey/pages/survey/show_question.jsp?" + "category=" + category+"&id=" + id + request;
        // 日志中不输出token
        Logger.log(url);
        webView.loadUrl(url + "&token=" + UserSession.getInstance().getToken(this));
    }

    @Override
    protected void initViews() {
        titleView.setText("问卷详情");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows it again, so later navigations reuse
            // the same bar.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * 设置不用系统浏览器打开,直接调用当前webView加载
     */
    private class UrlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            // Returning true after loading tells the WebView the request is already handled here.
            return true;
        }
    }

    boolean submitted = false;

    private final class JsBridge {

        @JavascriptInterface
        public void onClick(String str) {
            // Bridge methods run on a WebView background thread, not the main thread, so the text
            // is posted to the handler, which shows the toast and finishes on the thread that
            // created it.
            Message msg = Message.obtain();
            msg.obj = str;
            handler.sendMessage(msg);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            submitted = true;
            Toast.makeText(QuestionnaireDetailActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            finish();
            super.handleMessage(msg);
        }
    };

}
