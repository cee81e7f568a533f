/*
 * Shows one live wallpaper passed in the intent as a serialized WallpaperBean, finds its file on
 * disk or downloads it, and plays it in a FreeWallpaperFragment inside the live container. Loading
 * starts on the container's first layout pass and goes through loadWallpaper, which checks cached
 * files in order and otherwise starts a download whose callback ends in applyWallpaperFile.
 * applyWallpaperFile sets wallpaperFile and loaded, records the path in the database and swaps in
 * the fragment. The set-wallpaper button works only once wallpaperFile is set and otherwise loads
 * again, while sharing fetches the preview image on a worker thread.
 */
package com.free.launcher.wallpaperstore;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.free.launcher.wallpaperstore.bean.WallpaperBean;
import com.free.launcher.wallpaperstore.util.FileUtils;
import com.free.launcher.wallpaperstore.util.StoragePaths;
import com.free.launcher.wallpaperstore.util.WallpaperDatabase;
import com.free.launcher.wallpaperstore.live.FreeWallpaperFragment;
import com.free.launcher.wallpaperstore.live.FreeWallpaperService;
import com.free.launcher.wallpaperstore.mxdownload.DownloadInfo;
import com.free.launcher.wallpaperstore.mxdownload.DownloadManager;
import com.free.launcher.wallpaperstore.mxdownload.RequestCallBack;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import com.free.launcher.wallpaperstore.view.ProgressDialog;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class LiveWallpaperDetailActivity extends AppCompatActivity implements
		AndroidFragmentApplication.Callbacks {

	FrameLayout liveContainer;

	WallpaperBean wallpaperBean;
	FreeWallpaperFragment wallpaperFragment;

	Toolbar toolbar;
	ImageButton downloadButton;
	ImageButton shareButton;
	Button setWallpaperButton;
	ProgressDialog progressDialog;
	Bitmap bitmap;
	/**
	 * Stays null until applyWallpaperFile runs; the set-wallpaper button and the download callback
	 * both read it.
	 */
	File wallpaperFile = null;
	DisplayMetrics displayMetrics;
	boolean pending = false;
	boolean sharing = false;
	/**
	 * Set by applyWallpaperFile; later load requests then only show a toast.
	 */
	boolean loaded = false;
	/**
	 * Set first thing in onDestroy so a download that finishes afterwards skips the fragment
	 * transaction.
	 */
	boolean destroyed = false;
	LinearLayout netErrorLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the extra it shows a toast and returns before setContentView, so no views or
		// listeners are set up.
		if (getIntent() != null && !getIntent().hasExtra("WallpaperBean")) {
			Toast.makeText(this, getResources().getString(R.string.wallpaper_error),
					Toast.LENGTH_LONG).show();
			return;
		}
		wallpaperBean = (WallpaperBean) getIntent().getSerializableExtra(
				"WallpaperBean");
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		setContentView(R.layout.live_wallpaper_detail_activity);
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

				// Guards against starting a second share thread while one is still fetching; the
				// worker clears it when done.
				if (!sharing) {
					sharing = true;
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Blocks for up to 25 seconds, which is why this runs off the main
							// thread; a null result leads to the failure toast below.
							final File file = getWallpaperFile(wallpaperBean.getResourceUrl());

							if (file != null && file.exists()) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										String imagePath=file.getAbsolutePath();
										Intent share = new Intent(Intent.ACTION_SEND);

										share.setType("image/jpeg");
										share.putExtra(Intent.EXTRA_STREAM,
												Uri.fromFile(new File(imagePath)));
										startActivity(Intent.createChooser(
												share,
												getResources().getString(
														R.string.wallpaper_share_text)));

									}
								});
							} else {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(LiveWallpaperDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
									}
								});
							}

							sharing = false;
						}
					}).start();
				}
			}
		});

		setWallpaperButton = (Button) findViewById(R.id.button_setWallPaper);
		setWallpaperButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (wallpaperFile != null && wallpaperFile.exists()) {
					SharedPreferences sp = SettingsPrefs
							.getPrefs(getApplicationContext());
					// commit writes the path synchronously, so it is stored before the system
					// chooser opens.
					sp.edit().putString("LiveWallPaperPath",
							wallpaperFile.getAbsolutePath()).commit();
					Intent intent;
						// Opens the system live wallpaper picker with FreeWallpaperService
						// preselected.
						intent = new Intent(
								WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
						intent.putExtra(
								WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
								new ComponentName(
										LiveWallpaperDetailActivity.this,
										FreeWallpaperService.class));
						startActivity(intent);

				} else {
					loadWallpaper();
				}
			}
		});
		netErrorLayout = (LinearLayout) findViewById(R.id.linearNetError);
		netErrorLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadWallpaper();
			}
		});

		liveContainer = (FrameLayout) findViewById(R.id.live_containt);
		progressDialog = new ProgressDialog(this);
		liveContainer.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Waits for the first layout of the container so the fragment is added to
						// a sized view; the listener then removes itself so later layout passes do
						// not reload.
						loadWallpaper();
						if (Build.VERSION.SDK_INT >= 16) {
							liveContainer.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
						} else {
							liveContainer.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						}
					}
				});
	}

	/**
	 * Downloads through Glide's cache and waits for the file; returns null for an empty URL or
	 * when the wait is interrupted, fails or exceeds 25 seconds.
	 */
	public File getWallpaperFile(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		FutureTarget<File> submit = Glide.with(getApplicationContext())
				.load(url)
				.downloadOnly(320, 480);
		File file = null;
		try {
			 file = submit.get(25, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		}
		return file;
	}

	private void loadWallpaper() {

		if (loaded) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.wallpaper_load_already), Toast.LENGTH_SHORT).show();
			return;
		}

		netErrorLayout.setVisibility(View.INVISIBLE);
		progressDialog.show();

		// The cache file name comes from the download URL, so the same URL always maps to the same
		// file in the wallpaper directory.
		String fileUrl = FileUtils.fileNameFromUrl(wallpaperBean.getDownloadUrl());
		String fileDir = StoragePaths.getWallpaperDir();

		String filePath;
		// Lookup order: the bean's own local path, then the cache file, then a database row with
		// the same resource URL, and only then a network download.
		if (wallpaperBean.hasLocalFile()) {
			filePath = wallpaperBean.getLocalPath();
			File fileLocal = new File(filePath);
			if (fileLocal.exists()) {
				applyWallpaperFile(fileLocal);
				return;
			}
		}

		File file = new File(fileDir + fileUrl);
		if (file.exists()) {
			applyWallpaperFile(file);
		} else {
			try {
				// A row saved earlier for the same resource URL may point at a file kept
				// elsewhere; it is reused if still present.
				WallpaperBean wallpaperFile = WallpaperDatabase.db
						.selector(WallpaperBean.class)
						.where("urLs", "=", wallpaperBean.getResourceUrl())
						.findFirst();
				if (wallpaperFile != null){
					File fileLocal = new File(wallpaperFile.getLocalPath());
					if (fileLocal.exists()) {
						applyWallpaperFile(fileLocal);
						return;
					}
				}
			} catch (DbException e) {
				e.printStackTrace();
			}

			try {
				DownloadManager.getInstance().startDownload(wallpaperBean.getDownloadUrl(), fileUrl,
						fileDir + fileUrl, false, false, new RequestCallBack() {

							@Override
							public void onSuccess(Object o) {
								onFileReady((File) o);
							}

							public void onFileReady(File file) {
								// applyWallpaperFile has to run first because it sets the
								// wallpaperFile field that the save below reads.
								super.onSuccess(file);

								applyWallpaperFile(file);
								try {
									WallpaperBean wallpaperFile = WallpaperDatabase.db
											.selector(WallpaperBean.class)
											.where("urLs", "=", wallpaperBean.getResourceUrl())
											.findFirst();
									// Saves a row only when none exists for this resource URL, so
									// repeated downloads do not add duplicates.
									if (wallpaperFile == null){
										wallpaperBean.setLocalPath(LiveWallpaperDetailActivity.this.wallpaperFile.getAbsolutePath());
										WallpaperDatabase.db.saveBindingId(wallpaperBean);
									}
								} catch (DbException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onCancelled(Callback.CancelledException e) {
								super.onCancelled(e);
								progressDialog.dismiss();
								// The error layout stays clickable and calls loadWallpaper again;
								// that still works because loaded remains false.
								netErrorLayout.setVisibility(View.VISIBLE);
								cancelDownload(wallpaperBean.getDownloadUrl());
							}

							@Override
							public void onLoading(long total, long current) {
								super.onLoading(total, current);
								// Integer percent of bytes received, for example 500 of 2000 bytes
								// gives 25 and shows "25%".
								long percent = current * 100 / total;
								progressDialog.setProgressText(percent + "%");
							}

							@Override
							public void onError(Throwable throwable, boolean b) {
								super.onError(throwable, b);
								progressDialog.dismiss();
								// After a failure the progress is dismissed and the download
								// record is removed, the same as for a cancel.
								netErrorLayout.setVisibility(View.VISIBLE);
								cancelDownload(wallpaperBean.getDownloadUrl());
							}
						});

			} catch (DbException e) {
				e.printStackTrace();
				progressDialog.dismiss();
				netErrorLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Removes the download manager's entry for the URL when one exists and does nothing otherwise.
	 */
	void cancelDownload(String url) {
		DownloadInfo downloadInfo = DownloadManager.getInstance()
				.findDownloadInfo(url);
		if (downloadInfo != null) {
			try {
				DownloadManager.getInstance().removeDownload(downloadInfo);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Set before anything else so callbacks that arrive during teardown see it.
		destroyed = true;
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
	}

	/**
	 * Required by AndroidFragmentApplication.Callbacks and left empty.
	 */
	@Override
	public void exit() {

	}

	/**
	 * Common end point for every source of the file, whether local or downloaded.
	 */
	public void applyWallpaperFile(File file) {
		wallpaperFile = file;
		try {
			WallpaperBean wallpaperFile = WallpaperDatabase.db
					.selector(WallpaperBean.class)
					.where("urLs", "=", wallpaperBean.getResourceUrl())
					.findFirst();
			// Writes the bean with its local path only when no row for its resource URL exists
			// yet.
			if (wallpaperFile == null){
				wallpaperBean.setLocalPath(this.wallpaperFile.getAbsolutePath());
				WallpaperDatabase.db.saveBindingId(wallpaperBean);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// The fragment is created once with the first file's path; later calls reuse it.
		if (wallpaperFragment == null) {
			wallpaperFragment = FreeWallpaperFragment.newInstance(wallpaperFile
					.getAbsolutePath());
		}
		if (!destroyed) {
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.live_containt, wallpaperFragment,
							wallpaperFragment.getClass().getName()).commitAllowingStateLoss();
		}
		loaded = true;

		// Once the file is in use, its download entry is no longer needed and is removed.
		cancelDownload(wallpaperBean.getDownloadUrl());
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		netErrorLayout.setVisibility(View.INVISIBLE);
	}
}
