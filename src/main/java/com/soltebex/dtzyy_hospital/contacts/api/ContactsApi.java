/*
 * Declares the Retrofit endpoints for the contacts and registration screens. Each method issues a
 * POST with its arguments sent as URL query parameters and returns a TxCall, which callers enqueue
 * or cancel.
 */
package com.soltebex.dtzyy_hospital.contacts.api;

import com.soltebex.dtzyy_hospital.contacts.model.Contacts;
import com.soltebex.dtzyy_hospital.contacts.model.Dept;
import com.soltebex.dtzyy_hospital.home.model.Expert;
import com.soltebex.dtzyy_hospital.home.model.Schedule;
import com.soltebex.txutils.network.TxCall;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ContactsApi {
    @POST("contact/depts")
    TxCall<Dept> loadDepts();

    /**
     * The department id goes out under the query name id.
     */
    @POST("contact/list")
    TxCall<Contacts> loadContactsByDept(@Query("id") String id);

    @POST("contact/search")
    TxCall<Contacts> searchContacts(@Query("content") String content);

    @POST("doctor/doctor_schedule")
    TxCall<Schedule> loadDoctorSchedule(@Query("dept_id") String deptId, @Query("doctor_id") String doctorId);

    /**
     * All three values are sent as given, and the response is parsed into the same Dept type that
     * loadDepts uses.
     */
    @POST("register/depts")
    TxCall<Dept> loadRegisterDepts(@Query("branch") String branch, @Query("hospital") String hospital, @Query("register_type") String register_type);

    /**
     * The department id is sent under the query name id, not dept_id.
     */
    @POST("register/experts")
    TxCall<Expert> loadExperts(@Query("branch") String branch, @Query("hospital") String hospital, @Query("id") String dept_id);
}
