/*
 * Runs the app's start flow under Robolectric: the guide pager on a first start, the delayed
 * hand-off from the splash screen to login or to the main screen, and the login form's checks.
 * Before each test, setUp calls Jobs.server() and grants the storage and camera permissions on the
 * application. The tests share state through the SpUtils preferences ("first_start", "user_name")
 * and the UserSession login. Delayed launches and server replies are driven by idling the main
 * looper or by polling with Jobs.waitUntil.
 */
package com.soltebex.dtzyy_hospital.main;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.soltebex.dtzyy_hospital.Jobs;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.main.activity.MainActivity;
import com.soltebex.dtzyy_hospital.main.activity.StartActivity;
import com.soltebex.dtzyy_hospital.user.activity.LoginActivity;
import com.soltebex.txutils.UserSession;
import com.soltebex.txutils.util.SpUtils;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J01 guide, J02 splash, J03 log in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * The application context, used for the preference reads and writes and for looking up toast
     * strings.
     */
    private Application app;

    @Before
    public void setUp() {
        Jobs.server();
        app = RuntimeEnvironment.getApplication();
        // The grant is made in setUp, so every activity built afterwards in a test already holds
        // both permissions.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void firstStartShowsTheGuideThenLogin() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ViewPager pager = (ViewPager) start.findViewById(R.id.vp_start);
        View button = start.findViewById(R.id.btn_start);
        assertEquals(3, pager.getAdapter().getCount());
        // Comparing with != VISIBLE lets the check pass whether the button is INVISIBLE or GONE on
        // the pages before the last.
        assertTrue(button.getVisibility() != View.VISIBLE);
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // SpUtils.get is given true as its default, so it returns false only if the tap stored
        // "first_start" as false.
        assertEquals(false, SpUtils.get(app, "first_start", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterStartsOpenLoginOrMain() {
        // Storing "first_start" as false skips the guide, so this test does not depend on running
        // after the first-start test.
        SpUtils.put(app, "first_start", false);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Nothing is started during setup itself. The launch comes after a delay, and idling the
        // main looper for 1.5 s advances the simulated clock far enough to release it.
        assertNull(shadowOf(start).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        Jobs.login("1002", "pass1002");
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The push account is read through reflection from XGPushManager's static "account" field.
        // It must equal the logged-in user's uid, converted to a string.
        assertEquals("" + UserSession.getCurrentUser().getUid(), ReflectionHelpers.getStaticField(XGPushManager.class, "account"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInChecksTheFormAndThePassword() {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = (EditText) login.findViewById(R.id.et_activity_login_username);
        EditText password = (EditText) login.findViewById(R.id.et_activity_login_passwd);
        View button = login.findViewById(R.id.tv_activity_login);

        // With both fields empty, the form reports the missing user name first. Once a user name
        // is set, the missing-password toast appears instead.
        button.performClick();
        assertEquals(app.getString(R.string.activity_login_toast_nouser), ShadowToast.getTextOfLatestToast());
        user.setText("1001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
        assertEquals(app.getString(R.string.activity_login_toast_nopasswd), ShadowToast.getTextOfLatestToast());

        password.setText("wrong");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
        // The password is checked by the server, and the reply arrives asynchronously, so the test
        // polls for the toast. After the rejection the session is still logged out.
        waitForToast("用户名或密码错误");
        assertFalse(UserSession.isLogin());

        password.setText("pass1001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
        // On success, the session holds the user and the user name is saved to preferences. The
        // next started activity is MainActivity, and the login screen is finishing.
        waitForToast(app.getString(R.string.login_success));
        assertTrue(UserSession.isLogin());
        assertEquals("1001", UserSession.getCurrentUser().getUser_name());
        assertEquals("1001", SpUtils.get(app, "user_name", ""));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /**
     * Polls until the latest toast shows the text. Calling text.equals(...) keeps the check false,
     * rather than failing, while no toast has appeared yet.
     */
    private void waitForToast(final String text) {
        Jobs.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
