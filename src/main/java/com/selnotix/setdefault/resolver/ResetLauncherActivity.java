package com.selnotix.setdefault.resolver;

import android.app.Activity;
import android.os.Bundle;
import android.os.PersistableBundle;

public class ResetLauncherActivity extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
		finish();
	}
}
