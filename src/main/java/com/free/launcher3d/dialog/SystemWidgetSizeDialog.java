/*
 * Non-cancelable dialog that asks for a widget's width and height in cells through two spinners
 * offering 1 to 6. The spinner listeners keep spanX and spanY current, and the caller passes an
 * Intent and a Runnable through setResult. When the dialog is dismissed,
 * SystemWidgetSizeDismissListener writes the spans into that Intent and runs the Runnable.
 */
package com.free.launcher3d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.free.launcher3d.R;

public class SystemWidgetSizeDialog extends Dialog {
    Spinner spanXSpinner;
    Spinner spanYSpinner;
    Button cancelButton;

    Intent resultIntent;
    Runnable onDismissAction;

    /**
     * Shared by both spinner adapters; the listeners parse the entry at the selected position, so
     * each span ends in the range 1 to 6.
     */
    String spanValues[] = {"1", "2", "3", "4", "5", "6"};

    int spanX = 3;
    int spanY = 1;

    public SystemWidgetSizeDialog(Context context) {
        super(context, R.style.settings);
        // Back presses and outside taps cannot close it, so the button wired to
        // SystemWidgetCancelListener is the user's way out.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        setOnDismissListener(new SystemWidgetSizeDismissListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_widget_size);
        spanXSpinner = (Spinner) findViewById(R.id.spinner_x);
        spanYSpinner = (Spinner) findViewById(R.id.spinner_y);
        // The dialog_ok button is the one stored as cancelButton; its tap dismisses the dialog,
        // which delivers the result.
        cancelButton = (Button) findViewById(R.id.dialog_ok);
        cancelButton.setOnClickListener(new SystemWidgetCancelListener(this));

        ArrayAdapter<String> adapterX = new ArrayAdapter<String>(getContext(), R.layout.spanner_layout, spanValues);
        adapterX.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spanXSpinner.setAdapter(adapterX);
        spanXSpinner.setOnItemSelectedListener(new SpanXSelectedListener(this));

        ArrayAdapter<String> adapterY = new ArrayAdapter<String>(getContext(), R.layout.spanner_layout, spanValues);
        adapterY.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spanYSpinner.setAdapter(adapterY);
        spanYSpinner.setOnItemSelectedListener(new SpanYSelectedListener(this));

        // Index 1 selects "2" in both spinners, which the listeners copy into spanX and spanY.
        spanXSpinner.setSelection(1);
        spanYSpinner.setSelection(1);
    }

    /**
     * Must be called before the dialog is dismissed; without both values the dismiss listener
     * delivers nothing.
     */
    public void setResult(Intent data, Runnable onDismiss) {
        resultIntent = data;
        onDismissAction = onDismiss;
    }
}
