// Stand-in for the ad SDK's AdListener (the ad service can't be had here): the app overrides the
// callbacks it wants.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
