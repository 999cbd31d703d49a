/*
 * Sends analytics events to the Mixpanel tracking API. Each postValue overload builds a JSON event
 * string with the event name, the stored distinct id, the token from string resources, and one to
 * three key/value properties. postData hands that string to a new MixPanelTask. The task
 * Base64-encodes the JSON and posts it as the form field data through httpPost, off the calling
 * thread. httpPost logs each response line and swallows every exception.
 */
package net.bt.intersection.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.UUID;

import net.bt.intersection.R;

public class MixPanel {

	private Context context;
	
	private String token;
	private String distinctId;
	
	private static final String baseURL = "http://api.mixpanel.com/track/";
	private static final String PREF_NAME = "settings";

	public MixPanel(Context context) {
		this.context = context;
		token = context.getString(R.string.mixPanelToken);
		// Read once, so every event from this instance carries the same id.
		distinctId = getDistinctId();
	}

	public String getDistinctId() {
		// get stored distinct id
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		// The id is written back on every call, even when already stored; commit writes
		// synchronously.
		String value = sPref.getString("user_uid", null);
		if (value == null) {
			// generate new
			value = UUID.randomUUID().toString();
		}
		SharedPreferences.Editor ed = sPref.edit();
		ed.putString("user_uid", value);
		ed.commit();

		return value;
	}

	private void httpPost(String urlStr, String data) {

		try {
			// Send data
			URL url = new URL(urlStr);
			URLConnection conn = url.openConnection();
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn
					.getOutputStream());
			// Reading the response lets the request complete; the nested finally blocks close the
			// reader and then the writer even when reading fails.
			try {
				wr.write(data);
				wr.flush();

				// Get the response
				BufferedReader rd = new BufferedReader(new InputStreamReader(conn
						.getInputStream()));
				try {
					String line = "";
					while ((line = rd.readLine()) != null) {
						System.out.println(line); 
                        Log.d("MixPanel", line);

					}
				} finally {
					rd.close();
				}
			} finally {
				wr.close();
			}
		} catch (Exception e) {
			System.err.println(e);
		}

	}
	
	/**
	 * A non-static inner class, so doInBackground can call the enclosing instance's httpPost.
	 */
	public class MixPanelTask extends AsyncTask<Void, Void, Void> {
		private String data;
		
        public MixPanelTask(String data) {
        	this.data = data;
        }
		
        @Override
        protected Void doInBackground(Void... params) {
        	// The JSON goes out Base64-encoded as the form field "data".
        	String base64data = Base64.encodeToString( data.getBytes(), Base64.DEFAULT);
        	try {
				httpPost(baseURL, "data=" + base64data);
			} catch (Exception e) {
				System.err.println("postData exception:  " + e);
			}

			return null;
        }
    }
	
	public void postValue(String eventName, String keyCode, String keyValue) {
		
		String data = "{ \"event\": \"" + eventName + "\", "
				+ "\"properties\": { "
				+ " \"distinct_id\": \"" + distinctId + "\", "
				+ " \"token\": \"" + token + "\", "
				+ " \"" + keyCode + "\": \"" + keyValue + "\" }}";
		
        postData(data);
	}
	
	public void postValue(String eventName, String keyCode1, String keyValue1, String keyCode2, String keyValue2) {
		
		String data = "{ \"event\": \"" + eventName + "\", "
				+ "\"properties\": { "
				+ " \"distinct_id\": \"" + distinctId + "\", "
				+ " \"token\": \"" + token + "\", "
				+ " \"" + keyCode1 + "\": \"" + keyValue1 + "\", "
				+ " \"" + keyCode2 + "\": \"" + keyValue2 + "\" }}";
		
        postData(data);
	}
	
	public void postValue(String eventName, String keyCode1, String keyValue1, String keyCode2, String keyValue2, String keyCode3, String keyValue3) {
		
		String data = "{ \"event\": \"" + eventName + "\", "
				+ "\"properties\": { "
				+ " \"distinct_id\": \"" + distinctId + "\", "
				+ " \"token\": \"" + token + "\", "
				+ " \"" + keyCode1 + "\": \"" + keyValue1 + "\", "
				+ " \"" + keyCode2 + "\": \"" + keyValue2 + "\", "
				+ " \"" + keyCode3 + "\": \"" + keyValue3 + "\" }}";
		
        postData(data);
	}
	
	private void postData(String data) {
		
		// A fresh task per event, since an AsyncTask instance can be executed only once.
		MixPanelTask task = new MixPanelTask(data);
        task.execute();
	}
}
