// Stand-in for org.codechimp.apprater, which no registry serves: opens the app's store page.
package org.codechimp.apprater;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AppRater {

	/**
	 * Opens the store page of the calling app's own package.
	 */
	public static void rateNow(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
	}
}
