// Stand-in for the ad network's SDK, which can't be had here: the callback that an ad reports to.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
