/*
 * Adds the home screen once, on first creation.
 */
package com.jalbelix.dollcakemakerapp;

import android.app.Activity;
import android.os.Bundle;

/**
 * Launcher activity: hosts Home_Fragment in its window.
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fragment manager restores the earlier fragment, so adding only without
		// saved state avoids a second copy.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(android.R.id.content, new Home_Fragment()).commit();
		}
	}
}
