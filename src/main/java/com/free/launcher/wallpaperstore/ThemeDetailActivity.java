package com.free.launcher.wallpaperstore;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.free.launcher.wallpaperstore.bean.WallpaperBean;
import com.free.launcher.wallpaperstore.util.FileUtils;
import com.free.launcher.wallpaperstore.util.StoragePaths;
import com.free.launcher.wallpaperstore.util.WallpaperDatabase;
import com.free.launcher.wallpaperstore.mxdownload.DownloadInfo;
import com.free.launcher.wallpaperstore.mxdownload.DownloadManager;
import com.free.launcher.wallpaperstore.mxdownload.RequestCallBack;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import com.free.launcher.wallpaperstore.view.ObservableScrollView;
import com.free.launcher.wallpaperstore.view.ProgressDialog;

import de.markusressel.android.library.pageindicatorview.PageIndicatorView;

import java.io.File;

/**
 * Shows a theme's title, "author|size" and five previews. It downloads the theme file and hands
 * it, verified by MD5, to the com.free.launcher3d launcher when that app is installed.
 */
public class ThemeDetailActivity extends AppCompatActivity {

	ObservableScrollView scrollView;
	PageIndicatorView pageIndicator;

	ImageView preview1;
	ImageView preview2;
	ImageView preview3;
	ImageView preview4;
	ImageView preview5;

	TextView titleView;
	TextView descriptionView;

	Toolbar toolbar;
	ImageView downloadButton;
	ImageView shareButton;
	Button setThemeButton;
	ProgressDialog progressDialog;

	WallpaperBean themeBean;
	DisplayMetrics displayMetrics;
	File themeFile = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() != null && !getIntent().hasExtra("WallpaperBean")) {
			Toast.makeText(this, getResources().getString(R.string.wallpaper_error),
					Toast.LENGTH_LONG).show();
			return;
		}
		setContentView(R.layout.theme_detail_activity);

		scrollView= (ObservableScrollView) findViewById(R.id.mHorizontalScrollView);
		themeBean = (WallpaperBean) getIntent().getSerializableExtra(
				"WallpaperBean");

		pageIndicator= (PageIndicatorView) findViewById(R.id.pageIndicator);
		preview1 = (ImageView) findViewById(R.id.iv_pre01);
		preview2 = (ImageView) findViewById(R.id.iv_pre02);
		preview3 = (ImageView) findViewById(R.id.iv_pre03);
		preview4 = (ImageView) findViewById(R.id.iv_pre04);
		preview5 = (ImageView) findViewById(R.id.iv_pre05);

		titleView= (TextView) findViewById(R.id.title);
		descriptionView= (TextView) findViewById(R.id.description);
		titleView.setText(themeBean.getTitle());
		descriptionView.setText(themeBean.getAuthor()+"|"+themeBean.getSize());

		Glide.with(getApplicationContext())
				.load(themeBean.getPreviewUrl1())
				.centerCrop()
				.crossFade()
				.into(preview1);
		Glide.with(getApplicationContext())
				.load(themeBean.getPreviewUrl2())
				.centerCrop()
				.crossFade()
				.into(preview2);
		Glide.with(getApplicationContext())
				.load(themeBean.getPreviewUrl3())
				.centerCrop()
				.crossFade()
				.into(preview3);
		Glide.with(getApplicationContext())
				.load(themeBean.getPreviewUrl4())
				.centerCrop()
				.crossFade()
				.into(preview4);
		Glide.with(getApplicationContext())
				.load(themeBean.getPreviewUrl5())
				.centerCrop()
				.crossFade()
				.into(preview5);

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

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
				ensureThemeReady();
			}
		});

		shareButton = (ImageView) findViewById(R.id.shareWallpaper);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String imagePath=themeFile.getPath();
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/jpeg");
				share.putExtra(Intent.EXTRA_STREAM,
						Uri.parse(imagePath));
				startActivity(Intent.createChooser(
						share,
						getResources().getString(
								R.string.wallpaper_share_text)));
			}
		});

		setThemeButton = (Button) findViewById(R.id.button_setTheme);
		setThemeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This only launches when a verified file is already on disk. Otherwise
				// ensureThemeReady starts a download, and its callback does the launch instead.
				if(ensureThemeReady()){
					//open theme
                    if(WallpaperDetailActivity.isPackageInstalled(
								ThemeDetailActivity.this.getApplicationContext(), "com.free.launcher3d")) {
						Intent intent = new Intent();
						intent.setComponent(new ComponentName("com.free.launcher3d", "com.free.launcher3d.ExLauncher"));
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle bundle = new Bundle();
						// The launcher receives type 4 with the local path, the expected MD5 and
						// the package name. The download callback sends the same keys.
						bundle.putInt("type", 4);
						bundle.putString("themePath", themeBean.getLocalPath());
						bundle.putString("md5", themeBean.getMd5());
						bundle.putString("pkg", themeBean.getPackageName());
						intent.putExtras(bundle);
						ThemeDetailActivity.this.startActivity(intent);
					}
				}
			}
		});

		progressDialog = new ProgressDialog(this);

		// Keeps the page indicator in step with the horizontal scroll. onLayoutChanged sets it
		// again whenever the sizes change.
		scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
			@Override
			public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
				int currentPageIndex=getCurrentPageIndex();
				if(pageIndicator.getCurrentPage()!=currentPageIndex) {
					pageIndicator.setCurrentPage(currentPageIndex,false);
				}
			}

			@Override
			public void onLayoutChanged() {
				int currentPageIndex=getCurrentPageIndex();
				pageIndicator.setCurrentPage(currentPageIndex,false);
			}
		});
	}

	/**
	 * Splits the scrollable range into five equal steps. For example, 3080 px of content in a 1080
	 * px view gives (3080 - 1080) / 5 = 400, so scrollX 900 is page 2. The content must be at
	 * least 5 px wider than the view, or the step is zero.
	 */
	int getCurrentPageIndex(){
		int pageIndex=0;
		if(scrollView!=null){
			int viewWidth=scrollView.getWidth();
			int contentWidth=scrollView.getChildAt(0).getWidth();
			int scrollX=scrollView.getScrollX();
			int childWidth=(contentWidth-viewWidth)/5;
			pageIndex=scrollX/childWidth;
		}
		return pageIndex;
	}
	/**
	 * Returns true only when a file matching the bean's MD5 is already on disk, after saving its
	 * path to the bean and the database. Otherwise it shows the dialog, starts a download and
	 * returns false straight away.
	 */
	private boolean ensureThemeReady() {
		String fileUrl = FileUtils.fileNameFromUrl(themeBean.getDownloadUrl());
		String fileDir = StoragePaths.getWallpaperDir();

		File targetFile = new File(fileDir + fileUrl);
		// A file whose MD5 differs falls through to the database lookup, and then to a fresh
		// download.
		if (targetFile.exists()
				&& FileUtils.computeMd5(targetFile).equals(themeBean.getMd5())) {
			themeBean.setLocalPath(targetFile.getAbsolutePath());
			try {
				WallpaperDatabase.db.saveOrUpdate(themeBean);
			} catch (DbException e) {
				e.printStackTrace();
			}
			return true;
		}else{
			try {
				// Matching on MD5 lets a copy saved under another path be reused.
				WallpaperBean wallpaperFile = WallpaperDatabase.db
						.selector(WallpaperBean.class)
						.where("md5", "=", themeBean.getMd5())
						.findFirst();
				if (wallpaperFile != null){
					File fileLocal = new File(wallpaperFile.getLocalPath());
					if (fileLocal.exists()&&FileUtils.computeMd5(fileLocal).equals(themeBean.getMd5())) {
						themeBean.setLocalPath(fileLocal.getAbsolutePath());
                        try {
                            WallpaperDatabase.db.saveOrUpdate(themeBean);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
						return true;
					}
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}


		progressDialog.show();
		try {
			DownloadManager.getInstance().startDownload2(themeBean.getDownloadUrl(), fileUrl,
					fileDir + fileUrl, false, false, new RequestCallBack() {
						@Override
						public void onSuccess(Object o) {
							onFileReady((File) o);
						}

						public void onFileReady(File file) {

							super.onSuccess(file);
							progressDialog.dismiss();
							try {
								// The path is saved before the MD5 check below, so the file is
								// recorded whether or not it matches.
								themeBean.setLocalPath(file.getAbsolutePath());
								WallpaperDatabase.db.saveOrUpdate(themeBean);
							} catch (DbException e) {
								e.printStackTrace();
							}
							// The launcher opens only if the downloaded file matches the expected
							// MD5 and the launcher is installed. Otherwise the callback just ends.
							if (file.exists() && FileUtils.computeMd5(file).equals(themeBean.getMd5())
									&& WallpaperDetailActivity.isPackageInstalled(
									ThemeDetailActivity.this.getApplicationContext(), "com.free.launcher3d")) {

									Intent intent = new Intent();
									intent.setComponent(new ComponentName("com.free.launcher3d", "com.free.launcher3d.ExLauncher"));
									intent.addCategory(Intent.CATEGORY_LAUNCHER);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									Bundle bundle = new Bundle();
									bundle.putInt("type", 4);
									bundle.putString("themePath", file.getAbsolutePath());
									bundle.putString("md5", themeBean.getMd5());
									bundle.putString("pkg", themeBean.getPackageName());
									intent.putExtras(bundle);
									ThemeDetailActivity.this.startActivity(intent);
							}
						}

						@Override
						public void onCancelled(Callback.CancelledException e) {
							super.onCancelled(e);
							progressDialog.dismiss();
							// Drops the download manager's record for this URL after a cancel.
							cancelDownload(themeBean.getDownloadUrl());
						}

						@Override
						public void onLoading(long total, long current) {
							super.onLoading(total, current);
							// Assumes total is above zero. For example, 512 of 2048 bytes shows
							// 25%.
							long percent = current * 100 / total;
							progressDialog.setProgressText(percent + "%");
						}

						@Override
						public void onError(Throwable throwable, boolean b) {
							super.onError(throwable, b);
							progressDialog.dismiss();
							cancelDownload(themeBean.getDownloadUrl());
						}
					});

		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}

	void cancelDownload(String url){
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
		super.onDestroy();
	}
}
