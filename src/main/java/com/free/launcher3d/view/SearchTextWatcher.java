/*
 * Filters the apps picker on every edit of the search field. Each change hides searchLayout and
 * passes the field's whole current text to AppsSelectLayout.filter, not only the edited part.
 */
package com.free.launcher3d.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final AppsSelectLayout layout;

    SearchTextWatcher(AppsSelectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        layout.searchLayout.setVisibility(View.GONE);
        layout.filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
