/*
 * Shows a screen with an icon, a button and a sliding panel, and calls
 * DefaultLauncherResolver.setDefaultHome when either is clicked. onCreate binds the views and
 * builds a bounce animator. onStart posts StartSlideInTask, which 100 ms later slides the panel
 * up; when that ends, AnimationEndListener enables the clicks and starts the bounce. Any pause
 * finishes the activity, and onDestroy recycles the decoded icon bitmap.
 */
package com.free.launcher3d.defaultlauncher;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.free.launcher3d.R;
import com.selnotix.setdefault.DefaultLauncherResolver;

public class SetDefaultLauncherActivity extends Activity implements OnClickListener {

	private ImageView iconView;

	private Bitmap iconBitmap;

	/**
	 * These four fields are package-private so the listener classes in this package can reach
	 * them.
	 */
	View confirmButton;

	View slideView;

	View bounceView;
	
	ValueAnimator bounceAnimator;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.free_set_default_launcher);
		
		confirmButton = findViewById(R.id.tos_home_set_btn);
		slideView = findViewById(R.id.tos_home_slide_deskset);
		bounceView = findViewById(R.id.tos_home_bg_back);
		
		iconView = (ImageView) findViewById(R.id.tos_vertical_icon);
		iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.free_default_launcher_icon);
		iconView.setImageBitmap(iconBitmap);
		
		// Moves from -8 dp to +8 dp and back to 0 over 1000 ms; at density 2 that is -16, 16, then
		// 0 pixels.
		bounceAnimator = ValueAnimator.ofPropertyValuesHolder(
			    PropertyValuesHolder.ofFloat("translateY", -8 * getResources().getDisplayMetrics().density, 8 * getResources().getDisplayMetrics().density, 0));
		bounceAnimator.addUpdateListener(new ActivityFieldUpdateListener(this));
		bounceAnimator.setInterpolator(new LinearInterpolator());
		bounceAnimator.setDuration(1000);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Posting on the view runs the slide on the UI thread after the delay.
		slideView.postDelayed(new StartSlideInTask(this), 100);
	}
	
	final void startSlideIn() {
		// 175 dp in pixels; at density 3 the panel moves 525 px.
		final int t = (int)(getResources().getDisplayMetrics().density * 175);
		Log.d("xxxx", "go_now" + "height" + t);
		final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
		animator.addUpdateListener(new SlideUpdateListener(this, animator, t));
		animator.addListener(new AnimationEndListener(this));
		animator.setDuration(500);
		animator.setInterpolator(new LinearInterpolator());
		animator.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tos_home_set_btn:
		case R.id.tos_home_slide_deskset:
			DefaultLauncherResolver.setDefaultHome(getApplicationContext());
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on any pause means the screen never resumes; it must be started again.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is nulled after recycling, so a second pass skips the recycle.
		if (null != iconBitmap) {
			iconBitmap.recycle();
			iconBitmap = null;
            System.gc();
		}
	}
	
}
