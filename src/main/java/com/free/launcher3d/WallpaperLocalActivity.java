/*
 * Lists saved wallpapers from the database in a two-column staggered grid, with tap targets for a
 * local source and an external source and an ad banner below. A picked image is returned to
 * onActivityResult, which turns the returned URI into a file path through MediaStore. It then
 * opens WallpaperDetailActivity with a bean marked external, so that screen reads the file
 * directly.
 */
package com.free.launcher3d;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.xutils.ex.DbException;
import com.free.launcher3d.bean.WallpaperThemeBean;
import com.free.launcher3d.utils.DbHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class WallpaperLocalActivity extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    WallpaperLocalAdapter adapter;
    DisplayMetrics displayMetrics;
    /**
     * Holds one extra item of type -100 ahead of the database rows, but only when the database
     * query returned a list.
     */
    List<WallpaperThemeBean> wallpapers = new ArrayList<>();
    LinearLayout localSourceLayout;
    LinearLayout externalSourceLayout;
    AdView adView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_local);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        localSourceLayout = (LinearLayout) findViewById(R.id.local_source_layout);
        localSourceLayout.setOnClickListener(new PickClickListener(this));
        externalSourceLayout = (LinearLayout) findViewById(R.id.external_source_layout);
        externalSourceLayout.setOnClickListener(new LiveWallpaperChooserClickListener(this));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new FinishActivityClickListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.wallaper_recycle_view);
        // Two columns laid out vertically, so items of different heights stack in each column.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Item spacing of 3 dp converted to whole pixels.
        GridSpacingDecoration decoration = new GridSpacingDecoration(this, dpToPx(3.f));
        recyclerView.addItemDecoration(decoration);
        try {
            // On a null result or a DbException the list stays empty and the placeholder item is
            // not added.
            List<WallpaperThemeBean> wallpaperBeen = DbHolder.db.findAll(WallpaperThemeBean.class);
            if (wallpaperBeen != null) {
                WallpaperThemeBean addition = new WallpaperThemeBean();
                addition.setType(-100);
                wallpapers.add(addition);
                wallpapers.addAll(wallpaperBeen);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        adapter = new WallpaperLocalAdapter(this);
        recyclerView.setAdapter(adapter);

        //loading ad
        loadAd();
    }

    private void loadAd() {
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        adView.setAdListener(new WallpaperLocalAdListener(this));
    }

    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            if (data.getData() == null) {
                Toast.makeText(this, getString(R.string.error_select_image), Toast.LENGTH_SHORT).show();
                return;
            }
            Uri uri = getImageUriFromIntent(data);
            if (uri == null) {
                Toast.makeText(this, getString(R.string.error_select_image), Toast.LENGTH_SHORT).show();
                return;
            }

            String filePath = "";
            // Asks MediaStore for the DATA column, the image's file path. If the cursor is null or
            // has no rows, filePath stays empty and the toast below is shown.
            String[] _data = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, _data, null, null, null);
            if (cursor != null) {
                int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(index);
                }
                cursor.close();
            }
            if (TextUtils.isEmpty(filePath)) {
                Toast.makeText(this, getString(R.string.error_select_image), Toast.LENGTH_SHORT).show();
                return;
            }
            // The bean carries only the file path and the external flag, which makes the detail
            // screen's loadWallpaper try this path before anything else.
            WallpaperThemeBean wallpaperThemeBean = new WallpaperThemeBean();
            wallpaperThemeBean.setFile(filePath);
            wallpaperThemeBean.setExternal(true);
            Intent localIntent = new Intent(getApplicationContext(), WallpaperDetailActivity.class);
            localIntent.putExtra("WallpaperBean", wallpaperThemeBean);
            startActivity(localIntent);
        }
    }


    /**
     * Rewrites a file URI to a MediaStore content URI so the DATA lookup in onActivityResult can
     * find it. It does this only for the "file" scheme when the intent type is absent or starts
     * with "image/"; every other URI is returned unchanged.
     */
    public Uri getImageUriFromIntent(Intent intent) {
        Uri mUri = intent.getData();
        String mPath = intent.getType();
        if (mUri.getScheme().equals("file") && (mPath == null || mPath.startsWith("image/"))) {
            String path = mUri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver resolver = getContentResolver();
                StringBuffer buff = new StringBuffer();
                String where = MediaStore.Images.Media.DATA;
                buff.append("(")
                        .append(where)
                        .append("=")
                        .append("?")
                        .append(")");
                String[] projection = {MediaStore.Images.Media._ID};
                String sort = null;
                // The path is passed as a selection argument rather than joined into the WHERE
                // text, giving the clause (_data=?).
                Cursor cur = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, buff.toString(),
                        new String[]{path}, sort);
                if (cur != null) {
                    int index = 0;
                    for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                        index = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media._ID));
                    }
                    if (index != 0) {
                        Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
                        if (uri_temp != null) {
                            mUri = uri_temp;
                        }
                    }
                    cur.close();
                }
            }
        }
        return mUri;
    }

    @Override
    protected void onDestroy() {
        if (null != adView) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The ad view is resumed before the superclass call and paused before it in onPause, tracking
     * the activity's visibility.
     */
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
