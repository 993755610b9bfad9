package com.soltebex.dtzyy_hospital.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.txutils.AppContext;
import com.soltebex.txutils.TxConfig;
import com.soltebex.txutils.UserSession;
import com.soltebex.txutils.network.model.TxUser;
import com.soltebex.txutils.util.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DailyDetailActivityTest {

    /** initView builds the page address that initData then loads, so it must run first. */
    @Test
    public void loadsTheAddressBuiltInInitView() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(new TxConfig.Builder(app).build());
        UserSession.getInstance().setUser(JsonUtils.fromJson("{\"user_name\":\"alice\"}", TxUser.class));
        Intent intent = new Intent(app, DailyDetailActivity.class)
                .putExtra("title", "日报详情").putExtra("key1", "主任查询");

        DailyDetailActivity activity = Robolectric.buildActivity(DailyDetailActivity.class, intent).setup().get();

        WebView webView = (WebView) activity.findViewById(R.id.wv_ribao_detail);
        assertEquals("http://portal.example/enterprise/1101/depart/day/outpatient.jsp?user_id=alice",
                shadowOf(webView).getLastLoadedUrl());
    }
}
