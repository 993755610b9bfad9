/*
 * One appointment of the day's list as delivered in Orders: patient name, phone and clinic time
 * string, exposed through getters only.
 */
package com.soltebex.dtzyy_hospital.order.model;

/**
 * One appointment; clinic_date_time is "yyyy-MM-dd HH:mm:ss".
 */
public class Order {

    private String patient_name;
    private String clinic_date_time;
    private String phone;

    public String getPatient_name() {
        return patient_name;
    }

    public String getClinic_date_time() {
        return clinic_date_time;
    }

    public String getPhone() {
        return phone;
    }
}
