/*
 * Shows one news article and its attachments. initData reads the article id from the intent and
 * requests the detail. On success, showDetail builds a header with title, time and HTML body, then
 * fills a three-column grid of attachments below it. Tapping an attachment either opens a copy
 * already recorded in AttachmentDbManager, or downloads it under a progress dialog, records it,
 * refreshes the icons and opens it in an external viewer. finish reports whether the detail loaded
 * and releases the request and the web view.
 */
package com.soltebex.dtzyy_hospital.affiche.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.affiche.adapter.AttachmentAdapter;
import com.soltebex.dtzyy_hospital.affiche.api.NewsApi;
import com.soltebex.dtzyy_hospital.affiche.db.AttachmentDbManager;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.model.NewsAttach;
import com.soltebex.dtzyy_hospital.model.NewsDetail;
import com.soltebex.dtzyy_hospital.model.NewsImage;
import com.soltebex.txutils.AppContext;
import com.soltebex.txutils.TxDownloader;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.UserSession;
import com.soltebex.txutils.db.log.Logger;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.callback.DownloadCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.NetworkUtils;
import com.soltebex.txutils.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewsDetailActivity extends BaseActivity {


    @BindView(R.id.gv_attechment)
    RecyclerView gvAttechment;

    private AttachmentAdapter adapter;
    private WebView webView;
    private TxCall<NewsDetail> request;
    /**
     * Local record of downloaded attachments, looked up by news id and by URL; the adapter's
     * downloaded-state icons come from it.
     */
    private final AttachmentDbManager attachCache = AttachmentDbManager.getInstance();
    private int newsId;
    /**
     * Attachments of the loaded article, which is also the adapter's data list, so item clicks
     * index into it.
     */
    private List<NewsAttach> attachments = new ArrayList<>();
    /**
     * Set once the detail request succeeds; finish turns it into result code 99.
     */
    boolean loaded;

    @Override
    protected void initViews() {
        titleView.setText(R.string.detail);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_affiche_detail;
    }


    @Override
    public void initView() {
        gvAttechment.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    public void initData() {
        // key1 carries the article id, and 0 is used when it is absent.
        newsId = getIntent().getIntExtra("key1", 0);
        loadDetail();
    }

    /**
     * 指定MIME类型的文件集合
     */
    private final String[][] mimeTypes = {
            //{后缀名，MIME类型}
            {".doc", "application/msword"},
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {".xls", "application/vnd.ms-excel"},
            {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {".pdf", "application/pdf"},
            {".ppt", "application/vnd.ms-powerpoint"},
            {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {".jpeg", "image/jpeg"},
            {".jpg", "image/jpeg"},
            {".zip", "application/x-zip-compressed"},
            {"", "*/*"},
    };

    /**
     * Asks the system to view the file with the MIME type given by its suffix. If no app can
     * handle it, the exception is caught and a toast is shown instead.
     */
    private void openFile(File file) {

        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //设置intent的Action属性
            intent.setAction(Intent.ACTION_VIEW);
            //获取文件file的MIME类型
            String type = getMimeType(file);
            //设置intent的data和Type属性。
            intent.setDataAndType(Uri.fromFile(file), type);
            //跳转
            startActivity(intent);

        } catch (Exception e) {
            ToastUtils.show(R.string.toast_uninstall);
        }

    }


    private String getMimeType(File file) {
        String type = "*/*";
        String name = file.getName();
        int dotIndex = name.lastIndexOf(".");
        if (dotIndex < 0) {
            return type;
        } else {
            String end = name.substring(dotIndex, name.length()).toLowerCase();
            if (end.equals("")) {
                return type;
            } else {
                // The loop keeps going after a hit, so if a suffix were listed twice the last row
                // would win.
                for (int i = 0; i < mimeTypes.length; ++i) {
                    if (end.equals(mimeTypes[i][0])) {
                        type = mimeTypes[i][1];
                    }
                }

                return type;
            }
        }
    }

    private void downloadAttach(final NewsAttach attach) {

        // A non-cancelable horizontal dialog with a range of 0 to 100 covers the screen until the
        // download succeeds or fails.
        final ProgressDialog progressDialog = new ProgressDialog(NewsDetailActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMax(100);
        progressDialog.show();

        TxDownloader.download(attach.getHref(),
                getDownloadDir(), new DownloadCallback() {
                    @Override
                    public void onProgress(int progress, long total) {
                        progressDialog.setProgress(progress);
                    }

                    @Override
                    public void onSuccess(File file) {

                        progressDialog.dismiss();
                        // The file is recorded first and the adapter's downloaded list is then
                        // read again, so the tapped item switches to its file-type icon before the
                        // viewer opens.
                        attachCache.saveAttachment(file, newsId, attach);
                        adapter.setAttachments(attachCache.findByNewsId(newsId));
                        adapter.notifyDataSetChanged();
                        openFile(file);

                    }

                    @Override
                    public void onError(TxException e) {
                        progressDialog.dismiss();
                        Log.e("notice", e.getMessage());
                        // A lost connection gets the generic no-network toast; any other failure
                        // shows the exception's message.
                        if (!NetworkUtils.isConnected(AppContext.getInstance().getContext())) {
                            ToastUtils.show(R.string.no_network);
                        } else {
                            ToastUtils.show(e.getMessage());
                        }
                    }
                });


    }


    /**
     * Returns the download folder and creates it if missing. Package name
     * com.soltebex.dtzyy_hospital gives <external storage>/dtzyy_hospital/file/.
     */
    private String getDownloadDir() {
        String savePath = Environment.getExternalStorageDirectory() + "/" +
                getPackageName().replace("com.soltebex.", "") + "/file/";
        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return savePath;
    }


    /**
     * 新闻文章详情
     */
    private void loadDetail() {
        // The request is kept in a field so finish can cancel it if the screen closes before the
        // reply arrives.
        request = ServiceFactory.create(NewsApi.class)
                .fetchArticle(newsId, UserSession.getCurrentUser().getUid());
        request.enqueue(new NetworkErrorCallback<NewsDetail>(this) {
            @Override
            public void onSuccess(NewsDetail newsDetails) {
                loaded = true;
                showDetail(newsDetails.getNews(), newsId);
            }

            @Override
            public void onError(TxException e) {
                ToastUtils.show(e.getMessage());
            }
        });

    }


    private void showDetail(NewsDetail.NewsBean newsDetails, int newsId) {
        View header = getLayoutInflater().inflate(R.layout.list_head_news, null);
        TextView tvTitle = header.findViewById(R.id.affiche_title);
        TextView tvTime = header.findViewById(R.id.tv_time);
        webView = header.findViewById(R.id.wv_content);
        TextView attachCountText = header.findViewById(R.id.tv_attachment_count);
        tvTitle.setText(newsDetails.getTitle());
        tvTime.setText("时间：" + getIntent().getStringExtra("key2"));
        String html = newsDetails.getContent();

        // Each image's ref text in the body is replaced by a full-width img tag that points at its
        // src. Then every <p> gets an 18px font and a 150% line height.
        List<NewsImage> imageList = newsDetails.getImg();
        if (imageList != null) {
            for (int i = 0; i < imageList.size(); i++) {
                String image = "<img src=\"" + imageList.get(i).getSrc() +
                        " \"  style=\"width:100%;\"/>";
                html = html.replace(imageList.get(i).getRef(), image);
            }
        }
        html = html.replaceAll("<p>", "<p style=\"font-size:18px;line-height:150%\">");
        Logger.debug(html);
        // With a null base URL, relative paths in the body have no page to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        List<NewsAttach> list = newsDetails.getJson().getAttachs();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Hrefs may contain the six-character escape text for an equals sign. It is turned
                // into "=" so downloads and cache lookups by URL use the real address.
                list.get(i).setHref(list.get(i).getHref().replace("\\u003d", "="));
            }
            attachCountText.setText("附件：" + list.size() + "个");
            attachments.addAll(list);
        }
        // The adapter gets the full attachment list plus the cached records for this article, and
        // the header view sits above the grid items.
        adapter = new AttachmentAdapter(attachments, attachCache.findByNewsId(newsId));
        adapter.addHeaderView(header);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final NewsAttach attach = attachments.get(position);
                // Cache lookup by URL. No record means a download. A record whose file still
                // exists is opened directly. A record whose file has gone is deleted and the
                // attachment is downloaded again.
                NewsAttach newsAttach = attachCache.findByUrl(attach.getHref());
                if (newsAttach == null) {
                    downloadAttach(attach);
                } else {
                    File file = new File(newsAttach.getFileSavePath());
                    if (file.exists()) {
                        openFile(file);
                    } else {
                        attachCache.deleteAttachment(newsAttach.getId());
                        downloadAttach(attach);
                    }
                }
            }
        });
        gvAttechment.setAdapter(adapter);

    }

    @Override
    public void finish() {
        // Only a successfully loaded article sets result 99; otherwise the result is left
        // unchanged.
        if (loaded) {
            setResult(99);
        }

        if (request != null) {
            request.cancel();
        }
        // The web view was created inside the header by showDetail, so it is stopped and destroyed
        // here, and only if the detail was ever shown.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.finish();
    }

}
