package com.soltebex.dtzyy_hospital.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.soltebex.dtzyy_hospital.Jobs;
import com.soltebex.dtzyy_hospital.MyApp;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.contacts.activity.ContactsActivity;
import com.soltebex.dtzyy_hospital.contacts.activity.ContactsDetailActivity;
import com.soltebex.dtzyy_hospital.contacts.fragment.ContactsFragment;
import com.soltebex.dtzyy_hospital.contacts.model.Contacts;
import com.soltebex.dtzyy_hospital.contacts.model.Dept;
import com.soltebex.dtzyy_hospital.main.activity.MainActivity;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.util.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import hospitalserver.HospitalServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static com.soltebex.dtzyy_hospital.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The staff directory (J18–J20) against the server stand-in, with an empty department cache.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {

    private HospitalServer server;

    @Before
    public void logIn() throws Exception {
        server = Jobs.server();
        MyApp.getInstance().getDatabase().delete(Dept.DeptsBean.class);
        Jobs.login("1001", "pass1001");
    }

    /** J18: the directory tab lists the departments; a department lists its staff. */
    @Test
    public void departmentStaff() {
        RecyclerView depts = waitFor(directory(), R.id.tv_fragment_contact, "心内科");
        assertEquals(3, depts.getChildCount());
        depts.getChildAt(0).performClick();
        Activity staff = Jobs.next((Activity) depts.getContext());
        assertEquals("心内科", text(staff, R.id.tv_title));
        assertEquals(3, waitFor(staff.findViewById(R.id.ll_root), R.id.tv_activity_contact, "张伟").getChildCount());
    }

    /** J18: the staff list is filtered as the user types, on name, pinyin or initials, case kept. */
    @Test
    public void staffFilteredAsTyped() {
        Intent intent = new Intent().putExtra("dept", JsonUtils.fromJson("{\"id\":\"1\",\"dept_name\":\"心内科\"}", Dept.DeptsBean.class));
        ContactsActivity staff = Robolectric.buildActivity(ContactsActivity.class, intent).setup().get();
        RecyclerView rv = waitFor(staff.findViewById(R.id.ll_root), R.id.tv_activity_contact, "张伟");
        EditText search = (EditText) staff.findViewById(R.id.et_search);
        search.setText("li");
        assertEquals("李娜,刘洋", shown(rv));
        search.setText("ly");
        assertEquals("刘洋", shown(rv));
        search.setText("张");
        assertEquals("张伟", shown(rv));
        search.setText("ZW");
        assertEquals("", shown(rv));
        search.setText("");
        assertEquals("张伟,李娜,刘洋", shown(rv));
    }

    /** J18: the departments are kept in the database and shown from there at once on the next start. */
    @Test
    public void departmentsCachedAndShownAtOnce() throws Exception {
        waitFor(directory(), R.id.tv_fragment_contact, "心内科");
        assertEquals(3, MyApp.getInstance().getDatabase().findAll(Dept.DeptsBean.class).size());

        server.data().getAsJsonArray("depts").remove(0);
        View tab = directory();
        RecyclerView depts = (RecyclerView) tab.findViewById(R.id.rv);
        assertEquals(3, depts.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, depts.getVisibility());
    }

    /** J19: the server search follows the typed text; a blank search is refused; an empty box brings the departments back. */
    @Test
    public void searchByName() {
        View tab = directory();
        waitFor(tab, R.id.tv_fragment_contact, "心内科");
        EditText search = (EditText) tab.findViewById(R.id.et_search);
        search.setText("wang");
        RecyclerView rv = waitFor(tab, R.id.tv_activity_contact, "王芳");
        assertEquals(1, rv.getChildCount());
        rv.getChildAt(0).performClick();
        Intent card = shadowOf((Activity) rv.getContext()).getNextStartedActivity();
        assertEquals("王芳", ((Contacts.ContactsBean) card.getSerializableExtra("contact")).getUsername());

        search.setText("  ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入医生名字", ShadowToast.getTextOfLatestToast());
        search.setText("");
        waitFor(tab, R.id.tv_fragment_contact, "心内科");
    }

    /** J19: typed, sent again with the search key, then cleared before the answers: the departments stay. */
    @Test
    public void clearedSearchKeepsDepartments() {
        View tab = directory();
        RecyclerView rv = waitFor(tab, R.id.tv_fragment_contact, "心内科");
        EditText search = (EditText) tab.findViewById(R.id.et_search);
        search.setText("wang");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        search.setText("");
        final Dispatcher calls = ((OkHttpClient) ((Retrofit) ReflectionHelpers.getStaticField(ServiceFactory.class, "retrofit")).callFactory()).dispatcher();
        Jobs.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return calls.runningCallsCount() == 0;
            }
        });
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    /** J20: the colleague's card, and the dialer after the confirmation. */
    @Test
    public void colleagueCardDials() {
        Intent intent = new Intent().putExtra("contact", JsonUtils.fromJson(
                "{\"username\":\"王芳\",\"mobile_phone\":\"13800000003\",\"dept_name\":\"骨科\"}", Contacts.ContactsBean.class));
        Activity card = Robolectric.buildActivity(ContactsDetailActivity.class, intent).setup().get();
        assertEquals("王芳", text(card, R.id.tv_contacts_detail_name));
        assertEquals("骨科", text(card, R.id.tv_activity_contacts_dept));
        assertEquals("暂无", text(card, R.id.tv_activity_contacts_email));

        card.findViewById(R.id.tv_contact_tel).performClick();
        assertEquals("tel:13800000003", Jobs.dialAfterPrompt(card));
    }

    /** Opens the app's main screen on its directory tab; returns the tab's view. */
    private static View directory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_contacts).performClick();
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactsFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no directory tab");
    }

    /** Waits until the screen's list shows the text in its first row's view with the id; returns the list. */
    private static RecyclerView waitFor(View screen, int id, String text) {
        return Jobs.waitForFirstRow((RecyclerView) screen.findViewById(R.id.rv), id, text);
    }

    /** The names in the staff list's rows, joined with commas. */
    private static String shown(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = (TextView) rv.getChildAt(i).findViewById(R.id.tv_activity_contact);
            if (name != null) {
                names.append(names.length() > 0 ? "," : "").append(name.getText());
            }
        }
        return names.toString();
    }
}
