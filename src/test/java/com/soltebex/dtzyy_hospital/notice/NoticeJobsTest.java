/*
 * Robolectric tests of the notice list and the affair notice list, run against a HospitalServer
 * whose data the tests read back. Before each test, user 1002 is logged in and a MainActivity is
 * built. Each test then opens a list, waits for its rows and taps one. It builds the detail
 * activity from the intent that tap started, confirms the notice and hands the detail's result
 * code back to the list. Last, it checks the row, the detail and the server's stored `confirmed`
 * array.
 */
package com.soltebex.dtzyy_hospital.notice;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.soltebex.dtzyy_hospital.Jobs;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.main.activity.MainActivity;
import com.soltebex.dtzyy_hospital.notice.activity.AffairNoticeActivity;
import com.soltebex.dtzyy_hospital.notice.activity.AffairNoticeDetailActivity;
import com.soltebex.dtzyy_hospital.notice.activity.NoticeActivity;
import com.soltebex.dtzyy_hospital.notice.activity.NoticeDetailActivity;
import com.soltebex.dtzyy_hospital.notice.model.AffairNoticeBean;
import com.soltebex.dtzyy_hospital.notice.model.NoticeBean;
import com.soltebex.dtzyy_hospital.patient.activity.PatientDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import hospitalserver.HospitalServer;

import static com.soltebex.dtzyy_hospital.Jobs.row;
import static com.soltebex.dtzyy_hospital.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notices and affair notices (J16, J17) against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    private HospitalServer server;
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        // The server is kept in a field so that `notice` can read its `data()` after a
        // confirmation.
        server = Jobs.server();
        Jobs.login("1002", "pass1002");
        // MainActivity is built after the login, so every test starts on user 1002's main screen.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** J16: the notices page by max_id; a confirmed notice is marked in its row, its detail and the server. */
    @Test
    public void noticeConfirmed() {
        NoticeActivity list = openNotices();
        // The first page holds five rows. Scrolling far past its end loads the next page, and the
        // wait for seven rows below shows that page added two.
        RecyclerView rv = waitForRows(list, 5);
        assertEquals("患者周明随访提醒", text(row(rv, 0), R.id.tv_notice_title));
        assertEquals("2024-05-20  16:45", text(row(rv, 0), R.id.tv_notice_send_time));
        assertEquals("确认通知", text(row(rv, 0), R.id.tv_notice_confirm));
        rv.scrollBy(0, 10000);
        waitForRows(list, 7);
        assertEquals("患者赵强危急值提醒", text(row(rv, 6), R.id.tv_notice_title));

        row(rv, 0).performClick();
        // Robolectric only records the started intent. The test builds NoticeDetailActivity from
        // that same intent by hand.
        Intent open = shadowOf(list).getNextStartedActivity();
        final NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, open).setup().get();
        // The detail shows the same send time as the row, in a longer date format.
        assertEquals("2024年05月20日  16:45", text(detail.getWindow().getDecorView(), R.id.tv_notice_send_time));
        TextView confirm = (TextView) detail.findViewById(R.id.tv_notice_confirm);
        assertEquals("点击确认", confirm.getText().toString());
        confirm.performClick();
        // Confirming is asynchronous. The detail finishes only once the confirmation is done, so
        // the toast and the result code are read after that.
        Jobs.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        assertEquals("已确认该通知", ShadowToast.getTextOfLatestToast());
        // Passing the same `open` intent with the detail's result code plays the list's activity
        // result. Without it, row 0 would keep showing 确认通知.
        shadowOf(list).receiveResult(open, shadowOf(detail).getResultCode(), null);
        assertEquals("已确认", text(row(rv, 0), R.id.tv_notice_confirm));
        // Row 0 is the seventh entry of the server's `notices` array. Its `confirmed` array is
        // expected to now hold the user id 1002.
        assertTrue(notice("notices", 6).contains(new JsonPrimitive("1002")));

        row(rv, 0).performClick();
        // A fresh detail, built from the second tap's intent, shows the stored state as a disabled
        // 已确认 label.
        Activity again = Robolectric.buildActivity(NoticeDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("已确认", text(again.getWindow().getDecorView(), R.id.tv_notice_confirm));
        assertFalse(again.findViewById(R.id.tv_notice_confirm).isEnabled());
    }

    /** J16: a view-only notice has no confirm button; 患者详情 opens its patient. */
    @Test
    public void viewOnlyNoticeOpensPatient() {
        NoticeActivity list = openNotices();
        RecyclerView rv = waitForRows(list, 5);
        assertEquals("患者吴敏转科通知（仅查看）", text(row(rv, 3), R.id.tv_notice_title));
        // Here the label only has to be not VISIBLE, so either GONE or INVISIBLE passes. The
        // detail screen below requires GONE.
        assertNotEquals(View.VISIBLE, row(rv, 3).findViewById(R.id.tv_notice_confirm).getVisibility());

        row(rv, 3).performClick();
        Activity detail = Robolectric.buildActivity(NoticeDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, detail.findViewById(R.id.tv_notice_confirm).getVisibility());
        detail.findViewById(R.id.tv_right).performClick();
        Intent patient = shadowOf(detail).getNextStartedActivity();
        assertEquals(PatientDetailActivity.class.getName(), patient.getComponent().getClassName());
        // The patient id reaches PatientDetailActivity under the extra "key1".
        assertEquals("ZY004", patient.getStringExtra("key1"));
    }

    /** J17: the affair notices from the personal page; confirming one marks it. */
    @Test
    public void affairNoticeConfirmed() {
        main.findViewById(R.id.tv_main_notice).performClick();
        AffairNoticeActivity list = Robolectric.buildActivity(AffairNoticeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rv = waitForRows(list, 2);
        // Row 0 of the affair list shows no visible confirm label. Row 1 is the one that gets
        // confirmed.
        assertNotEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tv_notice_confirm).getVisibility());
        assertEquals("科室例会通知", text(row(rv, 1), R.id.tv_notice_title));

        row(rv, 1).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        final AffairNoticeDetailActivity detail = Robolectric.buildActivity(AffairNoticeDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.tv_notice_confirm).performClick();
        Jobs.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        shadowOf(list).receiveResult(open, shadowOf(detail).getResultCode(), null);
        assertEquals("已确认", text(row(rv, 1), R.id.tv_notice_confirm));
        // Row 1 of the list is entry 0 of the server's `affairs` array.
        assertTrue(notice("affairs", 0).contains(new JsonPrimitive("1002")));
    }

    /** J16: a row bound again to a notice without confirmation state shows no confirm label. */
    @Test
    public void noticeRowWithoutConfirmState() {
        RecyclerView rv = waitForRows(openNotices(), 5);
        ((NoticeBean) ((BaseQuickAdapter) rv.getAdapter()).getItem(0)).setIs_confirmed("");
        assertNotEquals(View.VISIBLE, rebound(rv, 0).findViewById(R.id.tv_notice_confirm).getVisibility());
    }

    /** J16: the detail screen opened without a notice offers no patient to open. */
    @Test
    public void noticeDetailWithoutNotice() {
        // Built with no intent, the detail has no notice, so tapping tv_right must start nothing.
        Activity detail = Robolectric.buildActivity(NoticeDetailActivity.class).setup().get();
        detail.findViewById(R.id.tv_right).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** J17: a row bound again to an affair notice without confirmation state shows no confirm label. */
    @Test
    public void affairRowWithoutConfirmState() {
        main.findViewById(R.id.tv_main_notice).performClick();
        RecyclerView rv = waitForRows(Jobs.next(main), 2);
        ((AffairNoticeBean) ((BaseQuickAdapter) rv.getAdapter()).getItem(1)).setIs_confirmed("");
        assertNotEquals(View.VISIBLE, rebound(rv, 1).findViewById(R.id.tv_notice_confirm).getVisibility());
    }

    /** Binds the row's own holder again, as a recycled row is bound to the item at the position. */
    @SuppressWarnings("unchecked")
    private static View rebound(RecyclerView rv, int position) {
        // The position must be laid out, or there is no holder to bind.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // bindViewHolder runs the adapter's binding with the item as now changed, on the view
        // already shown.
        rv.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Opens 通知 from the home grid. */
    private NoticeActivity openNotices() {
        // Entry 0 of the home grid opens NoticeActivity.
        return (NoticeActivity) Jobs.homeEntry(main, 0);
    }

    /**
     * Returns `data()[kind][index].confirmed`, the array of user ids that confirmed that entry.
     */
    private JsonArray notice(String kind, int index) {
        return server.data().getAsJsonArray(kind).get(index).getAsJsonObject().getAsJsonArray("confirmed");
    }

    private static RecyclerView waitForRows(Activity list, int rows) {
        // Both list screens keep their RecyclerView under R.id.rv.
        return Jobs.waitForRows((RecyclerView) list.findViewById(R.id.rv), rows);
    }
}
