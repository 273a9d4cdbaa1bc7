/*
 * Covers the app's two referral paths through the myprefadmob preferences. An INSTALL_REFERRER
 * broadcast stores its referrer under rearral. Opening ReferralStatusResultActivity sets
 * check_referral, clears the stored companion ids, and finishes at once.
 */
package fc.info.appdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReferralTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("myprefadmob", 0);

    /**
     * The broadcast is limited to this package. Idling the main looper lets the receiver run
     * before the assertions, and a null referrer sends the intent without the extra.
     */
    private void installReferrer(String referrer) {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName());
        app.sendBroadcast(referrer == null ? intent : intent.putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installReferrerBroadcastStoresTheReferrer() {
        installReferrer("friend-1234");
        assertEquals("friend-1234", prefs.getString("rearral", "none"));
    }

    @Test
    public void campaignReferrerStoresNullAndAMissingOneChangesNothing() {
        installReferrer("friend-1234");
        // A broadcast with no referrer extra leaves the stored value as it was.
        installReferrer(null);
        assertEquals("friend-1234", prefs.getString("rearral", "none"));
        // A referrer starting with utm_source is stored as null, which removes the key, so the
        // "none" default comes back.
        installReferrer("utm_source=google-play");
        assertEquals("none", prefs.getString("rearral", "none"));
    }

    @Test
    public void referralStatusResultResetsTheReferralAndFinishes() {
        // The ids are seeded with non-zero values so that the activity's resets to 0 and to an
        // empty string show up.
        prefs.edit().putInt("RegisterId", 7).putInt("DeviceId", 8).putString("UniqueId", "u-9").putInt("OfferId", 10).commit();
        ReferralStatusResultActivity activity = Robolectric.buildActivity(ReferralStatusResultActivity.class).setup().get();
        assertTrue(prefs.getBoolean("check_referral", false));
        assertEquals(0, prefs.getInt("RegisterId", -1));
        assertEquals(0, prefs.getInt("DeviceId", -1));
        assertEquals("", prefs.getString("UniqueId", null));
        assertEquals(0, prefs.getInt("OfferId", -1));
        assertTrue(activity.isFinishing());
    }
}
