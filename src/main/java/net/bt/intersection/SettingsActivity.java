/*
 * Shows a single sound checkbox that starts from the stored Settings value and writes each toggle
 * straight back through Settings, so the screen needs no separate save step.
 */
package net.bt.intersection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import net.bt.intersection.utils.Settings;

public class SettingsActivity extends Activity {
	
	private CheckBox cbSound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		cbSound = (CheckBox) findViewById(R.id.cbSound);
		
		// The stored state is applied before the listener is attached, so loading it does not
		// trigger a write back into Settings.
		cbSound.setChecked(Settings.isSoundEnabled(self()));
		cbSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				Settings.setSoundEnabled(self(), isChecked);
			}
		});
		
	}
	
	private Context self()
	{
		return this;
	}

}
