/*
 * Shows one expert's schedule for the current week. The department id and the expert arrive as
 * intent extras. The list shows seven day labels, Monday to Sunday, and a network call adds the
 * schedule data. initViews reads the extras, initView builds the list and the API client, and
 * initData needs both to enqueue the request, so it must run after them. The pending call is kept
 * so finish can cancel it.
 */
package com.soltebex.dtzyy_hospital.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.contacts.api.ContactsApi;
import com.soltebex.dtzyy_hospital.home.adapter.ScheduleAdapter;
import com.soltebex.dtzyy_hospital.home.model.Expert;
import com.soltebex.dtzyy_hospital.home.model.Schedule;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.db.log.Logger;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 医生排版activity
 */
public class PaibanActivity extends BaseActivity {

    /**
     * Starts with the week labels from weekDates. initData adds the schedule data later through
     * setSchedule.
     */
    ScheduleAdapter scheduleAdapter;

    @BindView(R.id.rv)
    RecyclerView rv;

    private List<Schedule.ScheduleBean> scheduleList = new ArrayList<>();

    ContactsApi scheduleApi;

    /**
     * Stays null until initData runs, so finish checks for null before it cancels.
     */
    TxCall<Schedule> scheduleCall;

    String deptId;
    Expert.ExpertsBean expert;

    @Override
    public int getLayoutId() {
        return R.layout.activity_paiban;
    }

    @Override
    protected void initViews() {
        deptId = getIntent().getStringExtra("deptID");
        // The "expert" extra must be present, because getName and getId are called on it without a
        // null check.
        expert = (Expert.ExpertsBean) getIntent().getSerializableExtra("expert");
        titleView.setText(expert.getName());

    }

    @Override
    public void initView() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        scheduleAdapter = new ScheduleAdapter(R.layout.item_activity_paiban, weekDates());
        rv.setAdapter(scheduleAdapter);

        scheduleApi = ServiceFactory.create(ContactsApi.class);
    }

    @Override
    public void initData() {
        scheduleCall = scheduleApi.loadDoctorSchedule(deptId, expert.getId());
        scheduleCall.enqueue(new NetworkErrorCallback<Schedule>(this) {
            @Override
            public void onSuccess(Schedule schedule) {
                // Passes the response's schedule list to the adapter and redraws every row; the
                // seven week labels do not change.
                scheduleAdapter.setSchedule(schedule.getSchedule());
                scheduleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(TxException exception) {
                Logger.log(exception.getResultCode()+"aaaaa");
            }
        });

    }

    /**
     * Returns seven labels for the Monday-to-Sunday week that contains today, each a weekday name
     * followed by (month-day); MONTH is zero-based, so 1 is added.
     */
    private List<String> weekDates() {
        List<String> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Moves back to this week's Monday. DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so (d +
        // 5) % 7 is the number of days since Monday: Wednesday 4 gives 9 % 7 = 2, Monday 2 gives
        // 0, and Sunday 1 gives 6.
        calendar.add(Calendar.DATE, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        list.add(weekdayName(calendar.get(Calendar.DAY_OF_WEEK)) + "(" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE) + ")");

        for (int i = 1; i < 7; i++) {
            // Adds one day at a time, so Calendar handles the change of month or year.
            calendar.add(Calendar.DATE, 1);
            System.out.println("本周开始时间：" + calendar.get(Calendar.DATE));
            list.add(weekdayName(calendar.get(Calendar.DAY_OF_WEEK)) + "(" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE) + ")");
        }

        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills rv through PaibanActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void finish() {
        if (scheduleCall != null) {
            scheduleCall.cancel();
        }
        super.finish();
    }

    /**
     * Returns an empty string for any value that is not one of Calendar's seven day constants.
     */
    private String weekdayName(int i) {
        String week = "";
        switch (i) {
            case Calendar.MONDAY:
                // 月曜日
                week = "星期一";
                break;
            case Calendar.TUESDAY:
                // 火曜日
                week = "星期二";
                break;
            case Calendar.WEDNESDAY:
                // 水曜日
                week = "星期三";
                break;
            case Calendar.THURSDAY:
                // 木曜日
                week = "星期四";
                break;
            case Calendar.FRIDAY:
                week = "星期五";
                break;
            case Calendar.SATURDAY:
                // 土曜日
                week = "星期六";
                break;
            case Calendar.SUNDAY:
                // 日曜日
                week = "星期日";
                break;
        }
        return week;
    }
}
