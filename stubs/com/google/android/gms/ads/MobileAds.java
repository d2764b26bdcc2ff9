// Stand-in for the ad network's SDK, which can't be had here: no ad server is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
