/*
 * Shows one report or salary page in a WebView, choosing the page from the title and parent-title
 * extras and the current user's name. initViews reads the extras and colours the title bar,
 * initView turns them into url, and initData sets up the WebView and loads url, so they must run
 * in that order. Page scripts can call onClick on the object exposed as "question"; the call
 * reaches the main thread through jsHandler, which shows the text and closes the screen. A
 * progress bar inside the WebView tracks loading, and page alerts become native dialogs.
 */
package com.soltebex.dtzyy_hospital.home.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.txutils.UserSession;
import com.soltebex.txutils.util.EncodeUtils;
import com.soltebex.txutils.util.JsonUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DailyDetailActivity extends BaseActivity {

    /**
     * Set to true by jsHandler when a script message closes the screen.
     */
    boolean finished = false;
    /**
     * A Handler created with no arguments uses the looper of the thread that builds the activity,
     * which is the main thread. Bridge calls arrive on a WebView background thread, so they are
     * posted here before touching the UI.
     */
    private Handler jsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            finished = true;
            // msg.obj holds the string that JsBridge.onClick received from the page.
            Toast.makeText(DailyDetailActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            DailyDetailActivity.this.finish();
            super.handleMessage(msg);
        }
    };
    @BindView(R.id.wv_ribao_detail)
    WebView wvRibaoDetail;
    private String title, url, parentTitle;
    private ProgressBar progressBar;

    @Override
    protected void initViews() {
        parentTitle = getIntent().getStringExtra("key1");
        title = getIntent().getStringExtra("title");
        titleView.setText(title);
        // Salary details get a different title-bar colour from the four report titles. title must
        // be non-null here because equals is called on it.
        if (title.equals("工资明细")) titleBar.setBackgroundColor(Color.parseColor("#009688"));
        else titleBar.setBackgroundColor(Color.parseColor("#1db278"));
    }

    @Override
    public void initView() {
        // user_name becomes employee_id in the salary payload and user_id on the department report
        // pages.
        String user_name = UserSession.getCurrentUser().getUser_name();
        switch (title) {
            case "工资明细":
                // The salary request is built as a map, turned into JSON, passed through
                // EncodeUtils.encode, then URL-encoded as UTF-8 so it fits in one query parameter.
                // date is the current month in yyyyMM form.
                Map map = new HashMap();
                map.put("employee_id", user_name);
                map.put("hospital", "1101");
                map.put("date", currentMonth());
                try {
                    url = "http://service.example/module/salary/index.jsp?json=" + (URLEncoder.encode(EncodeUtils.encode(JsonUtils.toJson(map)), "utf-8"));
                } catch (Exception e) {
                    // On an encoding failure the exception is only printed and url is not
                    // assigned.
                    e.printStackTrace();
                }
                break;
            // For the four report titles, parentTitle picks the page set. "院长日报" selects pages
            // with no parameters. "主任查询" selects department pages filtered by user_id. Any other
            // value leaves url unset.
            case "日报详情":
                if (parentTitle.equals("院长日报"))
                    url = "http://portal.example/enterprise/1101/pages/day/outpatient.jsp?";
                if (parentTitle.equals("主任查询"))
                    url = "http://portal.example/enterprise/1101/depart/day/outpatient.jsp?user_id=" + user_name;
                break;
            case "月报详情":
                if (parentTitle.equals("院长日报"))
                    url = "http://portal.example/enterprise/1101/pages/month/outpatient.jsp?";
                if (parentTitle.equals("主任查询"))
                    url = "http://portal.example/enterprise/1101/depart/month/outpatient.jsp?user_id=" + user_name;
                break;
            case "周报详情":
                if (parentTitle.equals("院长日报"))
                    url = "http://portal.example/enterprise/1101/pages/week/outpatient.jsp?";
                if (parentTitle.equals("主任查询"))
                    url = "http://portal.example/enterprise/1101/depart/week/outpatient.jsp?user_id=" + user_name;
                break;
            case "年报详情":
                if (parentTitle.equals("院长日报"))
                    url = "http://portal.example/enterprise/1101/pages/year/outpatient.jsp?";
                if (parentTitle.equals("主任查询"))
                    url = "http://portal.example/enterprise/1101/depart/year/outpatient.jsp?user_id=" + user_name;
                break;
            default:
                break;
        }
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initData() {
        // A horizontal bar 9 pixels tall, added as a child of the WebView so it sits inside the
        // page area.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 9));
        wvRibaoDetail.addView(progressBar);
        // JavaScript must be enabled for both the page scripts and the question bridge to work.
        wvRibaoDetail.getSettings().setJavaScriptEnabled(true);
        wvRibaoDetail.getSettings().setDefaultTextEncodingName("utf-8");
        wvRibaoDetail.setWebViewClient(new PageWebViewClient());
        wvRibaoDetail.setWebChromeClient(new ProgressWebChromeClient());
        // Exposes JsBridge to page scripts as the global object question, so a page calls
        // question.onClick(text).
        wvRibaoDetail.addJavascriptInterface(new JsBridge(), "question");
        wvRibaoDetail.loadUrl(url);

    }

    /**
     * Stops any load and destroys the WebView before the superclass teardown runs.
     */
    @Override
    protected void onDestroy() {
        if (wvRibaoDetail != null) {
            wvRibaoDetail.stopLoading();
        }
        wvRibaoDetail.destroy();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ribao_detail;
    }

    /**
     * Returns the current month as a six-digit yyyyMM string, for example year Y in March gives Y
     * followed by 03. The return type is Object, and the value goes straight into the untyped
     * salary map.
     */
    @SuppressLint("SimpleDateFormat")
    public static Object currentMonth() {
        Date date = new Date(System.currentTimeMillis());
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM", Locale.CHINA);
        return simpleDateFormat.format(date);
    }

    // Called from the page's JavaScript: shows the message and closes the page
    private final class JsBridge {
        /**
         * Runs on a WebView background thread, so it only wraps the text in a Message for
         * jsHandler and touches no views.
         */
        @JavascriptInterface
        public void onClick(String msg) {
            Message message = Message.obtain();
            message.obj = msg;
            jsHandler.sendMessage(message);
        }
    }

    /**
     * Loads every link the page follows in this same WebView and returns true to mark the
     * navigation as handled.
     */
    private class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    private class ProgressWebChromeClient extends WebChromeClient {

        /**
         * Hides the bar at 100 and shows it again for any later load, so one bar serves every
         * navigation.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) progressBar.setVisibility(View.GONE);
            else {
                if (progressBar.getVisibility() == View.GONE) progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Replaces a script alert with an AlertDialog titled "提示" that has a "确定" button.
         * result.confirm() runs at once rather than on the button press, so the script resumes
         * without waiting for the user.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(DailyDetailActivity.this).setTitle("提示").setMessage(message).setPositiveButton("确定", null).show();
                }
            });
            result.confirm();
            return true;
        }

    }

}
