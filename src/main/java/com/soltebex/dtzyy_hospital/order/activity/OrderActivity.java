/*
 * Shows a month calendar above the appointment list of one day. initViews sets both the shown
 * month and the selection to today, then builds the calendar. showMonth rebuilds the week rows for
 * the shown month, and a day tap stores the selection in the public fields and calls loadData.
 * loadData replaces the list with that day's orders. Only one order request is live at a time,
 * because each load and finish cancels the one before.
 */
package com.soltebex.dtzyy_hospital.order.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.common.utils.DateUtils;
import com.soltebex.dtzyy_hospital.order.adapter.CalendarAdapter;
import com.soltebex.dtzyy_hospital.order.adapter.OrderListAdapter;
import com.soltebex.dtzyy_hospital.order.api.OrderApi;
import com.soltebex.dtzyy_hospital.order.calendar.CalendarUtil;
import com.soltebex.dtzyy_hospital.order.model.Order;
import com.soltebex.dtzyy_hospital.order.model.Orders;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Appointments: a month calendar of week rows (CalendarAdapter) over the orders of the selected
 * day (OrderListAdapter). The adapters read the selection from the public fields.
 */
public class OrderActivity extends BaseActivity {

    /**
     * The selected day as a year, a month from 1 to 12 and a day of month. The adapters read
     * these, so changing them needs notifyDataSetChanged on every week adapter to redraw.
     */
    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;
    /**
     * The month being displayed, which can differ from the selected one after the prev and next
     * buttons.
     */
    private int year;
    private int month;
    private TextView monthView;
    private LinearLayout calendarView;
    /**
     * One adapter per week row of the shown month; showMonth rebuilds them, and they are used to
     * redraw all rows when the selection changes.
     */
    private List<CalendarAdapter> weekAdapters = new ArrayList<>();
    private OrderListAdapter orderAdapter;
    /**
     * The last order request, kept so that a newer load or finish can cancel it.
     */
    private TxCall<Orders> orderCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initViews() {
        titleView.setText("预约挂号");
        Calendar today = Calendar.getInstance();
        selectedYear = year = today.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added to get 1 to 12, the range CalendarUtil and
        // showMonth use.
        selectedMonth = month = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
        monthView = findViewById(R.id.tv_order_month);
        calendarView = findViewById(R.id.ll_order_calendar);
        findViewById(R.id.tv_order_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMonth(-1);
            }
        });
        findViewById(R.id.tv_order_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMonth(1);
            }
        });
        RecyclerView rv = findViewById(R.id.rv_order);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        orderAdapter = new OrderListAdapter(R.layout.item_order, new ArrayList<Order>(), this);
        orderAdapter.setEmptyView(createEmptyView());
        rv.setAdapter(orderAdapter);
        // An offset of 0 draws the current month without moving.
        showMonth(0);
    }

    /**
     * Moves the shown month by the given number of months and builds one row of seven days per
     * week. A tap on a day selects it and loads its orders.
     */
    private void showMonth(int offset) {
        month += offset;
        // Wrapping handles one step at a time. From month 1, an offset of -1 gives 0, which
        // becomes December of the year before; from 12, +1 gives 13, which becomes January of the
        // next year.
        if (month == 0) {
            month = 12;
            year--;
        } else if (month == 13) {
            month = 1;
            year++;
        }
        monthView.setText(year + "年" + month + "月");
        // Old rows and their adapters are dropped before the new month is built, so weekAdapters
        // holds only the shown month's rows.
        calendarView.removeAllViews();
        weekAdapters.clear();
        CalendarUtil calendarUtil = new CalendarUtil();
        int days = calendarUtil.getDaysInMonth(calendarUtil.isLeapYear(year), month);
        // getFirstWeekday gives 1 for Monday to 7 for Sunday, and % 7 turns Sunday into 0, so this
        // counts rows of a Sunday-first week, rounding up. Example: a 31-day month starting on
        // Saturday gives (6 + 31 + 6) / 7 = 6 rows, and a 30-day month starting on Sunday gives (0
        // + 30 + 6) / 7 = 5.
        int weeks = (calendarUtil.getFirstWeekday(year, month) % 7 + days + 6) / 7;
        for (int week = 1; week <= weeks; week++) {
            final CalendarAdapter adapter = new CalendarAdapter(this, year, month, week, true);
            GridView row = new GridView(this);
            row.setNumColumns(7);
            row.setAdapter(adapter);
            row.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter gives the year and month for each cell, rather than the shown
                    // month being used. The label at the position must be a plain number, since
                    // parseInt throws otherwise.
                    selectedYear = adapter.getYear(position);
                    selectedMonth = adapter.getMonth(position);
                    selectedDay = Integer.parseInt(adapter.getDayLabels()[position]);
                    // Every row is redrawn, not just the tapped one, so the highlight also leaves
                    // a previously selected day in another week.
                    for (CalendarAdapter weekAdapter : weekAdapters) {
                        weekAdapter.notifyDataSetChanged();
                    }
                    loadData();
                }
            });
            weekAdapters.add(adapter);
            calendarView.addView(row);
        }
    }

    /**
     * Loads the orders of the selected day; 30041 empties the list.
     */
    @Override
    public void loadData() {
        // Cancelling the earlier request keeps a slow answer for a previously selected day from
        // overwriting this day's list.
        if (orderCall != null) {
            orderCall.cancel();
        }
        // Turns the unpadded parts into the padded form the API takes; for example, month 3 and
        // day 5 become 03 and 05.
        String date = DateUtils.convertDateFormat(selectedYear + "-" + selectedMonth + "-" + selectedDay,
                "yyyy-M-d", "yyyy-MM-dd");
        orderCall = ServiceFactory.create(OrderApi.class).loadOrders(date);
        orderCall.enqueue(new NetworkErrorCallback<Orders>(this) {
            @Override
            public void onSuccess(Orders orders) {
                orderAdapter.setNewData(orders.getOrders());
            }

            @Override
            public void onError(TxException e) {
                if (e.getResultCode() == 30041) {
                    orderAdapter.setNewData(new ArrayList<Order>());
                } else {
                    // Any other error keeps the current list and only shows the message.
                    ToastUtils.show(e.getMessage());
                }
            }
        });
    }

    @Override
    public void finish() {
        // Cancelled here too, so a reply arriving after the screen closes does not update its
        // adapter.
        if (orderCall != null) {
            orderCall.cancel();
        }
        super.finish();
    }
}
