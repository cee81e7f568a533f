package com.selnotix.setdefault;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.selnotix.setdefault.resolver.GineeResolverActivity;
import com.selnotix.setdefault.resolver.LGResolverActivity;
import com.selnotix.setdefault.resolver.MZResolverActivity;
import com.selnotix.setdefault.resolver.ResetLauncherActivity;
import com.selnotix.setdefault.resolver.ResolverGuide;
import com.selnotix.setdefault.resolver.StdResolverActivity;

import java.util.List;

/**
 * Walks the user to making this app the default home. Another app's stored choice is cleared
 * first; then the system's home chooser opens with ResolverGuide's step tips over it. Where the
 * choice cannot be cleared, the home settings (or, before Android 5, the preferred-app settings)
 * open with the guide's top tip instead.
 */
public class DefaultLauncherResolver {

    public static void setDefaultHome(Context context) {
        Context app = context.getApplicationContext();
        if (ResolverSetter.isDefaultHome(app)) {
            return;
        }
        ResolverGuide guide = ResolverGuide.getInstance();
        guide.setContext(app);

        if (hasOtherDefaultHome(app)) {
            clearDefaultHome(app);
        }
        if (hasOtherDefaultHome(app)) {
            if (Build.VERSION.SDK_INT >= 21) {
                if (start(app, ResolverGuide.createHomeSettingsIntent())) {
                    guide.showHomeGuide();
                }
            } else if (start(app, ResolverGuide.createPreferredIntent(app))) {
                guide.showChangeGuide();
            }
            return;
        }

        // Our resolver subclass lays out the chooser the same way as the system's; the guide reads
        // the targets from it, then puts the system's chooser up in its place.
        Class<? extends Activity> resolverClass = resolverActivityClass();
        Application application = (Application) app;
        ResolverActivityHook hook = new ResolverActivityHook(application, resolverClass);
        application.registerActivityLifecycleCallbacks(hook);
        Intent intent = ResolverGuide.createHomeIntent();
        intent.setClass(app, resolverClass);
        if (!start(app, intent)) {
            application.unregisterActivityLifecycleCallbacks(hook);
            start(app, ResolverGuide.createHomeIntent());
        }
    }

    /**
     * True when the chooser will not show this app under Strings.app_name, so the step that frames
     * the app's row by that text is left out.
     */
    public static boolean skipAppNameStep(Context context) {
        String appName = context.getString(Strings.app_name);
        PackageManager pm = context.getPackageManager();
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setPackage(context.getPackageName());
        List<ResolveInfo> homes = pm.queryIntentActivities(home, 0);
        if (homes != null) {
            for (ResolveInfo info : homes) {
                if (appName.equals(String.valueOf(info.loadLabel(pm)))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True when HOME resolves by default to another home app (with no default it resolves to the
     * chooser, which is not a home app itself).
     */
    static boolean hasOtherDefaultHome(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo preferred = pm.resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        if (preferred == null || preferred.activityInfo == null
                || context.getPackageName().equals(preferred.activityInfo.packageName)) {
            return false;
        }
        List<ResolveInfo> homes = pm.queryIntentActivities(home, 0);
        if (homes != null) {
            for (ResolveInfo info : homes) {
                if (info.activityInfo.packageName.equals(preferred.activityInfo.packageName)
                        && info.activityInfo.name.equals(preferred.activityInfo.name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Enables ResetLauncherActivity, a second home of this app, for one resolution of HOME: the
     * stored choice no longer matches the set of home apps and is dropped.
     */
    static void clearDefaultHome(Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName reset = new ComponentName(context, ResetLauncherActivity.class);
        pm.setComponentEnabledSetting(reset, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        pm.resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        pm.setComponentEnabledSetting(reset, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * The resolver subclass whose framework superclass this device has: Meizu, LG and Gionee ship
     * their own chooser classes; the others use the standard one.
     */
    static Class<? extends Activity> resolverActivityClass() {
        if (hasFrameworkClass("com.android.internal.app.MzResolverActivity")) {
            return MZResolverActivity.class;
        }
        if (hasFrameworkClass("com.android.internal.app.ResolverActivityEx")) {
            return LGResolverActivity.class;
        }
        if (hasFrameworkClass("com.amigo.internal.app.AmigoResolverActivity")) {
            return GineeResolverActivity.class;
        }
        return StdResolverActivity.class;
    }

    private static boolean hasFrameworkClass(String name) {
        try {
            // Only the boot class loader is asked, so the app's own classes never answer.
            Class.forName(name, false, null);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        } catch (LinkageError e) {
            return false;
        }
    }

    private static boolean start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
