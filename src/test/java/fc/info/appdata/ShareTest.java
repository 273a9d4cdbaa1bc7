/*
 * Checks what each task page's two share buttons hand to the system chooser. A text task shares
 * only its link. Image and video tasks save a PNG into the external pictures dir and share it with
 * the link through a content URI. The gif task downloads the backend's gif into the external cache
 * and shares that file. Each link is LINK followed by two per-task numbers and the referral code
 * REF42 from companionIntent. Page 0 yields 101/1/REF42, and page 3 yields 104/4/REF42.
 */
package fc.info.appdata;

import static fc.info.appdata.TaskScreen.companionIntent;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.app.duplicate.contactmerge.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Every shared link starts with this prefix.
     */
    private static final String LINK = "http://app.example/earnmoney/earnwithfun/downloadapp/";

    /**
     * The rule clears FileProvider's cached roots and starts the backend, so content URIs resolve
     * against this test's own dirs.
     */
    @Rule
    public final TaskScreen screen = new TaskScreen();

    // the share intent in the chooser that the button starts, once its download (if any) is done
    private static Intent share(ActionActivity activity, int page, int button, String type) throws Exception {
        // Passing false switches the page at once instead of scrolling, so the click below hits
        // the chosen page's buttons.
        activity.viewPager.setCurrentItem(page, false);
        activity.findViewById(button).performClick();
        // A step of 0 keeps the clock still while the real sleep inside waitUntil lets any
        // download finish.
        TaskScreen.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT, and the type is checked
        // there.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        return send;
    }

    // the bytes that the receiving app reads from the shared stream
    private static byte[] stream(ActionActivity activity, Intent send) throws Exception {
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI rather than a file path, so the receiver reads it through
        // the resolver below.
        assertEquals("content", uri.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void textTaskSharesItsLinkFromBothButtons() throws Exception {
        ActionActivity activity = TaskScreen.start(companionIntent(1));
        assertEquals(LINK + "101/1/REF42", share(activity, 0, R.id.Image_share, "text/plain").getStringExtra(Intent.EXTRA_TEXT));
        // Both share buttons on the same page yield the same link.
        assertEquals(LINK + "101/1/REF42", share(activity, 0, R.id.Image_share2, "text/plain").getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void imageAndVideoTasksShareTheirSavedPictureWithTheLink() throws Exception {
        ActionActivity activity = TaskScreen.start(companionIntent(1));
        File pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        Intent send = share(activity, 1, R.id.Image_share, "image/png");
        assertEquals(LINK + "102/2/REF42", send.getStringExtra(Intent.EXTRA_TEXT));
        // Only files named share_image_*.png count, and exactly one exists after the first share.
        File[] saved = pictures.listFiles((dir, name) -> name.startsWith("share_image_") && name.endsWith(".png"));
        assertEquals(1, saved.length);
        // The bytes a receiver reads through the URI must equal the saved file.
        assertArrayEquals(Files.readAllBytes(saved[0].toPath()), stream(activity, send));
        send = share(activity, 2, R.id.Image_share2, "image/png");
        assertEquals(LINK + "103/3/REF42", send.getStringExtra(Intent.EXTRA_TEXT));
        // A second share from another page writes another file, so the folder then holds two.
        assertEquals(2, pictures.list().length);
    }

    @Test
    public void gifTaskSharesTheGifDownloadedIntoTheCacheWithTheLink() throws Exception {
        ActionActivity activity = TaskScreen.start(companionIntent(1));
        Intent send = share(activity, 3, R.id.Image_share, "image/gif");
        assertEquals(LINK + "104/4/REF42", send.getStringExtra(Intent.EXTRA_TEXT));
        // The gif always lands in the cache under this one fixed name.
        File gif = new File(activity.getExternalCacheDir(), "Duplicate Contact Merge.gif");
        // The expected bytes are the very file the backend serves, read relative to the working
        // directory.
        byte[] served = Files.readAllBytes(Paths.get("stubs/backend/files/task.gif"));
        assertArrayEquals(served, Files.readAllBytes(gif.toPath()));
        assertArrayEquals(served, stream(activity, send));
    }
}
