/*
 * Dialog for editing a workspace item's label and icon. It prefills the name from the item's app
 * info and shows a picked bitmap if one was given. A tap on the icon image calls
 * selectImageAndCrop to choose a new image through the system chooser. setItem and setIcon must
 * run before the dialog is first shown, since onCreate reads both only once.
 */
package com.free.launcher3d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.R;
import com.free.launcher3d.StoragePaths;
import com.free.launcher3d.workspace.WorkspaceItem;

import java.io.File;

public class IconEditDialog extends Dialog {
	WorkspaceItem item;

	EditText nameInput;
	ImageView iconImage;
	Button cancelButton;
	Button confirmButton;

	Bitmap pickedBitmap = null;
	/**
	 * Built when the dialog is constructed, so each instance gets its own file under
	 * StoragePaths.imageDir, named from the current time in milliseconds plus "_cache.jpg".
	 */
	String cachePath = StoragePaths.imageDir + System.currentTimeMillis() + "_cache.jpg";
	
	public IconEditDialog(Context context) {
		super(context, R.style.settings);
	}

	public void setItem(WorkspaceItem item) {
		this.item = item;
	}

	/**
	 * Starts the dialog with icon as the picked image, e.g. the one chosen in ThemePickActivity.
	 */
	public void setIcon(Bitmap icon) {
		this.pickedBitmap = icon;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_edit_icon);
		nameInput = (EditText) findViewById(R.id.dialog_input_text);
		iconImage = (ImageView) findViewById(R.id.icon_image);
		cancelButton = (Button) findViewById(R.id.dialog_cancel);
		confirmButton = (Button) findViewById(R.id.dialog_ok);
		
		setOnDismissListener(new IconEditDismissListener(this));
		confirmButton.setOnClickListener(new IconEditCancelClickListener(this));
		cancelButton.setOnClickListener(new IconEditCloseClickListener(this));
		
		// Without an item the name box is left empty.
		if (item != null) {
			nameInput.setText(item.getAppInfo().appName);
		}
		
		if (pickedBitmap != null) {
			iconImage.setImageBitmap(pickedBitmap);
		}
		iconImage.setOnClickListener(new IconEditPickImageClickListener(this));
	}

	public void selectImageAndCrop(View v) {
		Intent cameraIntent = new Intent(Intent.ACTION_GET_CONTENT);
		cameraIntent.setType("image/*");
		// Asks the picker for a square, 1 to 1 image written as JPEG to cachePath; the "crop"
		// extra is passed as the string "false".
		cameraIntent.putExtra("crop", "false");
		cameraIntent.putExtra("aspectX", 1);
		cameraIntent.putExtra("aspectY", 1);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cachePath)));
		cameraIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// The result callback is registered on the launcher before the activity starts, so
		// IconEditLoadImageTask is already in place when the result comes back.
		Launcher.getInstance().setActivityResultCallback(new IconEditLoadImageTask(this));
		Launcher.getInstance().startActivityForResult(Intent.createChooser(cameraIntent, "Choose Image"), 10060);
	}

}
