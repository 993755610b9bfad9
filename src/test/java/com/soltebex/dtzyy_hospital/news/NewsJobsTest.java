/*
 * Drives the news screens under Robolectric. Covered are the home news list and its cached copy,
 * external news paging, category columns, and an article's detail with attachments stored through
 * AttachmentDbManager. The internal announcements tab is checked as well. setUp keeps the
 * HospitalServer returned by Jobs.server(), so a test can change its data() JSON before a screen
 * loads or read it afterwards. Screens load asynchronously, so each check first waits through
 * Jobs.waitUntil or waitForRows. The tab and column helpers find a fragment's view through the
 * activity's fragment manager. openAttachment handles both the case where the viewer opens at once
 * and the case where it opens after a download.
 */
package com.soltebex.dtzyy_hospital.news;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.soltebex.dtzyy_hospital.Jobs;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.affiche.activity.NewsDetailActivity;
import com.soltebex.dtzyy_hospital.affiche.db.AttachmentDbManager;
import com.soltebex.dtzyy_hospital.affiche.fragment.AfficheFragment;
import com.soltebex.dtzyy_hospital.affiche.model.FileType;
import com.soltebex.dtzyy_hospital.home.fragment.HomeFragment;
import com.soltebex.dtzyy_hospital.main.activity.MainActivity;
import com.soltebex.dtzyy_hospital.model.NewsAttach;
import com.soltebex.dtzyy_hospital.news.activity.NewCategoryActivity;
import com.soltebex.dtzyy_hospital.news.activity.NewsActivity;
import com.soltebex.dtzyy_hospital.news.fragment.PublicNewsFragment;
import com.soltebex.txutils.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import hospitalserver.HospitalServer;

import static com.soltebex.dtzyy_hospital.Jobs.row;
import static com.soltebex.dtzyy_hospital.Jobs.text;
import static com.soltebex.dtzyy_hospital.Jobs.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home news, external news, columns, article detail with attachments and the internal
 * announcements (J11–J15) against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    /**
     * Held so that tests can edit or inspect the server's JSON data.
     */
    private HospitalServer server;

    @Before
    public void logIn() {
        server = Jobs.server();
        Jobs.login("1001", "pass1001");
    }

    /** J11: the home tab shows the first 5 news, caches the list, and a tap opens the article. */
    @Test
    public void homeShowsFirstNews() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) tab(main, HomeFragment.class).findViewById(R.id.recv_fm_home_news);
        // Titles are read at positions 1 and 5, so the five news items occupy positions 1 through
        // 5 of this list.
        waitForRows(rv, 5);
        assertEquals("心血管病学术年会召开", text(row(rv, 1), R.id.tv_title));
        assertEquals("护士节表彰大会", text(row(rv, 5), R.id.tv_title));
        // The cache is the JSON array stored under "dtzyy_news". Its first entry has news_id 7,
        // the same id the tap on position 1 passes as "key1".
        JsonArray cached = new JsonParser().parse((String) SpUtils.get(main, "dtzyy_news", "")).getAsJsonArray();
        assertEquals(5, cached.size());
        assertEquals(7, cached.get(0).getAsJsonObject().get("news_id").getAsInt());

        row(rv, 1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // "key1" carries the news id and "key2" the article's date.
        assertEquals(7, detail.getIntExtra("key1", 0));
        assertEquals("2024-05-20", detail.getStringExtra("key2"));
    }

    /** J11: a news answer the app cannot read (images given as text) is told to the user. */
    @Test
    public void homeNewsUnreadable() {
        // Giving every news entry an "img" that is plain text makes the answer unreadable for the
        // app.
        for (JsonElement news : server.data().getAsJsonArray("news")) {
            news.getAsJsonObject().addProperty("img", "none");
        }
        // The toast record is reset first, so that a toast from earlier in the run cannot end the
        // wait.
        ShadowToast.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        Jobs.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    /** J12: 更多 opens the external news; scrolling loads the older page by max_id, then ends paging. */
    @Test
    public void externalNewsPaged() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, HomeFragment.class).findViewById(R.id.ll_fm_home_news_more).performClick();
        // Robolectric records the started intent but does not launch it, so NewsActivity is built
        // from that intent. Its title is then read from the decor view.
        Activity news = Robolectric.buildActivity(NewsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("对外新闻", text(news.getWindow().getDecorView(), R.id.tv_title));
        final RecyclerView rv = (RecyclerView) news.findViewById(R.id.recyclerView);
        waitForRows(rv, 5);
        // Scrolling far past the end triggers loading the older page, which brings the list from 5
        // rows to 7.
        rv.scrollBy(0, 10000);
        waitForRows(rv, 7);
        assertEquals("医院开展义诊活动", text(row(rv, 6), R.id.tv_title));
        rv.scrollBy(0, 10000);
        Jobs.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With items at positions 0 to 6, the footer is the holder at adapter position 7.
                // It shows the end-of-data text once paging stops.
                RecyclerView.ViewHolder footer = rv.findViewHolderForAdapterPosition(7);
                return footer != null && "没有更多数据了".equals(((TextView) footer.itemView).getText().toString());
            }
        });
        // No toast may appear, so reaching the end is not reported to the user as an error.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * J13: the tabs are the first category's columns, each with its own news; a column without
     * news (30041) shows the empty list and no toast. A viewed article counts one more view.
     */
    @Test
    public void columnsByCategory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentActivity columns = (FragmentActivity) Jobs.homeEntry(main, 3);
        // The tab views are the children of the strip's first child. The wait ends when all three
        // columns have been added.
        final ViewGroup tabs = (ViewGroup) ((ViewGroup) columns.findViewById(R.id.stl_news)).getChildAt(0);
        Jobs.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getChildCount() == 3;
            }
        });
        assertEquals("健康科普", ((TextView) tabs.getChildAt(1)).getText().toString());
        RecyclerView first = waitForRows(column(columns, 11), 2);
        assertEquals("智慧病房试点", text(row(first, 0), R.id.tv_title));
        // tv_browse shows the view count, 4 before the article is opened.
        assertEquals("4", text(row(first, 0), R.id.tv_browse));

        row(first, 0).performClick();
        Intent open = shadowOf(columns).getNextStartedActivity();
        assertEquals(12, open.getIntExtra("key1", 0));
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        // Waiting on the detail's list gives its load time to run before the detail is finished.
        waitForRows((RecyclerView) detail.findViewById(R.id.gv_attechment), 0);
        detail.finish();
        // The detail's result code is passed back to the columns screen, which then refreshes the
        // row from 4 views to 5.
        shadowOf(columns).receiveResult(open, shadowOf(detail).getResultCode(), null);
        assertEquals("5", text(row(first, 0), R.id.tv_browse));

        tabs.getChildAt(2).performClick();
        final RecyclerView empty = column(columns, 13);
        Jobs.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        // The column has no news, yet its adapter reports one item.
        assertEquals(1, empty.getAdapter().getItemCount());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** J13 from the category list: the tapped category's own columns become the tabs. */
    @Test
    public void categoryOpensItsColumns() {
        Activity categories = Robolectric.buildActivity(NewCategoryActivity.class).setup().get();
        // The wait ends once the first row's category title matches. The tap then goes to position
        // 1.
        RecyclerView rv = Jobs.waitForFirstRow((RecyclerView) categories.findViewById(R.id.rv), R.id.tv_category_title, "专栏");
        row(rv, 1).performClick();
        Activity columns = Jobs.next(categories);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) columns.findViewById(R.id.stl_news)).getChildAt(0);
        // The wait first lets the tabs appear, and then checks that the tapped category has
        // exactly one column.
        Jobs.waitUntil(() -> tabs.getChildCount() > 0);
        assertEquals(1, tabs.getChildCount());
        assertEquals("院务公开", ((TextView) tabs.getChildAt(0)).getText().toString());
    }

    /** J14: a downloaded attachment whose file name has no extension is stored as of unknown type. */
    @Test
    public void attachmentWithoutExtension() {
        NewsAttach attach = new NewsAttach();
        attach.setHref("http://api.example:18088/files/agenda");
        // The record is saved with news id 7 and keyed by the href. The file name "agenda" has no
        // extension.
        AttachmentDbManager.getInstance().saveAttachment(new File("agenda"), 7, attach);
        assertEquals(FileType.UNKNOWN, AttachmentDbManager.getInstance().findByUrl(attach.getHref()).getFileType());
    }

    /**
     * J14: the article with its image and attachments; an attachment is downloaded, stored and
     * opened, then opened from the stored file, and downloaded again once its file is gone.
     */
    @Test
    public void articleWithAttachments() {
        // The detail is opened directly with an intent carrying news id 7 and its date, without
        // going through a list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("key1", 7).putExtra("key2", "2024-05-20");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        RecyclerView rv = waitForRows((RecyclerView) detail.findViewById(R.id.gv_attechment), 3);
        // Position 0 is the article header, and the attachments follow from position 1.
        View header = row(rv, 0);
        assertEquals("心血管病学术年会召开", text(header, R.id.affiche_title));
        assertEquals("时间：2024-05-20", text(header, R.id.tv_time));
        assertEquals("附件：3个", text(header, R.id.tv_attachment_count));
        String html = shadowOf((WebView) header.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<img src=\"http://api.example:18088/files/news1.png"));
        // The server's seventh news entry, at index 6 and with id 7 as above, reads 21 views once
        // the detail has loaded.
        assertEquals(21, server.data().getAsJsonArray("news").get(6).getAsJsonObject().get("browse").getAsInt());
        assertEquals("会议议程.pdf", text(row(rv, 1), R.id.tv_file_name));

        String href = "http://api.example:18088/files/agenda.pdf";
        // On the first open nothing is stored yet, so the tap downloads the file. The stored
        // record then has the PDF type and the same path the viewer was given.
        File file = openAttachment(detail, rv, false);
        NewsAttach stored = AttachmentDbManager.getInstance().findByUrl(href);
        assertEquals(FileType.PDF, stored.getFileType());
        assertEquals(file.getAbsolutePath(), stored.getFileSavePath());

        // The second open finds the stored file, so the viewer starts on the tap itself and
        // receives the same file.
        assertEquals(file, openAttachment(detail, rv, true));

        // Deleting the file forces a new download. The new record gets a different id, and news 7
        // still has only one record.
        assertTrue(file.delete());
        assertEquals(file, openAttachment(detail, rv, false));
        assertTrue(file.exists());
        assertNotEquals(stored.getId(), AttachmentDbManager.getInstance().findByUrl(href).getId());
        assertEquals(1, AttachmentDbManager.getInstance().findByNewsId(7).size());
    }

    /** J15: the announcements tab lists category 2, newest first, and opens the article. */
    @Test
    public void internalAnnouncements() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The announcements radio button is clicked first, so that AfficheFragment is among the
        // fragments before its view is looked up.
        main.findViewById(R.id.rb_main_affiche).performClick();
        RecyclerView rv = (RecyclerView) tab(main, AfficheFragment.class).findViewById(R.id.recyclerView);
        waitForRows(rv, 3);
        assertEquals("职工体检安排", text(row(rv, 0), R.id.tv_title));
        row(rv, 2).performClick();
        assertEquals(8, shadowOf(main).getNextStartedActivity().getIntExtra("key1", 0));
    }

    /**
     * Taps the first attachment; returns the file the viewer was opened with. Without a download
     * the viewer opens on the tap itself.
     */
    private static File openAttachment(final Activity detail, RecyclerView rv, boolean stored) {
        row(rv, 1).performClick();
        // Checking right after the tap tells the two cases apart: an intent is present only when
        // the file was already stored.
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(stored, view != null);
        if (!stored) {
            // A one-element array lets the anonymous Callable pass out the intent it finds. A
            // plain local variable cannot be assigned from inside it.
            final Intent[] started = new Intent[1];
            Jobs.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    started[0] = shadowOf(detail).getNextStartedActivity();
                    return started[0] != null;
                }
            });
            view = started[0];
        }
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The returned file is built from the path of the viewer intent's data URI.
        return new File(view.getData().getPath());
    }

    /**
     * Returns the view of the first fragment in the main screen that has the given type. It throws
     * an AssertionError if there is none.
     */
    private static View tab(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static RecyclerView column(FragmentActivity columns, int id) {
        for (Fragment f : columns.getSupportFragmentManager().getFragments()) {
            // A column is identified by a PublicNewsFragment whose "key1" argument equals the
            // column id, for example 11 or 13.
            if (f instanceof PublicNewsFragment && f.getArguments().getInt("key1") == id) {
                return (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no column " + id);
    }
}
