package com.soltebex.dtzyy_hospital.contacts.api;

import com.soltebex.dtzyy_hospital.contacts.model.Contacts;
import com.soltebex.dtzyy_hospital.contacts.model.Dept;
import com.soltebex.dtzyy_hospital.home.model.Expert;
import com.soltebex.dtzyy_hospital.home.model.Schedule;
import com.soltebex.txutils.network.Call;

import retrofit2.b.o;
import retrofit2.b.t;

/**
 * Each method calls one endpoint path. Arguments are sent under the names given in the annotation,
 * not the Java parameter names. For example, loadExperts sends dept_id as "id".
 */
public interface ContactsApi {
    @o(a = "contact/depts")
    Call<Dept> loadDepts();

    @o(a = "contact/list")
    Call<Contacts> loadContactsByDept(@t(a = "id") String id);

    @o(a = "contact/search")
    Call<Contacts> searchContacts(@t(a = "content") String content);

    @o(a = "doctor/doctor_schedule")
    Call<Schedule> loadDoctorSchedule(@t(a = "dept_id") String deptId, @t(a = "doctor_id") String doctorId);

    @o(a = "register/depts")
    Call<Dept> loadRegisterDepts(@t(a = "branch") String branch, @t(a = "hospital") String hospital, @t(a = "register_type") String register_type);

    @o(a = "register/experts")
    Call<Expert> loadExperts(@t(a = "branch") String branch, @t(a = "hospital") String hospital, @t(a = "id") String dept_id);
}
