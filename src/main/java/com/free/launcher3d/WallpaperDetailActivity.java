/*
 * Shows one wallpaper in a crop view so it can be rotated and applied. onCreate reads the bean
 * from the intent, wires the toolbar, the rotate, apply and container listeners and the
 * crop-complete listener, and registers a global layout listener. loadWallpaper finds the image on
 * disk or starts a download, and showImageFile decodes it, sizes the crop view to fit the measured
 * space and sets bitmapLoaded so later loads are refused. The progress dialog, ad view and bitmap
 * are released in onDestroy.
 */
package com.free.launcher3d;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.free.launcher.wallpaperstore.mxdownload.DownloadInfo;
import com.free.launcher.wallpaperstore.mxdownload.DownloadManager;
import org.xutils.ex.DbException;
import com.free.launcher3d.bean.WallpaperThemeBean;
import com.free.launcher3d.utils.DbHolder;
import com.free.launcher3d.utils.Md5Util;
import com.free.launcher3d.view.ProgressDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class WallpaperDetailActivity extends AppCompatActivity {
    Toolbar toolbar;
    WallpaperThemeBean wallpaperBean;
    CropImageView cropImageView;
    ImageButton leftButton;
    ImageButton rightButton;
    Button applyButton;
    ProgressDialog progressDialog;
    File imageFile = null;
    boolean cropReady = false;
    boolean bitmapLoaded = false;
    Bitmap bitmap;
    DisplayMetrics displayMetrics;
    AdView adView;
    LinearLayout buttonContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no "WallpaperBean" extra it only shows an error toast and returns before
        // setContentView, so none of the view fields are assigned.
        if (getIntent() != null && !getIntent().hasExtra("WallpaperBean")) {
            Toast.makeText(this, getResources().getString(R.string.hint_load_error), Toast.LENGTH_LONG).show();
            return;
        }
        wallpaperBean = (WallpaperThemeBean) getIntent().getSerializableExtra("WallpaperBean");
        displayMetrics = new DisplayMetrics();
        // Physical display size; showImageFile later uses its width and height as the crop frame's
        // aspect ratio.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        setContentView(R.layout.wallpaper_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new WallpaperDetailBackListener(this));

        leftButton = (ImageButton) findViewById(R.id.btn_rotate_left);
        leftButton.setOnClickListener(new FirstButtonListener(this));
        rightButton = (ImageButton) findViewById(R.id.btn_rotate_right);
        rightButton.setOnClickListener(new SecondButtonListener(this));
        applyButton = (Button) findViewById(R.id.apply_button);
        applyButton.setOnClickListener(new WallpaperDetailCropStartListener(this));
        buttonContainer = (LinearLayout) findViewById(R.id.button_container);
        buttonContainer.setOnClickListener(new WallpaperDetailActionListener(this));

        cropImageView = (CropImageView) findViewById(R.id.image_detail);
        cropImageView.setOnCropImageCompleteListener(new CropCompleteListener(this));

        progressDialog = new ProgressDialog(this);
        ViewTreeObserver viewTreeObserver = cropImageView.getViewTreeObserver();
        // showImageFile reads the crop view's width and height, which stay zero until a layout
        // pass has run.
        viewTreeObserver.addOnGlobalLayoutListener(new WallpaperDetailLayoutListener(this));
        loadAd();
    }

    private void loadAd() {
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new WallpaperDetailAdListener(this));
    }

    /**
     * Returns false for a null or empty name or when the package manager throws
     * NameNotFoundException. The flag also matches packages that were uninstalled but kept their
     * data.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        if (packagename == null || "".equals(packagename))
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Adds 0.5 before truncating, so the result is rounded to the nearest pixel: 3 dp at density
     * 2.625 gives 7.875 + 0.5 = 8.375, stored as 8.
     */
    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Looks in order at the bean's own file when it is marked external, then the cache file under
     * the base directory, then a database row with the same urLs value. It downloads only when
     * none of these files exists. A second call after a successful load only shows a toast.
     */
    final void loadWallpaper() {
        if (bitmapLoaded) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.hint_wallpaper_image_loaded), Toast.LENGTH_SHORT).show();
            return;
        }
        buttonContainer.setVisibility(View.INVISIBLE);
        progressDialog.show();
        // The cache name is the MD5 of the original URL, so one URL always maps to the same file
        // and a finished download is found here next time.
        final String fileName = Md5Util.stringMd5(wallpaperBean.getUrLOrigin());
        String path = StoragePaths.getBaseDirPath();
        if (wallpaperBean.isExternal()) {
            File outFile = new File(wallpaperBean.getFile());
            if (outFile.exists()) {
                showImageFile(outFile);
                return;
            }
        }
        File outFile = new File(path + fileName);
        if (outFile.exists()) {
            showImageFile(outFile);
        } else {
            try {
                // A database error here is only printed, and the code falls through to starting a
                // download.
                final WallpaperThemeBean bean = DbHolder.db.selector(WallpaperThemeBean.class)
                        .where("urLs", "=", wallpaperBean.getUrLs())
                        .findFirst();
                if (null != bean) {
                    outFile = new File(bean.getFile());
                    if (outFile.exists()) {
                        showImageFile(outFile);
                        return;
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            try {
                // The download goes to the same path that the cache check above looks at. If it
                // cannot start, the dialog is closed and the buttons are shown again, since no
                // callback will do it.
                DownloadManager.getInstance().startDownload(wallpaperBean.getUrLOrigin(),
                        fileName,
                        path + fileName,
                        false,
                        false,
                        new WallpaperDownloadCallback(this));
            } catch (DbException e) {
                e.printStackTrace();
                progressDialog.dismiss();
                buttonContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes the download manager's record for this URL when one exists; a database failure
     * during removal is only printed.
     */
    void cancelDownload(String url) {
        DownloadInfo downloadInfo = DownloadManager.getInstance().findDownloadInfo(url);
        if (null != downloadInfo) {
            try {
                DownloadManager.getInstance().removeDownload(downloadInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The dialog is dismissed first so its window does not outlive the activity. The bitmap is
     * recycled only when it is still live, then dropped.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    /**
     * Also writes the absolute path back into the bean. If opening the file fails, the error is
     * only printed and decoding gets a null stream.
     */
    public void showImageFile(File outFile) {
        this.imageFile = outFile;
        wallpaperBean.setFile(imageFile.getAbsolutePath());
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(imageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        bitmap = BitmapFactory.decodeStream(inputStream);
        if (null != inputStream) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // On a failed decode the crop view is left as it was and bitmapLoaded stays false, but the
        // download record is still removed and the dialog closed below.
        if (null != bitmap) {
            final int padding = dpToPx(8F);
            final float viewWidth = cropImageView.getWidth();
            final float viewHeight = cropImageView.getHeight() - 2f * padding;
            final float imageWidth = bitmap.getWidth();
            final float imageHeight = bitmap.getHeight();

            // Fits the image inside the view with a dp-based margin above and below, keeping its
            // proportions. Example: a 1000 × 1232 view at density 2 gives padding 16 and
            // viewHeight 1200. A 2000 × 3000 image gives scales 2 and 2.5, so it is divided by 2.5
            // to 800 × 1200, with leftMargin 100 and topMargin 16.
            float initialScaleX = imageWidth / viewWidth;
            float initialScaleY = imageHeight / viewHeight;
            float maxInitialScale = Math.max(initialScaleX, initialScaleY);
            final float bw = imageWidth / maxInitialScale;
            final float bh = bw / (imageWidth / imageHeight);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cropImageView.getLayoutParams();
            params.width = (int) bw;
            params.height = (int) bh;
            params.leftMargin = (int) ((viewWidth - bw) / 2f);
            params.topMargin = (int) ((padding + (viewHeight - bh) / 2f));
            cropImageView.setLayoutParams(params);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            // Locks the crop frame to the screen's proportions, so the cropped area has the
            // display's shape.
            cropImageView.setAspectRatio(screenWidth, screenHeight);
            cropImageView.setImageBitmap(bitmap);
            bitmapLoaded = true;
        }
        // Runs on every path through this method, including images found already on disk.
        cancelDownload(wallpaperBean.getUrLOrigin());
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        buttonContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        if (null != adView) {
            adView.resume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (null != adView) {
            adView.pause();
        }
        super.onPause();
    }
}
