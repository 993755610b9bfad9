/*
 * Connects PatientDetailActivity's annotated fields to views found in source by id, and routes
 * clicks on six views to the activity's single onClick. Each lookup is required: a missing id or a
 * wrong view type throws during construction, and the quoted description names the field or method
 * in the message. Each clickable view is kept in its own field so unbind can detach its listener
 * later. unbind clears everything and may run only once.
 */
package com.soltebex.dtzyy_hospital.patient.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class PatientDetailActivity_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind, and that null is how a second unbind is detected.
   */
  private PatientDetailActivity target;

  /**
   * Each of these view fields is stored only so unbind can remove its listener.
   */
  private View viewIvLeft;

  private View viewJianyan;

  private View viewJiancha;

  private View viewAdvice;

  private View viewCaseHistory;

  private View viewEcg;

  public PatientDetailActivity_ViewBinding(final PatientDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup before being saved into its own field.
    View view;
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivContactsDetailAvatar = Utils.findRequiredViewAsType(source, R.id.iv_contacts_detail_avatar, "field 'ivContactsDetailAvatar'", ImageView.class);
    target.tvPersonalName = Utils.findRequiredViewAsType(source, R.id.tv_personal_name, "field 'tvPersonalName'", TextView.class);
    target.tvPersonalXzmc = Utils.findRequiredViewAsType(source, R.id.tv_personal_xzmc, "field 'tvPersonalXzmc'", TextView.class);
    target.tvPersonalDesc = Utils.findRequiredViewAsType(source, R.id.tv_personal_desc, "field 'tvPersonalDesc'", TextView.class);
    target.tvPatientDDeptName = Utils.findRequiredViewAsType(source, R.id.tv_patientD_deptName, "field 'tvPatientDDeptName'", TextView.class);
    target.tvPatientDDoctor = Utils.findRequiredViewAsType(source, R.id.tv_patientD_doctor, "field 'tvPatientDDoctor'", TextView.class);
    target.tvPatientDGrade = Utils.findRequiredViewAsType(source, R.id.tv_patientD_grade, "field 'tvPatientDGrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvLeft = view;
    // Debounces clicks, so a quick double tap does not reach onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same onClick, which tells them apart by view id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_patientD_jianyan, "method 'onClick'");
    viewJianyan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_patientD_jiancha, "method 'onClick'");
    viewJiancha = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_patientD_advice, "method 'onClick'");
    viewAdvice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_patientD_caseHistory, "method 'onClick'");
    viewCaseHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_patientD_ecg, "method 'onClick'");
    viewEcg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PatientDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later unbind call fails at the check above.
    this.target = null;

    // Dropping these references lets the views be released with the activity.
    target.rlTitle = null;
    target.tvTitle = null;
    target.ivContactsDetailAvatar = null;
    target.tvPersonalName = null;
    target.tvPersonalXzmc = null;
    target.tvPersonalDesc = null;
    target.tvPatientDDeptName = null;
    target.tvPatientDDoctor = null;
    target.tvPatientDGrade = null;

    // Removing each listener drops the anonymous listener that holds a reference to target.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewJianyan.setOnClickListener(null);
    viewJianyan = null;
    viewJiancha.setOnClickListener(null);
    viewJiancha = null;
    viewAdvice.setOnClickListener(null);
    viewAdvice = null;
    viewCaseHistory.setOnClickListener(null);
    viewCaseHistory = null;
    viewEcg.setOnClickListener(null);
    viewEcg = null;
  }
}
