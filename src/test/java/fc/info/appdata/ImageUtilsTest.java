/*
 * Runs ImageUtils' capture-and-save path end to end. A laid-out view becomes a bitmap of the same
 * size, and getImageFolder yields a PICAD directory under the app's external pictures dir.
 * saveBitmap then writes a file into that folder which decodes back to the same dimensions.
 */
package fc.info.appdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    @Test
    public void capturesAViewAndSavesItAsJpegInThePicadFolder() {
        Application app = RuntimeEnvironment.getApplication();
        View view = new View(app);
        // A view that was never laid out is 0 by 0, so this fixes the expected bitmap size at 40
        // by 30.
        view.layout(0, 0, 40, 30);
        Bitmap bitmap = ImageUtils.captureView(view);
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());

        File folder = ImageUtils.getImageFolder(app);
        assertEquals(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "PICAD"), folder);
        // getImageFolder has to create the directory, not only name it, or the save below would
        // have nowhere to write.
        assertTrue(folder.isDirectory());

        File file = ImageUtils.saveBitmap(bitmap, "capture.jpg", folder);
        assertEquals(folder, file.getParentFile());
        // JPEG is lossy, so the round trip compares only width and height, not pixels.
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());
    }
}
