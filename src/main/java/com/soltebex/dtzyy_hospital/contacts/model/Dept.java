/*
 * Response body listing departments; each entry doubles as a row of the local dept table.
 */
package com.soltebex.dtzyy_hospital.contacts.model;

import com.soltebex.txutils.network.model.HttpResult;
import com.soltebex.txutils.db.annotation.Column;
import com.soltebex.txutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * Departments (contact/depts, register/depts).
 */
public class Dept extends HttpResult {

    private List<DeptsBean> depts;

    public List<DeptsBean> getDepts() {
        return depts;
    }

    /**
     * Also the stored row of the cached department list.
     */
    @Table(name = "dept")
    public static class DeptsBean implements Serializable {

        /**
         * The server's id is the primary key and is not generated, so each stored row keeps the id
         * it came with.
         */
        @Column(name = "id", isId = true, autoGen = false)
        private String id;
        @Column(name = "dept_name")
        private String dept_name;

        public String getId() {
            return id;
        }

        public String getDept_name() {
            return dept_name;
        }
    }
}
