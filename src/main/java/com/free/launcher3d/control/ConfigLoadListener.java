package com.free.launcher3d.control;

import com.free.launcher3d.bean.ConfigBean;

/**
 * A store page that loads a config (its page count) before its pages. The store's pager calls
 * onStart when the page is selected.
 */
public interface ConfigLoadListener {

    void onConfigLoaded(ConfigBean config);

    void onConfigFailure();

    void onStart();
}
