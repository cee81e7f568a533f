// Stand-in for libGDX's Android backend under Robolectric: an Activity that is the libGDX
// Application. initializeForView() starts the ApplicationListener on the main looper (see
// AndroidHost) and returns its render view; initialize() makes that view the content view.
// onPause/onResume/onDestroy pause, resume and dispose the listener. The Application members are
// AndroidHost's (HostedApplication).
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.badlogic.gdx.ApplicationListener;

public class AndroidApplication extends Activity implements HostedApplication {
    final AndroidHost host = new AndroidHost(this);

    public void initialize(ApplicationListener listener) {
        setContentView(initializeForView(listener));
    }

    public View initializeForView(ApplicationListener listener) {
        return host.initialize(this, listener);
    }

    public Handler getHandler() {
        return host.handler;
    }

    protected FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        host.resume();
    }

    @Override
    protected void onPause() {
        host.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        host.dispose();
        super.onDestroy();
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public AndroidHost host() {
        return host;
    }
}
