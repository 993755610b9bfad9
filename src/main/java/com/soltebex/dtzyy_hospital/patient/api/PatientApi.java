/*
 * Declares the patient-related server calls as a Retrofit interface. The activities get an
 * implementation through ServiceFactory.create, and each method returns a TxCall that they enqueue
 * and later cancel. Every argument is sent as a URL query parameter, including on POST requests.
 * The endpoints cover patient lists and details, lab and exam reports, case history,
 * electrocardiograms and doctor orders.
 */
package com.soltebex.dtzyy_hospital.patient.api;

import com.soltebex.dtzyy_hospital.patient.model.Advice;
import com.soltebex.dtzyy_hospital.patient.model.CaseHistory;
import com.soltebex.dtzyy_hospital.patient.model.ECG;
import com.soltebex.dtzyy_hospital.patient.model.ECGDetail;
import com.soltebex.dtzyy_hospital.patient.model.JianCha;
import com.soltebex.dtzyy_hospital.patient.model.JianChaDetail;
import com.soltebex.dtzyy_hospital.patient.model.JianYan;
import com.soltebex.dtzyy_hospital.patient.model.JianYanDetail;
import com.soltebex.dtzyy_hospital.patient.model.Patient;
import com.soltebex.dtzyy_hospital.patient.model.PatientDetail;
import com.soltebex.txutils.network.TxCall;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PatientApi {
    /**
     * 获取就诊患者列表
     *
     * @param doctor_id 医生工号
     */
    @POST("patient/list")
    TxCall<Patient> queryPatients(@Query("act") String type, @Query("doctor_id") String doctor_id);

    /**
     * 患者详细信息查询
     */

    @GET("http://api.patient-service.example:18088/enterprise/1101/patient/query.jsp")
    TxCall<PatientDetail> getPatientDetail(@Query("patient_id") String patientId);

    /**
     * 检验报告详情
     */
    @POST("examine/show")
    TxCall<JianYanDetail> getExamineDetail(@Query("report_id") String report_id);

    /**
     * 检验报告列表查询
     *
     * @param in_hospital_number 住院编号
     * @param patient_name       患者姓名
     */
    @POST("examine/report")
    TxCall<JianYan> getExamineReport(@Query("in_hospital_number") String in_hospital_number, @Query("patient_name") String patient_name);

    /**
     * 检查报告详情
     */
    @POST("check/show")
    TxCall<JianChaDetail> getCheckDetail(@Query("req_no") String req_no);

    /**
     * 检查报告列表查询
     *
     * @param in_hospital_number 住院编号
     * @param patient_name       患者姓名
     */
    @POST("check/report")
    TxCall<JianCha> getCheckReport(@Query("in_hospital_number") String in_hospital_number, @Query("patient_name") String patient_name);

    /**
     * 查询患者病程资料
     *
     * @param inHospitalCode 住院编号
     */
    @POST("case/show")
    TxCall<CaseHistory> getCaseHistory(@Query("in_hospital_number") String inHospitalCode);

    /**
     * 心电报告查询
     *
     * @param inHospitalCode 住院编号
     * @param patientName    患者姓名
     */
    @POST("ecg/query")
    TxCall<ECG> getEcgList(@Query("in_hospital_number") String inHospitalCode, @Query("patient_name") String patientName);

    /**
     * 心电报告详情
     *
     * @param sqdh 申请单号
     */
    @POST("ecg/show")
    TxCall<ECGDetail> getEcgDetail(@Query("jcsj") String jcsj, @Query("sqdh") String sqdh);


    /**
     * 查询患者的医嘱 长期/临时
     */

    @POST("patient/doctor_advise")
    TxCall<Advice> getDoctorAdvice(@Query("in_hospital_number") String in_hospital_number, @Query("type") String type);

}
