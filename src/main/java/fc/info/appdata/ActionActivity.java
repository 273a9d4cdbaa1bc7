/*
 * Runs a timed walk through daily task items fetched from a server, letting the user share each
 * item and finally submit a score. onCreate reads identifiers from the launching intent and calls
 * fetchGeneralInfo, whose encrypted POST response fills the static actionItems list, the countdown
 * length and the ad unit ids. It then builds the pager adapter, starts the timer and loads banner
 * and interstitial ads. The countdown gates the forward button and goNext, and the share buttons
 * pick a text, image or GIF share by the current item's action code. submitScore posts the page
 * count and hands off to another app, whose result onActivityResult turns into a success dialog.
 */
package fc.info.appdata;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.duplicate.contactmerge.R;
import com.app.duplicate.contactmerge.help.AesDecryptor;
import com.app.duplicate.contactmerge.help.CipherUtil;
import com.app.duplicate.contactmerge.help.SignatureHash;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import fc.info.appdata.text.MyButton_lato_bold;
import fc.info.appdata.text.MyTextView_lato_bold;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionActivity extends AppCompatActivity {
    boolean paused;
    ImageView overlayAdView;
    ActionPagerAdapter pagerAdapter;
    MyButton_lato_bold previousButton, forwardButton, submitButton, shareButton, shareButton2;
    ProgressBar progressBar;
    NonSwipeableViewPager viewPager;
    long interstitialElapsed, bannerElapsed;
    SharedPreferences prefs;
    LinearLayout adContainer, imageLayout2, imageLayout;
    AdView bannerAdView;
    /**
     * Each holds only the most recently built dialog of its kind; every press that needs one
     * builds a new instance and replaces the reference.
     */
    com.b.a.a.a_2 previousDialog, waitDialog;
    CountDownTimer countDownTimer;
    /**
     * True from the first tick of the countdown until onFinish; the forward button and goNext both
     * refuse to change page while it is true.
     */
    boolean timerRunning = false;
    /**
     * Set to 1 by the forward button and never reset in this class, so after the first forward
     * press goNext acts on every call, including the one from the interstitial listener.
     */
    int forwardPressed = 0;
    /**
     * Countdown length in milliseconds, taken from the server's Timer field; every startTimer call
     * restarts from this full length, not from what was left.
     */
    long timerMillis;
    MyTextView_lato_bold toolbarTitle;
    TextView timeText;
    /**
     * Static, so one list is shared by every instance of this activity and replaced as a whole on
     * each successful fetch; the share handlers and both share tasks index it by the pager's
     * current position.
     */
    public static ArrayList<ReferralInfo> actionItems;
    String uniqueId, referralCode;
    int registerId, deviceId, offerId, itemCount, groupId;
    String successMessage;
    String bannerAdUnitId, interstitialAdUnitId, countryCode;
    private InterstitialAd interstitialAd;
    /**
     * Server's Random value; the forward button shows the interstitial only when a draw from 1 to
     * this value lands exactly on it, for example a chance of 1 in 5 when it is 5.
     */
    int randomNumber;
    /**
     * Prefix of every share text, followed by the item id, its action code and the referral code,
     * each separated by a slash.
     */
    private String shareBaseUrl = "http://app.example/earnmoney/earnwithfun/downloadapp/";

    /**
     * Derives the answer from whether getPackageInfo succeeds, because the package manager throws
     * NameNotFoundException for a package that is not installed. onCreate and submitScore both
     * gate on this check.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Each call builds and shows a fresh dialog and stores it in waitDialog. Both the forward
     * button and goNext call it while the countdown is still running.
     */
    private void showWaitDialog() {
        waitDialog = new com.b.a.a.a_2(ActionActivity.this);
        waitDialog.b(com.b.a.a.a_2.f);
        waitDialog.a(com.b.a.a.a_2.c);
        waitDialog.c(0);
        waitDialog.a("Wait till clock is over. look at top right corner.", com.b.a.a.a_2.j);
    }

    /**
     * Posts the encrypted request for this group and country, then, on a true Status, rebuilds
     * actionItems from GeneralInfos, starts the timer, installs the adapter and loads ads. A false
     * Status shows the server's Message. Any parse or decrypt failure, and any network error,
     * shows the same generic error dialog.
     */
    private void fetchGeneralInfo() {
        // Sharing stays off until the response has built the list and the adapter, because the
        // share handlers index actionItems by the current page.
        shareButton.setEnabled(false);
        try {
            RequestQueue queue = Volley.newRequestQueue(ActionActivity.this);
            // The endpoint is stored encrypted and decrypted with the app signature hash;
            // decryptText yields null if that fails.
            String url = decryptText(Utils.Info());

            JSONObject json = new JSONObject();
            json.put("GroupId", groupId);
            json.put("AppUniqueId", getResources().getString(R.string.AppUniqueId));
            json.put("Id", getResources().getString(R.string.Id));
            json.put("CountryCode", countryCode);

            // The JSON is encrypted into a string, and getBody below sends that string as the raw
            // UTF-8 request body.
            String requestBody = CipherUtil.encryptWithKey(ActionActivity.this, json.toString());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // The response is decrypted before parsing, so an undecryptable reply ends
                        // up in the catch block's error dialog.
                        JSONObject jsonObject = new JSONObject(CipherUtil.decryptWithKey(ActionActivity.this, response));
                        Boolean status = jsonObject.getBoolean("Status");
                        // Timer and Random are read before Status is checked, so a reply without
                        // them goes to the error dialog even when Status is false.
                        timerMillis = jsonObject.getLong("Timer");
                        randomNumber = jsonObject.getInt("Random");
                        if (status) {
                            bannerAdUnitId = jsonObject.getString("Banner");
                            interstitialAdUnitId = jsonObject.getString("Interstitial");
                            JSONArray infoResults = jsonObject.getJSONArray("GeneralInfos");
                            // A new list replaces any list left in the static field by an earlier
                            // fetch; the loop keeps the server's order, which becomes the page
                            // order.
                            actionItems = new ArrayList<>();
                            for (int k = 0; k < infoResults.length(); k++) {
                                JSONObject jsonIndex = infoResults.getJSONObject(k);
                                ReferralInfo referralInfo = new ReferralInfo();
                                referralInfo.setId(jsonIndex.getInt("Id"));
                                referralInfo.setAction(jsonIndex.getInt("Action"));
                                referralInfo.setData(jsonIndex.getString("Data"));
                                referralInfo.setVideoThumb(jsonIndex.getString("VideoThumb"));
                                referralInfo.setStatus(jsonIndex.getBoolean("Status"));
                                actionItems.add(referralInfo);
                            }
                            // The timer starts before the adapter is set. Its callbacks read
                            // pagerAdapter only when they finish, which is seconds later, after
                            // the next line has assigned it.
                            startTimer();
                            pagerAdapter = new ActionPagerAdapter(ActionActivity.this, actionItems);
                            viewPager.setAdapter(pagerAdapter);
                            progressBar.setVisibility(View.INVISIBLE);
                            // Cached page count. Example: three GeneralInfos entries give pages 0
                            // to 2, and the last page is reached when the current item plus one
                            // equals 3.
                            itemCount = pagerAdapter.getCount();
                            shareButton.setEnabled(true);
                            // Both branches end with loadBanner then loadInterstitial in that
                            // order, which loadInterstitial needs because it also loads into
                            // bannerAdView.
                            if (!bannerAdUnitId.isEmpty()) {
                                loadBanner();
                                loadInterstitial();
                            } else {
                                bannerAdUnitId = jsonObject.getString("Banner");
                                interstitialAdUnitId = jsonObject.getString("Interstitial");
                                loadBanner();
                                loadInterstitial();
                            }
                        } else {
                            progressBar.setVisibility(View.INVISIBLE);
                            String message = jsonObject.getString("Message");
                            // A non-cancelable dialog that ignores outside touches, shown only
                            // while the activity is not finishing, so a reply arriving after close
                            // does not show a dialog.
                            GeneralDialog dlg = new GeneralDialog(ActionActivity.this, "Daily Tasks", message, "Okay", 1, 1);
                            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dlg.setCancelable(false);
                            dlg.setCanceledOnTouchOutside(false);
                            if (!isFinishing()) {
                                dlg.show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.INVISIBLE);
                        GeneralDialog dlg = new GeneralDialog(ActionActivity.this, "Error", "Please try after sometimes..!!", "Okay", 1, 1);
                        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dlg.setCancelable(false);
                        dlg.setCanceledOnTouchOutside(false);
                        if (!isFinishing()) {
                            dlg.show();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressBar.setVisibility(View.INVISIBLE);
                    GeneralDialog dlg = new GeneralDialog(ActionActivity.this, "Error", "Please try after sometimes..!!", "Okay", 1, 1);
                    dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dlg.setCancelable(false);
                    dlg.setCanceledOnTouchOutside(false);
                    if (!isFinishing()) {
                        dlg.show();
                    }
                }
            }) {
                @Override
                public byte[] getBody() {
                    try {
                        return requestBody == null ? null : requestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        return null;
                    }
                }
            };
            queue.add(stringRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the interstitial for the server's unit id and reuses one AdRequest for both the
     * banner and the interstitial. bannerAdView must already exist, so this has to run after
     * loadBanner. Each call replaces the previous interstitial object.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().b("B3EEABB8EE11C2BE770B684D95219ECB").b("").a();
        bannerAdView.loadAd(adRequest);
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {

            // Saves the current time in milliseconds as a string under the key that onCreate reads
            // back when it computes interstitialElapsed.
            public void a() {
                String time = Long.toString(System.currentTimeMillis());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("action_last_interstial_timing", time);
                editor.commit();
            }

            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            public void b() {
            }

            // Continues the forward navigation through goNext, so the page change the forward
            // button deferred still happens.
            public void c() {
                super.c();
                goNext();
            }
        });
    }

    /**
     * Moves one page forward, but only after a forward press and only once the countdown has
     * ended; otherwise it shows the wait dialog. The timer restart and the enabling of the
     * previous button happen only when a countdown has been created, so the first fetch must have
     * succeeded.
     */
    private void goNext() {
        if (forwardPressed == 1) {
            if (timerRunning) {
                showWaitDialog();
            } else {
                int tab = viewPager.getCurrentItem();
                viewPager.setCurrentItem(tab + 1, true);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    startTimer();
                    previousButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Writes the bitmap as a timestamped PNG in the app's external pictures folder and returns a
     * URI that other apps can read, or null on an IOException.
     */
    public Uri saveShareImage(Bitmap finalBitmap) {
        Uri contentUri = null;
        try {
            String fileName = "share_image_" + System.currentTimeMillis() + ".png";
            File myFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
            FileOutputStream out = new FileOutputStream(myFile);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", myFile);
            } else {
                contentUri = Uri.fromFile(myFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contentUri;
    }

    /**
     * Uses the app signing certificate hash as the key for AesDecryptor. Any exception is printed
     * and null is returned, and both request builders then use that null as their URL.
     */
    public String decryptText(String input) {
        try {
            String signatureHash = new SignatureHash(ActionActivity.this).getSignatureHash();
            return AesDecryptor.decrypt(signatureHash, input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces countDownTimer with a new one that ticks each second over the full timerMillis.
     * Callers cancel the old timer first, since an uncanceled one would keep ticking and finish on
     * its own.
     */
    public void startTimer() {
        countDownTimer = new CountDownTimer(timerMillis, 1000) {

            public void onTick(long millisUntilFinished) {
                // Setting the flag on every tick keeps it true until onFinish, even if a restarted
                // timer took over from an earlier one.
                timerRunning = true;
                // Whole seconds left, rounded down: 9500 ms shows 9 and 999 ms shows 0.
                long mills = millisUntilFinished / 1000;
                if (mills >= 10) {
                    timeText.setText(mills + "".trim());
                } else {
                    timeText.setText(mills + "".trim());
                }
            }

            public void onFinish() {
                timeText.setText("0");
                timerRunning = false;
                // On the last page the end of the countdown swaps the controls for the second
                // layout, which holds shareButton2. On any other page it only enables forward.
                int total = pagerAdapter.getCount();
                // Example: with 4 pages, current item 3 plus one equals 4, so it counts as the
                // last page.
                if (viewPager.getCurrentItem() + 1 == total) {
                    imageLayout.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.VISIBLE);
                } else {
                    forwardButton.setEnabled(true);
                }
            }
        }.start();
    }

    /**
     * Posts the score, which is the number of pages in the adapter, together with the ids from the
     * launching intent and this package's name. On success it keeps the server message for
     * onActivityResult and starts the external activity with request code 200.
     */
    protected void submitScore() {
        progressBar.setVisibility(View.VISIBLE);
        String packageName = getPackageName();
        int score = pagerAdapter.getCount();
        try {
            RequestQueue queue = Volley.newRequestQueue(ActionActivity.this);
            String url = decryptText(Utils.Point());

            JSONObject json = new JSONObject();
            json.put("RegisterId", registerId);
            json.put("DeviceId", deviceId);
            json.put("UniqueId", uniqueId);
            json.put("OfferId", offerId);
            // A fixed offer action value of 7 is sent on every submission.
            json.put("OfferAction", 7);
            json.put("OfferPackage", packageName);
            json.put("Score", score);

            String requestBody = CipherUtil.encryptWithKey(ActionActivity.this, json.toString());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(CipherUtil.decryptWithKey(ActionActivity.this, response));
                        Boolean status = jsonObject.getBoolean("Status");
                        if (status) {
                            // Kept so that onActivityResult can show it once the external activity
                            // returns.
                            successMessage = jsonObject.getString("Message");
                            progressBar.setVisibility(View.INVISIBLE);
                            // When the target package is missing, only a toast appears and no
                            // result arrives, so the success dialog is never shown.
                            if (isAppInstalled("com.dailytaskapp")) {
                                Intent i = new Intent();
                                i.setComponent(new ComponentName("com.dailytaskapp", "com.dailytaskapp.activities.ListUpdateActivity"));
                                startActivityForResult(i, 200);
                            } else {
                                Toast.makeText(ActionActivity.this, "Something Wrong", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            progressBar.setVisibility(View.INVISIBLE);
                            String message = jsonObject.getString("Message");
                            GeneralDialog dlg = new GeneralDialog(ActionActivity.this, "Daily Tasks", message, "Okay", 1, 1);
                            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dlg.setCancelable(false);
                            dlg.setCanceledOnTouchOutside(false);
                            if (!isFinishing()) {
                                dlg.show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.INVISIBLE);
                        GeneralDialog dlg = new GeneralDialog(ActionActivity.this, "Error", "Please try after sometimes..!!", "Okay", 1, 1);
                        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dlg.setCancelable(false);
                        dlg.setCanceledOnTouchOutside(false);
                        if (!isFinishing()) {
                            dlg.show();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressBar.setVisibility(View.INVISIBLE);
                    GeneralDialog dlg = new GeneralDialog(ActionActivity.this, "Error", "Please try after sometimes..!!", "Okay", 1, 1);
                    dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dlg.setCancelable(false);
                    dlg.setCanceledOnTouchOutside(false);
                    if (!isFinishing()) {
                        dlg.show();
                    }
                }
            }) {
                @Override
                public byte[] getBody() {
                    try {
                        return requestBody == null ? null : requestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        return null;
                    }
                }
            };
            queue.add(stringRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new AdView, adds it to adContainer and loads an ad, then shows the overlay image.
     * Each call adds another AdView to the container. adContainer and overlayAdView are assigned
     * in onCreate after fetchGeneralInfo is called; this works because Volley delivers responses
     * on the main thread after onCreate has returned.
     */
    public void loadBanner() {
        this.bannerAdView = new AdView(this);
        this.bannerAdView.setAdSize(AdSize.a);
        this.bannerAdView.setAdUnitId(bannerAdUnitId);
        this.adContainer.addView(this.bannerAdView);
        AdRequest adRequest = new AdRequest.Builder().b("B3EEABB8EE11C2BE770B684D95219ECB").b("").a();
        this.bannerAdView.loadAd(adRequest);
        this.overlayAdView.setVisibility(View.VISIBLE);
    }

    /**
     * Handles only request code 200, from submitScore. It shows the stored success message when
     * the result is OK, carries data, and its extras hold a non-null Data string.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                if (resultCode == RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("Data");
                    if (result != null) {
                        GeneralDialog dlg = new GeneralDialog(ActionActivity.this, "Daily Tasks", successMessage, "Okay", 1, 1);
                        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dlg.setCancelable(false);
                        dlg.setCanceledOnTouchOutside(false);
                        if (!isFinishing()) {
                            dlg.show();
                        }
                    }
                    break;
                }
        }

    }

    /**
     * Reads the launch ids, wires the views and buttons, and starts the first fetch. The last
     * banner and interstitial times are read from preferences once here, so interstitialElapsed
     * does not change while this activity lives.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_action);
        // The orientation is locked to portrait, so a rotation does not recreate the activity and
        // start a second fetch and timer.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.paused = false;
        this.prefs = getSharedPreferences("myprefadmob", Context.MODE_PRIVATE);
        String referredCode;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
        this.progressBar.setVisibility(View.VISIBLE);
        this.viewPager = (NonSwipeableViewPager) findViewById(R.id.viewpager);
        this.timeText = (TextView) findViewById(R.id.textViewTime);
        this.previousButton = (MyButton_lato_bold) findViewById(R.id.Image_previous);
        this.forwardButton = (MyButton_lato_bold) findViewById(R.id.Image_forward);
        this.submitButton = (MyButton_lato_bold) findViewById(R.id.Image_submit);
        this.forwardButton.setEnabled(true);
        this.shareButton = (MyButton_lato_bold) findViewById(R.id.Image_share);
        this.shareButton2 = (MyButton_lato_bold) findViewById(R.id.Image_share2);
        this.imageLayout = (LinearLayout) findViewById(R.id.linear_Image);
        this.imageLayout2 = (LinearLayout) findViewById(R.id.linear_Image2);
        Intent getIntent = getIntent();
        // The intent extras are used only when the external package is installed and the intent
        // carries RegisterId. Otherwise all ids are 0, the unique id and country code are empty,
        // and the referral code is "0".
        if (isAppInstalled("com.dailytaskapp") && getIntent.hasExtra("RegisterId")) {
            this.registerId = getIntent.getIntExtra("RegisterId", 0);
            this.deviceId = getIntent.getIntExtra("DeviceId", 0);
            this.uniqueId = getIntent.getStringExtra("UniqueId");
            this.offerId = getIntent.getIntExtra("OfferId", 0);
            this.groupId = getIntent.getIntExtra("GroupId", 0);
            this.countryCode = getIntent.getStringExtra("CountryCode");
            referredCode = getIntent.getStringExtra("ReferralCode");
        } else {
            this.registerId = 0;
            this.deviceId = 0;
            this.offerId = 0;
            this.uniqueId = "";
            this.groupId = 0;
            this.countryCode = "";
            referredCode = "0";
        }
        this.referralCode = referredCode;
        // The request runs asynchronously; its callbacks use the views assigned below, which are
        // in place before any response is delivered.
        fetchGeneralInfo();
        this.adContainer = (LinearLayout) findViewById(R.id.adView);
        this.overlayAdView = (ImageView) findViewById(R.id.Image_overlayadview);
        // With no stored time, the default "0" makes the elapsed value equal to the current epoch
        // time in milliseconds, which passes the one-day check on a first run.
        bannerElapsed = System.currentTimeMillis() - Long.parseLong(this.prefs.getString("action_last_banner_timing", "0"));
        interstitialElapsed = System.currentTimeMillis() - Long.parseLong(this.prefs.getString("action_last_interstial_timing", "0"));
        this.toolbarTitle = (MyTextView_lato_bold) findViewById(R.id.toolbar_title);
        timeText.setTypeface(Typeface.createFromAsset(getAssets(), "digital-7.ttf"));

        previousButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                int tab = viewPager.getCurrentItem();
                // Page 0 has nothing before it, so a dialog replaces navigation. Any other page
                // steps back, restarts the full countdown and hides the second control layout that
                // the last page may have shown.
                if (tab == 0) {
                    previousDialog = new com.b.a.a.a_2(ActionActivity.this);
                    previousDialog.b(com.b.a.a.a_2.f);
                    previousDialog.a(com.b.a.a.a_2.c);
                    previousDialog.c(0);
                    previousDialog.a("No previous record found.", com.b.a.a.a_2.j);
                } else {
                    viewPager.setCurrentItem(tab - 1, true);
                    // countDownTimer is not null-checked here; it exists only once a fetch has
                    // succeeded.
                    countDownTimer.cancel();
                    startTimer();
                    imageLayout2.setVisibility(View.GONE);
                }
            }
        });

        forwardButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                forwardPressed = 1;
                // While the countdown runs only the wait dialog appears. Otherwise, an
                // interstitial may be shown instead of moving on, and its listener then calls
                // goNext.
                if (timerRunning) {
                    showWaitDialog();
                } else if (interstitialAd != null && interstitialAd.a() && !paused
                        && new Random().nextInt((randomNumber - 1) + 1) + 1 == randomNumber
                        && interstitialElapsed > 24 * 60 * 60 * 1000) {
                    // Reached only when an interstitial object exists, the activity is not paused,
                    // the random draw from 1 to randomNumber hits randomNumber, and more than
                    // 86,400,000 ms, one day, have passed since the time recorded in onCreate.
                    interstitialAd.b();
                } else {
                    goNext();
                }
            }
        });

        submitButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                submitScore();
            }
        });


        shareButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // Chooses the share by the current item's action code: 1 shares the link text, 2
                // shares the image at Data, 3 shares the video thumbnail image, and 4 downloads
                // Data as a GIF. Other codes do nothing. Example: id 12 with action 1 and referral
                // "0" shares shareBaseUrl followed by "12/1/0".
                if (!actionItems.isEmpty()) {
                    if (actionItems.get(viewPager.getCurrentItem()).getAction() == 1) {
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBaseUrl +
                                actionItems.get(viewPager.getCurrentItem()).getId() + "/" +
                                actionItems.get(viewPager.getCurrentItem()).getAction() + "/" + referralCode);
                        startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    } else if (actionItems.get(viewPager.getCurrentItem()).getAction() == 2) {
                        new ShareImageTask(actionItems.get(viewPager.getCurrentItem()).getData().trim()).execute();

                    } else if (actionItems.get(viewPager.getCurrentItem()).getAction() == 3) {
                        new ShareImageTask(actionItems.get(viewPager.getCurrentItem()).getVideoThumb().trim()).execute();
                    } else if (actionItems.get(viewPager.getCurrentItem()).getAction() == 4) {
                        new ShareGifTask(actionItems.get(viewPager.getCurrentItem()).getData()).execute();
                    }
                }
            }
        });

        shareButton2.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // Same behaviour as shareButton; this button sits in the second layout, which
                // onFinish shows on the last page.
                if (!actionItems.isEmpty()) {
                    if (actionItems.get(viewPager.getCurrentItem()).getAction() == 1) {
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBaseUrl +
                                actionItems.get(viewPager.getCurrentItem()).getId() + "/" +
                                actionItems.get(viewPager.getCurrentItem()).getAction() + "/" + referralCode);
                        startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    } else if (actionItems.get(viewPager.getCurrentItem()).getAction() == 2) {
                        new ShareImageTask(actionItems.get(viewPager.getCurrentItem()).getData().trim()).execute();
                    } else if (actionItems.get(viewPager.getCurrentItem()).getAction() == 3) {
                        new ShareImageTask(actionItems.get(viewPager.getCurrentItem()).getVideoThumb().trim()).execute();
                    } else if (actionItems.get(viewPager.getCurrentItem()).getAction() == 4) {

                        new ShareGifTask(actionItems.get(viewPager.getCurrentItem()).getData()).execute();
                    }
                }
            }
        });

        // Setting a listener, even an empty one, makes the overlay clickable, so taps on it are
        // consumed instead of reaching the views underneath.
        overlayAdView.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
            }
        });
    }

    /**
     * Downloads the URL to a GIF file on a background thread with a blocking spinner, then shares
     * it as image/gif through the FileProvider along with the link text.
     */
    public class ShareGifTask extends AsyncTask<Void, Void, File> {
        /**
         * Built with the task, so a task must be created and executed on the main thread while the
         * activity is alive.
         */
        ProgressDialog progressDialog = new ProgressDialog(ActionActivity.this);
        String url;

        public ShareGifTask(String url) {
            this.url = url;
            progressDialog.setMessage("Preparing GIF for share please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
        }

        /**
         * Streams the response into the external cache folder in 1024-byte chunks. The file name
         * comes from app_name, so each share overwrites the previous GIF.
         */
        protected File downloadGif(Void... params) {
            File file = null;
            String appName = getResources().getString(R.string.app_name);
            String fileName = appName + ".gif";
            final File dir = getExternalCacheDir();
            file = new File(dir, fileName);
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(this.url);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                input = connection.getInputStream();
                output = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = input.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                // once the output file was opened it is handed back, even after a failed download
                if (output != null) {
                    try {
                        output.close();
                        return file;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
            if (file != null) {
                return file;
            }
            return null;
        }

        /**
         * The dialog is dismissed before the null check, so a failed download simply ends without
         * any message.
         */
        protected void onPostExecute(File result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/gif");
                    // Unlike saveShareImage, this always uses the FileProvider URI, whatever the
                    // SDK level. The link text is built from the page that is current when the
                    // download finishes, not when the button was pressed.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ActionActivity.this, getPackageName() + ".provider", result));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBaseUrl +
                            actionItems.get(viewPager.getCurrentItem()).getId() + "/" +
                            actionItems.get(viewPager.getCurrentItem()).getAction() + "/" + referralCode);
                    startActivity(Intent.createChooser(shareIntent, "Share Gif"));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected File doInBackground(Void... params) {
            return downloadGif(params);
        }
    }

    /**
     * Downloads and decodes a bitmap in the background, then on the main thread saves it as PNG
     * through saveShareImage and shares it with the link text.
     */
    public class ShareImageTask extends AsyncTask<Void, Void, Bitmap> {
        String url;

        public ShareImageTask(String url) {
            this.url = url;
        }

        protected Bitmap downloadImage(Void... params) {
            try {
                URL url = new URL(this.url);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                // decodeStream returns null for data it cannot decode, and onPostExecute then does
                // nothing; the stream is not closed here.
                return BitmapFactory.decodeStream(input);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {
                // A failed save gives a null URI, and then nothing is shared.
                Uri uri = saveShareImage(result);
                if (uri != null) {
                    Intent intent = new Intent();
                    intent.setType("image/png");
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    // Like the GIF task, this describes whichever page is current when the image
                    // is ready.
                    intent.putExtra(Intent.EXTRA_TEXT, shareBaseUrl +
                            actionItems.get(viewPager.getCurrentItem()).getId() + "/" +
                            actionItems.get(viewPager.getCurrentItem()).getAction() + "/" + referralCode);
                    startActivity(Intent.createChooser(intent, "Share Image"));
                }
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(ActionActivity.this, "Preparing image for share please wait...", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            return downloadImage(params);
        }
    }

    /**
     * Marks the activity as paused and drops the interstitial so the forward button cannot show
     * it.
     */
    protected void onDestroy() {
        super.onDestroy();
        this.paused = true;
        interstitialAd = null;

    }

    /**
     * Together with onResume, this keeps paused false only while the activity is in the
     * foreground, which the forward button requires before showing an interstitial.
     */
    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    public void onResume() {
        super.onResume();
        this.paused = false;
    }

    /**
     * The interstitial is dropped on stop as well, and fetchGeneralInfo, which builds it again,
     * runs only from onCreate. So after the activity has been stopped, forward presses always go
     * straight to goNext.
     */
    protected void onStop() {
        super.onStop();
        this.paused = true;
        interstitialAd = null;
    }

    /**
     * Builds one page per item, showing a text, image, video thumbnail or animated image section
     * chosen by the item's action code. The page view itself is the key object returned to the
     * pager.
     */
    public class ActionPagerAdapter extends PagerAdapter {
        private Activity activity;
        ArrayList<ReferralInfo> items;
        LayoutInflater inflater;
        /**
         * These fields point only at the views of the page inflated most recently, because each
         * instantiateItem call overwrites them.
         */
        TextView titleText;
        ImageView actionImage, thumbnailImage, playOverlay;
        LinearLayout videoLayout;
        SimpleDraweeView gifView;
        RelativeLayout finalLayout;
        ScrollView textScroll;

        public ActionPagerAdapter(ActionActivity activity, ArrayList<ReferralInfo> items) {
            this.activity = activity;
            this.items = items;
            this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * The adapter holds the same list object that fetchGeneralInfo stored in actionItems.
         */
        public int getCount() {
            return this.items.size();
        }

        /**
         * This matches because instantiateItem returns the inflated view itself as the key.
         */
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Inflates a fresh page, reveals only the section matching the item's action code, and
         * attaches the page to the container. Codes outside 1 to 4 leave every optional section in
         * its inflated state.
         */
        public Object instantiateItem(ViewGroup container, final int position) {
            View viewLayout = this.inflater.inflate(R.layout.act_action_pageritem, container, false);
            this.titleText = (TextView) viewLayout.findViewById(R.id.Text_action);
            this.actionImage = (ImageView) viewLayout.findViewById(R.id.Image_action);
            this.videoLayout = (LinearLayout) viewLayout.findViewById(R.id.Video_action);
            this.thumbnailImage = (ImageView) viewLayout.findViewById(R.id.Image_Thumbnail);
            this.playOverlay = (ImageView) viewLayout.findViewById(R.id.playtransparant_thumb);
            this.gifView = (SimpleDraweeView) viewLayout.findViewById(R.id.simpledraweeview);
            this.finalLayout = (RelativeLayout) viewLayout.findViewById(R.id.relative_final);
            this.textScroll = (ScrollView) viewLayout.findViewById(R.id.scroll_text);
            // The typeface is loaded from assets again for every page that is built.
            this.titleText.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf"));
            if (this.items.get(position).getAction() == 1) {
                this.textScroll.setVisibility(View.VISIBLE);
                this.titleText.setText(this.items.get(position).getData());
            } else if (this.items.get(position).getAction() == 2) {
                this.actionImage.setVisibility(View.VISIBLE);
                // Picasso shows a placeholder while the image loads and a fallback image if it
                // fails to load.
                Picasso.with(this.activity).load(this.items.get(position).getData()).placeholder(R.drawable.placeholder).error(R.drawable.no_image).into(this.actionImage);
            } else if (this.items.get(position).getAction() == 3) {
                this.videoLayout.setVisibility(View.VISIBLE);
                // Action 3 shows only the video thumbnail; playing is left to the overlay click
                // handler below.
                Picasso.with(this.activity).load(this.items.get(position).getVideoThumb()).placeholder(R.drawable.placeholder).error(R.drawable.no_image).into(this.thumbnailImage);
            } else if (this.items.get(position).getAction() == 4) {
                this.finalLayout.setVisibility(View.VISIBLE);
                // The second setProgressiveRenderingEnabled call overrides the first, so
                // progressive rendering is off for this request.
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(this.items.get(position).getData()))
                        .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                        .setProgressiveRenderingEnabled(true)
                        .setProgressiveRenderingEnabled(false)
                        .build();
                ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                    public void startAnimation(String id, ImageInfo imageInfo, Animatable anim) {
                        if (anim != null) {
                            anim.start();
                        }
                    }

                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {

                        // Fresco passes a non-null Animatable for animated images once the final
                        // image is set, so a GIF starts playing as soon as it has loaded.
                        startAnimation(id, imageInfo, anim);
                    }

                };
                PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setImageRequest(request);
                controllerBuilder.setControllerListener(controllerListener);
                this.gifView.setController(controllerBuilder.build());
                GenericDraweeHierarchyBuilder builder =
                        new GenericDraweeHierarchyBuilder(activity.getResources());
                GenericDraweeHierarchy hierarchy = builder
                        .setProgressBarImage(activity.getResources().getDrawable(R.drawable.progress_big_animation))
                        .setFailureImage(R.drawable.no_image)
                        .build();
                // FIT_CENTER scales the animated image to fit inside the view while keeping its
                // aspect ratio.
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                this.gifView.setHierarchy(hierarchy);
            }

            // Attached on every page whatever the action code; it opens the item's Data as a URI
            // through an ACTION_VIEW intent.
            this.playOverlay.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    Intent urlIntent = new Intent(Intent.ACTION_VIEW);
                    urlIntent.setData(Uri.parse(items.get(position).getData()));
                    activity.startActivity(urlIntent);
                }
            });
            container.addView(viewLayout);
            return viewLayout;
        }

        /**
         * The cast means the page layout's root must be a RelativeLayout, or removing the page
         * throws ClassCastException.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout) object);
        }
    }
}
