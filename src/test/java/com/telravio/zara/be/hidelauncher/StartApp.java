package com.telravio.zara.be.hidelauncher;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Start runner, not a test (README): installs the apps named in -Dapps, starts the app through its
 * LAUNCHER intent and prints the screen it reaches and the labels its home grid shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        for (String label : System.getProperty("apps", "").split(",")) {
            if (!label.isEmpty()) {
                LauncherTest.install(label, true, false);
            }
        }
        Activity screen = LauncherTest.launch();
        System.out.println("Showing: " + screen.getClass().getSimpleName());
        System.out.println("Home grid: " + LauncherTest.labels(((MainMenu) screen).mRecyclerView, R.id.appName));
    }
}
