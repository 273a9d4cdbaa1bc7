/*
 * Static helpers that snapshot a view into a bitmap and write bitmaps as JPEG files, by default
 * into a folder under the app's external pictures directory.
 */
package fc.info.appdata;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {

    public static Bitmap captureView(View v) {
        v.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return bitmap;
    }

    public static File getImageFolder(Context context) {
        File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "PICAD");
        // mkdir creates only this last folder level, while saveBitmap uses mkdirs for the whole
        // path.
        if (!folder.exists())
            folder.mkdir();

        return folder;
    }

    public static File saveBitmap(Bitmap bitmap, String name, File folder) {
        File dir = new File (folder.getAbsolutePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File (folder.getAbsolutePath(), name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG quality is 85 of 100; any exception is only printed, and the File is still
            // returned even if nothing was written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }
}
