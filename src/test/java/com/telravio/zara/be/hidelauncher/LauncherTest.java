/*
 * Robolectric tests that install fake apps into the shadow package manager, build the launcher's
 * screens and check what the home grid and the hide screen show and start. Each test starts from
 * setUp, which resets the static Helper fields and installs the same four packages, so no loaded
 * list or hide state carries over between tests. The row and labels helpers force a layout so the
 * RecyclerView creates its holders, and hide state set through one screen is checked by building a
 * fresh screen afterwards.
 */
package com.telravio.zara.be.hidelauncher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * The grid sorts this label among the others by plain string order, so uppercase labels come
     * before lowercase: "Alpha", "Hide Launcher", "Zeta", then "beta".
     */
    static final String SELF = "Hide Launcher";

    @Before
    public void setUp() throws Exception {
        // Helper keeps its state in static fields that outlive any single activity, so these lines
        // restore it before each test builds a screen.
        Helper.loading = true;
        Helper.LoadingPosition = true;
        Helper.packages = null;
        Helper.hide_is_checked = null;
        Helper.hideActivity = null;
        // Three launchable apps, one of them flagged as a system app, plus "Plugin" with no
        // launcher activity, which no expected list contains.
        install("Zeta", true, false);
        install("beta", true, true);
        install("Alpha", true, false);
        install("Plugin", false, false);
    }

    /** Installs an app as a device has it: launchable ones get a MAIN/LAUNCHER activity. */
    static void install(String label, boolean launchable, boolean system) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        // The package name is derived from the label, so "Zeta" becomes "app.zeta", the name the
        // adapter test expects.
        info.packageName = "app." + label.toLowerCase();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(pm).installPackage(info);
        if (launchable) {
            ComponentName main = new ComponentName(info.packageName, info.packageName + ".Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            // The activity and its MAIN/LAUNCHER filter make the app resolvable as launchable; a
            // package without them is installed but never shown.
            shadowOf(pm).addActivityIfNotPresent(main);
            shadowOf(pm).addIntentFilterForActivity(main, filter);
        }
    }

    /** Starts the activity that an intent names, as Android does. */
    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start and resume, so each screen has filled
        // its list before the test reads it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Resolves the MAIN/LAUNCHER intent from the manifest and follows the entry to the screen it opens. */
    static Activity launch() throws Exception {
        // This app's own launch intent resolves the entry activity from the manifest; the entry
        // must have finished itself, and the screen it started is then built in turn.
        Activity entry = start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        assertTrue(entry.isFinishing());
        return start(shadowOf(entry).getNextStartedActivity());
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // A fixed 1000 by 1000 layout makes the RecyclerView bind its holders; without a layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position);
    }

    static List<String> labels(RecyclerView list, int textId) {
        List<String> shown = new ArrayList<>();
        // The layout is forced again for each position, and every row's text view is read by the
        // given id.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown.add(((TextView) row(list, i).itemView.findViewById(textId)).getText().toString());
        }
        return shown;
    }

    static List<String> homeGrid() throws Exception {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        return labels(menu.mRecyclerView, R.id.appName);
    }

    static HideRecyclerViewHolders hideRow(HideActivity hide, String label) {
        // Rows are matched by their shown label, and the loop fails with an AssertionError when no
        // row carries it.
        for (int i = 0; i < hide.hideapplist.size(); i++) {
            HideRecyclerViewHolders row = (HideRecyclerViewHolders) row(hide.hidemRecyclerView, i);
            if (row.hideappName.getText().toString().equals(label)) {
                return row;
            }
        }
        throw new AssertionError(label + " has no row");
    }

    static void waitASecond() throws InterruptedException {
        // Sleeps past a one-second delay in real time, then idles the main looper so any work
        // posted when the delay ends runs before the assertions.
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Live threads of the plain executors that the screens start for their delayed ads. */
    static long adThreads() {
        // Threads from the default executor thread factory are named "pool-N-thread-M", so this
        // count covers every such thread still alive.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("pool-")).count();
    }

    @Test
    public void launcherIntentOpensHomeGridOfLaunchableAppsInLabelOrder() throws Exception {
        MainMenu menu = (MainMenu) launch();
        // "Plugin" is absent because it has no launcher activity, and "beta" is present although
        // it is a system app.
        assertEquals(Arrays.asList("Alpha", SELF, "Zeta", "beta"), labels(menu.mRecyclerView, R.id.appName));
    }

    @Test
    public void tappingAnAppStartsItsLaunchIntent() throws Exception {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        ((RecyclerViewHolders) row(menu.mRecyclerView, 0)).appIcon.performClick();
        assertEquals(new ComponentName("app.alpha", "app.alpha.Main"),
                shadowOf(menu).getNextStartedActivity().getComponent());
    }

    @Test
    public void tappingTheLaunchersOwnIconOpensTheHideScreen() throws Exception {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        ((RecyclerViewHolders) row(menu.mRecyclerView, 1)).appIcon.performClick();
        assertEquals(HideActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void adapterHandsOutLabelsAndPackagesInGridOrder() throws Exception {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        // Both arrays follow grid order, so the launcher's own package sits at index 1, beside its
        // label.
        assertArrayEquals(new String[] {"Alpha", SELF, "Zeta", "beta"}, menu.listadaptor.returnAppNames());
        assertArrayEquals(new String[] {"app.alpha", RuntimeEnvironment.getApplication().getPackageName(),
                "app.zeta", "app.beta"}, menu.listadaptor.returnAppPackageNames());
    }

    @Test
    public void hideScreenListsEveryLaunchableAppUnticked() throws Exception {
        HideActivity hide = Robolectric.buildActivity(HideActivity.class).setup().get();
        assertEquals(Arrays.asList("Alpha", SELF, "Zeta", "beta"), labels(hide.hidemRecyclerView, R.id.hideAppName));
        // Four rows, one per launchable app, each with an icon and an unticked box.
        for (int i = 0; i < 4; i++) {
            HideRecyclerViewHolders row = (HideRecyclerViewHolders) row(hide.hidemRecyclerView, i);
            assertNotNull(row.hideappIcon.getDrawable());
            assertFalse(row.hideappCheckBox.isChecked());
        }
        // An app installed later gets a row, unticked, when the hide screen opens again.
        install("Gamma", true, false);
        HideActivity again = Robolectric.buildActivity(HideActivity.class).setup().get();
        assertFalse(hideRow(again, "Gamma").hideappCheckBox.isChecked());
    }

    @Test
    public void tickingHidesTheAppFromTheHomeGrid() throws Exception {
        // The home grid is built first, as a user reaches the hide screen from it.
        homeGrid();
        HideActivity hide = Robolectric.buildActivity(HideActivity.class).setup().get();
        // Threads are counted after the hide screen exists, so only threads started by the tick
        // and still alive after the wait would push the count up.
        long threads = adThreads();
        hideRow(hide, "Zeta").hideappCheckBox.performClick();
        assertEquals("Zeta is hidden", ShadowToast.getTextOfLatestToast());
        waitASecond();
        assertTrue(adThreads() <= threads);
        assertEquals(Arrays.asList("Alpha", SELF, "beta"), homeGrid());
        // A hide screen opened again keeps the row ticked.
        HideActivity again = Robolectric.buildActivity(HideActivity.class).setup().get();
        assertTrue(hideRow(again, "Zeta").hideappCheckBox.isChecked());
        assertFalse(hideRow(again, "Alpha").hideappCheckBox.isChecked());
    }

    @Test
    public void untickingPutsTheAppBackInLabelOrder() throws Exception {
        homeGrid();
        HideActivity hide = Robolectric.buildActivity(HideActivity.class).setup().get();
        // The first click ticks and the second unticks, so the latest toast is the untick message.
        hideRow(hide, "Alpha").hideappCheckBox.performClick();
        hideRow(hide, "Alpha").hideappCheckBox.performClick();
        assertEquals("Alpha is now visible", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Alpha", SELF, "Zeta", "beta"), homeGrid());
    }

    @Test
    public void theLauncherCannotHideItself() throws Exception {
        homeGrid();
        HideActivity hide = Robolectric.buildActivity(HideActivity.class).setup().get();
        hideRow(hide, SELF).hideappCheckBox.performClick();
        // Ticking the launcher's own row only shows this toast, and the grid keeps all four
        // labels.
        assertEquals(SELF + " cannot hidden", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Alpha", SELF, "Zeta", "beta"), homeGrid());
    }

    @Test
    public void backOnTheHideScreenReturnsToTheHomeGrid() throws Exception {
        HideActivity hide = Robolectric.buildActivity(HideActivity.class).setup().get();
        long threads = adThreads();
        // After back and the wait, the hide screen must have started the home grid and left no
        // extra executor threads alive.
        hide.onBackPressed();
        waitASecond();
        assertEquals(MainMenu.class.getName(), shadowOf(hide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(adThreads() <= threads);
    }

    @Test
    public void backOnTheHomeGridStartsMainActivity() throws Exception {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        long threads = adThreads();
        menu.onBackPressed();
        waitASecond();
        // Back on the home grid starts the entry activity again rather than closing.
        assertEquals(MainActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(adThreads() <= threads);
    }

    @Test
    public void hiddenFlagsAreReadFromPreferences() throws Exception {
        HideActivity hide = Robolectric.buildActivity(HideActivity.class).setup().get();
        // Preferences hold no flags yet, so the method returns an empty array.
        assertArrayEquals(new int[0], hide.getHiddenAppPackageNames());
        hide.getSharedPreferences("HideAppPackages", Context.MODE_PRIVATE).edit()
                .putInt("array_size", 3).putInt("array_0", 1).putInt("array_2", 0).commit();
        // array_size 3 gives indices 0 to 2; index 1 has no stored key, so it reads as 8, giving
        // {1, 8, 0}.
        assertArrayEquals(new int[] {1, 8, 0}, hide.getHiddenAppPackageNames());
    }
}
