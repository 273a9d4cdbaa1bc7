package fc.info.appdata;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;

import backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.InputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

// Starts ActionActivity as the companion app starts it, against the backend stand-in, on a host that holds
// the project's signing certificate.
class TaskScreen {
    static BackendServer backend;

    static BackendServer backend() throws Exception {
        if (backend == null) {
            backend = new BackendServer(Paths.get("stubs/backend")).start();
        }
        return backend;
    }

    static void stopBackend() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    static void installCertificate(String packageName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (InputStream in = TaskScreen.class.getResourceAsStream("/signing-cert.der")) {
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(packageName).signatures =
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
    static ActionActivity start(int groupId) throws Exception {
        backend();
        installCompanionApp();
        installCertificate(RuntimeEnvironment.getApplication().getPackageName());
        ActionActivity activity = Robolectric.buildActivity(ActionActivity.class, companionIntent(groupId)).setup().get();
        waitUntil(() -> activity.progressBar.getVisibility() == View.INVISIBLE);
        return activity;
    }

    // runs the main looper, without moving its clock, until the condition holds
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            fail("timed out");
        }
    }

    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
