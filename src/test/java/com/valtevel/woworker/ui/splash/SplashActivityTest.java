package com.valtevel.woworker.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.valtevel.woworker.ui.login.login.LoginActivity;
import com.valtevel.woworker.ui.maintenance.MaintenanceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import start.Screens;
import stubserver.StubServer;

/**
 * The maintenance job from the start: the splash asks the server for its mode and opens the
 * maintenance screen with the server's message, or goes on to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(18080);
        MaintenanceActivity.setInMaintenance(false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the splash and collects what it starts until the maintenance screen opens or time runs out. */
    private List<String> startSplash(List<Intent> started) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.waitFor(() -> {
            started.addAll(Screens.started());
            return started.stream().anyMatch(intent -> intent.getComponent().getClassName().equals(MaintenanceActivity.class.getName()));
        });
        List<String> names = new ArrayList<>();
        started.forEach(intent -> names.add(intent.getComponent().getClassName()));
        return names;
    }

    @Test
    public void maintenanceOpensTheMaintenanceScreenWithTheServersMessage() throws Exception {
        server.setMaintenance("Back at noon");
        List<Intent> started = new ArrayList<>();
        List<String> names = startSplash(started);

        assertEquals(MaintenanceActivity.class.getName(), names.get(names.size() - 1));
        Activity maintenance = Screens.open(started.get(started.size() - 1));
        assertTrue(Screens.describe(maintenance).contains("  text: Back at noon"));
    }

    @Test
    public void withoutMaintenanceTheSplashGoesOnToLogin() {
        server.setMaintenance(null);
        List<String> names = startSplash(new ArrayList<>());

        assertEquals(List.of(LoginActivity.class.getName()), names);
    }
}
