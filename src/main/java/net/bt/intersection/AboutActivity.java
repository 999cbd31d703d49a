/*
 * Shows the installed version and three buttons. One button opens a promo-code dialog, one logs an
 * event and starts AppRater's rating flow, and one logs an event and opens a support page in a
 * browser. Codes typed in the dialog are first matched against fixed words, which on a test device
 * change flags through KeyStore. Every other entry goes to checkLicense, which runs SLMTask.
 * SLMTask posts the code to a license server off the UI thread through httpPost and stores the
 * full-version flag only when the reply reports success.
 */
package net.bt.intersection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tordelin.flurryapi.FlurryUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Locale;

import org.codechimp.apprater.AppRater;

public class AboutActivity extends Activity {
	private TextView tvAppVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_about);
        
        tvAppVersion = (TextView) findViewById(R.id.tvAppVersion);
        
        // If the package lookup fails, the stack trace is printed and the version view keeps
        // whatever text the layout gives it.
        try {
        	String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        	tvAppVersion.setText(getString(R.string.version) + ": " + version);
        } catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        
        Button btnPromoCode = (Button) findViewById(R.id.btnPromoCode);
		btnPromoCode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showPromoDialog();
			}
		});
        
		Button btnRateUs = (Button) findViewById(R.id.btnRateUs);
		btnRateUs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FlurryUtils.logEvent("RateUs");
				AppRater.rateNow(AboutActivity.this);
			}
		});

		Button btnSupport = (Button) findViewById(R.id.btnSupport);
		btnSupport.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FlurryUtils.logEvent("optionSupport2");

				Locale defLocale = getResources().getConfiguration().locale;
				defLocale.getLanguage();
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://support.example")));
			}
		});
	}

	public void showPromoDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(R.string.promo_code);

		LayoutInflater inflater = getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.promo_dialog, null);

		// edPromo is final so the OK listener can read the typed text when the button is clicked.
		final EditText edPromo = (EditText) dialoglayout.findViewById(R.id.edPromo);

		builder.setView(dialoglayout);

		builder.setCancelable(true);
		// Cancel has a null listener, so it only dismisses the dialog.
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String license = edPromo.getText().toString();

				// Matching is exact and case-sensitive, and each fixed word also needs
				// FlurryUtils.isTestDevice to return true. Otherwise the text falls through to
				// checkLicense, so typing "full" on any other device sends "full" to the license
				// server.
				if (license.equals("full") && FlurryUtils.isTestDevice(getApplicationContext())) {
					KeyStore.setKeyStatus(AboutActivity.this, true);
					Toast.makeText(getApplicationContext(), "set full version", Toast.LENGTH_LONG).show();
				} else if (license.equals("debug") && FlurryUtils.isTestDevice(getApplicationContext())) {
					KeyStore.setDebugStatus(AboutActivity.this, true);
					Toast.makeText(getApplicationContext(), "open debug menu", Toast.LENGTH_LONG).show();
				} else if (license.equals("free") && FlurryUtils.isTestDevice(getApplicationContext())) {
					KeyStore.setKeyStatus(AboutActivity.this, false);
					Toast.makeText(getApplicationContext(), "set free version", Toast.LENGTH_LONG).show();
				} else if (license.equals("release") && FlurryUtils.isTestDevice(getApplicationContext())) {
					KeyStore.setDebugStatus(AboutActivity.this, false);
					Toast.makeText(getApplicationContext(), "close debug menu", Toast.LENGTH_LONG).show();
				} else if (license.equals("bonus1") && FlurryUtils.isTestDevice(getApplicationContext())) {
					KeyStore.setBonusStatus(AboutActivity.this, 1, true);
					Toast.makeText(getApplicationContext(), license + " activated", Toast.LENGTH_LONG).show();
				} else if (license.equals("bonus2") && FlurryUtils.isTestDevice(getApplicationContext())) {
					KeyStore.setBonusStatus(AboutActivity.this, 2, true);
					Toast.makeText(getApplicationContext(), license + " activated", Toast.LENGTH_LONG).show();
				} else if (license.equals("bonus3") && FlurryUtils.isTestDevice(getApplicationContext())) {
					KeyStore.setBonusStatus(AboutActivity.this, 3, true);
					Toast.makeText(getApplicationContext(), license + " activated", Toast.LENGTH_LONG).show();
				} else if (license.equals("bonus4") && FlurryUtils.isTestDevice(getApplicationContext())) {
					KeyStore.setBonusStatus(AboutActivity.this, 4, true);
					Toast.makeText(getApplicationContext(), license + " activated", Toast.LENGTH_LONG).show();
				} else if (license.equals("bonus5") && FlurryUtils.isTestDevice(getApplicationContext())) {
					KeyStore.setBonusStatus(AboutActivity.this, 5, true);
					Toast.makeText(getApplicationContext(), license + " activated", Toast.LENGTH_LONG).show();
				} else if (license.equals("bonus6") && FlurryUtils.isTestDevice(getApplicationContext())) {
					KeyStore.setBonusStatus(AboutActivity.this, 6, true);
					Toast.makeText(getApplicationContext(), license + " activated", Toast.LENGTH_LONG).show();
				} else if (license.equals("bonusall") && FlurryUtils.isTestDevice(getApplicationContext())) {
					// "bonusall" sets bonus slots 1 through 6, the same as entering bonus1 to
					// bonus6 one at a time.
					KeyStore.setBonusStatus(AboutActivity.this, 1, true);
					KeyStore.setBonusStatus(AboutActivity.this, 2, true);
					KeyStore.setBonusStatus(AboutActivity.this, 3, true);
					KeyStore.setBonusStatus(AboutActivity.this, 4, true);
					KeyStore.setBonusStatus(AboutActivity.this, 5, true);
					KeyStore.setBonusStatus(AboutActivity.this, 6, true);
					Toast.makeText(getApplicationContext(), "bonus 1-6 activated", Toast.LENGTH_LONG).show();
				} else if (license.equals("testmode on") && FlurryUtils.isTestDevice(getApplicationContext())) {
					KeyStore.setTestMode(AboutActivity.this, true);
					Toast.makeText(getApplicationContext(), license + " activated", Toast.LENGTH_LONG).show();
				} else if (license.equals("testmode off") && FlurryUtils.isTestDevice(getApplicationContext())) {
					KeyStore.setTestMode(AboutActivity.this, false);
					Toast.makeText(getApplicationContext(), license + " deactivated", Toast.LENGTH_LONG).show();
				} else {
					// Any text no branch above accepted, including an empty field, is checked
					// online.
					checkLicense(license);
				}
			}
		});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

    private void checkLicense(String license) {
    	// A new task is built on each call, since an AsyncTask instance can be executed only once.
    	SLMTask task = new SLMTask(license);
    	task.execute();
	}
    
    /**
     * An inner, non-static class, so it can call getString, getPackageName and KeyStore through
     * the enclosing activity.
     */
    public class SLMTask extends AsyncTask<Void, Void, Void> {
    	private static final String URL_STRING_TEMPLATE = "https://www.google.com/";
    	private String license;
    	private String slmKey;
    	private String transactionKey;
    	/**
    	 * Written in doInBackground and read in onPostExecute, which the framework runs on the UI
    	 * thread after the background work ends.
    	 */
    	private boolean checkResult = false;

    	/**
    	 * Runs on the caller's thread, so the resource string and package name are read before the
    	 * background work starts. The package name is sent as txn_id.
    	 */
    	public SLMTask(String license) {
			super();
			this.license = license;
			slmKey = getString(R.string.slm_key);
			transactionKey = getPackageName();
		}

    	@Override
    	protected Void doInBackground(Void... params) {
    		try {
    			// Makes up to ten attempts with registered_domain chance1 to chance10, and the
    			// first one httpPost accepts ends the loop. For example, success on chance3 means
    			// only three requests are sent.
    			for (int i = 1; i <= 10; i++) {
    				String urlParams = "slm_action=slm_activate&secret_key=" + slmKey + "&license_key=" + URLEncoder.encode(license, "UTF-8") + "&registered_domain=chance" + i + "&txn_id=" + transactionKey;
    				checkResult = httpPost(URL_STRING_TEMPLATE, urlParams);
    				if (checkResult) {
    					break;
    				}
    			}
    		} catch (Exception e) {
    			// An exception thrown here, for example from URLEncoder, ends all remaining
    			// attempts with checkResult still false. httpPost itself returns false instead of
    			// throwing.
    			System.err.println("postData exception:  " + e);
    		}

    		return null;
    	}

    	@Override
    	protected void onPostExecute(Void result) {
    		if (checkResult) {
    			KeyStore.setKeyStatus(AboutActivity.this, true);
        		Toast.makeText(getApplicationContext(), "License key activated", Toast.LENGTH_LONG).show();
    		} else {
    			Toast.makeText(getApplicationContext(), "License key NOT activated", Toast.LENGTH_LONG).show();
    		}

    		super.onPostExecute(result);
    	}
    }
    
    /**
     * Posts urlParam as the request body, joins the response lines into one string and reports
     * whether that text signals an activated key. Any exception yields false.
     */
    private boolean httpPost(String urlStringTemplate, String urlParam) {
		try {
			URL url = new URL(urlStringTemplate);

			URLConnection conn = url.openConnection();

			// setDoOutput makes URLConnection send a request body, which for HTTP turns the
			// request into a POST.
			conn.setDoOutput(true);
			OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());

			writer.write(urlParam);
			writer.flush();

			String line;
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

			String response = "";

			while ((line = reader.readLine()) != null) {
				System.out.println(line);
				response += line;
				Log.d("SLM", line);
			}

			// Braces and double quotes are stripped so the phrase checks below work on plain text.
			// For instance, {"result":"success","message":"License key activated"} becomes
			// result:success,message:License key activated.
			response = response.replace("{", "").replace("}", "").replace("\"", "");

			// Both phrases must appear; a reply containing only one of them returns false.
			if (response.contains("License key activated") && response.contains("success")) {
				return true;
			}
			writer.close();
			reader.close();
		} catch (Exception e) {
			System.err.println(e);
		}

		return false;
	}
}
