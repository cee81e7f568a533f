/*
 * Registered by DefaultLauncherResolver.setDefaultHome just before it starts the resolver
 * subclass, and unregistered there if that start fails. Resumes of any other activity in the app
 * pass through untouched. The guide is the shared ResolverGuide singleton, so the activity set
 * here is the one it reads the chooser's targets from.
 */
package com.selnotix.setdefault;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.selnotix.setdefault.resolver.ResolverGuide;

/**
 * Hands the resolver activity that DefaultLauncherResolver started to ResolverGuide once it is
 * resumed, and lets the guide run on the first layout of its window. It then unregisters itself.
 */
class ResolverActivityHook implements Application.ActivityLifecycleCallbacks {
    final Application application;
    final Class<? extends Activity> resolverClass;

    ResolverActivityHook(Application application, Class<? extends Activity> resolverClass) {
        this.application = application;
        this.resolverClass = resolverClass;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // isInstance also accepts subclasses of resolverClass, not only that exact class.
        if (resolverClass.isInstance(activity)) {
            // Unregistered before anything else, so later resumes of a resolver neither hand the
            // activity over again nor add the guide as a layout listener a second time.
            application.unregisterActivityLifecycleCallbacks(this);
            ResolverGuide guide = ResolverGuide.getInstance();
            guide.setActivity(activity);
            activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(guide);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
