/*
 * Stores the install referrer string from a broadcast intent in the shared preferences file
 * "myprefadmob" under the key "rearral".
 */
package fc.info.appdata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences.Editor editor;
        SharedPreferences prefs;
        String referralString = intent.getStringExtra("referrer");
        // With no referrer extra nothing is written, so any earlier stored value stays as it was.
        if (referralString != null) {
            if (referralString.startsWith("utm")) {
                // plain campaign referrers are not stored as a referral
                prefs = context.getSharedPreferences("myprefadmob", Context.MODE_PRIVATE);
                editor = prefs.edit();
                // Putting null removes the key, so readers find it absent rather than holding an
                // empty string.
                editor.putString("rearral",null);
            } else {
                prefs = context.getSharedPreferences("myprefadmob", Context.MODE_PRIVATE);
                editor = prefs.edit();
                editor.putString("rearral",referralString);
            }
            editor.commit();
        }
    }
}
