/*
 * Keeps one interstitial ad in a static field: loadBanner creates it and starts loading, and show
 * displays it only once loading has finished.
 */
package net.bt.intersection;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Banner extends AdListener {
	private static InterstitialAd interstitialAd;

	public static void loadBanner(Context appContext, String adUnitId) {
		// Passing a Context that isn't an Activity throws ClassCastException. Each call replaces
		// the previous ad.
		interstitialAd = new InterstitialAd((Activity) appContext);
		interstitialAd.setAdUnitId(adUnitId);
	    interstitialAd.setAdListener(null);

	    AdRequest adRequest = new AdRequest.Builder()
	    		.addTestDevice("DC4AB5AE136856FEB875540DC4B53B8C")
	    		.build();

	    // Begin loading the interstitial.
	    interstitialAd.loadAd(adRequest);
	}

	public static void show()
	{
	    if (interstitialAd != null && interstitialAd.isLoaded()) {
	    	interstitialAd.show();
	    }
	}
}
