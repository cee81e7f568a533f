/*
 * Copies the Y spinner's choice into SystemWidgetSizeDialog.spanY by parsing spanValues at that
 * position, so position 0 gives 1; clearing the selection keeps spanY as it was.
 */
package com.free.launcher3d.dialog;

import android.view.View;
import android.widget.AdapterView;

class SpanYSelectedListener implements AdapterView.OnItemSelectedListener {
    final SystemWidgetSizeDialog owner;

    SpanYSelectedListener(SystemWidgetSizeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.spanY = Integer.parseInt(owner.spanValues[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
