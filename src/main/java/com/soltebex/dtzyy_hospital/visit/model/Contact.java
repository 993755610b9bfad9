/*
 * Data holders for patients sorted into named groups, where each ContactsBean pairs a group name
 * with its list of ContactBean entries. Both levels are Serializable, so a group can go into an
 * Intent or Bundle together with its patients. Only the two client-side flags have setters, so
 * every other field is filled from outside this class.
 */
package com.soltebex.dtzyy_hospital.visit.model;

import java.io.Serializable;
import java.util.List;

/**
 * Follow-up patients in groups.
 */
public class Contact {

    public static class ContactsBean implements Serializable {

        private String group_name;
        /**
         * Has no initializer or setter here, so it stays null unless it is filled from outside.
         */
        private List<ContactBean> contact;
        /**
         * Client side only: tag 1 when the whole group is selected, expend 1 when it is expanded.
         */
        private int tag;
        /**
         * Both flags default to 0, so a new group starts collapsed and unselected until the client
         * sets them.
         */
        private int expend;

        public String getGroup_name() {
            return group_name;
        }

        public List<ContactBean> getContact() {
            return contact;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public int getExpend() {
            return expend;
        }

        public void setExpend(int expend) {
            this.expend = expend;
        }

        /**
         * One patient in a group; it must be Serializable too, because a serialized group carries
         * its list of these.
         */
        public static class ContactBean implements Serializable {

            private int patient_uid;
            private String patient_name;
            private String phone;
            private int gender;
            /**
             * Client side only: 1 selected.
             */
            private int tag;

            public int getPatient_uid() {
                return patient_uid;
            }

            public String getPatient_name() {
                return patient_name;
            }

            public String getPhone() {
                return phone;
            }

            public int getGender() {
                return gender;
            }

            public int getTag() {
                return tag;
            }

            public void setTag(int tag) {
                this.tag = tag;
            }
        }
    }
}
