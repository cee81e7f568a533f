// Stand-in for libGDX's Android backend under Robolectric: a support-v4 Fragment that is the
// libGDX Application. initializeForView() starts the ApplicationListener on the main looper (see
// AndroidHost) and returns its render view for onCreateView(). onPause/onResume pause and resume
// the listener; it is disposed with its view in onDestroyView. exit() goes to the activity's
// Callbacks. The Application members are AndroidHost's (HostedApplication).
package com.badlogic.gdx.backends.android;

import android.support.v4.app.Fragment;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;

public class AndroidFragmentApplication extends Fragment implements HostedApplication {

    /** Implemented by the activity that holds the fragment. */
    public interface Callbacks {
        void exit();
    }

    final AndroidHost host = new AndroidHost(this);

    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        return host.initialize(getActivity(), listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        host.resume();
    }

    @Override
    public void onPause() {
        host.pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        host.dispose();
        super.onDestroyView();
    }

    @Override
    public void exit() {
        if (getActivity() instanceof Callbacks) ((Callbacks) getActivity()).exit();
    }

    @Override
    public AndroidHost host() {
        return host;
    }
}
