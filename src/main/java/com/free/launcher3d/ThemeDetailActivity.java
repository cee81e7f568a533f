package com.free.launcher3d;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.free.launcher.wallpaperstore.mxdownload.DownloadInfo;
import com.free.launcher.wallpaperstore.mxdownload.DownloadManager;
import com.free.launcher3d.bean.WallpaperThemeBean;
import com.free.launcher3d.utils.DbHolder;
import com.free.launcher3d.utils.Md5Util;
import com.free.launcher3d.view.ObservableScrollView;
import com.free.launcher3d.view.ProgressDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.xutils.ex.DbException;

import de.markusressel.android.library.pageindicatorview.PageIndicatorView;

import java.io.File;

/**
 * Shows a theme's title and name and its previews in a horizontal strip with a page indicator.
 * It downloads the theme file with its progress in a dialog and, once the file matches the
 * entry's MD5, hands it to the launcher (the type 4 broadcast to WallPaperChangedReceiver).
 */
public class ThemeDetailActivity extends AppCompatActivity {

	ObservableScrollView scrollView;
	LinearLayout previewStrip;
	PageIndicatorView pageIndicator;

	TextView titleView;
	TextView descriptionView;

	Toolbar toolbar;
	ImageView downloadButton;
	Button setThemeButton;
	ProgressDialog progressDialog;
	AdView adView;

	WallpaperThemeBean wallpaperBean;
	DisplayMetrics displayMetrics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() != null && !getIntent().hasExtra("WallpaperBean")) {
			Toast.makeText(this, getResources().getString(R.string.hint_load_error),
					Toast.LENGTH_LONG).show();
			return;
		}
		setContentView(R.layout.theme_detail);

		scrollView = (ObservableScrollView) findViewById(R.id.mHorizontalScrollView);
		previewStrip = (LinearLayout) findViewById(R.id.preview_strip);
		wallpaperBean = (WallpaperThemeBean) getIntent().getSerializableExtra(
				"WallpaperBean");

		pageIndicator = (PageIndicatorView) findViewById(R.id.pageIndicator);

		titleView = (TextView) findViewById(R.id.title);
		descriptionView = (TextView) findViewById(R.id.description);
		titleView.setText(wallpaperBean.getTitle());
		descriptionView.setText(wallpaperBean.getName());

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// One picture per preview, half the screen wide at 9:14; without previews the grid
		// picture stands alone.
		String previews = wallpaperBean.getPreviews();
		if (TextUtils.isEmpty(previews)) {
			previews = wallpaperBean.getThumbnail();
		}
		int count = 0;
		if (!TextUtils.isEmpty(previews)) {
			for (String url : previews.split("\n")) {
				ImageView preview = new ImageView(this);
				int width = displayMetrics.widthPixels / 2;
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, (int) (width * 14 / 9f));
				previewStrip.addView(preview, lp);
				Glide.with(getApplicationContext())
						.load(url)
						.centerCrop()
						.crossFade()
						.into(preview);
				count++;
			}
		}
		pageIndicator.setPageCount(count);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		toolbar.setNavigationOnClickListener(new ThemeDetailBackListener(this));

		downloadButton = (ImageButton) findViewById(R.id.downloadWallpaper);
		downloadButton.setOnClickListener(new ThemeDetailRefreshListener(this));

		setThemeButton = (Button) findViewById(R.id.button_setTheme);
		setThemeButton.setOnClickListener(new ThemeDetailShareListener(this));

		progressDialog = new ProgressDialog(this);

		// Keeps the page indicator in step with the horizontal scroll; each layout pass sets it
		// again.
		scrollView.setScrollViewListener(new ThemeDetailScrollListener(this));

		adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
		adView.setAdListener(new ThemeDetailAdListener(this));
	}

	/**
	 * Splits the scrollable range into one step per preview after the first. For example, 3
	 * previews of 540 px in a 1080 px view scroll over 540 px, so scrollX 300 is page 1. With
	 * nothing to scroll it is page 0.
	 */
	int getPageIndex() {
		int pageIndex = 0;
		if (scrollView != null && previewStrip.getChildCount() > 1) {
			int viewWidth = scrollView.getWidth();
			int contentWidth = scrollView.getChildAt(0).getWidth();
			int range = contentWidth - viewWidth;
			if (range > 0) {
				int steps = previewStrip.getChildCount() - 1;
				pageIndex = Math.round(scrollView.getScrollX() * steps / (float) range);
			}
		}
		return pageIndex;
	}

	/**
	 * Returns true only when a file matching the bean's MD5 is already on disk, after saving its
	 * path to the bean and the database. Otherwise it shows the dialog, starts a download and
	 * returns false straight away; ThemeDownloadCallback applies the theme once it arrives.
	 */
	boolean prepareWallpaper() {
		String fileName = Md5Util.stringMd5(wallpaperBean.getUrLOrigin());
		String fileDir = StoragePaths.getBaseDirPath();

		File targetFile = new File(fileDir + fileName);
		// A row saved earlier for the same theme (same MD5) is updated rather than doubled, and
		// its file is reused when the cache file is missing.
		WallpaperThemeBean saved = null;
		try {
			saved = DbHolder.db
					.selector(WallpaperThemeBean.class)
					.where("md5", "=", wallpaperBean.getMd5())
					.findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (saved != null) {
			wallpaperBean.setId(saved.getId());
		}
		File readyFile = null;
		// A file whose MD5 differs falls through to the saved row's file, and then to a fresh
		// download.
		if (targetFile.exists()
				&& wallpaperBean.getMd5() != null
				&& wallpaperBean.getMd5().equals(Md5Util.fileMd5(targetFile))) {
			readyFile = targetFile;
		} else if (saved != null && saved.getFile() != null) {
			File fileLocal = new File(saved.getFile());
			if (fileLocal.exists()
					&& wallpaperBean.getMd5() != null
					&& wallpaperBean.getMd5().equals(Md5Util.fileMd5(fileLocal))) {
				readyFile = fileLocal;
			}
		}
		if (readyFile != null) {
			wallpaperBean.setFile(readyFile.getAbsolutePath());
			try {
				DbHolder.db.saveOrUpdate(wallpaperBean);
			} catch (DbException e) {
				e.printStackTrace();
			}
			return true;
		}

		progressDialog.show();
		try {
			DownloadManager.getInstance().startDownload(wallpaperBean.getUrLOrigin(), fileName,
					fileDir + fileName, false, false, new ThemeDownloadCallback(this));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}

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
	protected void onResume() {
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
