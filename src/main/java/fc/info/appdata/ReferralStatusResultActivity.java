/*
 * Activity with no layout that, when created, marks the referral as checked and resets the stored
 * register, device, unique and offer ids in "myprefadmob", then finishes at once.
 */
package fc.info.appdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ReferralStatusResultActivity extends AppCompatActivity {
    SharedPreferences prefs;
    AppCompatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.activity = this;

        prefs = getSharedPreferences("myprefadmob", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("check_referral", true);
        editor.putInt("RegisterId", 0);
        editor.putInt("DeviceId", 0);
        editor.putString("UniqueId", "");
        editor.putInt("OfferId", 0);
        // commit writes synchronously, so the values are saved before finish closes the activity.
        editor.commit();
        finish();
    }
}
