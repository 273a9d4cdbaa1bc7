package fc.info.appdata;

import static fc.info.appdata.TaskScreen.companionIntent;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.app.duplicate.contactmerge.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final String LINK = "http://app.example/earnmoney/earnwithfun/downloadapp/";

    @Rule
    public final TaskScreen screen = new TaskScreen();

    // the link in the share chooser that the button starts, once its download (if any) is done
    private static String share(ActionActivity activity, int page, int button) throws Exception {
        activity.viewPager.setCurrentItem(page, false);
        activity.findViewById(button).performClick();
        TaskScreen.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void textTaskSharesItsLinkFromBothButtons() throws Exception {
        ActionActivity activity = TaskScreen.start(companionIntent(1));
        assertEquals(LINK + "101/1/REF42", share(activity, 0, R.id.Image_share));
        assertEquals(LINK + "101/1/REF42", share(activity, 0, R.id.Image_share2));
    }

    @Test
    public void imageAndVideoTasksSaveTheirPictureBeforeSharing() throws Exception {
        ActionActivity activity = TaskScreen.start(companionIntent(1));
        File pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        assertEquals(LINK + "102/2/REF42", share(activity, 1, R.id.Image_share));
        assertEquals(1, pictures.list((dir, name) -> name.startsWith("share_image_") && name.endsWith(".png")).length);
        assertEquals(LINK + "103/3/REF42", share(activity, 2, R.id.Image_share2));
        assertEquals(2, pictures.list().length);
    }

    @Test
    public void gifTaskDownloadsTheGifIntoTheCacheBeforeSharing() throws Exception {
        ActionActivity activity = TaskScreen.start(companionIntent(1));
        assertEquals(LINK + "104/4/REF42", share(activity, 3, R.id.Image_share));
        File gif = new File(activity.getExternalCacheDir(), "Duplicate Contact Merge.gif");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/files/task.gif")), Files.readAllBytes(gif.toPath()));
    }
}
