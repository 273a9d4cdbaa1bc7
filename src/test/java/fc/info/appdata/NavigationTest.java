/*
 * Drives ActionActivity's pager through TaskScreen on Robolectric's paused main looper, with the
 * test backend behind it. It covers the per-page countdown that gates the forward button, the
 * previous button, and the once-a-day interstitial read from the myprefadmob preferences. It also
 * covers the submit flow: the backend records a point, the companion app is launched for a result,
 * and its reply fills the success dialog. Time moves only through advance, so every clock
 * assertion depends on how many milliseconds were idled.
 */
package fc.info.appdata;

import static fc.info.appdata.TaskScreen.advance;
import static fc.info.appdata.TaskScreen.companionIntent;
import static fc.info.appdata.TaskScreen.dialog;
import static fc.info.appdata.TaskScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.app.duplicate.contactmerge.R;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * The rule starts a fresh backend before each test and stops it afterwards.
     */
    @Rule
    public final TaskScreen screen = new TaskScreen();

    private static void click(ActionActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * The clock starts at no more than 10. After 2000 ms it has dropped but still reads at least
     * 7, which allows for a tick landing on either side of the step.
     */
    @Test
    public void countsDownThenMovesBetweenPagesUntilTheSubmitBar() throws Exception {
        ActionActivity activity = TaskScreen.start(companionIntent(1));
        TextView time = activity.findViewById(R.id.textViewTime);
        int start = Integer.parseInt(time.getText().toString());
        advance(2000);
        int left = Integer.parseInt(time.getText().toString());
        assertTrue(start <= 10 && left < start && left >= 7);

        // Forward before the clock reaches 0 only shows a centred toast and leaves the pager on
        // page 0.
        click(activity, R.id.Image_forward);
        assertEquals("Wait till clock is over. look at top right corner.", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        assertEquals(0, activity.viewPager.getCurrentItem());
        // On the first page, previous has nowhere to go and only toasts.
        click(activity, R.id.Image_previous);
        assertEquals("No previous record found.", ShadowToast.getTextOfLatestToast());

        // Each of pages 1 to 3 needs 11000 ms for the clock to read 0. Forward then moves one
        // page, and 1000 ms later the clock reads non-zero again, showing it restarted for the new
        // page.
        for (int page = 1; page < 4; page++) {
            advance(11000);
            assertEquals("0", time.getText().toString());
            click(activity, R.id.Image_forward);
            assertEquals(page, activity.viewPager.getCurrentItem());
            advance(1000);
            assertNotEquals("0", time.getText().toString());
        }
        // Previous needs no wait and goes from page 3 to 2. A forward straight after it leaves the
        // pager on 2, as it did on page 0 before that clock ran out.
        click(activity, R.id.Image_previous);
        assertEquals(2, activity.viewPager.getCurrentItem());
        click(activity, R.id.Image_forward);
        assertEquals(2, activity.viewPager.getCurrentItem());

        // After the clock on page 2 ends, forward reaches the last of the four pages. Once that
        // page's clock also ends, the navigation bar is gone and the submit bar is shown.
        advance(11000);
        click(activity, R.id.Image_forward);
        advance(11000);
        assertEquals(View.GONE, activity.findViewById(R.id.linear_Image).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_Image2).getVisibility());
    }

    @Test
    public void forwardShowsTheInterstitialOnlyWhenNoneWasShownForADay() throws Exception {
        ActionActivity activity = TaskScreen.start(companionIntent(1));
        TaskScreen.controller.pause().resume();
        int shown = InterstitialAd.shown;
        advance(11000);
        click(activity, R.id.Image_forward);
        // The ad is counted once and the pager still advances to page 1 in the same click.
        assertEquals(shown + 1, InterstitialAd.shown);
        assertEquals(1, activity.viewPager.getCurrentItem());

        // Writing the current time as the last interstitial time puts the previous ad less than a
        // day back, so the next forward must skip it.
        RuntimeEnvironment.getApplication().getSharedPreferences("myprefadmob", 0).edit()
                .putString("action_last_interstial_timing", Long.toString(System.currentTimeMillis())).commit();
        ActionActivity recent = TaskScreen.start(companionIntent(1));
        advance(11000);
        click(recent, R.id.Image_forward);
        // The count stays at its earlier value, yet forward still moves to page 1.
        assertEquals(shown + 1, InterstitialAd.shown);
        assertEquals(1, recent.viewPager.getCurrentItem());
    }

    @Test
    public void submitRecordsTheScoreAndShowsTheSuccessMessageFromTheCompanionApp() throws Exception {
        ActionActivity activity = TaskScreen.start(companionIntent(1));
        click(activity, R.id.Image_submit);
        ShadowActivity shadow = shadowOf(activity);
        // Submission goes through the backend off the main thread, so the test polls until the
        // companion activity has been started for a result.
        TaskScreen.waitUntil(() -> shadow.peekNextStartedActivityForResult() != null, 0);

        // The recorded point carries score 4 and the ids that companionIntent supplies: 7, 8, u-9
        // and 10.
        JSONObject point = TaskScreen.backend.points.get(0);
        assertEquals(4, point.getInt("Score"));
        assertEquals(7, point.getInt("RegisterId"));
        assertEquals(8, point.getInt("DeviceId"));
        assertEquals("u-9", point.getString("UniqueId"));
        assertEquals(10, point.getInt("OfferId"));
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // Request code 200 targets the companion app's ListUpdateActivity.
        assertEquals(200, started.requestCode);
        assertEquals("com.dailytaskapp.activities.ListUpdateActivity", started.intent.getComponent().getClassName());

        // A RESULT_OK reply carrying a Data extra is what turns the score into the dialog's
        // success message.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("Data", "updated"));
        assertEquals("4 points are added to your account.", text(dialog(), R.id.message));
    }

    @Test
    public void submitWithoutTheCompanionAppToastsSomethingWrong() throws Exception {
        ActionActivity activity = TaskScreen.start(companionIntent(1));
        // With the companion package gone, the point is still recorded, so the backend call comes
        // before the launch that fails and shows the toast.
        shadowOf(activity.getPackageManager()).removePackage("com.dailytaskapp");
        click(activity, R.id.Image_submit);
        TaskScreen.waitUntil(() -> "Something Wrong".equals(ShadowToast.getTextOfLatestToast()), 0);
        assertEquals(1, TaskScreen.backend.points.size());
    }

    @Test
    public void refusedSubmitShowsTheServersMessage() throws Exception {
        // RegisterId 0 makes the backend refuse the point. The refusal is shown in the dialog, and
        // no point is stored.
        ActionActivity activity = TaskScreen.start(companionIntent(1).putExtra("RegisterId", 0));
        click(activity, R.id.Image_submit);
        // The progress bar going INVISIBLE marks that the server's reply has been handled.
        TaskScreen.waitUntil(() -> activity.progressBar.getVisibility() == View.INVISIBLE, 0);
        assertEquals("Please register in Daily Tasks first.", text(dialog(), R.id.message));
        assertTrue(TaskScreen.backend.points.isEmpty());
    }
}
