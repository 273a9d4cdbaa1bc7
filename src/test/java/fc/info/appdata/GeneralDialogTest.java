/*
 * Shows GeneralDialog over a bare Robolectric activity and checks its two integer flags. The fifth
 * constructor argument decides whether the title is shown, and the sixth decides whether the
 * button also finishes the activity. The two tests cover the pairs 1,1 and 0,0.
 */
package fc.info.appdata;

import static fc.info.appdata.TaskScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.app.duplicate.contactmerge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeneralDialogTest {

    /**
     * The texts are fixed here, so each test varies only the flags. The arguments run title,
     * message, button label, title flag, finish flag.
     */
    private static GeneralDialog show(Activity activity, int titleVisibility, int finishOnClose) {
        GeneralDialog dialog = new GeneralDialog(activity, "Daily Tasks", "All done", "Okay", titleVisibility, finishOnClose);
        dialog.show();
        return dialog;
    }

    @Test
    public void showsItsTextsAndItsButtonClosesTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With 1 and 1 the title stays visible, and the button click both dismisses the dialog and
        // finishes the activity.
        GeneralDialog dialog = show(activity, 1, 1);
        assertEquals("Daily Tasks", text(dialog, R.id.title_dialog));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.title_dialog).getVisibility());
        assertEquals("All done", text(dialog, R.id.message));
        assertEquals("Okay", text(dialog, R.id.btn_continue));
        dialog.findViewById(R.id.btn_continue).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hidesItsTitleAndKeepsTheActivityUnlessAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GeneralDialog dialog = show(activity, 0, 0);
        // With 0 the title is taken out of the layout as GONE rather than hidden as INVISIBLE, and
        // the click then dismisses the dialog without finishing the activity.
        assertEquals(View.GONE, dialog.findViewById(R.id.title_dialog).getVisibility());
        dialog.findViewById(R.id.btn_continue).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
