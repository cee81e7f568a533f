/*
 * Closes itself as soon as it is created, showing no content.
 */
package com.selnotix.setdefault.resolver;

import android.app.Activity;
import android.os.Bundle;

public class ResetLauncherActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
