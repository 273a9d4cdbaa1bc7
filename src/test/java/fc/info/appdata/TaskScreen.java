package fc.info.appdata;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

// Starts ActionActivity as the companion app starts it, on a host that holds the project's signing
// certificate; as a test rule, it runs the backend stand-in for each test.
class TaskScreen extends ExternalResource {
    static BackendServer backend;
    static ActivityController<ActionActivity> controller;

    @Override
    protected void before() throws Exception {
        // FileProvider keeps the roots it read for the whole process, but each test here has its own external dirs
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        backend = new BackendServer(Paths.get("stubs/backend")).start();
    }

    @Override
    protected void after() {
        stopBackend();
    }

    static void stopBackend() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    static void installCertificate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (InputStream in = TaskScreen.class.getResourceAsStream("/signing-cert.der")) {
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                    new Signature[]{new Signature(in.readAllBytes())};
        }
    }

    static void installCompanionApp() {
        PackageInfo companion = new PackageInfo();
        companion.packageName = "com.dailytaskapp";
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(companion);
    }

    static Intent companionIntent(int groupId) {
        return new Intent(RuntimeEnvironment.getApplication(), ActionActivity.class)
                .putExtra("RegisterId", 7).putExtra("DeviceId", 8).putExtra("UniqueId", "u-9")
                .putExtra("OfferId", 10).putExtra("GroupId", groupId).putExtra("CountryCode", "IN")
                .putExtra("ReferralCode", "REF42");
    }

    // the screen as the companion app opens it, once the backend's reply is shown
    static ActionActivity start(Intent intent) throws Exception {
        installCompanionApp();
        installCertificate();
        controller = Robolectric.buildActivity(ActionActivity.class, intent).setup();
        ActionActivity activity = controller.get();
        waitUntil(() -> activity.progressBar.getVisibility() == View.INVISIBLE, 0);
        return activity;
    }

    // the pager's page that shows the given view: each task type shows its own
    static View page(ActionActivity activity, int viewId) {
        for (int i = 0; i < activity.viewPager.getChildCount(); i++) {
            View view = activity.viewPager.getChildAt(i).findViewById(viewId);
            if (view.getVisibility() == View.VISIBLE) {
                return activity.viewPager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shows " + viewId);
    }

    static GeneralDialog dialog() {
        return (GeneralDialog) ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int viewId) {
        return ((TextView) dialog.findViewById(viewId)).getText().toString();
    }

    // runs the main looper, moving its clock by the step each time, until the condition holds
    static void waitUntil(BooleanSupplier condition, long stepMillis) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            advance(stepMillis);
        }
        if (!condition.getAsBoolean()) {
            fail("timed out");
        }
    }

    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
