package com.soltebex.dtzyy_hospital.visit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.txutils.AppContext;
import com.soltebex.txutils.TxConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class VisitContentActivityTest {
    private static final String SURVEY = "{\"survey\":{\"id\":2,\"quests\":[{\"quest_id\":1,\"options\":[{\"option_id\":4}]},"
            + "{\"quest_id\":2,\"options\":[{\"option_id\":5,\"content\":\"a\"}]}]}}";

    /** A follow-up date before today is refused; today itself is accepted. */
    @Test
    public void refusesAPastDate() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(new TxConfig.Builder(app).setBaseUrl("http://127.0.0.1:1/").build());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long now = System.currentTimeMillis();

        VisitContentActivity past = confirm(app, format.format(new Date(now - 24L * 3600 * 1000)));
        assertFalse(past.isFinishing());
        assertEquals(app.getString(R.string.visit_send_time_error), ShadowToast.getTextOfLatestToast());

        assertTrue(confirm(app, format.format(new Date(now))).isFinishing());
    }

    private VisitContentActivity confirm(Application app, String date) {
        Intent intent = new Intent(app, VisitContentActivity.class).putExtra("message", "m")
                .putExtra("date", date).putExtra("selectList", "[0]").putExtra("visitSurvey", SURVEY);
        VisitContentActivity activity = Robolectric.buildActivity(VisitContentActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_visit_confirm).performClick();
        return activity;
    }
}
