/*
 * Dialog that edits the workspace grid size as two numbers, prefilled from LayoutConfig.gridRows
 * and gridColumns. Its confirm and cancel buttons hand control to CustomWidgetConfirmListener and
 * CustomWidgetCancelListener, which read firstInput and secondInput directly through package
 * access.
 */
package com.free.launcher3d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.free.launcher3d.LayoutConfig;
import com.free.launcher3d.R;

public class CustomWidgetSizeDialog extends Dialog {
    Context context;
    /**
     * Title supplied by the caller, applied to titleText once the layout exists in onCreate.
     */
    String title;

    TextView titleText;
    EditText firstInput;
    EditText secondInput;
    Button cancelButton;
    Button confirmButton;

    public CustomWidgetSizeDialog(Context context, String title) {
        super(context, R.style.settings);
        this.context = context;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_grid_size2);
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(title);

        firstInput = (EditText) findViewById(R.id.input_1);
        secondInput = (EditText) findViewById(R.id.input_2);
        // The boxes start at the current grid, so confirming without edits reaches the listener's
        // unchanged branch.
        firstInput.setText(String.valueOf(LayoutConfig.gridRows));
        secondInput.setText(String.valueOf(LayoutConfig.gridColumns));
        cancelButton = (Button) findViewById(R.id.dialog_cancel);
        confirmButton = (Button) findViewById(R.id.dialog_ok);

        confirmButton.setOnClickListener(new CustomWidgetConfirmListener(this));
        cancelButton.setOnClickListener(new CustomWidgetCancelListener(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
