/*
 * Adapts one seven-cell calendar row of a given month for OrderActivity; the context must be that
 * activity. week is the 1-based row, and rows start on Sunday. The constructor computes month
 * facts, then fills dayLabels. dayOfMonth maps a cell to a day relative to the 1st, and getYear
 * and getMonth use it to tell which month a cell belongs to when showOtherMonths is on. getView
 * highlights the cell whose year, month and day match the activity's selected date.
 */
package com.soltebex.dtzyy_hospital.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.order.activity.OrderActivity;
import com.soltebex.dtzyy_hospital.order.calendar.CalendarUtil;
import com.soltebex.txutils.db.log.Logger;
import com.soltebex.txutils.util.StringUtils;

public class CalendarAdapter extends BaseAdapter {

    /**
     * 闰年还是平年
     */
    private boolean leapYear = false;
    private int daysInMonth = 0;// 获取一个月总共有多少天（从28，29，30，31四种类型里获取）
    /**
     * The code treats 7 as Sunday. Since rows start on Sunday, any other value equals the number
     * of leading cells taken by the previous month.
     */
    private int firstWeekday = 0;// 获取第一天是星期几
    private int nextMonthDays = 0;// 下个月总共有多少天
    private int lastWeekday = 0;
    private int prevMonthDays = 0;// 上个月总共有多少天
    private CalendarUtil calendarHelper = null;

    private int year;
    private int month;
    private int week;
    private boolean showOtherMonths;
    private String[] dayLabels = new String[7];// 将一周里的天数放到数组里
    private OrderActivity activity;

    public CalendarAdapter(Context context, int year, int month, int week,boolean showOtherMonths) {
        this.activity = (OrderActivity) context;
        this.calendarHelper = new CalendarUtil();
        this.showOtherMonths = showOtherMonths;
        this.lastWeekday = calendarHelper.getWeekdayOf(year, month, calendarHelper.getDaysInMonth(calendarHelper.isLeapYear(year), month));
        this.year = year;
        this.month = month;
        this.week = week;
        computeMonthInfo(this.year, this.month);
        fillDayLabels(this.year,this.month,week);
    }


    /**
     * Month and day are not zero-padded in either form. Any pattern other than the two listed
     * falls back to the dash form.
     */
    public String  formatDate(int position,String pattern){
        if (pattern.equals("yyyy-M-d")) {
            return getYear(position) +"-" +getMonth(position) +"-"+ getDayLabels()[position];
        }else if(pattern.equals("yyyy日MM月")){
            return getYear(position)+"日"+getMonth(position)+"月";
        }
        return getYear(position) +"-" +getMonth(position) +"-"+ getDayLabels()[position];

    }


    /**
     * 获取日历中的月信息
     *
     * @param position
     * @return
     */
    public int getMonth(int position) {
        int FirstDD = calendarHelper.getFirstWeekday(year, month);//1号是星期几
        if (showOtherMonths) {
            // A day past this month's length must be next month. December rolls over to 1, and
            // getYear adds a year for that case.
            if (dayOfMonth(position) > daysInMonth) {//超过本月天数则显示下个月
                return month == 12 ? 1 : month + 1;
            } else if (FirstDD == 7) {//当1号为星期天时
                return month;
            } else if (week == 1 && position < FirstDD) {//第一行前面空行则显示上个月
                return month-1==0?12:month-1;
            } else {//显示当前月
                return month;
            }

        }

        return month;
    }
    /**
     * 获取日历中的年信息
     *
     * @param position
     * @return
     */
    public int getYear(int position) {
        int FirstDD = calendarHelper.getFirstWeekday(year, month);//1号是星期几
        if (showOtherMonths) {
            if (dayOfMonth(position) > daysInMonth) {//超过本月天数则显示下个月
                return month == 12 ? year + 1 : year;
            } else if (FirstDD == 7) {//当1号为星期天时
                return year;
            } else if (week == 1 && position < FirstDD) {//第一行前面空行则显示上个月
                return month-1==0?year-1:year;
            } else {//显示当前月
                return year;
            }

        }
        return year;
    }
    /**
     * 计算此月份有多少天等信息
     *
     * @param year
     * @param month
     */
    public void computeMonthInfo(int year, int month) {
        leapYear = calendarHelper.isLeapYear(year);
        daysInMonth = calendarHelper.getDaysInMonth(leapYear, month);// 本月有多少天
        firstWeekday = calendarHelper.getFirstWeekday(year, month);// 本月1号是星期几
        prevMonthDays = calendarHelper.getDaysInMonth(leapYear, month - 1);// 上个月总共有多少天
        nextMonthDays = calendarHelper.getDaysInMonth(leapYear, month + 1);// 下个月总共有多少天
    }

    /**
     * Example with firstWeekday 3 and prevMonthDays 30: row 1 labels cells 0 to 2 as 28, 29 and
     * 30, then cell 3 as 1. Row 2 starts at (7-3+1)+0 = 5.
     */
    public void fillDayLabels(int year, int month, int week) {
        for (int i = 0; i < dayLabels.length; i++) {
            if (firstWeekday == 7) {//当1号为星期天时
                dayLabels[i] = String.valueOf(i + 1 + 7 * (week - 1));
            } else if (week == 1) {//第一行
                if (i < firstWeekday) {//前面空行则显示上个月
                    dayLabels[i] = String.valueOf(prevMonthDays - (firstWeekday - (i + 1)));
                    Logger.log(dayLabels[i]+"i < dayOfWeek");
                } else {//显示当前月
                    dayLabels[i] = String.valueOf(i - firstWeekday + 1);
                    Logger.log(dayLabels[i]+"i >= dayOfWeek");
                }

            } else {//不是第一行（且一行从星期天开始）
                dayLabels[i] = String.valueOf((7 - firstWeekday + 1) + i + 7 * (week - 2));
                Logger.log(dayLabels[i]+"week != 1");
            }
            // Runs after any branch to wrap overflow. With daysInMonth 30, firstWeekday 3 and week
            // 5, cell 5 gives dayOfMonth 31, so its label becomes 1.
            if (dayOfMonth(i) > daysInMonth) {//超过本月天数则显示下个月
                dayLabels[i] = String.valueOf(dayOfMonth(i) - daysInMonth);
            }
        }
        Logger.log(StringUtils.valueOf(dayLabels));

    }

    /**
     * The cell's day counted from this month's 1st: below 1 before it, past daysInMonth after it.
     */
    private int dayOfMonth(int position) {
        // The %7 turns a Sunday start (7) into zero leading cells. Example: firstWeekday 3, week
        // 1, position 0 gives 1-3 = -2, a previous-month cell.
        return position + 1 + 7 * (week - 1) - firstWeekday % 7;
    }

    public String[] getDayLabels() {
        return dayLabels;
    }

    @Override
    public int getCount() {
        // Always 7, one cell per weekday in the row.
        return dayLabels.length;


    }

    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_calendar,null);
        }
        TextView tvDate = convertView.findViewById(R.id.tv_calendar);
        tvDate.setText(dayLabels[position]);
        // The label is parsed back to an int, so wrapped labels from neighbouring months compare
        // by their own day. getYear and getMonth keep them from matching the wrong month.
        if(activity.selectedYear==getYear(position)&&activity.selectedMonth==getMonth(position)&&activity.selectedDay==Integer.parseInt(dayLabels[position])){
            // Both branches set selection, size, color and background, because convertView may be
            // recycled from a cell in the other state.
            tvDate.setSelected(true);
            tvDate.setTextSize(16);
            tvDate.setTextColor(Color.WHITE);
            tvDate.setBackgroundResource(R.drawable.date_circle_message);
        }else {
            tvDate.setSelected(false);
            tvDate.setTextSize(17);
            tvDate.setTextColor(Color.BLACK);
            tvDate.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }
}
