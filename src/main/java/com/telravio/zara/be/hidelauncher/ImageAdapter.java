/*
 * Fills the home grid from Helper.packages, the shared visible-app list, and starts an app when
 * its icon is tapped. A tap on this launcher's own icon shows an interstitial if one has loaded,
 * and its close handler opens HideActivity; otherwise HideActivity opens at once. The constructor
 * also copies each app's label, package name, class name and permission into parallel arrays
 * returned by the return methods. These reflect the list at construction, while binding reads the
 * live list.
 */
package com.telravio.zara.be.hidelauncher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {
    private List<ApplicationInfo> appsList = null;
    private Context mContext;
    private int[] is_checked;
    private String[] appClassNames;
    private String[] appPackageNames;
    private String[] permissionInfo;
    private String[] appNames;
    private boolean clicked = true;
    private InterstitialAd mInterstitialAd;

    private RecyclerView mRecyclerView;
    ImageAdapter(Context context, List<ApplicationInfo> list) {
        this.mContext = context;
        MobileAds.initialize(mContext,"ca-app-pub-0000000000000000~0000000002");
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Closing the ad is the path to the hide screen after a tap on the launcher's own icon; a
        // new ad then starts loading.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent i = new Intent(mContext,HideActivity.class);
                mContext.startActivity(i);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // The shared list of visible apps is shown, not the passed-in one.
        this.appsList = Helper.packages;
        packageManager = mContext.getPackageManager();
        is_checked = new int[appsList.size()];
        appClassNames = new String[appsList.size()];
        appPackageNames = new String[appsList.size()];
        permissionInfo = new String[appsList.size()];
        appNames = new String[appsList.size()];
        // Index j lines up across the four arrays, so appNames[3] and appPackageNames[3] describe
        // the same app.
        for (int j = 0; j < appsList.size(); j++) {
            appNames[j] = appsList.get(j).loadLabel(packageManager).toString();
            appPackageNames[j] = appsList.get(j).packageName;
            appClassNames[j] = appsList.get(j).className;
            permissionInfo[j] = appsList.get(j).permission;
        }
        appinfo = mContext.getApplicationInfo();
    }

    /**
     * Field initialisers run before the constructor body wherever they are written, so this null
     * is replaced by the constructor's assignment.
     */
    private PackageManager packageManager = null;
    ApplicationInfo appinfo;

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.snippet_list_row, null);
        return new RecyclerViewHolders(layoutView);
    }

    /**
     * Holds the intent built by the latest tap; it is only read within that same click.
     */
    Intent i;

    @Override
    public void onBindViewHolder(final RecyclerViewHolders holder, final int position) {
        // Label and icon are loaded fresh from the PackageManager on each bind.
        holder.appName.setText(appsList.get(position).loadLabel(packageManager));
        Drawable icon = appsList.get(position).loadIcon(packageManager);
        Glide.with(mContext)
                .load(icon)
                .into(holder.appIcon);


        holder.appIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        // For this launcher's own icon, the ad shows first if it has loaded, and
                        // closing it starts the hide screen; otherwise the hide screen starts at once.
                        if (appsList.get(position).packageName.equals(appinfo.packageName)) {
                            i = new Intent(mContext, HideActivity.class);
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                                Toast.makeText(mContext, appsList.get(position).loadLabel(packageManager).toString(), Toast.LENGTH_LONG).show();
                                // Returning skips the direct start; the ad's close handler opens
                                // HideActivity instead, and the toast shows the tapped app's
                                // label.
                                return;
                            }
                        } else {
                            // Any other app is started through its launch intent from the
                            // PackageManager.
                            i = packageManager.getLaunchIntentForPackage(appsList.get(position).packageName);
                        }
                        mContext.startActivity(i);
            }

        });
    }

    @Override
    public int getItemCount() {
        return this.appsList.size();
    }

    /**
     * The return methods hand back the arrays themselves, so changes a caller makes show up in
     * this adapter.
     */
    public String[] returnAppClassNames() {
        return this.appClassNames;
    }

    public String[] returnAppPackageNames() {
        return this.appPackageNames;
    }

    public String[] returnAppNames() {
        return this.appNames;
    }

    public String[] returnAppPermissionInfo() {
        return this.permissionInfo;
    }

}
