package com.soltebex.dtzyy_hospital.patient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soltebex.dtzyy_hospital.Jobs;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.main.activity.MainActivity;
import com.soltebex.dtzyy_hospital.patient.activity.AdviceActivity;
import com.soltebex.dtzyy_hospital.patient.activity.PatientDetailActivity;
import com.soltebex.dtzyy_hospital.patient.fragment.PatientFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;


import hospitalserver.HospitalServer;

import static com.soltebex.dtzyy_hospital.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Patients (J26–J32) through the app's screens against the server stand-in: the list, a patient's
 * detail and the reports opened from it. Doctor 1001's own patients are 赵强, 孙丽 and 周明.
 */
@RunWith(RobolectricTestRunner.class)
// tall enough for every row of the lists to be laid out
@Config(qualifiers = "h1200dp")
public class PatientJobsTest {

    private HospitalServer server;

    /** J26: my and other patients, refresh, and the filter by name, pinyin and initials. */
    @Test
    public void patientList() {
        Activity list = openList("1001");
        Fragment mine = page(list, R.id.vp_patient_list, 0);
        RecyclerView my = rows(mine, 3);
        assertEquals("赵强", text(my.getChildAt(0), R.id.iv_patient_adapter_name));
        assertEquals("床位号：12", text(my.getChildAt(0), R.id.iv_patient_adapter_bed_number));
        assertEquals("就诊科室：心内科", text(my.getChildAt(0), R.id.iv_patient_adapter_dept));
        assertEquals("05-10", text(my.getChildAt(0), R.id.iv_patient_adapter_time));
        assertEquals("就诊科室：出院待结算", text(my.getChildAt(2), R.id.iv_patient_adapter_dept));

        EditText search = (EditText) mine.getView().findViewById(R.id.et_search);
        search.setText("sunli");
        assertEquals("孙丽", names(my));
        search.setText("zm");
        assertEquals("周明", names(my));
        search.setText("赵");
        assertEquals("赵强", names(my));
        search.setText("");
        assertEquals("赵强孙丽周明", names(my));

        server.data().getAsJsonArray("patients").get(4).getAsJsonObject().addProperty("doctor_id", "1001");
        ((PatientFragment) mine).onRefresh();
        assertEquals("赵强孙丽周明郑华", names(rows(mine, 4)));

        ((TabLayout) list.findViewById(R.id.tl_patient_list)).getTabAt(1).select();
        // the empty view is a row too until the other tab's answer is in
        RecyclerView others = rows(page(list, R.id.vp_patient_list, 1), 1);
        Jobs.waitForFirstRow(others, R.id.iv_patient_adapter_name, "吴敏");
        assertEquals("吴敏", names(others));
    }

    /** J26, code 30041: user 1003 has no patients of their own, so the list is empty, with no toast. */
    @Test
    public void noOwnPatients() {
        final Fragment mine = page(openList("1003"), R.id.vp_patient_list, 0);
        Jobs.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mine.getView() != null && list(mine).getVisibility() == View.VISIBLE;
            }
        });
        // only the empty view
        assertEquals(1, list(mine).getChildCount());
        assertNull(list(mine).getChildAt(0).findViewById(R.id.iv_patient_adapter_name));
        assertNull(ShadowToast.getLatestToast());
    }

    /** J27: a patient's detail; empty fields show 暂无. */
    @Test
    public void patientDetail() {
        Activity detail = openDetail(1);
        assertEquals("孙丽", text(detail, R.id.tv_personal_name));
        assertEquals("费别：自费", text(detail, R.id.tv_personal_xzmc));
        assertEquals("诊断：暂无", text(detail, R.id.tv_personal_desc));
        assertEquals("心内科", text(detail, R.id.tv_patientD_deptName));
        assertEquals("张伟", text(detail, R.id.tv_patientD_doctor));
        assertEquals("特级护理", text(detail, R.id.tv_patientD_grade));
    }

    /** J27: a detail the server has not: its message shows, and the report buttons open nothing. */
    @Test
    public void detailNotFound() {
        Activity list = openList("1001");
        PatientDetailActivity.start(list, "ZY999");
        Activity detail = Jobs.next(list);
        Jobs.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "暂无数据".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        detail.findViewById(R.id.ll_patientD_jianyan).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** Nursing grades 0–3 have their names; any other value shows 暂无. */
    @Test
    public void nursingGrades() {
        Activity list = openList("1001");
        String[] grades = {"一级护理", "特级护理", "三级护理", "二级护理", "暂无"};
        for (int i = 0; i < grades.length; i++) {
            PatientDetailActivity.start(list, "ZY00" + (i + 1));
            assertEquals(grades[i], text(loaded(Jobs.next(list), R.id.tv_personal_name), R.id.tv_patientD_grade));
        }
    }

    /** J28: long-term and temporary orders; a time shows only on its first row, colours follow the group. */
    @Test
    public void doctorsOrders() {
        Activity advice = open(openDetail(0), R.id.ll_patientD_advice);
        Fragment longTerm = page(advice, R.id.vp_advice, 0);
        RecyclerView rv = rows(longTerm, 3);
        String[] times = {"05-10", "", "05-11"};
        String[] stops = {"05-20", "", ""};
        int[] colours = {Color.rgb(30, 144, 255), Color.rgb(30, 144, 255), Color.rgb(255, 152, 18)};
        for (int i = 0; i < 3; i++) {
            assertEquals(times[i], text(rv.getChildAt(i), R.id.tv_advice_adapter_time));
            assertEquals(stops[i], text(rv.getChildAt(i), R.id.tv_advice_adapter_tzsj));
            assertEquals(colours[i], ((TextView) rv.getChildAt(i).findViewById(R.id.tv_advice_adapter_detail)).getCurrentTextColor());
        }
        assertEquals("低盐低脂饮食", text(rv.getChildAt(2), R.id.tv_advice_adapter_detail));

        ((ViewGroup) ((ViewGroup) advice.findViewById(R.id.stl_advice)).getChildAt(0)).getChildAt(1).performClick();
        Fragment temporary = page(advice, R.id.vp_advice, 1);
        rv = rows(temporary, 2);
        assertEquals("05-12", text(rv.getChildAt(1), R.id.tv_advice_adapter_time));
        assertEquals("血常规", text(rv.getChildAt(1), R.id.tv_advice_adapter_detail));
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.tv_advice_adapter_tzsj).getVisibility());
        assertEquals(View.GONE, temporary.getView().findViewById(R.id.tv_tzsj).getVisibility());
    }

    /** J28: the orders screen rebuilt by the system, as on rotation, still shows its orders. */
    @Test
    public void doctorsOrdersRecreated() {
        openList("1001");
        Activity advice = Robolectric.buildActivity(AdviceActivity.class, new Intent().putExtra("key1", "ZY001")).setup().recreate().get();
        rows(page(advice, R.id.vp_advice, 0), 3);
    }

    /** J29: the case documents, then one with its quotes and colons restored. */
    @Test
    public void caseHistory() {
        Activity cases = open(openDetail(0), R.id.ll_patientD_caseHistory);
        RecyclerView rv = rows(cases, 2);
        assertEquals("首次病程记录", text(rv.getChildAt(1), R.id.tv_ecg_adapter_time));
        rv.getChildAt(0).performClick();
        Activity doc = Jobs.next(cases);
        assertEquals("赵强", text(doc, R.id.tv_caseD_name));
        assertEquals("男/56岁", text(doc, R.id.tv_caseD_age));
        assertEquals("2024-05-10  10:00", text(doc, R.id.tv_caseD_time));
        assertEquals("冠心病", text(doc, R.id.tv_caseD_diagnose));
        assertEquals("主诉:胸闷3天。患者自述\"活动后加重\"。", text(doc, R.id.tv_caseD_content));
    }

    /** J30: the lab reports, then one report's results. */
    @Test
    public void labReports() {
        Activity reports = open(openDetail(0), R.id.ll_patientD_jianyan);
        RecyclerView rv = rows(reports, 2);
        assertEquals("2024-05-11 09:00", text(rv.getChildAt(0), R.id.tv_jianyan_adapter_time));
        assertEquals("乙肝两对半", text(rv.getChildAt(1), R.id.tv_jianyan_adapter_desc));
        rv.getChildAt(0).performClick();
        Activity report = Jobs.next(reports);
        assertEquals("2024年05月11日", text(report, R.id.tv_title));
        View row = rows(report, 3).getChildAt(1);
        assertEquals("血红蛋白", text(row, R.id.edi_name));
        assertEquals("168", text(row, R.id.edi_result));
        assertEquals("g/L", text(row, R.id.edi_unitname));
        assertEquals("130-160", text(row, R.id.edi_space));
    }

    /** Lab result flags: their texts, text colours and row backgrounds. */
    @Test
    public void labResultFlags() {
        Activity reports = open(openDetail(0), R.id.ll_patientD_jianyan);
        String[][] flags = {{"正常", "偏高", "偏低"}, {"阳性", "阴性", "弱阳性"}};
        int[][] colours = {{R.color.text_c, R.color.a_red, R.color.a_red}, {R.color.a_red, R.color.text_c, R.color.a_orange}};
        int[][] backgrounds = {{R.color.white, R.color.jianyan_low_high, R.color.jianyan_low_bg},
                {R.color.jianyan_low_high, R.color.white, R.color.jianyan_low_high}};
        for (int r = 0; r < 2; r++) {
            rows(reports, 2).getChildAt(r).performClick();
            RecyclerView rv = rows(Jobs.next(reports), 3);
            for (int i = 0; i < 3; i++) {
                TextView flag = (TextView) rv.getChildAt(i).findViewById(R.id.edi_result_title);
                assertEquals(flags[r][i], flag.getText().toString());
                assertEquals(colour(colours[r][i]), flag.getCurrentTextColor());
                assertEquals(colour(backgrounds[r][i]), ((ColorDrawable) rv.getChildAt(i).getBackground()).getColor());
            }
        }
    }

    /** J31: the exam reports, then the tapped exam's report. */
    @Test
    public void examReports() {
        Activity exams = open(openDetail(0), R.id.ll_patientD_jiancha);
        RecyclerView rv = rows(exams, 2);
        View row = rv.getChildAt(0);
        assertEquals("2024-05-11 14:00:00", text(row, R.id.cq_item_date));
        assertEquals("医生:    陈静", text(row, R.id.cq_item_doctor));
        assertEquals("超声", text(row, R.id.cq_item_type));
        assertEquals("心脏彩超", text(row, R.id.cq_item_body));
        assertEquals("左室壁运动略减弱", text(row, R.id.cq_item_detail));
        assertEquals("左室舒张功能减低", text(row, R.id.cq_item_report));
        rv.getChildAt(1).performClick();
        Activity report = loaded(Jobs.next(exams), R.id.tv_jianchaD_class);
        assertEquals("2024年05月12日", text(report, R.id.tv_title));
        assertEquals("胸部CT", text(report, R.id.tv_jianchaD_class));
        assertEquals("未见明显异常", text(report, R.id.tv_jianchaD_impression));
        assertEquals("刘洋", text(report, R.id.tv_jianchaD_doctor));
    }

    /** J32: the ECG list, then one ECG. */
    @Test
    public void ecgReports() {
        Activity ecgs = open(openDetail(0), R.id.ll_patientD_ecg);
        RecyclerView rv = rows(ecgs, 1);
        assertEquals("2024-05-11", text(rv.getChildAt(0), R.id.tv_ecg_adapter_time));
        rv.getChildAt(0).performClick();
        Activity ecg = loaded(Jobs.next(ecgs), R.id.tv_ecgD_xdzd);
        assertEquals("2024-05-11", text(ecg, R.id.tv_title));
        assertEquals("窦性心律，ST段改变", text(ecg, R.id.tv_ecgD_xdzd));
        assertEquals("心率72次/分", text(ecg, R.id.tv_ecgD_xdms));
        assertEquals("刘洋", text(ecg, R.id.tv_ecgD_reporter));
        assertEquals("张伟", text(ecg, R.id.tv_ecgD_doctorname));
    }

    /** Logs the user in and opens 患者 from the home grid. */
    private Activity openList(String user) {
        server = Jobs.server();
        Jobs.login(user, "pass" + user);
        return Jobs.homeEntry(Robolectric.buildActivity(MainActivity.class).setup().get(), 2);
    }

    /** Doctor 1001's patient in the given row of the own list, opened and loaded. */
    private Activity openDetail(int row) {
        Activity list = openList("1001");
        rows(page(list, R.id.vp_patient_list, 0), 3).getChildAt(row).performClick();
        return loaded(Jobs.next(list), R.id.tv_personal_name);
    }

    /** Waits until the screen's view with the id shows a text, that is its answer is in; returns the screen. */
    private static Activity loaded(final Activity screen, final int id) {
        Jobs.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(screen, id).length() > 0;
            }
        });
        return screen;
    }

    /** Taps the entry and returns the screen it opens. */
    private static Activity open(Activity from, int entry) {
        from.findViewById(entry).performClick();
        return Jobs.next(from);
    }

    private static Fragment page(Activity activity, int pager, int index) {
        ViewPager vp = (ViewPager) activity.findViewById(pager);
        return (Fragment) vp.getAdapter().instantiateItem(vp, index);
    }

    /** Waits until the screen's (or page's) list shows the number of rows; returns the list. */
    private static RecyclerView rows(final Object screen, final int count) {
        Jobs.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView rv = list(screen);
                return rv != null && rv.getChildCount() == count && rv.getAdapter().getItemCount() == count;
            }
        });
        return list(screen);
    }

    private static RecyclerView list(Object screen) {
        View root = screen instanceof Fragment ? ((Fragment) screen).getView() : ((Activity) screen).getWindow().getDecorView();
        return root == null ? null : (RecyclerView) root.findViewById(R.id.rv);
    }

    private static String names(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            s.append(text(rv.getChildAt(i), R.id.iv_patient_adapter_name));
        }
        return s.toString();
    }

    private static int colour(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

}
