/*
 * Stand-in for the ImageSelector library (com.yuyh.library.imgsel), which no registry here serves.
 * The picker screen: a grid of the device's images (MediaStore, newest first). A tap picks the
 * image, or with multiSelect ticks it and the title bar's button returns the ticked ones (at most
 * maxNum). With needCrop a single pick is first cropped to the configured aspect ratio
 * (cropper.CropImageView), scaled to the output size and saved as a PNG in the app's cache. The
 * result is the string list extra "result" with RESULT_OK. Needs the permission to read images.
 * The views are built in code, since a library has no access to the app's layouts.
 */
package com.yuyh.library.imgsel.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.theartofdev.edmodo.cropper.l;
import com.theartofdev.edmodo.cropper.o;
import com.yuyh.library.imgsel.a_2;
import com.yuyh.library.imgsel.d.b_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * onCreate reads the b_2 options from the intent extra, using defaults when there are none, and
 * seeds the selection from the static lastSelected. It then builds the views and loads images once
 * read permission is held or granted; a refusal finishes with no result set. The grid and the crop
 * view share one frame, and the cropping flag decides which of them shows, what the confirm button
 * says and does, and whether back leaves the crop or the screen. Only a confirmed multiple
 * selection is copied into lastSelected, which as a static list outlasts each activity.
 */
public class ISListActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener, o {

    public static final String EXTRA_CONFIG = "config";
    public static final String EXTRA_RESULT = "result";

    private static final int COLUMNS = 3;
    private static final int REQUEST_PERMISSION = 1;
    /** The last multiple selection, ticked again when rememberSelected is set. */
    private static final ArrayList<String> lastSelected = new ArrayList<>();

    private b_2 config;
    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private ImageAdapter adapter;

    private FrameLayout content;
    private GridView gridView;
    private TextView titleView;
    private TextView confirmButton;
    private View cropLayout;
    private CropImageView cropView;
    private Bitmap cropBitmap;
    private boolean cropping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (b_2) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = new b_2();
        }
        if (config.multiSelect && config.rememberSelected) {
            selected.addAll(lastSelected);
        }
        if (Build.VERSION.SDK_INT >= 21 && config.statusBarColor != 0) {
            getWindow().setStatusBarColor(config.statusBarColor);
        }
        setContentView(buildViews());
        updateTitle();

        // Apps that target Android 13 or later read images with READ_MEDIA_IMAGES there.
        String permission = Build.VERSION.SDK_INT >= 33 && getApplicationInfo().targetSdkVersion >= 33
                ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, REQUEST_PERMISSION);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleCropBitmap();
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private View buildViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(config.titleBgColor);
        if (config.backResId != 0) {
            ImageView back = new ImageView(this);
            back.setImageResource(config.backResId);
            back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            back.setPadding(dp(12), dp(12), dp(12), dp(12));
            back.setTag("back");
            back.setOnClickListener(this);
            titleBar.addView(back, new LinearLayout.LayoutParams(dp(48), dp(48)));
        }
        titleView = new TextView(this);
        titleView.setTextColor(config.titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setPadding(dp(12), 0, dp(12), 0);
        titleView.setSingleLine(true);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, dp(48), 1));
        confirmButton = new TextView(this);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setBackgroundColor(config.btnBgColor);
        confirmButton.setTextColor(config.btnTextColor);
        confirmButton.setPadding(dp(12), dp(6), dp(12), dp(6));
        confirmButton.setTag("confirm");
        confirmButton.setOnClickListener(this);
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmParams.rightMargin = dp(8);
        titleBar.addView(confirmButton, confirmParams);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        content = new FrameLayout(this);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        gridView = new GridView(this);
        gridView.setNumColumns(COLUMNS);
        gridView.setHorizontalSpacing(dp(2));
        gridView.setVerticalSpacing(dp(2));
        gridView.setBackgroundColor(Color.BLACK);
        gridView.setOnItemClickListener(this);
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        content.addView(gridView);

        LinearLayout cropBox = new LinearLayout(this);
        cropBox.setOrientation(LinearLayout.VERTICAL);
        cropBox.setBackgroundColor(Color.BLACK);
        cropView = new CropImageView(this);
        cropView.setPadding(dp(16), dp(16), dp(16), dp(16));
        cropView.setOnCropImageCompleteListener(this);
        cropBox.addView(cropView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        cropLayout = cropBox;
        cropLayout.setVisibility(View.GONE);
        content.addView(cropLayout);
        return root;
    }

    private void updateTitle() {
        titleView.setText(config.title);
        if (cropping) {
            confirmButton.setText(android.R.string.ok);
            confirmButton.setVisibility(View.VISIBLE);
        } else if (config.multiSelect) {
            confirmButton.setText(getString(android.R.string.ok) + " (" + selected.size() + "/" + config.maxNum + ")");
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setVisibility(View.GONE);
        }
    }

    /** Reads the image paths from MediaStore off the main thread, newest first. */
    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> found = new ArrayList<>();
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA}, null, null,
                            MediaStore.Images.Media.DATE_ADDED + " DESC");
                    while (cursor != null && cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        if (path != null && new File(path).exists()) {
                            found.add(path);
                        }
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        images.clear();
                        images.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }, "ISListActivity").start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = images.get(position);
        if (config.multiSelect) {
            if (selected.contains(path)) {
                selected.remove(path);
            } else if (selected.size() < config.maxNum) {
                selected.add(path);
            }
            adapter.notifyDataSetChanged();
            updateTitle();
        } else if (config.needCrop) {
            startCrop(path);
        } else {
            ArrayList<String> result = new ArrayList<>();
            result.add(path);
            finishWithResult(result);
        }
    }

    @Override
    public void onClick(View v) {
        if ("back".equals(v.getTag())) {
            onBackPressed();
        } else if ("confirm".equals(v.getTag())) {
            if (cropping) {
                confirmButton.setEnabled(false);
                cropView.getCroppedImageAsync();
            } else if (config.multiSelect && selected.size() > 0) {
                lastSelected.clear();
                lastSelected.addAll(selected);
                finishWithResult(new ArrayList<>(selected));
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (cropping) {
            stopCrop();
        } else {
            super.onBackPressed();
        }
    }

    private void startCrop(String path) {
        recycleCropBitmap();
        cropBitmap = decode(path, 2048);
        if (cropBitmap == null) {
            Toast.makeText(this, path, Toast.LENGTH_SHORT).show();
            return;
        }
        cropping = true;
        cropView.setImageBitmap(cropBitmap);
        cropView.setAspectRatio(config.aspectX, config.aspectY);
        gridView.setVisibility(View.GONE);
        cropLayout.setVisibility(View.VISIBLE);
        confirmButton.setEnabled(true);
        updateTitle();
    }

    private void stopCrop() {
        cropping = false;
        cropView.setImageBitmap(null);
        recycleCropBitmap();
        cropLayout.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        updateTitle();
    }

    private void recycleCropBitmap() {
        if (cropBitmap != null && !cropBitmap.isRecycled()) {
            cropBitmap.recycle();
        }
        cropBitmap = null;
    }

    /** The crop is done: scaled to the output size, saved, and returned. */
    @Override
    public void a(CropImageView view, l result) {
        Bitmap cropped = result.b();
        if (cropped == null) {
            confirmButton.setEnabled(true);
            return;
        }
        Bitmap output = Bitmap.createScaledBitmap(cropped, config.outputX, config.outputY, true);
        File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "imgsel");
        dir.mkdirs();
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".png");
        boolean saved = false;
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                saved = output.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (output != cropped) {
            output.recycle();
        }
        cropped.recycle();
        if (!saved) {
            confirmButton.setEnabled(true);
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        finishWithResult(paths);
    }

    private void finishWithResult(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    /** Decodes path with its longer side at most maxSide and turned upright by its EXIF tag. */
    private static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(ISListActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int size = (parent.getWidth() - dp(2) * (COLUMNS - 1)) / COLUMNS;
                imageView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : dp(120)));
            }
            String path = images.get(position);
            a_2.a().getImageLoader().displayImage(ISListActivity.this, path, imageView);
            // Ticked images are shaded.
            if (selected.contains(path)) {
                imageView.setColorFilter(0x88000000);
            } else {
                imageView.clearColorFilter();
            }
            return imageView;
        }
    }
}
