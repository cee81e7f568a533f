/*
 * Hosts a libGDX LiveWallpaperApp inside a fragment. newInstance stores the wallpaper name under
 * the "param1" argument, and onCreate reads it back. onCreateView then builds the render view for
 * that name and fades it in. Each onCreateView call constructs a new LiveWallpaperApp and replaces
 * the game field.
 */
package com.free.launcher.wallpaperstore.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.free.launcher3d.live.render.LiveWallpaperApp;

public class FreeWallpaperFragment extends AndroidFragmentApplication {
    private String wallpaperName;
    private LiveWallpaperApp game;

    public static FreeWallpaperFragment newInstance(String name) {
        FreeWallpaperFragment fragment = new FreeWallpaperFragment();
        Bundle args = new Bundle();
        args.putString("param1", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments wallpaperName stays null, and that null is passed to
        // LiveWallpaperApp.
        if (getArguments() != null) {
            wallpaperName = getArguments().getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The app is built here, not in onCreate's caller, so it receives the name that onCreate
        // has already read from the arguments.
        game = new LiveWallpaperApp(wallpaperName);
        View view = createGameView(game);
        // The view starts fully transparent, and animating alpha to 1 over 300 ms fades it in.
        view.setAlpha(0);
        view.animate().alpha(1).setDuration(300).start();
        return view;
    }


    /**
     * @param listener the {@link ApplicationListener} implementation
     * @return the Android view
     */
    private View createGameView(ApplicationListener listener) {
        // A default configuration is used, and initializeForView returns the Android view that
        // renders the given listener.
        return initializeForView(listener, new AndroidApplicationConfiguration());
    }
}
