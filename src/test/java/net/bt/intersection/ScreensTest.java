/*
 * Checks the screens around the game by building each activity under Robolectric and reading what
 * it started, stored or loaded. launcher builds the start intent with an optional "Unlock" extra.
 * loaded reads the last data a WebView received through loadDataWithBaseURL, and asset reads the
 * same file through Utils for comparison.
 */
package net.bt.intersection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import net.bt.intersection.utils.Settings;
import net.bt.intersection.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static Intent launcher(String unlock) {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// No extra at all when unlock is null.
		return unlock == null ? intent : intent.putExtra("Unlock", unlock);
	}

	@Test
	public void startOpensMainAndOnlyTheKeyAppsExtraUnlocks() {
		// An extra naming another package still opens MainActivity and finishes the start screen,
		// but leaves the key blocked.
		Activity start = Robolectric.buildActivity(StartActivity.class, launcher("other.app")).setup().get();
		assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		assertTrue(start.isFinishing());
		assertFalse(KeyStore.isKeyUnblocked(start));

		// An extra naming the app's own package unblocks the key.
		start = Robolectric.buildActivity(StartActivity.class, launcher("net.bt.intersection")).setup().get();
		assertTrue(KeyStore.isKeyUnblocked(start));
	}

	@Test
	public void menuOpensEachScreen() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Items and screens are paired by index.
		int[] items = {R.id.menu_settings, R.id.menu_about, R.id.menu_how_to, R.id.menu_pdd, R.id.menu_pdd_crossing};
		Class<?>[] screens = {SettingsActivity.class, AboutActivity.class, HowToActivity.class, PDDActivity.class, PDDCrossingActivity.class};
		for (int i = 0; i < items.length; i++) {
			// True is the value onOptionsItemSelected returns for a handled item.
			assertTrue(shadowOf(main).clickMenuItem(items[i]));
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void settingsKeepTheSoundChoice() {
		Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		CheckBox cbSound = settings.findViewById(R.id.cbSound);
		// Sound starts enabled; one click turns it off in Settings.
		assertTrue(cbSound.isChecked());
		cbSound.performClick();
		assertFalse(Settings.isSoundEnabled(settings));

		// A new SettingsActivity reads the stored choice back.
		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertFalse(((CheckBox) settings.findViewById(R.id.cbSound)).isChecked());
	}

	@Test
	public void aboutShowsVersionAndRefusesAPromoCodeOffTheTestDevices() {
		Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("Version: 1.0", ((TextView) about.findViewById(R.id.tvAppVersion)).getText().toString());

		// Runs AsyncTask work inline, so the promo result is posted before the looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		about.findViewById(R.id.btnPromoCode).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.edPromo)).setText("full");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("License key NOT activated", ShadowToast.getTextOfLatestToast());
		assertFalse(KeyStore.isKeyUnblocked(about));

		// Rate and support buttons each start a view intent whose data the asserts check.
		about.findViewById(R.id.btnRateUs).performClick();
		assertEquals("market://details?id=net.bt.intersection", shadowOf(about).getNextStartedActivity().getDataString());
		about.findViewById(R.id.btnSupport).performClick();
		Intent support = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, support.getAction());
		assertEquals("http://support.example", support.getDataString());
	}

	private static String loaded(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.wwInfo)).getLastLoadDataWithBaseURL().data;
	}

	private static String asset(String name) {
		return Utils.readTextFromAssetsFile(RuntimeEnvironment.getApplication(), name);
	}

	@Test
	public void infoScreensLoadTheirPagesAndBackLeadsToTheIndex() {
		Class<?>[] screens = {HowToActivity.class, PDDActivity.class, PDDCrossingActivity.class};
		// Each screen's first page, paired by index with screens.
		String[] pages = {"howto.html", "index.html", "pdd/13.html"};
		for (int i = 0; i < screens.length; i++) {
			Activity info = Robolectric.buildActivity((Class<? extends Activity>) screens[i]).setup().get();
			assertTrue(loaded(info).contains("<h2>"));
			// The page data must equal the asset text exactly.
			assertEquals(asset(pages[i]), loaded(info));

			WebView web = info.findViewById(R.id.wwInfo);
			// With a subpage loaded, back returns false and index.html is loaded again.
			web.loadUrl("file:///android_asset/pdd/13.html");
			assertFalse(info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			assertEquals(asset("index.html"), loaded(info));

			// With about:blank loaded, back returns true.
			web.loadUrl("about:blank");
			assertTrue(info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		}
	}
}
