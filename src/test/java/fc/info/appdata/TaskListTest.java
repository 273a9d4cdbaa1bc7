/*
 * Opens ActionActivity and checks how the backend's task list becomes pager pages. Group 1 returns
 * four tasks: text, image, video and gif, one per page. An unknown group brings back the server's
 * message, and a stopped backend shows an Error dialog. The last test swaps the package's
 * certificate to show that the encrypted backend address decrypts only with the expected one.
 * TaskScreen.page finds a page by whichever task view is visible on it, since every page holds all
 * four views.
 */
package fc.info.appdata;

import static fc.info.appdata.TaskScreen.dialog;
import static fc.info.appdata.TaskScreen.page;
import static fc.info.appdata.TaskScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.duplicate.contactmerge.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    @Rule
    public final TaskScreen screen = new TaskScreen();

    @Test
    public void startsFromTheManifestWithItsLayout() {
        // Built bare from the manifest, without companion extras or the backend, the layout still
        // provides the toolbar, the pager and the navigation bar, while the submit bar starts
        // hidden.
        ActionActivity activity = Robolectric.buildActivity(ActionActivity.class).setup().get();
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.findViewById(R.id.toolbar));
        assertNotNull(activity.viewPager);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Image_forward).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_Image2).getVisibility());
    }

    @Test
    public void showsOnePagePerTaskWithItsContentAndTheBanner() throws Exception {
        ActionActivity activity = TaskScreen.start(TaskScreen.companionIntent(1));
        // Group 1 yields four tasks, so the adapter reports four pages.
        assertEquals(4, activity.viewPager.getAdapter().getCount());

        TextView text = page(activity, R.id.scroll_text).findViewById(R.id.Text_action);
        assertEquals("Invite three friends to Daily Tasks today.", text.getText().toString());

        ImageView image = page(activity, R.id.Image_action).findViewById(R.id.Image_action);
        // A step of 100 ms moves the looper clock so that delayed image work can post. The loaded
        // bitmap is 8 pixels wide, matching the served image.
        TaskScreen.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable, 100);
        assertEquals(8, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        LinearLayout adContainer = activity.findViewById(R.id.adView);
        // The banner AdView is added as the container's first child, and the overlay above it is
        // visible.
        assertTrue(adContainer.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Image_overlayadview).getVisibility());
    }

    @Test
    public void videoPageShowsItsThumbnailAndPlaysItsData() throws Exception {
        ActionActivity activity = TaskScreen.start(TaskScreen.companionIntent(1));
        // The video task is page 2, and selecting it makes the pager create that page.
        activity.viewPager.setCurrentItem(2, false);
        View video = page(activity, R.id.Video_action);
        ImageView thumbnail = video.findViewById(R.id.Image_Thumbnail);
        TaskScreen.waitUntil(() -> thumbnail.getDrawable() instanceof BitmapDrawable, 100);
        // The thumbnail bitmap is 4 pixels wide, which tells it apart from the 8-pixel task image.
        assertEquals(4, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());

        // Tapping the transparent play layer starts an ACTION_VIEW intent for the video file on
        // the test backend.
        video.findViewById(R.id.playtransparant_thumb).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("http://localhost:8977/files/video.mp4", play.getDataString());
    }

    @Test
    public void gifPageRequestsItsDataFromTheBackend() throws Exception {
        ActionActivity activity = TaskScreen.start(TaskScreen.companionIntent(1));
        activity.viewPager.setCurrentItem(3, false);
        SimpleDraweeView gif = page(activity, R.id.relative_final).findViewById(R.id.simpledraweeview);
        // Marking the drawee visible lets its controller attach and request the gif, which the
        // test then sees among the backend's served paths.
        gif.onVisibilityAggregated(true);
        TaskScreen.waitUntil(() -> TaskScreen.backend.served.contains("/files/task.gif"), 0);
    }

    @Test
    public void unknownGroupShowsTheServersMessageAndItsButtonCloses() throws Exception {
        // Group 99 has no tasks, so the server's message fills the dialog under the Daily Tasks
        // title.
        ActionActivity activity = TaskScreen.start(TaskScreen.companionIntent(99));
        assertEquals("No tasks for your group today.", text(dialog(), R.id.message));
        assertEquals("Daily Tasks", text(dialog(), R.id.title_dialog));
        // This dialog's button also finishes the activity.
        dialog().findViewById(R.id.btn_continue).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stoppedBackendShowsTheErrorDialog() throws Exception {
        // With no backend listening, the request fails and the dialog's title reads Error.
        TaskScreen.stopBackend();
        TaskScreen.start(TaskScreen.companionIntent(1));
        assertEquals("Error", text(dialog(), R.id.title_dialog));
    }

    @Test
    public void onlyTheSigningCertificateDecryptsTheBackendsUrl() throws Exception {
        ActionActivity activity = TaskScreen.start(TaskScreen.companionIntent(1));
        // With the expected certificate, decryptText turns Utils.Info() into the GeneralInfo API
        // address on the test backend.
        assertEquals("http://localhost:8977/api/GeneralInfo", activity.decryptText(Utils.Info()));
        // Replacing the certificate with three arbitrary bytes changes the derived key, and
        // decryptText then returns null rather than throwing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
        assertNull(activity.decryptText(Utils.Info()));
    }
}
