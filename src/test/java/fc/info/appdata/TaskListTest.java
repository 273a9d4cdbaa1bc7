package fc.info.appdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.duplicate.contactmerge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    @After
    public void tearDown() {
        TaskScreen.stopBackend();
    }

    @Test
    public void startsFromTheManifestWithItsLayout() {
        ActionActivity activity = Robolectric.buildActivity(ActionActivity.class).setup().get();
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.findViewById(R.id.toolbar));
        assertNotNull(activity.viewPager);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Image_forward).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_Image2).getVisibility());
    }

    @Test
    public void showsOnePagePerTask() throws Exception {
        ActionActivity activity = TaskScreen.start(1);
        assertEquals(4, activity.viewPager.getAdapter().getCount());
    }
}
