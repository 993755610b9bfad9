/*
 * Lists one row per string as the date text. Once setSchedule has supplied a schedule, each row's
 * morning and afternoon slots are filled from the getter matching its position: get星期一 for 0
 * through get星期日 for 6. setSchedule only stores the schedule, so rows already bound show it only
 * after the caller notifies the adapter.
 */
package com.soltebex.dtzyy_hospital.home.adapter;

import android.text.TextUtils;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.home.model.Schedule;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.BaseViewHolder;
import com.soltebex.txutils.db.log.Logger;

import java.util.List;

public class ScheduleAdapter extends BaseRecyclerAdapter<String> {
    private Schedule.ScheduleBean schedule;

    public ScheduleAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Logger.log(getPosition(helper) + "");
        helper.setText(R.id.tv_paiban_adapter_date, item);
        // Until a schedule is set, only the date text is bound.
        if (schedule != null) {
            bindWeekday(helper, getPosition(helper));
        }
    }

    private void bindWeekday(BaseViewHolder helper, int position) {
        Schedule.ScheduleBean.WeekBean weekBean = null;
        // Positions above 6 match no case, so weekBean stays null and neither slot is touched.
        switch (position) {
            case 0:
                weekBean = schedule.get星期一();
                break;
            case 1:
                weekBean = schedule.get星期二();
                break;
            case 2:
                weekBean = schedule.get星期三();
                break;
            case 3:
                weekBean = schedule.get星期四();
                break;
            case 4:
                weekBean = schedule.get星期五();
                break;
            case 5:
                weekBean = schedule.get星期六();
                break;
            case 6:
                weekBean = schedule.get星期日();
                break;
        }
        if (weekBean != null) {
            bindWeekBean(weekBean, helper, position);
        }
    }

    /**
     * A slot shows 门诊 when that half-day has a non-empty dept_name, and is set to empty otherwise,
     * which also clears text left on a reused holder. For example, am with a dept_name and pm null
     * give "门诊" and "".
     */
    private void bindWeekBean(Schedule.ScheduleBean.WeekBean weekBean, BaseViewHolder helper, int position) {
        if (weekBean.getAm() != null
                && !TextUtils.isEmpty(weekBean.getAm().getDept_name())) {
            helper.setText(R.id.tv_paiban_adapter_am, "门诊");
        } else {
            helper.setText(R.id.tv_paiban_adapter_am, "");
        }
        if (weekBean.getPm() != null
                && !TextUtils.isEmpty(weekBean.getPm().getDept_name())) {
            helper.setText(R.id.tv_paiban_adapter_pm, "门诊");
        } else {
            helper.setText(R.id.tv_paiban_adapter_pm, "");
        }
    }

    public void setSchedule(Schedule.ScheduleBean schedule) {
        this.schedule = schedule;
    }
}
