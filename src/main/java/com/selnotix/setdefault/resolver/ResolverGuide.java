/*
 * Guides the user through making this app the default home screen by drawing hint overlays over
 * the app chooser or a settings screen. Context must be set first; onGlobalLayout, reached once
 * the activity given to setActivity has laid out, searches its views into the stepTips slots, and
 * each tip shown is kept in guideViews. setPreferredActivity passes the handler and message code 1
 * to ResolverSetter, and that code on the handler runs GuideCleanupCallback, which removes the
 * overlays and resets the slots.
 */
package com.selnotix.setdefault.resolver;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.setdefault.DefaultLauncherResolver;
import com.selnotix.setdefault.Dimens;
import com.selnotix.setdefault.Drawables;
import com.selnotix.setdefault.Ids;
import com.selnotix.setdefault.Layouts;
import com.selnotix.setdefault.Strings;
import com.selnotix.setdefault.ResolverSetter;
import com.selnotix.setdefault.overlay.OverlayHelper;

/**
 * 设置默认桌面引导的单例类
 */
public class ResolverGuide implements ViewTreeObserver.OnGlobalLayoutListener {
	private static ResolverGuide instance = null;

	/**
	 * 不同厂商解析框的“始终使用”按钮的 <code>id</code>（含id名字和所在的包名字）
	 */
	private static final String[][] defaultOptionIds = {
			{ "oppo_resolver_checkbox_option", "oppo" },
			{ "always_option", "android.miui" }, { "alwaysUse", "android" },
			{ "alwaysUseText", "com.lge" },
			{ "amigo_button_always", "amigo" }, // Ginee
			{ "button_always", "android" }, { "mz_alwaysUse", "flyme" },
			{ "mz_alwaysUse", "android" }, { "nubia_button_always", "nubia" },
			{ "romui_v2_button_always", "lenovo" }, { "v5_always_option", "miui" } };

	/**
	 * Resource ids of the "allow" button, tried in order; the first that resolves and exists in
	 * the view tree wins.
	 */
	private static final String[][] allowOptionIds = { { "allow_button", "com.lge" },
			{ "allow_button", "android" } };

	/**
	 * Source of resources, inflaters and the window service for every show method, so it must be
	 * set before any of them.
	 */
	Context context = null;
	private Activity activity = null;

	/**
	 * 顶部提示和各步骤提示的悬浮窗
	 */
	View[] guideViews = new View[4];
	/**
	 * Message code 1 on this handler, from scheduleTips or passed on by setPreferredActivity,
	 * tears down every overlay.
	 */
	private Handler handler = new Handler(new GuideCleanupCallback(this));

	/**
	 * 0是“始终”复选框，1是写着<code>launcher</code>名字的项<br/>
	 * 2是“始终”按钮，3是“允许”按钮
	 */
	StepInfo[] stepTips = new StepInfo[4];

	public final static Intent createHomeIntent() {
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.addCategory(Intent.CATEGORY_DEFAULT);
		home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return home;
	}

	@TargetApi(21)
	public final static Intent createHomeSettingsIntent() {
		Intent settings = new Intent(Settings.ACTION_HOME_SETTINGS);
		settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return settings;
	}

	/**
	 * 创建“默认应用”设置的<code>Intent</code>
	 */
	public static Intent createPreferredIntent(Context context) {
		// Targets the settings app's PreferredSettingsActivity by class name, passing this app's
		// package with a HOME intent and matching filter as the preference to show.
		Intent prefIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);

		Intent settingIntent = new Intent();
		settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		settingIntent.setClassName("com.android.settings",
				"com.android.settings.Settings$PreferredSettingsActivity");
		settingIntent.putExtra("preferred_app_package_name",
				context.getPackageName());
		settingIntent.putExtra("is_user_confirmed", true);
		settingIntent.putExtra("preferred_app_intent", prefIntent);
		settingIntent.putExtra("preferred_app_intent_filter", filter);
		settingIntent.putExtra("preferred_app_label", "默认桌面设置");
		return settingIntent;
	}

	public void scheduleTips(long delay) {
		// Queues cleanup message 1, so overlays and step targets are cleared after delay
		// milliseconds.
		handler.sendEmptyMessageDelayed(1, delay);
	}

	/**
	 * 创建解析Activity的<tt>Intent</tt>
	 */
	public final Intent createResolverIntent() {
		// The component is the current activity's superclass name in the "android" package, e.g.
		// StdResolverActivity gives com.android.internal.app.ResolverActivity; setActivity must
		// have been called.
		Intent intent = createHomeIntent();
		intent.setComponent(new ComponentName("android", activity.getClass()
				.getSuperclass().getName()));
		return intent;
	}

	public static ResolverGuide getInstance() {
		if (instance == null) {
			instance = new ResolverGuide();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * The resolver activity whose window the guide reads its tip targets from.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void showStepTips(View contentView) {
		// The app-name search fills slot 1; the default and allow searches then fill their own
		// slots, and the loop numbers only the slots found, e.g. slots 0, 2 and 3 get tip indices
		// 0, 1 and 2.
		if (!DefaultLauncherResolver.skipAppNameStep(context)) {
			findStepTarget(contentView, contentView.getResources().getString(Strings.app_name));
		}
		showDefault(contentView);
		showAllow(contentView);
		int stepIndex = 0;
		for (int i = 0; i < stepTips.length; i++) {
			if (stepTips[i] != null) {
				showStepTip(stepTips[i].view, stepTips[i].text, stepIndex);
				stepIndex += 1;
			}
		}

		setPreferredActivity("android", activity.getClass().getSuperclass().getName());
	}

	public void showChangeGuide() {
		// Only the top banner is shown here; unlike showStepTips, no view is searched for targets.
		showTopTip(Strings.app_name, Strings.resolver_guide_change);

		setPreferredActivity("com.android.settings",
				"com.android.settings.Settings$PreferredSettingsActivity");
	}

	public void showHomeGuide() {
		showTopTip(Strings.app_name, Strings.resolver_guide_home);

		setPreferredActivity("com.android.settings",
				"com.android.settings.Settings$HomeSettingsActivity");
	}

	@SuppressLint("InflateParams")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showTopTip(int stringPlaceholder, int content) {
		WindowManager wm = (WindowManager) context.getSystemService(Activity.WINDOW_SERVICE);

		Context ctx = context;
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because it becomes its own overlay window; the first line shows
		// the step-1 string with the app name filled in, the second the given guide text.
		View titleView = inflater.inflate(Layouts.resolver_guide_tips_top, null);

		Resources res = context.getResources();
		TextView tv = (TextView) titleView.findViewById(Ids.first);
		tv.setText(res.getString(Strings.resolver_guide_step1, res.getString(stringPlaceholder)));
		tv = (TextView) titleView.findViewById(Ids.second);
		tv.setText(content);

		guideViews[0] = titleView;

		View first = titleView.findViewById(Ids.first);
		View second = titleView.findViewById(Ids.second);
		// Both lines start hidden before the window is added, so nothing shows until fadeIn runs.
		first.setAlpha(0);
		second.setAlpha(0);
		OverlayHelper.addViewSized(wm, titleView, ViewGroup.LayoutParams.MATCH_PARENT,
				context.getResources().getDimensionPixelSize(Dimens.resolver_guide_height));

		fadeIn(titleView.findViewById(Ids.first), 0);
		fadeIn(titleView.findViewById(Ids.second), 1);
	}

	/**
	 * 对指定的UI执行渐入动画，按步骤延迟开始
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void fadeIn(View view, int step) {
		ObjectAnimator animator = ObjectAnimator
				.ofFloat(view, "alpha", new float[] { 0f, 1f });
		// Each step waits 700 ms per step number, so step 0 fades in over 0 to 700 ms and step 1
		// over 700 to 1400 ms.
		animator.setStartDelay(step * 700);
		animator.setDuration(700);
		animator.start();
	}

	/**
	 * 查找“始终”选项
	 */
	private void showDefault(View decorView) {
		Resources res = context.getResources();
		// No match breaks the loop, so a later match overwrites an earlier one in the same slot;
		// getIdentifier gives 0 when the name is absent from that package.
		for (int i = 0; i < defaultOptionIds.length; i++) {
			String strId = defaultOptionIds[i][0];
			int id = res.getIdentifier(strId, "id", defaultOptionIds[i][1]);
			if (id > 0) {
				View defaultOption = decorView.findViewById(id);

				// The id exists in resources but not in this layout, so android:id/button2 is
				// tried in its place.
				if (defaultOption == null) {
					defaultOption = decorView.findViewById(context.getResources().getIdentifier(
							"button2", "id", "android"));
				}
				if (defaultOption != null) {
					// An already checked "always" box needs no tip, so the search ends here and
					// slot 0 stays empty.
					if (defaultOption instanceof CheckBox
							&& ((CheckBox) defaultOption).isChecked()) {
						return;
					}
					StepInfo info = new StepInfo(this, defaultOption);
					if (defaultOption instanceof CheckBox) {
						stepTips[0] = info;
					} else {
						stepTips[2] = info;
					}
					/* 需要特殊处理的界面 */
					if (res.getIdentifier("alwaysUseText", "id", "com.lge") > 0
							&& !(defaultOption instanceof CheckBox)) {
						// Where the com.lge id resolves, a non-checkbox match is swapped for its
						// parent so the tip frames the enclosing view.
						info.view = (View) defaultOption.getParent();
					}
				}
			}
		}
	}

	String getViewText(View view) {
		return (view instanceof TextView) ? ((TextView) view).getText().toString() : "";
	}

	/**
	 * 查找“允许”按钮
	 * 
	 * @param decorView
	 *            Activity的DecorView
	 */
	private void showAllow(View decorView) {
		Resources res = context.getResources();
		for (int i = 0; i < allowOptionIds.length; i++) {
			String strId = allowOptionIds[i][0];
			int id = res.getIdentifier(strId, "id", allowOptionIds[i][1]);

			if (id > 0) {
				// Unlike showDefault, the first existing button ends the search.
				View button = decorView.findViewById(id);
				if (button != null) {
					stepTips[3] = new StepInfo(this, button);
					return;
				}
			}
		}
	}

	/**
	 * 查找文本等于指定字符串的文本框
	 * 
	 * @param decor
	 *            Activity的DecorView
	 * @param srcText
	 *            要查询的文本
	 */
	private void findStepTarget(View decor, String srcText) {
		findStepTargetAt(decor, srcText, 0);
	}

	/**
	 * 查找文本等于指定字符串的文本框
	 * 
	 * @param decor
	 *            Activity的DecorView
	 * @param srcText
	 *            要查询的文本
	 */
	private void findStepTargetAt(View decor, String srcText, int level) {

		CharSequence txt;
		Rect r = new Rect();
		TextView textView;
		ViewGroup parent = (ViewGroup) decor;
		// Walks every descendant depth first; each TextView whose text equals srcText replaces
		// slot 1, so the last match in traversal order wins.
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			txt = "";
			if (child instanceof TextView) {
				textView = (TextView) child;
				txt = textView.getText();

				if (srcText.contentEquals(txt)) {

					// 向上查找位于列表中的项
					View target = child;
					// Climbs until the parent is an AbsListView, so the target is the list row
					// holding the text; reaching the root or the view root, or running on API 14
					// or lower, ends with no target.
					while (true) {
						if (target.getParent() instanceof AbsListView) {
							break;
						}
						if (target.getParent() != null && Build.VERSION.SDK_INT > 14
								&& !(target.getParent() instanceof ViewRootImpl)) {
							target = (View) target.getParent();
						} else {
							target = null;
							break;
						}
					}
					if (target == null) {
						// 找不到列表时，取最近的LinearLayout
						target = child;
						while (true) {
							if (target instanceof LinearLayout) {
								break;
							}
							target = (View) target.getParent();
						}
					}
					stepTips[1] = new StepInfo(this, target, srcText);
				}
			}
			// 获取child显示区域
			child.getGlobalVisibleRect(r);
			Log.d(getClass().getSimpleName(), level + "!" + child.getClass().getName() + "#" + txt
					+ "$" + getResourceName(child) + "@" + r);
			if (child instanceof ViewGroup) {
				findStepTargetAt(child, srcText, level + 1);
			}
		}
	}

	/**
	 * 显示步骤的提示框
	 */
	@SuppressLint("InflateParams")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showStepTip(View v, CharSequence appName, int iIndex) {

		Rect rScreen = new Rect();
		int iStatus = (int) (context.getResources().getDimension(Dimens.resolver_guide_header));
		int iSubstract = (int) (context.getResources().getDimension(Dimens.resolver_guide_board));
		v.getGlobalVisibleRect(rScreen);

		int appIds[] = new int[2];
		v.getLocationOnScreen(appIds);
		// Widens the target by the board margin on left, right and bottom and raises its top by
		// the header amount; a target at (100,500), 300x80 visible, header 20 and board 10 becomes
		// (90,480,410,590).
		rScreen.set(appIds[0] - iSubstract, appIds[1] - iStatus,
				appIds[0] + rScreen.width() + iSubstract, appIds[1] + rScreen.height() + iSubstract);
		Log.d(getClass().getSimpleName(), rScreen.toString());

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View stepView = inflater.inflate(Layouts.resolver_guide_tips_step, null);
		// Indices 0 to 2 get the step 1 to 3 icon and text; a higher index keeps the layout's own
		// text.
		if (iIndex == 0) {
			setStepText(stepView, Drawables.resolver_guide_step1, Strings.resolver_guide_step1,
					appName);
		} else if (iIndex == 1) {
			setStepText(stepView, Drawables.resolver_guide_step2, Strings.resolver_guide_step2,
					appName);
		} else if (iIndex == 2) {
			setStepText(stepView, Drawables.resolver_guide_step3, Strings.resolver_guide_step3,
					appName);
		}
		// Kept by tip index so GuideCleanupCallback removes it with the other overlays.
		guideViews[iIndex] = stepView;

		addStepWindow(stepView, iIndex, rScreen);
		Log.d(getClass().getSimpleName(), rScreen.toString());
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void addStepWindow(View stepView, int iIndex, Rect rScreen) {
		WindowManager wm = (WindowManager) context.getSystemService(Activity.WINDOW_SERVICE);
		/* 创建视图 */
		TextView title = (TextView) stepView.findViewById(Ids.title);
		// Background and title start fully transparent; AlphaUpdateListener raises both as the
		// animator runs.
		stepView.getBackground().setAlpha(0);
		title.setAlpha(0);
		OverlayHelper.addViewAtRect(wm, stepView, rScreen);

		/* 设置渐现动画 */
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(stepView, "xx", new float[] { 0, 1 })
				.setDuration(700);
		// Starts one 700 ms step later than fadeIn would for the same index, so tip 0 appears at
		// 700 ms, after the banner's first line.
		alphaAnimator.setStartDelay((iIndex + 1) * 700);
		alphaAnimator.start();

		alphaAnimator.addUpdateListener(new AlphaUpdateListener(this, stepView, title));
	}

	private void setStepText(View stepView, final int drawable, final int string,
			final CharSequence param) {
		TextView title = (TextView) stepView.findViewById(Ids.title);
		title.setText(String.format(
				context.getResources().getString(string), param));
		title.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
	}

	private String getResourceName(View v) {
		int id = v.getId();
		if (id > 0) {
			return context.getResources().getResourceName(id);
		} else {
			return "false";
		}
	}

	@Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onGlobalLayout() {
		Window window = activity.getWindow();
		final View decor = window.getDecorView();
		if (Build.VERSION.SDK_INT >= 16) {
			// Removed first so this runs once per registration; the method was renamed in API 16.
			decor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			decor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}

		// Hiding keeps the view tree attached, so showStepTips can still search it after the
		// system resolver is started.
		decor.setVisibility(View.GONE);
		activity.startActivity(createResolverIntent());

		ResolverGuide guide = ResolverGuide.getInstance();
		guide.showStepTips(decor);

		activity.finish();
	}

	/**
	 * 设置默认桌面为指定Activity
	 * 
	 * @param pkgName
	 *            包名
	 * @param cls
	 *            Activity类名
	 */
	private void setPreferredActivity(String pkgName, String cls) {
		ComponentName name = new ComponentName(pkgName, cls);
		// Code 1 is the message GuideCleanupCallback handles by removing the overlays.
		ResolverSetter.from(context).setComponent(name).notifyWhenSet(handler, 1);
	}

}
