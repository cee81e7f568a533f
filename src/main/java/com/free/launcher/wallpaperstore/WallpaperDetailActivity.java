/*
 * Shows one wallpaper passed in the launching Intent, lets the user crop it to the screen's
 * proportions and applies it by broadcast. After the first layout pass, loadWallpaper looks for a
 * local copy and starts a download only if none is found. Every successful route ends in
 * showWallpaper, which decodes the file into the shared bitmap field and sizes the crop view
 * around it. Pressing set-wallpaper crops asynchronously, and the completion listener saves the
 * crop on a worker thread, records the bean in the database, broadcasts the file path and
 * finishes. The imageLoaded and settingWallpaper flags stop repeat loads and repeat set requests.
 */
package com.free.launcher.wallpaperstore;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

import com.free.launcher.wallpaperstore.bean.WallpaperBean;
import com.free.launcher.wallpaperstore.utils.BitmapSaver;
import com.free.launcher.wallpaperstore.utils.FileUtils;
import com.free.launcher.wallpaperstore.utils.StoragePaths;
import com.free.launcher.wallpaperstore.utils.WallpaperDatabase;
import com.free.launcher.wallpaperstore.mxdownload.DownloadInfo;
import com.free.launcher.wallpaperstore.mxdownload.DownloadManager;
import com.free.launcher.wallpaperstore.mxdownload.RequestCallBack;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import com.free.launcher.wallpaperstore.view.ProgressDialog;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class WallpaperDetailActivity extends AppCompatActivity {

    /**
     * Asks the package manager for the package's info; a null or empty name gives false without a
     * lookup, and a NameNotFoundException is turned into false. The GET_UNINSTALLED_PACKAGES flag
     * also matches packages that were removed but whose data was kept.
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        boolean isInstalled = false;
        if (pkgName != null && !"".equals(pkgName)) {
            try {
                context.getPackageManager().getApplicationInfo(pkgName,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                isInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                isInstalled = false;
            }
        }
        return isInstalled;
    }

    Toolbar toolbar;
    ImageButton shareButton;
    ImageButton downloadButton;
    LinearLayout netErrorLayout;
    Button setWallpaperButton;
    CropImageView cropImageView;
    /**
     * Set by showWallpaper; the share button does nothing while it is null, that is before any
     * image has been shown.
     */
    File imageFile = null;
    ProgressDialog progressDialog;

    WallpaperBean wallpaper;

    DisplayMetrics displayMetrics;
    /**
     * Full decoded source image; its size is written to the bean when a crop is saved, and it is
     * recycled after a successful save or in onDestroy.
     */
    Bitmap bitmap;

    /**
     * True from a set-wallpaper tap until the save finishes either way, so taps in between are
     * ignored.
     */
    boolean settingWallpaper = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the WallpaperBean extra there is nothing to show, so the rest of setup,
        // including setContentView, is skipped.
        if (getIntent() != null && !getIntent().hasExtra("WallpaperBean")) {
            Toast.makeText(this, getResources().getString(R.string.wallpaper_error), Toast.LENGTH_LONG).show();
            return;
        }


        wallpaper = (WallpaperBean) getIntent().getSerializableExtra("WallpaperBean");

        // Screen size in pixels, used later as the crop frame's aspect ratio.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        setContentView(R.layout.wallpaper_detail_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        downloadButton = (ImageButton) findViewById(R.id.downloadWallpaper);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWallpaper();
            }
        });
        shareButton = (ImageButton) findViewById(R.id.shareWallpaper);
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (imageFile == null)
                    return;
                String path = imageFile.getPath();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                // Shares whichever file showWallpaper last displayed, passed as a file URI through
                // a chooser.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                startActivity(Intent.createChooser(
                        shareIntent, getResources().getString(R.string.wallpaper_share_text)));

            }
        });
        setWallpaperButton = (Button) findViewById(R.id.button_setWallPaper);
        setWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settingWallpaper)
                    return;
                settingWallpaper = true;
                // The dialog stays up until the crop listener dismisses it on either outcome.
                progressDialog.setMessage(getResources().getString(R.string.wallpaper_setting));
                progressDialog.show();

                // The crop result arrives in the OnCropImageCompleteListener set below, not here.
                cropImageView.getCroppedImageAsync();
            }
        });
        netErrorLayout = (LinearLayout) findViewById(R.id.linearNetError);
        netErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWallpaper();
            }
        });
        cropImageView = (CropImageView) findViewById(R.id.crop_image);

        cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView view, final CropImageView.CropResult result) {

                // Saving and database work run off the UI thread; every UI change is posted back
                // with runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = result.getBitmap();
                        final File wallpaperFile = StoragePaths.getWallpaperFile();
                        // Only a successful write leads to the database update and the broadcast;
                        // otherwise the file is deleted below.
                        if (BitmapSaver.save(wallpaperFile.getAbsolutePath(), bitmap)) {
                            // save wallpaper
                            try {
                                // The stored size is that of the whole source image, not of the
                                // cropped result.
                                if (null != WallpaperDetailActivity.this.bitmap) {
                                    wallpaper.setWidth(WallpaperDetailActivity.this.bitmap.getWidth());
                                    wallpaper.setHeight(WallpaperDetailActivity.this.bitmap.getHeight());
                                }

                                // Looks up an earlier row for the same urLs; copying its id makes
                                // saveOrUpdate replace that row instead of adding a second one.
                                WallpaperBean mWallpaper = WallpaperDatabase.db.selector(WallpaperBean.class).where("urLs", "=", wallpaper.getUrLs())
                                        .findFirst();
                                if (mWallpaper != null) {
                                    wallpaper.setId(mWallpaper.getId());
                                    WallpaperDatabase.db.saveOrUpdate(wallpaper);
                                } else {
                                    WallpaperDatabase.db.saveOrUpdate(wallpaper);
                                }
                            } catch (DbException e) {
                                // A database failure is only logged; the wallpaper is still
                                // broadcast below.
                                e.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Hands the saved path to the launcher as a broadcast with
                                    // type 6 under the key "wallpaerPath", then closes the
                                    // activity.
                                    Intent mIntent = new Intent("com.free.launcher3d.receivers.WallPaperChangedReceiver");
                                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    Bundle mBundle = new Bundle();
                                    mBundle.putInt("type", 6);
                                    mBundle.putString("wallpaerPath", wallpaperFile
                                            .getAbsolutePath());
                                    mIntent.putExtras(mBundle);
                                    WallpaperDetailActivity.this.sendBroadcast(mIntent);
                                    settingWallpaper = false;
                                    progressDialog.dismiss();
                                    finish();
                                }
                            });
                            // The source bitmap is released only after a successful save; on
                            // failure it stays shown.
                            if (WallpaperDetailActivity.this.bitmap != null && !WallpaperDetailActivity.this.bitmap.isRecycled()) {
                                WallpaperDetailActivity.this.bitmap.recycle();
                            }
                            // Cleared so onDestroy finds nothing left to recycle.
                            WallpaperDetailActivity.this.bitmap = null;


                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.wallpaper_error), Toast.LENGTH_SHORT).show();
                                    settingWallpaper = false;
                                    progressDialog.dismiss();
                                }
                            });
                            // Removes any file left behind by the failed write.
                            if (wallpaperFile.exists()) {
                                wallpaperFile.delete();
                            }
                        }
                    }
                }).start();


            }
        });
        progressDialog = new ProgressDialog(this);

        // Loading waits for the first layout because showWallpaper sizes the crop view from its
        // width and height, which are zero before layout.
        cropImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                loadWallpaper();
                // The listener is removed after its first run so later layouts do not start
                // another load; the removal method was renamed at API 16, hence the version
                // branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    cropImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    cropImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * Rounds to the nearest pixel: 8dp at density 2.625 gives 21.0 + 0.5 = 21.5, cast to 21.
     */
    private int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Set once showWallpaper has decoded an image; later calls, such as from the download button,
     * then only show a toast.
     */
    boolean imageLoaded = false;

    private void loadWallpaper() {
        if (imageLoaded) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.wallpaper_load_already), Toast.LENGTH_SHORT).show();
            return;
        }
        // Hidden at the start and shown again by the failure paths, so the tap-to-retry view is
        // visible only after a failed try.
        netErrorLayout.setVisibility(View.INVISIBLE);

        progressDialog.show();

        final String filename = FileUtils.getFileNameFromUrl(wallpaper.getDownloadUrl());

        String dirPath = StoragePaths.getWallpaperDir();

        // Local copies are tried in order: the bean's own path, the file named after the download
        // URL in the wallpaper directory, then the path stored in a database row with the same
        // urLs; only when none exists is a download started.
        if (wallpaper.hasLocalFile()) {
            File file = new File(wallpaper.getLocalPath());
            if (file.exists()) {
                showWallpaper(file);
                return;
            }
        }

        File file = new File(dirPath + filename);
        if (file.exists()) {
            showWallpaper(file);
            return;
        } else {
            try {
                WallpaperBean mWallpaper = WallpaperDatabase.db.selector(WallpaperBean.class).where("urLs", "=", wallpaper.getUrLs()).findFirst();
                if (mWallpaper != null) {
                    File files = new File(mWallpaper.getLocalPath());
                    if (files.exists()) {
                        showWallpaper(files);
                        return;
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }

            try {
                // Downloads to the same dirPath + filename checked above, so a finished download
                // is found there on the next load.
                DownloadManager.getInstance().startDownload(wallpaper.getDownloadUrl(), filename, dirPath + filename, false, false, new RequestCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        // The callback's object is taken as the downloaded File and shown.
                        handleFile((File) object);

                    }

                    public void handleFile(File file) {
                        super.onSuccess(file);
                        showWallpaper(file);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        // Cancel and error alike drop the download record for this URL and show
                        // the error view, whose tap calls loadWallpaper again.
                        super.onCancelled(cex);
                        progressDialog.dismiss();
                        netErrorLayout.setVisibility(View.VISIBLE);
                        cancelDownload(wallpaper.getDownloadUrl());
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        progressDialog.dismiss();
                        netErrorLayout.setVisibility(View.VISIBLE);
                        cancelDownload(wallpaper.getDownloadUrl());
                    }
                });
            } catch (DbException e) {
                // Failure to start the download leaves the same error state as a failed download.
                e.printStackTrace();
                progressDialog.dismiss();
                netErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes the download record for url if one exists; with no record nothing happens, and a
     * database error is only logged.
     */
    void cancelDownload(String url) {
        DownloadInfo info = DownloadManager.getInstance().findDownloadInfo(url);

        if (info != null) {
            try {
                DownloadManager.getInstance().removeDownload(info);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap may already be recycled after a successful set, hence the isRecycled check.
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
        bitmap = null;
    }

    /**
     * Also records the file's path on the bean so a later database save keeps it; if decoding
     * fails, imageLoaded stays false while the dialog is still dismissed.
     */
    public void showWallpaper(final File file) {
        imageFile = file;
        wallpaper.setLocalPath(file.getAbsolutePath());

        FileInputStream iStream = null;
        try {
            iStream = new FileInputStream(imageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        bitmap = BitmapFactory.decodeStream(iStream);
        if (iStream != null) {
            try {
                iStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (null != bitmap) {
            // fit the crop view into its container, keeping the image's aspect ratio
            float padding = dpToPx(8);
            float maxWidth = cropImageView.getWidth();
            float maxHeight = cropImageView.getHeight() - padding * 2;
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            // Divides by the larger overflow ratio so both sides fit. Example: a 1080×1800 view
            // with 24px padding gives maxHeight 1752; a 2000×1000 image has ratios 1.852 and
            // 0.571, so it becomes 1080×540 with leftMargin 0 and topMargin 24 + 606 = 630.
            float maxRatio = Math.max(width / maxWidth, height / maxHeight);
            float resWidth = width / maxRatio;
            // Height follows from the new width and the image's aspect ratio, which equals height
            // / maxRatio.
            float resHeight = resWidth / (width / height);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cropImageView.getLayoutParams();
            lp.width = (int) resWidth;
            lp.height = (int) resHeight;
            lp.leftMargin = (int) ((maxWidth - resWidth) / 2);
            lp.topMargin = (int) (padding + (maxHeight - resHeight) / 2);
            cropImageView.setLayoutParams(lp);

            int selectedWidth = displayMetrics.widthPixels;
            int selectedHeight = displayMetrics.heightPixels;

            // The crop frame takes the screen's proportions, so the saved crop matches the
            // display.
            cropImageView.setAspectRatio(selectedWidth, selectedHeight);
            cropImageView.setImageBitmap(bitmap);

            imageLoaded = true;
        }
        // The download record is dropped once a file is shown, whichever route found it.
        cancelDownload(wallpaper.getDownloadUrl());
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        netErrorLayout.setVisibility(View.INVISIBLE);
    }

}
