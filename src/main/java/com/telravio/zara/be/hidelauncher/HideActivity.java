/*
 * Lists every installed app that has a launch intent, sorted by label, in a one-column list whose
 * checkboxes hide or show apps through HideImageAdapter. onCreate stores itself in
 * Helper.hideActivity so the adapter can post ad display to this UI thread. It then loads an
 * interstitial whose close handler opens MainMenu and finishes, and builds the list. Back waits
 * one second, then shows that ad or opens MainMenu directly.
 */
package com.telravio.zara.be.hidelauncher;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HideActivity extends AppCompatActivity
{
    HideImageAdapter hidelistadaptor;
    RecyclerView hidemRecyclerView;
    List<ApplicationInfo> hideapplist = null;
    PackageManager packageManager;
    private InterstitialAd mInterstitialAd;
    private GridLayoutManager hidelLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide);
        // Must be set before any checkbox tick, since the adapter's delayed ad task posts through
        // Helper.hideActivity.
        Helper.hideActivity = this;
        MobileAds.initialize(this, "ca-app-pub-3940256099942544~33475117");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Closing the ad is how this screen exits after back: it opens MainMenu, finishes, and
        // starts loading the next ad.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent i = new Intent(HideActivity.this,MainMenu.class);
                startActivity(i);
                finish();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        hidemRecyclerView = findViewById(R.id.hide_grid_list);
        hidemRecyclerView.setHasFixedSize(true);
        // The list must be loaded before the adapter is built, because its constructor sizes the
        // shared checked array from this list's length.
        hideapplist = LoadApps();
        hidelistadaptor = new HideImageAdapter(HideActivity.this, hideapplist);
        // A span count of 1 makes the grid a single vertical column.
        hidelLayout = new GridLayoutManager(HideActivity.this,1);
        hidemRecyclerView.setLayoutManager(hidelLayout);
        hidemRecyclerView.setAdapter(hidelistadaptor);

    }

    /**
     * Keeps only apps with a launch intent, system apps included; an exception for one package is
     * printed and that package is skipped.
     */
    public List<ApplicationInfo> LoadApps() {
        ArrayList<ApplicationInfo> templist = new ArrayList<ApplicationInfo>();
        packageManager = getPackageManager();
        @SuppressLint("WrongConstant") List<ApplicationInfo> applist = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo appInfo : applist)
        {
            try {
                if (packageManager.getLaunchIntentForPackage(appInfo.packageName) != null) {
                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                        templist.add(appInfo);
                    } else
                        templist.add(appInfo);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Labels are compared with String.compareTo, so order is case-sensitive: "Zoom" sorts
        // before "app" because uppercase letters come first.
        Collections.sort(templist, new Comparator<ApplicationInfo>() {
            @Override
            public int compare(ApplicationInfo app1, ApplicationInfo app2) {
                String appname1 = app1.loadLabel(packageManager).toString();
                String appname2 = app2.loadLabel(packageManager).toString();
                return appname1.compareTo(appname2);
            }
        });
        return templist;
    }
    public void onBackPressed()
    {
        super.onBackPressed();
        // After a one-second delay, shows the ad once if it has loaded, otherwise goes straight to
        // the main menu. The executor's thread then ends.
        ScheduledExecutorService adExecuter = Executors.newSingleThreadScheduledExecutor();
        adExecuter.schedule(new Runnable()
        {
            @Override
            public void run()
            {
                Log.i("hello", "world");
                runOnUiThread(new Runnable() {

                    public void run() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            Intent i = new Intent(HideActivity.this, MainMenu.class);
                            startActivity(i);
                            finish();
                        }
                    }
                });
            }
        }, 1, TimeUnit.SECONDS);
        // Delayed tasks still run after shutdown by default, so this only refuses new tasks and
        // lets the thread end once the one scheduled task has run.
        adExecuter.shutdown();
    }
    /**
     * Reads a count under "array_size" from the private "HideAppPackages" preferences, then that
     * many ints under "array_0", "array_1" and so on. A missing count gives an empty array; a
     * missing element reads as 8.
     */
    public int[] getHiddenAppPackageNames() {
        SharedPreferences prefs = getSharedPreferences("HideAppPackages", MODE_PRIVATE);
        int size = prefs.getInt("array_size", 0);
        int array[] = new int[size];

        for (int i = 0; i < size; i++)
            array[i] = prefs.getInt("array_" + i, 8 );

        return array;
    }

}
