package com.telravio.zara.be.hidelauncher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the name and icon views of one home-grid cell so binding does not look them up again.
 */
public class RecyclerViewHolders extends RecyclerView.ViewHolder {
    public TextView appName;
    public ImageView appIcon;
    public RecyclerViewHolders(View itemView)
    {
        super(itemView);
        appName = itemView.findViewById(R.id.appName);
        appIcon = itemView.findViewById(R.id.appIcon);
    }

}
