/*
 * Hosts the live wallpaper scene inside a fragment. newInstance stores a single string argument
 * and onCreate reads it back. onCreateView then builds a LiveWallpaperApp from that string and
 * wraps it in a libGDX view that fades in. A fragment created without arguments passes null to the
 * scene.
 */
package com.free.launcher3d.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.free.launcher3d.live.render.LiveWallpaperApp;

/**
 * 模型动态背景渲染
 */
public class FreeWallpaperFragment extends AndroidFragmentApplication {




    /**
     * 画面渲染实现
     */
    private LiveWallpaperApp scene;
    private String paramValue;

    /**
     * 构建实例
     */
    public static FreeWallpaperFragment newInstance(String param1) {
        // The parameter travels in the arguments Bundle, so the system can restore it when it
        // recreates the fragment.
        FreeWallpaperFragment fragment = new FreeWallpaperFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramValue = getArguments().getString("param1");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new scene is built each time the view is created, using the parameter read in
        // onCreate.
        scene = new LiveWallpaperApp(paramValue);
        View view = createGdxView(scene);
        // The view starts fully transparent and fades to opaque over 300 ms.
        view.setAlpha(0);
        view.animate().alpha(1).setDuration(300).start();
        return view;
    }


    /**
     * 构建3d场景渲染实现
     */
    private View createGdxView(ApplicationListener applicationListener) {
        // Uses libGDX's default configuration; initializeForView attaches the listener and returns
        // the view that renders it.
        final AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();

        return initializeForView(applicationListener, configuration);
    }
}
