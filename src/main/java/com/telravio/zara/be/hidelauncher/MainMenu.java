/*
 * Home screen that shows launchable apps in a horizontal grid five rows tall and loads a banner
 * ad. It keeps an interstitial whose close handler opens MainActivity and finishes. onCreate calls
 * LoadApps before building ImageAdapter because the first LoadApps call fills Helper.packages, the
 * list the adapter shows. Later calls return a new list but leave Helper.packages alone, so hides
 * made on the hide screen persist while the process lives. Back waits one second, then shows the
 * interstitial or opens MainActivity directly.
 */
package com.telravio.zara.be.hidelauncher;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainMenu extends AppCompatActivity {
    List<ApplicationInfo> applist = null;
    RecyclerView mRecyclerView;
    ImageAdapter listadaptor;
    PackageManager packageManager;
    private GridLayoutManager lLayout;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000002");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000002");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Closing the ad is the exit path after back, opening MainActivity and loading a fresh ad.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent i = new Intent(MainMenu.this,MainActivity.class);
                startActivity(i);
                finish();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mRecyclerView = findViewById(R.id.grid_list);
        mRecyclerView.setHasFixedSize(true);
        // With HORIZONTAL, the span count of 5 sets rows: items fill a column of five then
        // continue sideways, so 12 apps take three columns of 5, 5 and 2.
        lLayout = new GridLayoutManager(MainMenu.this,5,GridLayoutManager.HORIZONTAL,false);
        mRecyclerView.setLayoutManager(lLayout);
        applist = LoadApps();
        listadaptor = new ImageAdapter(MainMenu.this, applist);
        mRecyclerView.setAdapter(listadaptor);
    }

    /**
     * Keeps every installed app with a launch intent, this launcher included; an exception for one
     * package is printed and that package is skipped.
     */
    public List<ApplicationInfo> LoadApps() {
        ArrayList<ApplicationInfo> templist = new ArrayList<ApplicationInfo>();
        packageManager = getPackageManager();
        @SuppressLint("WrongConstant") List<ApplicationInfo> applist = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo appInfo : applist)
        {
            try {
                if (packageManager.getLaunchIntentForPackage(appInfo.packageName) != null) {
                    templist.add(appInfo);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Collections.sort(templist, new Comparator<ApplicationInfo>() {
            @Override
            public int compare(ApplicationInfo app1, ApplicationInfo app2) {
                // Labels are loaded twice per comparison, and String.compareTo puts uppercase
                // before lowercase, so "Zoom" precedes "app".
                String appname1 = app1.loadLabel(packageManager).toString();
                String appname2 = app2.loadLabel(packageManager).toString();
                return appname1.compareTo(appname2);
            }
        });
        // Only the first load fills the shared list of visible apps.
        if (Helper.loading) {
            Helper.loading = false;
            // The same object is stored and returned, so after the first call the caller's list
            // and Helper.packages are one list.
            Helper.packages = templist;
        }
        return templist;
    }
    public void onBackPressed()
    {
        super.onBackPressed();
        // After a one-second delay, shows the ad once if it has loaded, otherwise opens MainActivity
        // and finishes. The executor's thread then ends.
        ScheduledExecutorService adExecuter = Executors.newSingleThreadScheduledExecutor();
        adExecuter.schedule(new Runnable()
        {
            @Override
            public void run()
            {
                Log.i("hello", "world");
                // The task runs on the executor's own thread, so the ad and activity calls are
                // posted back to the UI thread.
                runOnUiThread(new Runnable() {

                    public void run() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            Intent i = new Intent(MainMenu.this,MainActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }
                });
            }
        }, 1, TimeUnit.SECONDS);
        // Delayed tasks still run after shutdown by default, so the scheduled task fires once
        // before the thread ends.
        adExecuter.shutdown();

    }

}
