/*
 * Drives the app end to end under Robolectric. Each test signs in through a real LoginActivity,
 * builds MainActivity from the intent that sign-in started, switches screens through the options
 * menu, types into fields and taps buttons. It then checks toasts, the fragment in the frame,
 * App's lists and the JSON kept in shared preferences. The helpers run the main looper after every
 * click or menu pick, so committed fragment transactions and shown dialogs are in place before the
 * asserts.
 */
package com.lorridex.mompdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.lorridex.mompdemo.constants.Constants;
import com.lorridex.mompdemo.models.PQEApplication;
import com.lorridex.mompdemo.models.Project;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MompDemoTest {

    /**
     * Robolectric creates a fresh App for each test, so every test starts from the same initial
     * lists, with nothing yet saved in shared preferences.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    private LoginActivity login(String user, String password) {
        // setup() takes the activity through resume, so the fields and the button exist before
        // text is typed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_user, user);
        type(login, R.id.et_login_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    private MainActivity signIn() {
        return signIn("user1");
    }

    private MainActivity signIn(String user) {
        // Builds MainActivity from the intent LoginActivity actually started, so this needs the
        // sign-in to succeed; the tests sign every user in with this password.
        Intent main = shadowOf(login(user, "123123")).getNextStartedActivity();
        // visible() attaches the window so the views are laid out, which gives the charts the size
        // their taps depend on.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().visible().get();
        // Runs the dashboard transaction that MainActivity committed in onCreate.
        idle();
        return activity;
    }

    private static void idle() {
        // Robolectric's main looper runs posted work only when asked, so this flushes committed
        // transactions, dialogs and clicks that were posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static Fragment open(MainActivity activity, int menuItem) {
        // The real menu is inflated into a RoboMenu so that findItem returns the same item ids the
        // activity switches on.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // True only for ids that MainActivity maps to a fragment.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(menuItem)));
        idle();
        return shown(activity);
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private static String prefs(String file, String key) {
        // A key that was never written reads as "", which the tests use to show nothing was
        // stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Types all six project fields and submits. Empty strings are typed as they are, so each
     * validation rule can be reached in order.
     */
    private static void fillProject(MainActivity activity, String num, String name, String value, String owner,
                                    String start, String end) {
        type(activity, R.id.et_proj_num, num);
        type(activity, R.id.et_proj_name, name);
        type(activity, R.id.et_proj_value, value);
        type(activity, R.id.et_proj_owner, owner);
        type(activity, R.id.et_proj_sdate, start);
        type(activity, R.id.et_proj_edate, end);
        click(activity, R.id.btn_submit_proj);
    }

    /** Taps the chart at the given angle (clockwise from three o'clock) and share of its radius. */
    private static void tap(PieChart chart, double degrees, double ofRadius) {
        // Mirrors the chart's own radius, half the shorter side less 16dp, and then scales it. An
        // ofRadius of 0.2 lands inside a hole of half the radius, and 1.5 lands off the pie.
        double r = (Math.min(chart.getWidth(), chart.getHeight()) / 2.0 - 16 * chart.getResources().getDisplayMetrics().density) * ofRadius;
        float x = (float) (chart.getWidth() / 2.0 + Math.cos(Math.toRadians(degrees)) * r);
        // Screen y grows downwards, so a larger angle moves clockwise, the same way the chart
        // measures its slices.
        float y = (float) (chart.getHeight() / 2.0 + Math.sin(Math.toRadians(degrees)) * r);
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point with no move between them, so the chart handles this as a
        // tap rather than a drag.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Null when nothing was logged under the tag, so a missing callback fails at the
        // comparison.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void signInWithRightPasswordOpensMainScreen() {
        LoginActivity login = login("user3", "123123");
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // user3 belongs to Harbor Construction, which App now reports for the signed-in user.
        assertEquals("Harbor Construction", app.getLoggedinUser().getContractor());
    }

    @Test
    public void signInRefusesWrongPasswordAndEmptyFields() {
        // Tries a wrong password, both fields empty, and an empty password for a real user.
        for (String[] tried : new String[][] {{"user1", "123124"}, {"", ""}, {"user1", ""}}) {
            LoginActivity login = login(tried[0], tried[1]);
            assertNull(shadowOf(login).getNextStartedActivity());
            assertFalse(login.isFinishing());
            assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        }
        // None of those attempts may leave a signed-in user behind.
        assertNull(app.getLoggedinUser());
    }

    @Test
    public void dashboardShowsBothChartsAndTheirSlices() {
        MainActivity activity = signIn();
        assertTrue(shown(activity) instanceof DashboardFragment);
        PieChart status = (PieChart) activity.findViewById(R.id.chart1);
        PieChart source = (PieChart) activity.findViewById(R.id.chart2);

        // Each selection is checked through the latest line logged under VAL SELECTED. Rejected is
        // 4 of a total of 5, so with no rotation it sweeps 4/5 × 360 = 288 degrees, and 280 lies
        // inside it.
        tap(status, 280, 0.8); // Rejected, 4 of 5: 0 to 288 degrees
        assertEquals("Value: 4.0, xIndex: 0, DataSet index: 0", lastLog("VAL SELECTED"));
        tap(status, 296, 0.8); // Completed: 288 to 360
        assertEquals("Value: 1.0, xIndex: 1, DataSet index: 0", lastLog("VAL SELECTED"));
        // The angles imply the values Mobile 4, Manual 2 and Web 2, a total of 8. The second
        // slice, Manual, spans 180 to 270, so 225 selects xIndex 1.
        tap(source, 225, 0.8); // Mobile 0-180, Manual 180-270, Web 270-360
        assertEquals("Value: 2.0, xIndex: 1, DataSet index: 0", lastLog("VAL SELECTED"));

        tap(source, 0, 0.2); // in the hole
        tap(status, 0, 1.5); // off the pie
        // Exactly two logs under this tag, one for the hole and one for the point off the pie, so
        // neither of the two earlier taps logged there.
        assertEquals(2, ShadowLog.getLogsForTag("PieChart").size());
        assertEquals("nothing selected", lastLog("PieChart"));
    }

    @Test
    public void newPqeApplicationIsStoredAndListed() {
        MainActivity activity = signIn();
        open(activity, R.id.menu_new_pqe);
        type(activity, R.id.et_pqe_app_requested_allocation, "60");
        click(activity, R.id.btn_pqe_app_submit);

        assertEquals("Submitted!", ShadowToast.getTextOfLatestToast());
        // The stored JSON holds the volume as a quoted string.
        assertTrue(prefs(Constants.PQEAPPLICATIONS_SHARED_PREFS, Constants.PQEAPPLICATIONS_LIST).contains("\"60\""));
        // The four initial applications plus this one; it is the fifth, at index 4, and its id is
        // "4".
        assertEquals(5, app.getApplicattions().size());
        PQEApplication filed = app.getApplicattions().get(4);
        assertEquals("4", filed.getApplicationId());
        // The user's only project is filled in without any choice being made.
        assertEquals("AVENUES MALL CONSTRUCTION", filed.getProject().getLicenseNumber());
        assertEquals("Northwind Group", filed.getContractor().getName());
        assertEquals("60", filed.getRequestedAllocationVolume());
        assertEquals("Active", filed.getWorkflowStatus());
        assertEquals("New Request", filed.getStatusReason());
        assertTrue(shown(activity) instanceof DashboardFragment);
    }

    @Test
    public void pqeFormRefusesEmptyVolumeOrNoProjectAndListsOnlyOwnProjects() {
        MainActivity activity = signIn();
        open(activity, R.id.menu_new_pqe);
        // The contractor field is prefilled from the signed-in user (user1, Northwind Group).
        assertEquals("Northwind Group", text(activity, R.id.et_pqe_app_contractor));
        Spinner projects = (Spinner) activity.findViewById(R.id.spinner_pqe_app);
        // The spinner lists only the projects of the user's contractor, and for user1 that is one
        // project.
        assertEquals(1, projects.getAdapter().getCount());
        assertEquals("AVENUES MALL CONSTRUCTION", projects.getAdapter().getItem(0));

        // With no volume typed, the submit is refused before anything is stored.
        click(activity, R.id.btn_pqe_app_submit);
        assertEquals("Please Enter The \"Requested Allocation Volume\"", ShadowToast.getTextOfLatestToast());
        assertEquals(4, app.getApplicattions().size());
        // Nothing was written to preferences by the failed submit.
        assertEquals("", prefs(Constants.PQEAPPLICATIONS_SHARED_PREFS, Constants.PQEAPPLICATIONS_LIST));
        assertTrue(shown(activity) instanceof NewPQEFragment);

        // A new MainActivity is built while the same App keeps its state from the first half of
        // the test.
        activity = signIn("user4"); // Summit Construction has no project
        open(activity, R.id.menu_new_pqe);
        type(activity, R.id.et_pqe_app_requested_allocation, "60");
        click(activity, R.id.btn_pqe_app_submit);
        assertEquals("Please Select A Project", ShadowToast.getTextOfLatestToast());
        assertEquals(4, app.getApplicattions().size());
        assertTrue(shown(activity) instanceof NewPQEFragment);
    }

    @Test
    public void newProjectFromPqeFormIsListedInItsSpinner() {
        MainActivity activity = signIn();
        open(activity, R.id.menu_new_pqe);
        // The new-project button on the PQE form opens the project form in the frame.
        click(activity, R.id.btn_pqe_app_newproj);
        assertTrue(shown(activity) instanceof NewProjectFragment);

        // In Java source "PROJ\\16\\002" is the text PROJ\16\002 with single backslashes.
        fillProject(activity, "PROJ\\16\\002", "CORNICHE BRIDGE", "900", "Ministry", "01-15-2016", "06-30-2016");
        assertTrue(shown(activity) instanceof NewPQEFragment);
        Spinner projects = (Spinner) activity.findViewById(R.id.spinner_pqe_app);
        // After submitting, the frame returns to the PQE form, and the new project is appended
        // after the existing one.
        assertEquals(2, projects.getAdapter().getCount());
        assertEquals("CORNICHE BRIDGE", projects.getAdapter().getItem(1));
    }

    @Test
    public void newProjectIsStoredWithPickedDates() {
        MainActivity activity = signIn();
        open(activity, R.id.menu_new_project);
        type(activity, R.id.et_proj_num, "PROJ\\16\\003");
        type(activity, R.id.et_proj_name, "SOHAR PORT");
        type(activity, R.id.et_proj_value, "1200");
        type(activity, R.id.et_proj_owner, "Port Authority");
        // Tapping a date field opens a date picker instead of taking typed input.
        for (int field : new int[] {R.id.et_proj_sdate, R.id.et_proj_edate}) {
            click(activity, field);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            assertTrue(picker.isShowing());
            // DatePickerDialog months start at zero, so 2 is March and 11 is December. The fields
            // then read 03-31-2016 and 12-31-2016 in month-day-year order.
            picker.updateDate(2016, field == R.id.et_proj_sdate ? 2 : 11, 31);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        assertEquals("03-31-2016", text(activity, R.id.et_proj_sdate));
        assertEquals("12-31-2016", text(activity, R.id.et_proj_edate));
        click(activity, R.id.btn_submit_proj);

        assertEquals("Submitted!", ShadowToast.getTextOfLatestToast());
        String json = prefs(Constants.PROJECTS_SHARED_PREFS, Constants.PROJECTS_LIST);
        // JSON escapes each backslash, so the license number PROJ\16\003 is stored as
        // PROJ\\16\\003, which this Java literal spells with four backslashes each.
        for (String stored : new String[] {"SOHAR PORT", "PROJ\\\\16\\\\003", "1200", "Northwind Group", "03-31-2016"}) {
            assertTrue(stored, json.contains("\"" + stored + "\""));
        }
        // The new project is appended at the end of App's list.
        Project added = app.getProjects().get(app.getProjects().size() - 1);
        assertEquals("SOHAR PORT", added.getName());
        assertEquals("PROJ\\16\\003", added.getLicenseNumber());
        assertTrue(shown(activity) instanceof DashboardFragment);
    }

    @Test
    public void projectFormReportsOnlyTheFirstFailingCheck() {
        MainActivity activity = signIn();
        open(activity, R.id.menu_new_project);
        // The hint text itself is used below as a start date and passes, so the hint is a valid
        // date.
        String hinted = ((TextView) activity.findViewById(R.id.et_proj_sdate)).getHint().toString();
        // Each row holds six field values and the one toast expected. Later fields that are also
        // bad, such as the "x" dates in the second row, go unreported. The rows also show that
        // 13-01-2016, day-first dates and 12-32-2016 are all refused.
        String[][] cases = {
                {"", "", "", "", "", "", "Enter Valid License Number!"},
                {"P1", "", "", "", "x", "x", "Enter Valid Project Name!"},
                {"P1", "Name", "", "Owner", "", "", "Enter Valid Project Value!"},
                {"P1", "Name", "5", "", "", "", "Enter Valid Owner!"},
                {"P1", "Name", "5", "Owner", "13-01-2016", "x", "Enter Valid Start Date!"},
                {"P1", "Name", "5", "Owner", "31-12-2016", "12-31-2016", "Enter Valid Start Date!"},
                {"P1", "Name", "5", "Owner", "12-31-2016", "12-32-2016", "Enter Valid End Date!"},
                {"P1", "Name", "5", "Owner", hinted, "", "Enter Valid End Date!"},
        };
        for (String[] c : cases) {
            fillProject(activity, c[0], c[1], c[2], c[3], c[4], c[5]);
            assertEquals(c[6], ShadowToast.getTextOfLatestToast());
        }
        // None of the eight submits stored a project.
        assertEquals("", prefs(Constants.PROJECTS_SHARED_PREFS, Constants.PROJECTS_LIST));
        assertTrue(shown(activity) instanceof NewProjectFragment);
    }

    @Test
    public void browseOpensPdfPickerAndShowsPickedFile() {
        MainActivity activity = signIn();
        open(activity, R.id.menu_new_project);
        click(activity, R.id.btn_proj_brows);
        // Browse asks the system to open a document, limited to PDF files.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals("application/pdf", picker.getType());

        // Feeds a picked file back as the activity result. The toast shows the URI's path,
        // /document/plans.pdf, without its scheme and authority.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://docs/document/plans.pdf")));
        assertEquals("File Selected  :/document/plans.pdf", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listShowsApplicationsAndOpensTappedOnesDetails() {
        MainActivity activity = signIn();
        ListView list = (ListView) open(activity, R.id.menu_pqe_applications).getView().findViewById(android.R.id.list);
        // Laying the list out 2000 pixels tall makes it create a child view for every row, so the
        // child count can be compared with App's list.
        list.layout(0, 0, 480, 2000);
        assertEquals(app.getApplicattions().size(), list.getChildCount());
        // The third row, position 2.
        View row = list.getChildAt(2);
        assertEquals("PROJ\\15\\399", ((TextView) row.findViewById(R.id.lv_proj_id)).getText().toString());
        assertEquals("100", ((TextView) row.findViewById(R.id.lv_requested)).getText().toString());
        assertEquals("70", ((TextView) row.findViewById(R.id.lv_allowed)).getText().toString());

        // performItemClick reaches onListItemClick, and idle() then runs the swap to the details
        // screen.
        list.performItemClick(row, 2, list.getItemIdAtPosition(2));
        idle();
        assertTrue(shown(activity) instanceof PQEApplicationDetailsFragment);
        assertEquals("PROJ\\15\\399", text(activity, R.id.et_pqe_req_proj_id));
        assertEquals("100", text(activity, R.id.et_pqe_req_requested));
        assertEquals("70", text(activity, R.id.et_pqe_req_allowed));
        assertEquals("Head Approved & Certificate Number Generated", text(activity, R.id.et_pqe_req_workflow));
        assertEquals("Completed", text(activity, R.id.et_pqe_req_reason));

        // Each Back pops one transaction, from details to the list and then to the dashboard that
        // onCreate added.
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof PQEApplicationsFragment);
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof DashboardFragment);
    }

    @Test
    public void savedProjectsAndApplicationsComeBackOnRestart() {
        MainActivity activity = signIn();
        open(activity, R.id.menu_new_project);
        fillProject(activity, "PROJ\\16\\004", "NIZWA ROAD", "300", "Roads", "02-01-2016", "03-01-2016");
        open(activity, R.id.menu_new_pqe);
        type(activity, R.id.et_pqe_app_requested_allocation, "75");
        click(activity, R.id.btn_pqe_app_submit);

        // Running the application's onCreate again reloads the lists, which simulates a restart
        // that reads back what was saved.
        app.onCreate();
        // The three initial projects plus NIZWA ROAD, which comes back last at index 3.
        assertEquals(4, app.getProjects().size());
        assertEquals("NIZWA ROAD", app.getProjects().get(3).getName());
        assertEquals(5, app.getApplicattions().size());
        assertEquals("75", app.getApplicattions().get(4).getRequestedAllocationVolume());
    }
}
