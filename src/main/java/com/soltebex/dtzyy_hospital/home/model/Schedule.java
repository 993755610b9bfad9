/*
 * Response model of a doctor's duty roster. getSchedule gives one WeekBean per weekday, and each
 * WeekBean splits into a morning and an afternoon HalfDayBean whose dept_name tells where the
 * doctor is on duty. There are getters but no setters, so the app only reads these values.
 */
package com.soltebex.dtzyy_hospital.home.model;

import com.soltebex.txutils.network.model.HttpResult;

/**
 * A doctor's weekly duty roster (doctor/doctor_schedule), keyed by Chinese weekday names.
 */
public class Schedule extends HttpResult {

    private ScheduleBean schedule;

    public ScheduleBean getSchedule() {
        return schedule;
    }

    public static class ScheduleBean {

        /**
         * Each field is named by the weekday itself, Monday through Sunday, and a caller picks a
         * day by calling the matching getter.
         */
        private WeekBean 星期一;
        private WeekBean 星期二;
        private WeekBean 星期三;
        private WeekBean 星期四;
        private WeekBean 星期五;
        private WeekBean 星期六;
        private WeekBean 星期日;

        public WeekBean get星期一() {
            return 星期一;
        }

        public WeekBean get星期二() {
            return 星期二;
        }

        public WeekBean get星期三() {
            return 星期三;
        }

        public WeekBean get星期四() {
            return 星期四;
        }

        public WeekBean get星期五() {
            return 星期五;
        }

        public WeekBean get星期六() {
            return 星期六;
        }

        public WeekBean get星期日() {
            return 星期日;
        }

        public static class WeekBean {

            /**
             * Morning and afternoon halves of one day; duty for each half is read from that half's
             * dept_name.
             */
            private HalfDayBean am;
            private HalfDayBean pm;

            public HalfDayBean getAm() {
                return am;
            }

            public HalfDayBean getPm() {
                return pm;
            }

            /**
             * A non-empty dept_name means on duty.
             */
            public static class HalfDayBean {

                private String dept_name;

                public String getDept_name() {
                    return dept_name;
                }
            }
        }
    }
}
