/*
 * Response body of the staff lists: staff records with phone, department and the name's pinyin
 * forms.
 */
package com.soltebex.dtzyy_hospital.contacts.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.io.Serializable;
import java.util.List;

/**
 * Staff of a department or of a search (contact/list, contact/search).
 */
public class Contacts extends HttpResult {

    private List<ContactsBean> contacts;

    public List<ContactsBean> getContacts() {
        return contacts;
    }

    /**
     * Serializable, so a single record can be put into an Intent or Bundle as an extra.
     */
    public static class ContactsBean implements Serializable {

        private String username;
        private String mobile_phone;
        private String dept;
        private String dept_name;
        /**
         * Taken as sent by the server; nothing here derives them from the name.
         */
        private String name_pinyin;
        private String name_pinyin_headchar;

        public String getUsername() {
            return username;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public String getDept() {
            return dept;
        }

        public String getDept_name() {
            return dept_name;
        }

        public String getName_pinyin() {
            return name_pinyin;
        }

        public String getName_pinyin_headchar() {
            return name_pinyin_headchar;
        }
    }
}
