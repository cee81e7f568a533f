/*
 * Handles taps on the city search list: a tapped area becomes the saved weather city by name and
 * area code, the keyboard is hidden and the editor closes.
 */
package com.free.launcher3d;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.free.launcher3d.bean.AreaBean;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityEditorActivity activity;

    CityItemClickListener(CityEditorActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Object item = activity.listAdapter.getItem(i);
        // Placeholder rows give null from getItem and reach the else branch, which only hides the
        // soft keyboard and leaves the editor open.
        if (item != null && item instanceof AreaBean) {
            AreaBean area = (AreaBean)item;
            AppPrefs.setWeatherCity(area.getName());
            AppPrefs.setWeatherCityCode(area.getAcode());
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            activity.finish();
        } else {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
