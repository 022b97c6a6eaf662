/*
 * Starts the manifest's launcher activity with the stub server announcing maintenance and follows
 * the activity each screen starts, for at most three screens. It records each screen's class name
 * and every fault Screens.unreachable reports. The walk must go from SplashActivity to
 * MaintenanceActivity and find no faults.
 */
package start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.valtevel.woworker.ui.maintenance.MaintenanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The walk from the start on a phone of 360 by 740 dp, drawn with native graphics: every screen
 * the app opens shows its controls and texts whole, on the screen and within reach of a touch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneScreenWalkTest {

    @Test
    public void theStartsScreensFitAPhone() throws Exception {
        StubServer server = StubServer.start(18080);
        try {
            server.setMaintenance("Back at noon");
            // A static flag, so it is reset here so that a value left by another test in the same
            // process does not decide the route.
            MaintenanceActivity.setInMaintenance(false);
            android.content.Context context = RuntimeEnvironment.getApplication();
            Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            ResolveInfo info = context.getPackageManager().resolveActivity(next, 0);
            // Making the intent explicit gives it a component, which Screens.open needs to load
            // the activity class by name.
            next.setClassName(context, info.activityInfo.name);
            List<String> faults = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            // The loop ends early once lastStarted returns null. A third screen would add a third
            // name and fail the first assertion.
            for (int step = 0; step < 3 && next != null; step++) {
                Activity screen = Screens.open(next);
                // The condition is never true, so waitFor runs all 200 rounds of idling and 25 ms
                // sleeps, about 5 s, to let the server's replies arrive.
                Screens.waitFor(() -> false);
                seen.add(screen.getClass().getSimpleName());
                // Each fault is prefixed with the screen's name, so a failure shows where it
                // happened.
                Screens.unreachable(screen).forEach(fault -> faults.add(screen.getClass().getSimpleName() + ": " + fault));
                next = Screens.lastStarted();
            }
            assertEquals(List.of("SplashActivity", "MaintenanceActivity"), seen);
            assertEquals(List.of(), faults);
        } finally {
            // Stopping in finally frees port 18080 even when an assertion fails.
            server.stop();
        }
    }
}
