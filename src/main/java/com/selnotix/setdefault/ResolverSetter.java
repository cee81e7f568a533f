package com.selnotix.setdefault;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.util.Log;

/**
 * Watches, while the guide's tips stand over a chooser or settings screen (the component), for
 * this app to become the default home, and then sends the given message to the guide's handler.
 * The check repeats every half second, for at most two minutes.
 */
public class ResolverSetter implements Runnable {

    static final long CHECK_INTERVAL = 500;
    static final int MAX_CHECKS = 240;

    final Context context;
    ComponentName component;
    Handler handler;
    int what;
    int checks;

    private ResolverSetter(Context context) {
        this.context = context;
    }

    public static ResolverSetter from(Context context) {
        return new ResolverSetter(context.getApplicationContext());
    }

    /**
     * The screen on which the user makes the choice.
     */
    public ResolverSetter setComponent(ComponentName component) {
        this.component = component;
        return this;
    }

    public void notifyWhenSet(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
        this.checks = 0;
        // Posted as a runnable, so it runs on the handler's thread without reaching its callback.
        handler.postDelayed(this, CHECK_INTERVAL);
    }

    @Override
    public void run() {
        if (isDefaultHome(context)) {
            Log.d(ResolverSetter.class.getSimpleName(), "default home set from " + component);
            handler.sendEmptyMessage(what);
        } else if (++checks < MAX_CHECKS) {
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    }

    /**
     * True when the HOME intent resolves by default to an activity of this app.
     */
    public static boolean isDefaultHome(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home,
                PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
    }
}
