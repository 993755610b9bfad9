package com.soltebex.dtzyy_hospital;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltebex.dtzyy_hospital.home.fragment.HomeFragment;
import com.soltebex.dtzyy_hospital.main.activity.MainActivity;

import com.soltebex.txutils.UserSession;
import com.soltebex.txutils.network.callback.BaseCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.TxUser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import hospitalserver.HospitalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the server stand-in with fresh seed data, a logged-in user, and waiting
 * on the main looper for answers that come from the network.
 */
public final class Jobs {

    private Jobs() {
    }

    /**
     * Starts the server stand-in (once per JVM) and reloads its seed data. Also lets ButterKnife's
     * taps through again: after a tap it ignores taps until the next pass of the main looper, and a
     * test that ended before that pass leaves them ignored for the tests after it.
     */
    public static HospitalServer server() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        HospitalServer server = HospitalServer.start();
        server.reset();
        return server;
    }

    /** Logs in through the helper library as the app does, and waits for the answer. */
    public static void login(String userName, String password) {
        final boolean[] done = new boolean[1];
        UserSession.login(userName, password, new BaseCallback<TxUser>() {
            @Override
            public void onSuccess(TxUser user) {
                done[0] = true;
            }

            @Override
            public void onError(TxException e) {
                throw e;
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
    }

    /** Opens the screen that the activity started last, as the user reaches it. */
    public static Activity next(final Activity from) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Builds and shows the screen that the intent names. */
    public static Activity open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the home tab's grid entry at the position and opens the screen it starts. */
    public static Activity homeEntry(MainActivity main, int position) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeFragment) {
                GridView grid = (GridView) tab.getView().findViewById(R.id.gv_fm_home_content);
                grid.performItemClick(grid.getChildAt(position), position, position);
            }
        }
        return next(main);
    }

    /** Waits until the list's adapter holds the number of data rows; returns the list. */
    public static RecyclerView waitForRows(final RecyclerView rv, final int rows) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter() != null && ((BaseQuickAdapter) rv.getAdapter()).getData().size() == rows;
            }
        });
        return rv;
    }

    /** Waits until the list's first row shows the text in the view with the id; returns the list. */
    public static RecyclerView waitForFirstRow(final RecyclerView rv, final int id, final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View row = rv.getChildAt(0);
                return row != null && row.findViewById(id) != null && text.equals(text(row, id));
            }
        });
        return rv;
    }

    /** The row at the adapter position, scrolled into view. */
    public static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Confirms the shown call prompt; returns the number the screen then dials. */
    public static String dialAfterPrompt(Activity screen) {
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认拨打电话？", text(prompt.findViewById(android.R.id.message)));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial.getDataString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    public static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
