/*
 * Dialog with a password box and a repeat box, built on dialog_set_password2; its confirm button
 * is handled by HideAppInputPswdClickListener, and HideAppInputPswdDismissListener runs whenever
 * it is dismissed.
 */
package com.free.launcher3d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.free.launcher3d.R;

public class HideAppInputPswdDialog extends Dialog {
    Button confirmButton;
    EditText passwordInput;
    EditText repeatPasswordInput;

    public HideAppInputPswdDialog(Context context) {
        super(context, R.style.settings);
        // Registered in the constructor rather than onCreate, so it is attached from the moment
        // the dialog exists.
        setOnDismissListener(new HideAppInputPswdDismissListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_password2);
        confirmButton = (Button) findViewById(R.id.dialog_ok);
        passwordInput = (EditText) findViewById(R.id.password_input);
        repeatPasswordInput = (EditText) findViewById(R.id.password_repeat_input);
        confirmButton.setOnClickListener(new HideAppInputPswdClickListener(this));
    }
}
