/*
 * Drives the follow-up visit screens under Robolectric, starting from the visit list reached from
 * the main screen after logging in. Tests tap through the send, contact, content and detail
 * screens, then check toasts, list rows and the records left in the server data. Screens are
 * opened with next and their results are handed back by hand with giveResult, so a test must open
 * a screen before tapping in it and give its result before checking the caller. The server and
 * visits fields are set in openVisits before each test, and visit reads the server's visits array
 * to check what a send or confirmation stored.
 */
package com.soltebex.dtzyy_hospital.visit;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.soltebex.dtzyy_hospital.Jobs;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.main.activity.MainActivity;
import com.soltebex.dtzyy_hospital.visit.activity.VisitActivity;
import com.soltebex.dtzyy_hospital.visit.activity.VisitContactActivity;
import com.soltebex.dtzyy_hospital.visit.activity.VisitContentActivity;
import com.soltebex.dtzyy_hospital.visit.dialog.ChooseListDialog;
import com.soltebex.dtzyy_hospital.visit.model.Contact;
import com.soltebex.txutils.UserSession;
import com.soltebex.txutils.util.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import hospitalserver.HospitalServer;

import static com.soltebex.dtzyy_hospital.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Follow-up visits (J33–J37) through the app's screens, against the server stand-in as doctor 1001:
 * questionnaires 3 (已反馈) and 4 on the left tab, re-visits 1 (已来诊) and 2 on the right.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitJobsTest {

    /**
     * Tests both change this data (adding survey questions or visits) and read it back through
     * visit.
     */
    private HospitalServer server;
    private VisitActivity visits;

    @Before
    public void openVisits() throws Exception {
        server = Jobs.server();
        Jobs.login("1001", "pass1001");
        // homeEntry with index 1 must yield the visit list; the cast fails if another screen
        // opens.
        visits = (VisitActivity) Jobs.homeEntry(Robolectric.buildActivity(MainActivity.class).setup().get(), 1);
        // Both tabs must hold two bound rows before any test runs, so row indices in the tests
        // refer to the initial lists.
        waitForRows(0, 2);
        waitForRows(1, 2);
    }

    /** J33: both lists with their status icons; the phone button dials after confirmation. */
    @Test
    public void listsShowStatusAndDial() {
        // Icons are compared by the resource id each drawable was created from, through icon.
        assertEquals(R.mipmap.visit_feedback, icon(row(0, 0)));
        assertEquals(R.mipmap.visit_no_feedback, icon(row(0, 1)));
        assertEquals(R.mipmap.visit_come, icon(row(1, 0)));
        assertEquals(R.mipmap.visit_nocome, icon(row(1, 1)));

        // The phone button of the second re-visit row; dialAfterPrompt is expected to return the
        // tel: URI dialled once the prompt is accepted.
        tap(row(1, 1).findViewById(R.id.iv_visit_phone));
        assertEquals("tel:13900000002", Jobs.dialAfterPrompt(visits));
    }

    /** J34: receivers (all), then a topic; each missing part stops the send with its toast. */
    @Test
    public void sendsQuestionnaire() {
        tap(visits.findViewById(R.id.iv_visit_send));
        Activity send = next(visits);
        // With no receivers the send is refused with the no-patient toast before the topic is
        // checked.
        tap(send.findViewById(R.id.tv_right));
        assertEquals(send.getString(R.string.visit_send_nopatient), ShadowToast.getTextOfLatestToast());

        tap(send.findViewById(R.id.ll_visitS_receivers));
        Activity contacts = next(send);
        // Waits for the three contacts to render so that the select-all tap and the count below
        // cover all of them.
        waitForChildren((ViewGroup) contacts.findViewById(R.id.rv), 3);
        tap(contacts.findViewById(R.id.ll_visit_contacts_all));
        tap(contacts.findViewById(R.id.tv_right));
        giveResult(send, contacts);
        // The receivers label shows two names and then the total, so three picked contacts give
        // two names plus 等3人.
        assertEquals("赵强、孙丽 等3人", text(send, R.id.tv_visitS_receivers));
        tap(send.findViewById(R.id.tv_right));
        assertEquals("你还未选择主题", ShadowToast.getTextOfLatestToast());

        tap(send.findViewById(R.id.ll_visitS_content));
        // The topic chooser is a dialog, not an activity, so it is found as the latest dialog; the
        // first child of its content view is the list.
        Jobs.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChooseListDialog);
        ListView titles = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Clicks position 1, the second title in the list.
        titles.performItemClick(titles.getChildAt(1), 1, 1);
        assertEquals("满意度调查", text(send, R.id.tv_visitS_content));
        // The questionnaire tab, page 0, is expected to go from 2 rows to 5, one more for each of
        // the three receivers.
        sendAndReturn(send, 0, 5);
        // The record with id 7 must carry the questionnaire category and the id of the chosen
        // survey.
        JsonObject stored = visit(7);
        assertEquals("3", stored.get("category").getAsString());
        assertEquals("402", stored.get("survey_id").getAsString());
    }

    /** J35: receivers one by one, then the content screen; each content check gives its toast. */
    @Test
    public void sendsRevisitPlan() {
        // Switching to the right tab first makes the send screen ask for a re-visit plan instead
        // of a topic.
        tap(visits.findViewById(R.id.rb_visit_right));
        tap(visits.findViewById(R.id.iv_visit_send));
        Activity send = next(visits);
        tap(send.findViewById(R.id.ll_visitS_receivers));
        Activity contacts = next(send);
        // Confirming before any contact is ticked gives the no-contact toast, even before the list
        // has rendered.
        tap(contacts.findViewById(R.id.tv_right));
        assertEquals("您还未选择联系人！", ShadowToast.getTextOfLatestToast());
        waitForChildren((ViewGroup) contacts.findViewById(R.id.rv), 3);
        // Only the second contact is ticked, so there is one receiver, whose uid 302 is checked
        // below.
        tap(((ViewGroup) contacts.findViewById(R.id.rv)).getChildAt(1));
        tap(contacts.findViewById(R.id.tv_right));
        giveResult(send, contacts);
        tap(send.findViewById(R.id.tv_right));
        assertEquals("你还未选择复诊计划", ShadowToast.getTextOfLatestToast());

        tap(send.findViewById(R.id.ll_visitS_content));
        Activity content = next(send);
        final ViewGroup tags = (ViewGroup) content.findViewById(R.id.tfl_visit);
        waitForChildren(tags, 3);
        // The content checks run in order: message, tag selection, time, and then a date that is
        // not in the past.
        assertRefused(content, R.string.visit_send_nomessage);
        ((EditText) content.findViewById(R.id.et_visit_message)).setText("请按时复诊");
        assertRefused(content, R.string.visit_send_noselect);
        // Tags 0 and 2 are picked; their option ids 11 and 13 must appear in the stored quests.
        tap(tags.getChildAt(0));
        tap(tags.getChildAt(2));
        assertRefused(content, R.string.visit_send_notime);
        // Yesterday (-1 days) is refused as a time error, while today (0 days) is accepted below.
        pickDay(content, -1);
        assertRefused(content, R.string.visit_send_time_error);
        String day = pickDay(content, 0);
        tap(content.findViewById(R.id.btn_visit_confirm));
        giveResult(send, content);
        assertEquals("请按时复诊", text(send, R.id.tv_visitS_content));

        // The re-visit tab, page 1, goes from 2 rows to 3 for the single receiver.
        sendAndReturn(send, 1, 3);
        JsonObject stored = visit(5);
        assertEquals(302, stored.get("uid").getAsInt());
        assertEquals(day, stored.get("check_time").getAsString());
        JsonArray quests = stored.getAsJsonObject("answers").getAsJsonArray("quests");
        // The free-text message is stored as the answer of the first question's first option.
        assertEquals("请按时复诊", quests.get(0).getAsJsonObject().getAsJsonArray("options").get(0).getAsJsonObject().get("answer").getAsString());
        // The second quest must hold the ids of both chosen tags as strings.
        assertTrue(quests.get(1).toString().contains("\"11\"") && quests.get(1).toString().contains("\"13\""));
    }

    /** J35: in a survey of four questions the tags are the third's, and a chosen tag returns its own id. */
    @Test
    public void fourQuestionSurvey() {
        // The first template gets four questions, so the tags must come from the third question
        // (option 31) and not the second.
        server.data().getAsJsonArray("survey_templates").get(0).getAsJsonObject().add("quests", new JsonParser().parse(
                "[{quest_id:1,type:1,options:[{option_id:1}]},{quest_id:2,type:1,options:[{option_id:2}]},"
                        + "{quest_id:3,type:2,options:[{option_id:31,content:'空腹'}]},{quest_id:4,type:2,options:[{option_id:41,content:'带病历'}]}]"));
        Activity content = Robolectric.buildActivity(VisitContentActivity.class).setup().get();
        ViewGroup tags = (ViewGroup) content.findViewById(R.id.tfl_visit);
        waitForChildren(tags, 1);
        ((EditText) content.findViewById(R.id.et_visit_message)).setText("请按时复诊");
        tap(tags.getChildAt(0));
        pickDay(content, 0);
        tap(content.findViewById(R.id.btn_visit_confirm));
        // The result extra must carry the chosen tag's own option id, 31, as its answer.
        assertTrue(shadowOf(content).getResultIntent().getStringExtra("survey").contains("{\"answer\":\"31\"}"));
    }

    /** A whole group checked, then each of its patients unchecked: the next tap on the group checks them all. */
    @Test
    public void groupCheckedAfterItsPatientsUnchecked() {
        // One group of two patients, passed to the picker as groupData.
        ArrayList<Contact.ContactsBean> groups = JsonUtils.fromJson("[{group_name:'术后',contact:[{patient_uid:301,patient_name:'赵强'},"
                + "{patient_uid:302,patient_name:'孙丽'}]}]", new TypeToken<ArrayList<Contact.ContactsBean>>() {});
        Activity picker = Robolectric.buildActivity(VisitContactActivity.class, new Intent().putExtra("groupData", groups)).setup().get();
        ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.elv_visit_contact);
        list.expandGroup(0);
        // Once expanded the list shows one group row plus two child rows, so children 1 and 2 are
        // the patients.
        waitForChildren(list, 3);
        tap(list.getChildAt(0).findViewById(R.id.iv_contact_groupSelect));
        tap(list.getChildAt(1).findViewById(R.id.iv_contact_childSelect));
        tap(list.getChildAt(2).findViewById(R.id.iv_contact_childSelect));
        // Unticking both patients after the group tick leaves the count at 0.
        assertEquals("完成(0)", text(picker, R.id.tv_right));
        // The next group tap selects both patients again (count 2) and does not act as an untick.
        tap(list.getChildAt(0).findViewById(R.id.iv_contact_groupSelect));
        assertEquals("完成(2)", text(picker, R.id.tv_right));
    }

    /** J34 after a recreate: a send that returns 10 reloads the questionnaire list that the pager shows. */
    @Test
    public void sendReloadsAfterRecreate() {
        // recreate rebuilds the activity and its fragments; page 0 must still index the
        // questionnaire list.
        visits = Robolectric.buildActivity(VisitActivity.class).setup().recreate().get();
        waitForRows(0, 2);
        // Visit 7 is added directly to the data, so only a reload can produce the third row.
        server.data().getAsJsonArray("visits").add(new JsonParser().parse("{id:7,doctor_id:'1001',category:'3',uid:302,"
                + "user_name:'孙丽',gender:1,phone:'13900000002',type:'满意度调查',send_time:'2024-05-19 10:00',isconfirmed:0,survey_id:'402'}"));
        tap(visits.findViewById(R.id.iv_visit_send));
        // Result code 10 with no data is given for the send screen that was just started, without
        // ever opening it.
        shadowOf(visits).receiveResult(shadowOf(visits).getNextStartedActivity(), 10, null);
        waitForRows(0, 3);
    }

    /** J36: the detail shows message and tags; confirming arrival sets status 4 and hides the button. */
    @Test
    public void confirmsArrival() {
        // Opens the detail of the second re-visit row, visit 2, which has not been confirmed.
        tap(row(1, 1));
        final Activity detail = next(visits);
        // The message loads asynchronously, so the test waits until it is non-empty.
        Jobs.waitUntil(() -> text(detail, R.id.tv_activity_visitD_message).length() > 0);
        assertEquals("复诊前请空腹", text(detail, R.id.tv_activity_visitD_message));
        assertEquals("空腹", ((TextView) ((ViewGroup) detail.findViewById(R.id.tvl_visitD_content)).getChildAt(0)).getText().toString());

        tap(detail.findViewById(R.id.tv_visitD_confirm));
        confirm();
        Jobs.waitUntil(() -> detail.isFinishing());
        // Confirming stores status 4 on visit 2.
        assertEquals(4, visit(2).get("isconfirmed").getAsInt());
        giveResult(visits, detail);
        // The icon changes only after the result is passed back and the list reloads.
        Jobs.waitUntil(() -> icon(row(1, 1)) == R.mipmap.visit_come);
        tap(row(1, 1));
        Activity again = next(visits);
        // Reopened after confirmation, the detail hides the confirm button.
        assertEquals(View.GONE, again.findViewById(R.id.tv_visitD_confirm).getVisibility());
    }

    /** J37: a questionnaire row opens its page with category, id, hospital, app type and token. */
    @Test
    public void opensQuestionnairePage() {
        tap(row(0, 0));
        Activity page = next(visits);
        // The token is read from the session when the check runs, so it matches whatever the login
        // stored.
        assertEquals("http://survey.example/module/survey/pages/survey/show_question.jsp?category=3&id=3"
                        + "&hospital=1101&app_type=hospital&token=" + UserSession.getInstance().getToken(page),
                shadowOf((WebView) page.findViewById(R.id.wbv_questionnaire_detail)).getLastLoadedUrl());
    }

    /** Sends, hands the result to the list screen and waits for the list to show the new rows. */
    private void sendAndReturn(final Activity send, int page, int rows) {
        tap(send.findViewById(R.id.tv_right));
        // The send screen finishes only after the send succeeds, which the success toast then
        // confirms.
        Jobs.waitUntil(() -> send.isFinishing());
        assertEquals(send.getString(R.string.visit_send_success), ShadowToast.getTextOfLatestToast());
        giveResult(visits, send);
        waitForRows(page, rows);
    }

    /**
     * Taps confirm and checks that the screen stays open with the given toast; only the latest
     * toast is read, so each call checks its own tap.
     */
    private void assertRefused(Activity content, int toast) {
        tap(content.findViewById(R.id.btn_visit_confirm));
        assertFalse(content.isFinishing());
        assertEquals(content.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    /** Picks today plus the given days in the date picker; returns it as yyyy-MM-dd. */
    private static String pickDay(Activity content, int days) {
        tap(content.findViewById(R.id.tv_visit_content_time));
        Calendar day = Calendar.getInstance();
        // days may be negative, so -1 gives yesterday.
        day.add(Calendar.DAY_OF_MONTH, days);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The string is formatted from the same Calendar that set the picker, so it matches the
        // picked date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
    }

    /**
     * Accepts the latest alert and runs the main looper so its click handler has run before the
     * caller checks results.
     */
    private static void confirm() {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Re-reads the visits array on each step, so records added during a test are found; a missing
     * id fails the test.
     */
    private JsonObject visit(int id) {
        for (int i = 0; i < server.data().getAsJsonArray("visits").size(); i++) {
            JsonObject v = server.data().getAsJsonArray("visits").get(i).getAsJsonObject();
            if (v.get("id").getAsInt() == id) {
                return v;
            }
        }
        throw new AssertionError("no visit " + id);
    }

    private RecyclerView list(int page) {
        // The fragment index is the tab: 0 for questionnaires and 1 for re-visits, in the fragment
        // manager's order.
        return (RecyclerView) visits.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.rv);
    }

    private View row(int page, int index) {
        // getChildAt counts only laid-out children, so the index is a visible position.
        return list(page).getChildAt(index);
    }

    private void waitForRows(final int page, final int rows) {
        // Also requires the first row to have a name view, so the rows are bound and not just
        // counted.
        Jobs.waitUntil(() -> list(page).getAdapter().getItemCount() == rows && row(page, 0).findViewById(R.id.tv_visit_name) != null);
    }

    private static void waitForChildren(final ViewGroup group, final int count) {
        Jobs.waitUntil(() -> group.getChildCount() == count);
    }

    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_visit_isconfirmed)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the view as a user does: ButterKnife takes one tap per pass of the main looper. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Opens the screen the activity started last, as the user reaches it. */
    private static Activity next(Activity from) {
        // peek leaves the intent queued so that giveResult can later take it with
        // getNextStartedActivity; each next must be paired with one giveResult, in order.
        return Jobs.open(shadowOf(from).peekNextStartedActivity());
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void giveResult(Activity caller, Activity finished) {
        // The result code and intent are read from the finished screen, and the looper is idled so
        // onActivityResult has run before the caller returns.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivity(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
