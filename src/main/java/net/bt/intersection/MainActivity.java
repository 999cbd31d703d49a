package net.bt.intersection;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

public class MainActivity extends Activity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_settings:
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		case R.id.menu_about:
			startActivity(new Intent(this, AboutActivity.class));
			return true;
		case R.id.menu_how_to:
			startActivity(new Intent(this, HowToActivity.class));
			return true;
		case R.id.menu_pdd:
			startActivity(new Intent(this, PDDActivity.class));
			return true;
		case R.id.menu_pdd_crossing:
			startActivity(new Intent(this, PDDCrossingActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
