/*
 * Dialog with a single password box whose confirm button is handled by HideAppPswdClickListener;
 * HideAppPswdDismissListener is attached in the constructor and runs whenever the dialog is
 * dismissed.
 */
package com.free.launcher3d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.free.launcher3d.R;

public class HideAppPswdDialog extends Dialog {
    Button confirmButton;
    EditText passwordInput;

    public HideAppPswdDialog(Context context) {
        super(context, R.style.settings);
        setOnDismissListener(new HideAppPswdDismissListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_password);
        // Views are looked up after setContentView in onCreate, so these fields stay null until
        // the dialog is first created.
        confirmButton = (Button) findViewById(R.id.dialog_ok);
        passwordInput = (EditText) findViewById(R.id.password_input);
        confirmButton.setOnClickListener(new HideAppPswdClickListener(this));
    }
}
