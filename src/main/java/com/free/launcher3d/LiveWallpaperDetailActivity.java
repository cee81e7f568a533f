/*
 * Shows one wallpaper described by the WallpaperThemeBean in the "WallpaperBean" intent extra.
 * loadWallpaper looks for a file already on disk and starts a download only when none is found.
 * Each local file it finds goes to showWallpaperFragment, which records the bean, shows the file
 * in a FreeWallpaperFragment and sets wallpaperReady. The click and layout listeners are separate
 * classes that are given this activity.
 */
package com.free.launcher3d;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.free.launcher.wallpaperstore.mxdownload.DownloadInfo;
import com.free.launcher.wallpaperstore.mxdownload.DownloadManager;
import org.xutils.ex.DbException;
import com.free.launcher3d.bean.WallpaperThemeBean;
import com.free.launcher3d.live.FreeWallpaperFragment;
import com.free.launcher3d.utils.DbHolder;
import com.free.launcher3d.utils.Md5Util;
import com.free.launcher3d.view.ProgressDialog;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * @description:详情页的Activity
 * 
 */
public class LiveWallpaperDetailActivity extends AppCompatActivity implements AndroidFragmentApplication.Callbacks {

	//Item Data Object
	WallpaperThemeBean wallpaperBean;
	//ToolBar
	Toolbar toolbar;

	//button bar
	LinearLayout buttonBar;
	ImageButton leftButton;
	ImageButton rightButton;
	Button actionButton;

	//view for showing fragment
	FrameLayout fragmentContainer;
	FreeWallpaperFragment wallpaperFragment;

	//the local shared resource
	File wallpaperFile = null;
	boolean downloadStarted = false;
	boolean downloadFinished = false;
	/**
	 * Set only by showWallpaperFragment. Once it is true, loadWallpaper only shows a toast.
	 */
	boolean wallpaperReady = false;
	ProgressDialog progressDialog;
	Bitmap previewBitmap;
    DisplayMetrics displayMetrics;
	
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, only a toast is shown: no layout is set and the view fields
        // stay null, so methods that use those fields must not run in that state.
        if (getIntent()!=null&&!getIntent().hasExtra("WallpaperBean")) {
			Toast.makeText(this, getResources().getString(R.string.shared_res_error), Toast.LENGTH_LONG).show();
		}else{
			wallpaperBean = (WallpaperThemeBean) getIntent().getSerializableExtra("WallpaperBean");
			displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	        setContentView(R.layout.activity_wallpaper_preview);
	        toolbar = (Toolbar) findViewById(R.id.toolbar);
	        setSupportActionBar(toolbar);
	        getSupportActionBar().setDisplayShowTitleEnabled(false);
	        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			toolbar.setNavigationOnClickListener(new FinishClickListener(this));
	        leftButton = (ImageButton)findViewById(R.id.live_btn_left);
	        rightButton = (ImageButton)findViewById(R.id.live_btn_right);
	        actionButton = (Button)findViewById(R.id.live_btn_action);
	        buttonBar = (LinearLayout)findViewById(R.id.live_menu_container);
	        fragmentContainer = (FrameLayout)findViewById(R.id.live_fragment_container);
	        progressDialog = new ProgressDialog(this);
	        leftButton.setOnClickListener(new ReloadClickListener(this));
			rightButton.setOnClickListener(new DownloadClickListener(this));
			actionButton.setOnClickListener(new SetWallpaperClickListener(this));
			buttonBar.setOnClickListener(new RetryClickListener(this));
			fragmentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
		}
    }

    /**
     * Blocks for up to 25 seconds while Glide fetches url at a 320x480 request size, and returns
     * the cached File. An empty or null url, an interruption, a failed load and a timeout all give
     * null.
     */
    public File  downloadToFile(String url){
    	if (TextUtils.isEmpty(url)) {
			return null;
		}
	    FutureTarget<File> future = Glide.with(getApplicationContext())
            .load(url)
            .downloadOnly(320, 480);
	    File cacheFile = null;
	    try {
	        cacheFile = future.get(25, TimeUnit.SECONDS); // Note, do not do this on the main thread because it is blocking.
	    } catch (InterruptedException e) {
	        e.printStackTrace();
	    } catch (ExecutionException e) {
	        e.printStackTrace();
	    } catch (TimeoutException e) {
			e.printStackTrace();
		}
	    return cacheFile;
    }
    
    /**
     * Lookup order: the bean's own external file, then the saved file named by the MD5 of the
     * origin URL, then the file in the database row with the same urLs. The first one that exists
     * is shown. The dialog and hidden button bar are restored here only when startDownload throws.
     */
    final void loadWallpaper() {
    	if (wallpaperReady) {
    		Toast.makeText(getApplicationContext(), getResources().getString(R.string.shared_res_already_loaded),Toast.LENGTH_SHORT).show();
			return;
		}
    	buttonBar.setVisibility(View.INVISIBLE);
		progressDialog.show();
		
    	String fileName = Md5Util.stringMd5(wallpaperBean.getUrLOrigin());
    	String saveDir = StoragePaths.getBaseDirPath();
    	
    	if (wallpaperBean.isExternal()) {
    		File file = new File(wallpaperBean.getFile());
    		if (file.exists()) {
    			showWallpaperFragment(file);
    			return;
			}
		}
    	// saveDir and fileName are joined with no separator added. This gives the same path that
    	// startDownload writes to, so a finished download is found here on a later call.
    	File localFile = new File(saveDir+fileName);
		if (localFile.exists()) {
 			showWallpaperFragment(localFile);
 			return;
		}
		try {
			WallpaperThemeBean _bean = DbHolder.db.selector(WallpaperThemeBean.class).where("urLs", "=", wallpaperBean.getUrLs()).findFirst();
			if (_bean!=null) {
				File f = new File(_bean.getFile());
				if (f.exists()) {
					showWallpaperFragment(f);
					return;
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		try {
			DownloadManager.getInstance().startDownload(wallpaperBean.getUrLOrigin(), fileName, saveDir+fileName, false, false, new DownloadCallback(this));
		} catch (DbException e) {
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			buttonBar.setVisibility(View.VISIBLE);
		}
    }

    /**
     * Removes the download manager's record for url, if there is one. A database error is only
     * printed.
     */
    void cancelDownload(String url){
    	DownloadInfo info = DownloadManager.getInstance().findDownloadInfo(url);
    	if (info!=null) {
    		try {
				DownloadManager.getInstance().removeDownload(info);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
    }
    
    @Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so its window does not stay attached to a
		// finishing activity.
		if (progressDialog!=null&&progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
    	if (previewBitmap!=null&&!previewBitmap.isRecycled()) {
			previewBitmap.recycle();
		}
    	previewBitmap = null;
	}
    
    /**
     * The bean is inserted with this file's absolute path only when no row has the same urLs; an
     * existing row is left unchanged. The fragment is created on the first call and reused after
     * that. commitAllowingStateLoss does not throw if the activity state has already been saved.
     */
    public void showWallpaperFragment(File  wallpaperFile){
		this.wallpaperFile = wallpaperFile;
		try {
			 WallpaperThemeBean _bean = DbHolder.db.selector(WallpaperThemeBean.class).where("urLs", "=", wallpaperBean.getUrLs()).findFirst();
			 if (_bean==null) {
			 	wallpaperBean.setFile(this.wallpaperFile.getAbsolutePath());
				DbHolder.db.saveBindingId(wallpaperBean);
			} 
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		if (wallpaperFragment==null) {
			wallpaperFragment = FreeWallpaperFragment.newInstance(this.wallpaperFile.getAbsolutePath());
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.live_fragment_container, wallpaperFragment,wallpaperFragment.getClass().getName()).commitAllowingStateLoss();
		wallpaperReady = true;
		// The origin URL's download record is removed whether or not the file came from a
		// download.
		cancelDownload(wallpaperBean.getUrLOrigin());
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
    	}
		buttonBar.setVisibility(View.INVISIBLE);
	}
    
    
	/**
	 * Required by AndroidFragmentApplication.Callbacks. This activity does nothing when the libGDX
	 * fragment exits.
	 */
	@Override
	public void exit() {
		
	}
}
