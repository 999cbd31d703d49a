// Stand-in for Google's ads SDK (com.google.android.gms.ads), which needs Google Play services on a device.
package com.google.android.gms.ads;

/**
 * Listener type of the stand-in ads SDK. No ad is ever loaded, so nothing is called on it.
 */
public abstract class AdListener {
}
