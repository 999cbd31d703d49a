/*
 * Shows the bundled how-to HTML page in a WebView and reports lifecycle events to Flurry. onStart
 * opens a Flurry session and onStop logs and then closes it, so the two stay paired. The Back key
 * replaces the shown page with index.html instead of leaving the screen, unless the WebView
 * reports about:blank.
 */
package net.bt.intersection;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.tordelin.flurryapi.FlurryUtils;

import net.bt.intersection.utils.Utils;

public class HowToActivity extends Activity {

    private WebView wwInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        wwInfo = (WebView) findViewById(R.id.wwInfo);

        String mime = "text/html";
        String encoding = "UTF-8";
        // The asset folder is the base URL, so relative links and images in the loaded HTML
        // resolve to bundled files.
        String baseUrl = "file:///android_asset/";

        wwInfo.loadDataWithBaseURL(baseUrl, Utils.readTextFromAssetsFile(this, "howto.html"), mime, encoding, null);

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // The four-argument overload exists only from Honeycomb on. Older releases fall back to
        // the three-argument one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            return super.onCreateView(parent, name, context, attrs);
        else
            return super.onCreateView(name, context, attrs);

    }


    @Override
    protected void onStart() {
        super.onStart();

        // try start flurry and send current session
        FlurryUtils.onStartSession(this);

        // send to flurry that the activity started
        FlurryUtils.logEvent("InfoActivity onStart");
    }


    @Override
    protected void onResume() {
        super.onResume();
        FlurryUtils.logEvent("onResume");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            String currentUrl = wwInfo.getUrl();
            // A null URL also counts as a page to replace. Only about:blank sends the key on to
            // the superclass.
            if (currentUrl == null || !currentUrl.equals("about:blank")) {
                String mime = "text/html";
                String encoding = "UTF-8";
                String baseUrl = "file:///android_asset/";
                wwInfo.loadDataWithBaseURL(baseUrl, Utils.readTextFromAssetsFile(this, "index.html"), mime, encoding, null);
                // The key is not passed to the superclass here, so the only effect of Back is the
                // page change.
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryUtils.logEvent("onStop");
        // Ends the session opened in onStart, after the stop event is logged.
        FlurryUtils.onEndSession(this);
    }

    /**
     * Adds or clears FLAG_KEEP_SCREEN_ON on this activity's window.
     */
    public void setKeepScreenFlags(boolean keepScreenOn) {
        if (keepScreenOn) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private Context self() {
        return this;
    }


}
