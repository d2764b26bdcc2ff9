/*
 * Binds each row of the hide screen and turns checkbox taps into edits of the shared visible-app
 * list. A tick sets the row's flag in Helper.hide_is_checked to 1 and removes the app from
 * Helper.packages; an untick sets it to 0 and appends it back. Each re-sorts by label and shows a
 * toast, and the launcher's own package is left in place. The flags live in Helper rather than
 * here, so checkbox states survive rebinding and rebuilding the screen. A tick also schedules this
 * adapter's interstitial through Helper.hideActivity, which HideActivity sets before building the
 * adapter.
 */
package com.telravio.zara.be.hidelauncher;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HideImageAdapter extends RecyclerView.Adapter<HideRecyclerViewHolders>
{
    /**
     * Row positions index Helper.hide_is_checked, so a flag belongs to a position, not a package,
     * and matches the right app only while this list keeps the same order.
     */
    private List<ApplicationInfo> appsList = null;
    private Context mContext;

    private boolean clicked = true;
    private RecyclerView hidemRecyclerView;
    private InterstitialAd mInterstitialAd;
    private PackageManager hidepackageManager;
    ApplicationInfo hideappinfo;


    HideImageAdapter(Context context, List<ApplicationInfo> appsList)
    {
        this.mContext = context;
        MobileAds.initialize(mContext,"ca-app-pub-0000000000000000~0000000001");
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000003");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Unlike the activities' ads, closing this one navigates nowhere; it only starts loading
        // the next ad.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        this.appsList = appsList;
        hidepackageManager = mContext.getPackageManager();
        hideappinfo = mContext.getApplicationInfo();
        // The first adapter built sizes the shared checked array. A later, longer list grows it and
        // keeps the flags already set.
        if(Helper.LoadingPosition){
            Helper.LoadingPosition = false;
            Helper.hide_is_checked = new int[appsList.size()];
        } else if (Helper.hide_is_checked.length < appsList.size()) {
            // Arrays.copyOf pads the new slots with 0, read as unchecked; for example 40 flags and
            // a 42-app list give 42 flags, the last two 0. A shorter list keeps the longer array.
            Helper.hide_is_checked = Arrays.copyOf(Helper.hide_is_checked, appsList.size());
        }

    }

    @Override
    public HideRecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hide_list_row, null);
        return new HideRecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(final HideRecyclerViewHolders holder, final int position) {
        // Label and icon are loaded from the PackageManager on every bind, and Glide places the
        // icon drawable into the row's image view.
        holder.hideappName.setText(appsList.get(position).loadLabel(hidepackageManager));
        Drawable icon = appsList.get(position).loadIcon(hidepackageManager);
        Glide.with(mContext)
                .load(icon)
                .into(holder.hideappIcon);


        // Holders are reused, so the box is set both ways here; this adapter writes only 0 and 1,
        // so one of the branches applies.
        if (Helper.hide_is_checked[position] == 0) {
            holder.hideappCheckBox.setChecked(false);
        } else if (Helper.hide_is_checked[position] == 1) {
            holder.hideappCheckBox.setChecked(true);
        }
        // A new listener replaces the old one on every bind, and it acts on the position captured
        // at that bind.
        holder.hideappCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The click handler runs after the box toggles, so checked means the user has just
                // ticked it.
                if (holder.hideappCheckBox.isChecked()) {
                    // One second later, shows the ad once on the hide activity's UI thread if it
                    // has loaded. The executor's thread then ends.
                    ScheduledExecutorService adExecuter = Executors.newSingleThreadScheduledExecutor();
                    adExecuter.schedule(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Log.i("hello", "world");
                            Helper.hideActivity.runOnUiThread(new Runnable() {

                                public void run() {
                                    if (mInterstitialAd.isLoaded()) {
                                        mInterstitialAd.show();
                                    }
                                }
                            });
                        }
                    }, 1, TimeUnit.SECONDS);
                    adExecuter.shutdown();

                    // The flag is set before the self check, so the launcher's own row stays
                    // ticked though the app stays in the visible list.
                    Helper.hide_is_checked[position] = 1;
                    ApplicationInfo appinfo = appsList.get(position);
                    if (appinfo.packageName.equals(mContext.getApplicationInfo().packageName)) {
                        Toast.makeText(mContext, appinfo.loadLabel(hidepackageManager) + " cannot hidden", Toast.LENGTH_LONG).show();
                    } else {
                        // Matches by package name; after a removal the remaining list is re-sorted
                        // by label, case-sensitively.
                        for (int i = 0; i < Helper.packages.size(); i++) {
                            if (appinfo.packageName.equals(Helper.packages.get(i).packageName)) {
                                Helper.packages.remove(i);
                                Collections.sort(Helper.packages, new Comparator<ApplicationInfo>() {
                                    @Override
                                    public int compare(ApplicationInfo app1, ApplicationInfo app2) {
                                        String appname1 = app1.loadLabel(hidepackageManager).toString();
                                        String appname2 = app2.loadLabel(hidepackageManager).toString();
                                        return appname1.compareTo(appname2);
                                    }
                                });
                            }
                        }
                        Toast.makeText(mContext, appinfo.loadLabel(hidepackageManager) + " is hidden", Toast.LENGTH_LONG).show();
                    }

                    // Rebinding the row reapplies the checkbox from the flag just stored.
                    notifyItemChanged(position);
                } else if (!holder.hideappCheckBox.isChecked()) {

                    // Unticking shows the ad at once, without the one-second delay used for ticks.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }

                    Helper.hide_is_checked[position] = 0;
                    ApplicationInfo appinfo = appsList.get(position);
                    if (appinfo.packageName.equals(mContext.getApplicationInfo().packageName)) {
                        Toast.makeText(mContext, appinfo.loadLabel(hidepackageManager) + " cannot hidden", Toast.LENGTH_LONG).show();
                    } else {
                        // The app is appended and the list re-sorted, so the home grid keeps it in
                        // label order.
                        Helper.packages.add(appinfo);
                        Collections.sort(Helper.packages, new Comparator<ApplicationInfo>() {
                            @Override
                            public int compare(ApplicationInfo app1, ApplicationInfo app2) {
                                String appname1 = app1.loadLabel(hidepackageManager).toString();
                                String appname2 = app2.loadLabel(hidepackageManager).toString();
                                return appname1.compareTo(appname2);
                            }
                        });
                        Toast.makeText(mContext, appinfo.loadLabel(hidepackageManager) + " is now visible", Toast.LENGTH_LONG).show();
                    }
                    notifyItemChanged(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return this.appsList.size();
    }

}
