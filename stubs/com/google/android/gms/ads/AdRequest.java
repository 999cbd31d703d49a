// Stand-in for Google's ads SDK (com.google.android.gms.ads), which needs Google Play services on a device.
package com.google.android.gms.ads;

/**
 * An ad request of the stand-in ads SDK; no ad network is asked.
 */
public class AdRequest {

	public static class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
