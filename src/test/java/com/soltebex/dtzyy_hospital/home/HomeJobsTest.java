package com.soltebex.dtzyy_hospital.home;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltebex.dtzyy_hospital.Jobs;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.view.banner.BannerItem;
import com.soltebex.dtzyy_hospital.common.view.banner.BannerLayout;
import com.soltebex.dtzyy_hospital.main.activity.MainActivity;
import com.soltebex.dtzyy_hospital.order.activity.OrderActivity;
import com.soltebex.dtzyy_hospital.order.adapter.CalendarAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import hospitalserver.HospitalServer;

import static com.soltebex.dtzyy_hospital.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home header's entries (J21–J25) against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void logIn() {
        Jobs.server();
        Jobs.login("1001", "pass1001");
    }

    /** J21: department, doctor, then the week with its morning and afternoon clinics. */
    @Test
    public void dutySchedule() {
        Activity depts = entry(R.id.ll_home_paiban);
        waitFor(depts, R.id.rv, R.id.tv_fragment_contact, "心内科门诊").getChildAt(0).performClick();
        Activity experts = Jobs.next(depts);
        assertEquals("心内科门诊", text(experts, R.id.tv_title));
        waitFor(experts, R.id.rv, R.id.tv_activity_contact, "张伟").getChildAt(0).performClick();
        Activity paiban = Jobs.next(experts);
        assertEquals("张伟", text(paiban, R.id.tv_title));
        RecyclerView week = waitFor(paiban, R.id.rv, R.id.tv_paiban_adapter_am, "门诊");
        assertEquals(7, week.getChildCount());
        assertTrue(text(week.getChildAt(0), R.id.tv_paiban_adapter_date).startsWith("星期一("));
        String[] am = {"门诊", "", "", "", "门诊", "", ""};
        String[] pm = {"", "", "门诊", "", "门诊", "", ""};
        for (int i = 0; i < 7; i++) {
            assertEquals(am[i], text(week.getChildAt(i), R.id.tv_paiban_adapter_am));
            assertEquals(pm[i], text(week.getChildAt(i), R.id.tv_paiban_adapter_pm));
        }
    }

    /** J21: a department answered without an experts list shows the empty view. */
    @Test
    public void expertsAnsweredWithoutList() {
        Map<String, HospitalServer.Route> routes = ReflectionHelpers.getField(HospitalServer.start(), "routes");
        HospitalServer.Route experts = routes.put("/v2/register/experts", q -> new JsonParser().parse("{\"code\":0,\"msg\":\"成功\"}").getAsJsonObject());
        try {
            Activity depts = entry(R.id.ll_home_paiban);
            waitFor(depts, R.id.rv, R.id.tv_fragment_contact, "心内科门诊").getChildAt(0).performClick();
            Activity list = Jobs.next(depts);
            Jobs.waitUntil(() -> list.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        } finally {
            routes.put("/v2/register/experts", experts);
        }
    }

    /** J22: leaving home before the permission reply arrives opens nothing. */
    @Test
    public void directorReportLeftBeforeReply() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = screen.get();
        Jobs.waitUntil(() -> main.findViewById(R.id.ll_home_ribao) != null);
        main.findViewById(R.id.ll_home_ribao).performClick();
        screen.pause().stop().destroy();
        long replied = System.currentTimeMillis() + 1000;
        Jobs.waitUntil(() -> System.currentTimeMillis() > replied);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** J22: without the right the report is refused. */
    @Test
    public void directorReportRefused() {
        Jobs.login("1002", "pass1002");
        Activity main = home();
        main.findViewById(R.id.ll_home_ribao).performClick();
        Jobs.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "对不起，您没有权限访问".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** J22: with the right, day, week, month and year open the hospital's pages. */
    @Test
    public void directorReportPages() {
        Activity daily = entry(R.id.ll_home_ribao);
        assertEquals("院长日报", text(daily, R.id.tv_title));
        int[] periods = {R.id.ll_ribao_day, R.id.ll_ribao_week, R.id.ll_ribao_month, R.id.ll_ribao_year};
        String[] names = {"day", "week", "month", "year"};
        for (int i = 0; i < 4; i++) {
            daily.findViewById(periods[i]).performClick();
            assertEquals("http://portal.example/enterprise/1101/pages/" + names[i] + "/outpatient.jsp?", page(Jobs.next(daily)));
        }
    }

    /** J23: the department query's pages carry the user. */
    @Test
    public void departmentQueryPage() {
        Activity daily = entry(R.id.ll_home_zhuren);
        assertEquals("主任查询", text(daily, R.id.tv_title));
        daily.findViewById(R.id.ll_ribao_week).performClick();
        assertEquals("http://portal.example/enterprise/1101/depart/week/outpatient.jsp?user_id=1001", page(Jobs.next(daily)));
    }

    /** J24: the salary page gets the user, hospital and month as encoded JSON. */
    @Test
    public void salaryPage() throws Exception {
        String url = page(entry(R.id.ll_home_money));
        String prefix = "http://service.example/module/salary/index.jsp?json=";
        assertTrue(url.startsWith(prefix));
        JsonObject json = new JsonParser().parse(new String(Base64.decode(
                URLDecoder.decode(url.substring(prefix.length()), "utf-8"), Base64.DEFAULT), "utf-8")).getAsJsonObject();
        assertEquals("1001", json.get("employee_id").getAsString());
        assertEquals("1101", json.get("hospital").getAsString());
        assertEquals(new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date()), json.get("date").getAsString());
    }

    /** J25: today's orders at once; a picked day shows its own, and its phone dials after the prompt. */
    @Test
    public void appointmentsOfPickedDay() {
        OrderActivity order = (OrderActivity) entry(R.id.ll_home_order);
        RecyclerView rv = waitFor(order, R.id.rv_order, R.id.order_patient, "赵强");
        assertEquals("暂无", text(rv.getChildAt(1), R.id.order_patient));
        assertEquals("暂无", text(rv.getChildAt(1), R.id.order_phone));

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pick(order, tomorrow);
        waitFor(order, R.id.rv_order, R.id.order_patient, "孙丽");
        assertEquals(1, rv.getChildCount());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.getTime()),
                text(rv.getChildAt(0), R.id.order_time));

        rv.getChildAt(0).findViewById(R.id.order_phone).performClick();
        assertEquals("tel:13900000002", Jobs.dialAfterPrompt(order));
    }

    /**
     * J25: in a month whose 1st is not a Sunday, the second row's Sunday and the last row's trailing
     * Saturday (shown as the next month's day) each list the orders of exactly their own date.
     */
    @Test
    public void appointmentsOfLaterWeeks() {
        // only the orders seeded below, none of the seed's on today or tomorrow
        HospitalServer.start().data().add("appointments", new JsonArray());
        OrderActivity order = (OrderActivity) entry(R.id.ll_home_order);
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar next = (Calendar) first.clone();
        next.add(Calendar.MONTH, 1);
        while (first.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || next.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            order.findViewById(R.id.tv_order_next).performClick();
            first.add(Calendar.MONTH, 1);
            next.add(Calendar.MONTH, 1);
        }
        Calendar sunday = (Calendar) first.clone();
        sunday.add(Calendar.DAY_OF_MONTH, Calendar.SATURDAY + 1 - first.get(Calendar.DAY_OF_WEEK));
        Calendar saturday = (Calendar) next.clone();
        saturday.add(Calendar.DAY_OF_MONTH, Calendar.SATURDAY - next.get(Calendar.DAY_OF_WEEK));
        ViewGroup rows = (ViewGroup) order.findViewById(R.id.ll_order_calendar);
        GridView last = (GridView) rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("" + saturday.get(Calendar.DAY_OF_MONTH), ((CalendarAdapter) last.getAdapter()).getDayLabels()[6]);
        tapShows(order, (GridView) rows.getChildAt(1), 0, sunday, "周日");
        tapShows(order, last, 6, saturday, "周六");
    }

    /** Seeds an order on the day, taps the cell and checks that it is highlighted and lists that order alone. */
    private static void tapShows(OrderActivity order, GridView row, int column, Calendar day, String patient) {
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
        JsonObject seeded = new JsonObject();
        seeded.addProperty("doctor_id", "1001");
        seeded.addProperty("patient_name", patient);
        seeded.addProperty("clinic_date_time", date + " 09:00:00");
        seeded.addProperty("phone", "13900000009");
        HospitalServer.start().data().getAsJsonArray("appointments").add(seeded);
        row.performItemClick(row.getAdapter().getView(column, null, row), column, column);
        assertTrue(row.getAdapter().getView(column, null, row).findViewById(R.id.tv_calendar).isSelected());
        RecyclerView rv = waitFor(order, R.id.rv_order, R.id.order_patient, patient);
        assertEquals(1, rv.getChildCount());
        assertEquals(date, text(rv.getChildAt(0), R.id.order_time));
    }

    /** The home banner with one titled item shows the title on each of its pages. */
    @Test
    public void bannerOfOneItem() {
        assertEquals("义诊 义诊 义诊", bannerTitles("义诊"));
    }

    /** The home banner with two titled items shows each page with its own item's title. */
    @Test
    public void bannerOfTwoItems() {
        assertEquals("义诊 讲座 讲座", bannerTitles("义诊", "讲座"));
    }

    /** Gives the home banner items with these titles, shown, and lays it out; returns its pages' titles, sorted. */
    private static String bannerTitles(String... titles) {
        BannerLayout banner = (BannerLayout) home().findViewById(R.id.banner_fm_home);
        List<BannerItem> items = new ArrayList<>();
        for (String title : titles) {
            BannerItem item = new BannerItem();
            item.setImage(R.mipmap.home_banner);
            item.setTitle(title);
            items.add(item);
        }
        banner.setShowText(true);
        banner.setViewData(items);
        banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY));
        ViewPager pager = (ViewPager) banner.getChildAt(banner.getChildCount() - 2);
        String[] shown = new String[pager.getChildCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = ((TextView) ((ViewGroup) pager.getChildAt(i)).getChildAt(1)).getText().toString();
        }
        Arrays.sort(shown);
        return TextUtils.join(" ", shown);
    }

    /** The main screen's home tab, its header laid out. */
    private static Activity home() {
        final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.ll_home_order) != null;
            }
        });
        return main;
    }

    /** Taps the home header's entry and opens the screen it starts. */
    private static Activity entry(int id) {
        Activity main = home();
        main.findViewById(id).performClick();
        return Jobs.next(main);
    }

    /** The address the report screen's web view loaded. */
    private static String page(Activity report) {
        return shadowOf((WebView) report.findViewById(R.id.wv_ribao_detail)).getLastLoadedUrl();
    }

    /** Taps the day's cell in the calendar (going to the next month if needed); checks it is highlighted. */
    private static void pick(OrderActivity order, Calendar day) {
        int month = day.get(Calendar.MONTH) + 1;
        if (month != order.selectedMonth) {
            order.findViewById(R.id.tv_order_next).performClick();
        }
        ViewGroup rows = (ViewGroup) order.findViewById(R.id.ll_order_calendar);
        for (int r = 0; r < rows.getChildCount(); r++) {
            GridView row = (GridView) rows.getChildAt(r);
            CalendarAdapter week = (CalendarAdapter) row.getAdapter();
            for (int i = 0; i < 7; i++) {
                if (week.getMonth(i) == month && week.getDayLabels()[i].equals("" + day.get(Calendar.DAY_OF_MONTH))) {
                    row.performItemClick(week.getView(i, null, row), i, i);
                    assertTrue(week.getView(i, null, row).findViewById(R.id.tv_calendar).isSelected());
                    return;
                }
            }
        }
        throw new AssertionError("no cell for " + day.getTime());
    }

    /** Waits until the screen's list shows the text in its first row's view with the id; returns the list. */
    private static RecyclerView waitFor(Activity activity, int list, int id, String text) {
        return Jobs.waitForFirstRow((RecyclerView) activity.findViewById(list), id, text);
    }
}
