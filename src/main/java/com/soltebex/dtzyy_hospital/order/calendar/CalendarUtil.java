package com.soltebex.dtzyy_hospital.order.calendar;

import java.util.Calendar;

/**
 * Month facts for CalendarAdapter. Weekdays run from 1 (Monday) to 7 (Sunday); months from 1 to 12,
 * where 0 stands for the December before and 13 for the January after.
 */
public class CalendarUtil {

    public boolean isLeapYear(int year) {
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    public int getDaysInMonth(boolean leapYear, int month) {
        switch (month) {
            case 2:
                return leapYear ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    public int getFirstWeekday(int year, int month) {
        return getWeekdayOf(year, month, 1);
    }

    public int getWeekdayOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekday == 0 ? 7 : weekday;
    }
}
