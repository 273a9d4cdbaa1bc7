/*
 * Checks that each custom text widget, built with only a Context, sets a Typeface loaded from its
 * own font asset. The Robolectric shadow reports the asset's file name as the family name.
 */
package fc.info.appdata.text;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontWidgetsTest {

    private static String font(TextView view) {
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void eachWidgetLoadsItsOwnFontAsset() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Lato-Bold.ttf", font(new MyTextView_lato_bold(app)));
        // Asset names are matched exactly, so the lower-case lato-medium.ttf differs in case from
        // its siblings.
        assertEquals("lato-medium.ttf", font(new MyTextView_lato_medium(app)));
        assertEquals("Lato-Semibold.ttf", font(new MyTextView_lato_semiBold(app)));
        // The button uses the same asset as MyTextView_lato_bold.
        assertEquals("Lato-Bold.ttf", font(new MyButton_lato_bold(app)));
    }
}
