/*
 * Holds one patient record as seventeen string fields and lets it travel between Android
 * components as a Parcelable. writeToParcel writes every field in declaration order, and the
 * Parcel constructor reads them back in that same order; CREATOR is the entry point the platform
 * uses to rebuild an instance. The getters and setters do no checks, so unset fields stay null.
 */
package com.soltebex.dtzyy_hospital.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Patient implements Parcelable {
    private String clinic_number;
    private String record_number;
    private String sex;
    private String in_hospital_desc;
    private String dept_name;
    private String identity_number;
    /**
     * in_hospotal_time is a string; no date parsing happens here.
     */
    private String in_hospotal_time;
    /**
     * pateint_name and patient_name are two separate fields, each with its own accessors and its
     * own slot in the parcel; setting one does not change the other.
     */
    private String pateint_name;
    private String doctor_id;
    private String in_hospital_number;
    private String patient_id;
    /**
     * is_out is kept as text rather than a boolean, and this class does not interpret it.
     */
    private String is_out;
    private String patient_name;
    private String bed_number;
    private String dept_id;
    private String doctor_name;
    private String lesion;

    public String getClinic_number() {
        return clinic_number;
    }

    public void setClinic_number(String clinic_number) {
        this.clinic_number = clinic_number;
    }

    public String getRecord_number() {
        return record_number;
    }

    public void setRecord_number(String record_number) {
        this.record_number = record_number;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIn_hospital_desc() {
        return in_hospital_desc;
    }

    public void setIn_hospital_desc(String in_hospital_desc) {
        this.in_hospital_desc = in_hospital_desc;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getIdentity_number() {
        return identity_number;
    }

    public void setIdentity_number(String identity_number) {
        this.identity_number = identity_number;
    }

    public String getIn_hospotal_time() {
        return in_hospotal_time;
    }

    public void setIn_hospotal_time(String in_hospotal_time) {
        this.in_hospotal_time = in_hospotal_time;
    }

    public String getPateint_name() {
        return pateint_name;
    }

    public void setPateint_name(String pateint_name) {
        this.pateint_name = pateint_name;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getIn_hospital_number() {
        return in_hospital_number;
    }

    public void setIn_hospital_number(String in_hospital_number) {
        this.in_hospital_number = in_hospital_number;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public String getIs_out() {
        return is_out;
    }

    public void setIs_out(String is_out) {
        this.is_out = is_out;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getBed_number() {
        return bed_number;
    }

    public void setBed_number(String bed_number) {
        this.bed_number = bed_number;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getLesion() {
        return lesion;
    }

    public void setLesion(String lesion) {
        this.lesion = lesion;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors, which fits since only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is ignored, and writeString accepts null, so unset fields travel as
        // null. A new field must be written here and read in the Parcel constructor at the same
        // position, or every later field lands in the wrong slot; for example, a write inserted
        // after sex but not read back would end up in in_hospital_desc and shift the rest by one.
        dest.writeString(this.clinic_number);
        dest.writeString(this.record_number);
        dest.writeString(this.sex);
        dest.writeString(this.in_hospital_desc);
        dest.writeString(this.dept_name);
        dest.writeString(this.identity_number);
        dest.writeString(this.in_hospotal_time);
        dest.writeString(this.pateint_name);
        dest.writeString(this.doctor_id);
        dest.writeString(this.in_hospital_number);
        dest.writeString(this.patient_id);
        dest.writeString(this.is_out);
        dest.writeString(this.patient_name);
        dest.writeString(this.bed_number);
        dest.writeString(this.dept_id);
        dest.writeString(this.doctor_name);
        dest.writeString(this.lesion);
    }

    /**
     * Builds an empty instance whose fields stay null until setters run.
     */
    public Patient() {
    }

    /**
     * Reads the seventeen strings in the order writeToParcel wrote them; readString yields null
     * where null was written.
     */
    protected Patient(Parcel in) {
        this.clinic_number = in.readString();
        this.record_number = in.readString();
        this.sex = in.readString();
        this.in_hospital_desc = in.readString();
        this.dept_name = in.readString();
        this.identity_number = in.readString();
        this.in_hospotal_time = in.readString();
        this.pateint_name = in.readString();
        this.doctor_id = in.readString();
        this.in_hospital_number = in.readString();
        this.patient_id = in.readString();
        this.is_out = in.readString();
        this.patient_name = in.readString();
        this.bed_number = in.readString();
        this.dept_id = in.readString();
        this.doctor_name = in.readString();
        this.lesion = in.readString();
    }

    /**
     * The field must be public, static and named CREATOR for the platform to find it when
     * unparceling Patient.
     */
    public static final Parcelable.Creator<Patient> CREATOR = new Parcelable.Creator<Patient>() {
        @Override
        public Patient createFromParcel(Parcel source) {
            return new Patient(source);
        }

        @Override
        public Patient[] newArray(int size) {
            // Only allocates an array of the given size, filled with nulls.
            return new Patient[size];
        }
    };
}
