/*
 * Dialog with one text box for renaming a folder, wired to FolderNameConfirmClickListener and
 * FolderNameCancelClickListener. setFolder records the FolderIcon for those listeners to use, and
 * onCreate does not prefill the name box from it, so the box starts empty.
 */
package com.free.launcher3d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.free.launcher3d.R;
import com.free.launcher3d.workspace.FolderIcon;

public class FolderEditNameDialog extends Dialog {
    EditText nameInput;
    Button cancelButton;
    Button confirmButton;
    /**
     * Null until setFolder is called; nothing in this class checks it.
     */
    FolderIcon folder;

    public FolderEditNameDialog(Context context) {
        super(context, R.style.settings);
    }

    public void setFolder(FolderIcon folder) {
        this.folder = folder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_folder_name);
        nameInput = (EditText) findViewById(R.id.dialog_input_text);
        cancelButton = (Button) findViewById(R.id.dialog_cancel);
        confirmButton = (Button) findViewById(R.id.dialog_ok);

        confirmButton.setOnClickListener(new FolderNameConfirmClickListener(this));
        cancelButton.setOnClickListener(new FolderNameCancelClickListener(this));
    }
}
