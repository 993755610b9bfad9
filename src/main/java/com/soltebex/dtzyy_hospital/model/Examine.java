/*
 * Holds one entry as four strings and formats it for list display in toString.
 */
package com.soltebex.dtzyy_hospital.model;

public class Examine {
    private String dept_name;
    private String req_no;
    private String item_sub_class;
    private String check_time;

    public String getItem_sub_class() {
        return item_sub_class;
    }

    public void setItem_sub_class(String item_sub_class) {
        this.item_sub_class = item_sub_class;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getReq_no() {
        return req_no;
    }

    public void setReq_no(String req_no) {
        this.req_no = req_no;
    }

    public String getCheck_time() {
        return check_time;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    @Override
    public String toString() {
        // Gives check_time on the first line and dept_name, two spaces, item_sub_class on the
        // second; unset fields show as "null" instead of throwing.
        return check_time+"\n"+dept_name+"  "+item_sub_class;
    }
}
