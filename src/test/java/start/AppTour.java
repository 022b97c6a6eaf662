package start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The start command of the README: launches the manifest's launcher activity under Robolectric
 * with the stub server running, and prints what each screen shows as the app moves on. With
 * -Dstub.maintenance=message the stub announces maintenance with that message.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTour {

    @Test
    public void tour() throws Exception {
        StubServer server = StubServer.start(18080);
        try {
            android.content.Context context = RuntimeEnvironment.getApplication();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
            launcher.setClassName(context, info.activityInfo.name);
            Intent next = launcher;
            for (int step = 0; step < 5 && next != null; step++) {
                Activity screen;
                try {
                    screen = Screens.open(next);
                } catch (RuntimeException e) {
                    // README, "Where the start stops": the screen itself could not start.
                    System.out.println("== " + next.getComponent().getShortClassName() + " stopped while starting: " + e);
                    return;
                }
                Screens.waitFor(() -> false);
                Screens.describe(screen).forEach(System.out::println);
                next = Screens.lastStarted();
            }
        } finally {
            server.stop();
        }
    }
}
