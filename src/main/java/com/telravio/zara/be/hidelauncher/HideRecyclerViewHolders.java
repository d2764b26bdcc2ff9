/*
 * Holds the name, icon and checkbox views of one hide-list row, looked up once when the holder is
 * built so HideImageAdapter can rebind them without searching again.
 */
package com.telravio.zara.be.hidelauncher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class HideRecyclerViewHolders extends RecyclerView.ViewHolder {
    public TextView hideappName;
    public ImageView hideappIcon;
    public CheckBox hideappCheckBox;
    public HideRecyclerViewHolders(View itemView)
    {
        super(itemView);
        hideappName = itemView.findViewById(R.id.hideAppName);
        hideappIcon = itemView.findViewById(R.id.hideAppIcon);
        hideappCheckBox = itemView.findViewById(R.id.hideCheck);
    }

}
