// Stand-in for Google's ads SDK (com.google.android.gms.ads), which needs Google Play services on a device.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Full-screen ad of the stand-in ads SDK. No ad network is reached, so no ad ever loads and
 * show() has nothing to show.
 */
public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
