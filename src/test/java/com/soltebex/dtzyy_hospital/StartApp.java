/*
 * Drives one full start of the app inside a single Robolectric test, opening each screen from the
 * intent the previous one started. Each screen reached is dumped as the text of its visible views
 * in tree order, and the login outcome is shown through the latest toast.
 */
package com.soltebex.dtzyy_hospital;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher activity in its host, Robolectric, against the server stand-in,
 * and prints what each screen shows: the guide, the login screen (filled in with -Duser and
 * -Dpassword) and the main screen. Not part of the test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() {
        Jobs.server();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the first activity is built, so its permission checks already see them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity start = Jobs.open(launch);
        show(start);
        ((ViewPager) start.findViewById(R.id.vp_start)).setCurrentItem(2);
        start.findViewById(R.id.btn_start).performClick();
        // Waits for the login screen's intent from the guide, then builds that screen from it.
        final Activity login = Jobs.next(start);
        ((EditText) login.findViewById(R.id.et_activity_login_username)).setText(System.getProperty("user", "1001"));
        ((EditText) login.findViewById(R.id.et_activity_login_passwd)).setText(System.getProperty("password", "pass1001"));
        login.findViewById(R.id.tv_activity_login).performClick();
        // Either outcome ends the wait: a finishing login screen has handed off, a toast means an
        // answer came back with a message; neither within ten seconds fails the run.
        Jobs.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing() || ShadowToast.getLatestToast() != null;
            }
        });
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // A toast without finishing leaves no started screen, and Jobs.next would then time out.
        if (login.isFinishing()) {
            Activity main = Jobs.next(login);
            show(main);
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first; a view that is not visible ends the walk for its whole subtree, and buttons and
     * edit fields print too because they are TextViews.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
