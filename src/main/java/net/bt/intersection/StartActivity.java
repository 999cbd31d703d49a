/*
 * Marks KeyStore's key status as true when the Unlock extra equals the package name. It then opens
 * MainActivity and finishes itself, so it is not left on the back stack.
 */
package net.bt.intersection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StartActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		String param = getIntent().getStringExtra("Unlock");
		
		if (param != null && param.equals("net.bt.intersection")) {
			KeyStore.setKeyStatus(this, true);
		}
		
		Intent newActivity = new Intent(this,MainActivity.class);
		startActivity(newActivity);
		
		finish();
	}
	
}
