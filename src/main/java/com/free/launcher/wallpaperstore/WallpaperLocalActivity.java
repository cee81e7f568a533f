/*
 * Shows the wallpapers stored in the local database as a two-column staggered grid, with two extra
 * entries: one picks an image from the gallery and one opens the system live wallpaper chooser.
 * onCreate loads every WallpaperBean row and puts a placeholder bean of type -100 in front of
 * them. The adapter binds each item by its type, loads its image with Glide and tints the card
 * from the image's Palette colour. A tap on a card opens a detail screen chosen by the item's
 * type. A gallery result comes back through onActivityResult, which turns the returned Uri into a
 * file path (using getImagePathUri) and opens WallpaperDetailActivity for it.
 */
package com.free.launcher.wallpaperstore;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.free.launcher.wallpaperstore.bean.WallpaperBean;
import com.free.launcher.wallpaperstore.db.WallpaperDatabase;
import org.xutils.ex.DbException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WallpaperLocalActivity extends AppCompatActivity {

    Toolbar toolbar;

    RecyclerView recyclerView;

    WallpaperAdapter adapter;

    /**
     * Filled in onCreate before the adapter is attached, because onBindViewHolder reads
     * widthPixels to size every tile.
     */
    DisplayMetrics displayMetrics;

    LinearLayout galleryLayout;

    LinearLayout liveWallpaperLayout;

    /**
     * Backing list shared by the adapter and every view holder's click listener. It is filled once
     * in onCreate and stays empty if the database query throws or returns null.
     */
    List<WallpaperBean> wallpapers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wallpaper_local);

        displayMetrics = new DisplayMetrics();
        // Must run before the adapter is set, or the first bind would read zero for widthPixels.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        galleryLayout = (LinearLayout) findViewById(R.id.ll_wallpaper_gallery);
        galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request code 1 is the only code onActivityResult handles, so the picked image is
                // processed there.
                startActivityForResult(intent, 1);
            }
        });

        liveWallpaperLayout = (LinearLayout) findViewById(R.id.ll_wallpaper_livewallpaper);
        liveWallpaperLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                // Uses the same request code 1, so a result Intent from the chooser goes through
                // the gallery path. If that Intent carries no data Uri, the failure toast is
                // shown.
                startActivityForResult(intent, 1);
            }
        });

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The title is hidden and only the up arrow shows; the navigation listener below turns
        // that arrow into finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.wallpaper_gridview);

        // Two vertical spans; item heights are set per bind, so the staggered layout arranges
        // tiles in columns.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Spacing of 3dp converted to whole pixels via dpToPx.
        recyclerView.addItemDecoration(new GridSpacingDecoration(dpToPx(3)));

        try {
            // If the query returns null, no placeholder is added and the grid is empty; a
            // DbException is only printed, with the same result.
            List<WallpaperBean> list = WallpaperDatabase.db.findAll(WallpaperBean.class);
            if(list != null) {
                // placeholder entry for the default theme, shown first
                WallpaperBean wallpaperBean = new WallpaperBean();
                // -100 marks the placeholder; both onBindViewHolder and the click listener test
                // for it before any other type.
                wallpaperBean.setType(-100);
                wallpapers.add(wallpaperBean);
                wallpapers.addAll(list);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        adapter = new WallpaperAdapter();
        recyclerView.setAdapter(adapter);
    }

    private int dpToPx(float dp) {
        Resources r = getResources();
        // Adds 0.5 before truncating so the result rounds to nearest: at density 2.75, 3dp is 8.25
        // + 0.5 = 8.75, which gives 8 px.
        return (int) (dp * r.getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any non-null Intent returned for request code 1 is
        // processed.
        if (requestCode == 1 && data != null) {
            final String imagePath;
            if (data.getData() == null) {
                Toast.makeText(this, "选取图片失败!", Toast.LENGTH_SHORT).show();
            } else {
                // Asks the resolver for the "_data" column of the resolved Uri. The path becomes
                // empty when there is no cursor or no first row.
                Cursor cursor = getContentResolver().query(getImagePathUri(data), new String[]{"_data"}, null, null, null);
                String path;
                if (cursor != null) {
                    // getColumnIndexOrThrow throws if the provider has no "_data" column.
                    int columnIndex = cursor.getColumnIndexOrThrow("_data");
                    path = cursor.moveToFirst() ? cursor.getString(columnIndex) : "";
                } else {
                    path = "";
                }
                imagePath = path;
                if (cursor != null) {
                    cursor.close();
                }
                // An empty path shows the same failure toast as a missing Uri.
                if (TextUtils.isEmpty(imagePath)) {
                    Toast.makeText(this, "选取图片失败!", Toast.LENGTH_SHORT).show();
                } else {
                    // The bean carries only the path and the local flag. It is passed to the
                    // detail screen under the "WallpaperBean" extra key that the grid's click
                    // listener also uses.
                    WallpaperBean wallpaper = new WallpaperBean();
                    wallpaper.setImagePath(imagePath);
                    wallpaper.setLocal(true);
                    Intent infoIntent = new Intent(this, WallpaperDetailActivity.class);
                    infoIntent.putExtra("WallpaperBean", wallpaper);
                    startActivity(infoIntent);
                }
            }
        }
    }

    public Uri getImagePathUri(Intent data) {
        Uri srcUri = data.getData();
        // Both conditions must hold: the scheme is "file" and the Intent's MIME type starts with
        // "image/".
        if (srcUri.getScheme() != null && srcUri.getScheme().equals("file") && data.getType() != null && data.getType().startsWith("image/")) {
            String decode = srcUri.getEncodedPath();
            if (decode != null) {
                decode = Uri.decode(decode);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(_data=?)"; the decoded path is passed as a bound
                // argument, not put into the SQL text.
                buff.append("(").append("_data").append("=").append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{decode}, null);
                int index = 0;
                // index first holds the column position and then the row's _ID. If several rows
                // match, the last row's ID is kept.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                }
                cur.close();

                // Zero means no row matched, so the original file Uri is returned.
                if (index == 0) {
                    return srcUri;
                } else {
                    Uri uri = Uri.parse("content://media/external/images/media/" + index);
                    if (uri != null) {
                        return uri;
                    }
                }
            }
        }

        return srcUri;
    }

    /**
     * Adds spacing around grid tiles. Items in span 0 after the first lose their right offset, so
     * the gap between the two columns is a single spacing wide.
     */
    class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private StaggeredGridLayoutManager.LayoutParams layoutParams;

        private int spacing;

        public GridSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            // Only adapter position 0 gets a top offset, and it keeps its right offset because it
            // skips the span check.
            if (position == 0) {
                outRect.top = spacing;
            } else {
                // The cast needs the item's layout params to come from the
                // StaggeredGridLayoutManager set in onCreate.
                layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                if (layoutParams.getSpanIndex() == 0) {
                    outRect.right = 0;
                }
            }
        }
    }

    public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {

        @Override
        public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            WallpaperViewHolder holder = null;
            View itemView = null;
            // getItemViewType always returns 2, so every item inflates R.layout.item. Any other
            // type would leave itemView null.
            switch (viewType) {
                case 2:
                    itemView = LayoutInflater.from(WallpaperLocalActivity.this).inflate(R.layout.item, parent, false);
                    break;
            }
            holder = new WallpaperViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(final WallpaperViewHolder holder, final int position) {
            switch (holder.getItemViewType()) {
                case 2:
                    ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
                    // The tile is half the screen wide, with a 9:14 width-to-height ratio: on a
                    // 1080 px screen it is 540 wide and 540 × 14 / 9 = 840 tall.
                    layoutParams.width = displayMetrics.widthPixels / 2;
                    layoutParams.height = (int) (layoutParams.width * 14.0f / 9.0f);
                    holder.imageView.setLayoutParams(layoutParams);
                    // Stored so the click listener, attached once in the holder's constructor,
                    // reads the item currently bound to this reused holder.
                    holder.position = position;
                    final String imagePath;
                    // The placeholder shows a label and a bundled drawable; the break skips the
                    // database-item branch below.
                    if(wallpapers.get(position).getType() == -100) {
                        holder.flagText.setText("默认主题");
                        Glide.with(WallpaperLocalActivity.this).load(R.drawable.default_theme_pre).asBitmap().into(new BitmapImageViewTarget(holder.imageView) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                showBitmap(resource, glideAnimation);
                            }

                            public void showBitmap(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                super.onResourceReady(resource, glideAnimation);

                                // Palette works asynchronously. When it finishes, the image's
                                // direct parent, expected to be the CardView, takes the vibrant
                                // colour, or white when the palette has none.
                                Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(Palette palette) {
                                        final int color = palette.getVibrantColor(Color.parseColor("#ffffff"));
                                        CardView cardLayout = (CardView) holder.imageView.getParent();
                                        cardLayout.setCardBackgroundColor(color);
                                    }
                                });
                            }
                        });
                        break;
                    }

                    // Picks the image source: the local file for type 0 when it exists on disk,
                    // the preview URL for type 4, and the full image URL otherwise. A type 0 item
                    // with a missing file falls back to its image URL.
                    if (new File(wallpapers.get(position).getLocalPath()).exists() && wallpapers.get(position).getType() == 0) {
                        imagePath = wallpapers.get(position).getLocalPath();
                    } else if (wallpapers.get(position).getType() == 4) {
                        imagePath = wallpapers.get(position).getPreviewUrl();
                    } else {
                        imagePath = wallpapers.get(position).getImageUrl();
                    }

                    // Only types 0 and 1 get their own label; every other type, including 4, gets
                    // the third label.
                    if (wallpapers.get(position).getType() == 0) {
                        holder.flagText.setText("静态壁纸");
                    } else if (wallpapers.get(position).getType() == 1) {
                        holder.flagText.setText("动图壁纸");
                    } else {
                        holder.flagText.setText("桌面主题");
                    }

                    Glide.with(WallpaperLocalActivity.this).load(imagePath).asBitmap().into(new BitmapImageViewTarget(holder.imageView) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            showBitmap(resource, glideAnimation);
                        }

                        public void showBitmap(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);

                            Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                                @Override
                                public void onGenerated(Palette palette) {
                                    final int color = palette.getVibrantColor(Color.parseColor("#ffffff"));
                                    CardView cardLayout = (CardView) holder.imageView.getParent();
                                    cardLayout.setCardBackgroundColor(color);
                                }
                            });
                        }
                    });
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // A single view type for every position; onCreateViewHolder and onBindViewHolder both
            // handle only this value.
            return 2;
        }

        @Override
        public int getItemCount() {
            // Counts the placeholder as well, so the count is the number of database rows plus one
            // whenever the query returned a list.
            return wallpapers.size();
        }

        class WallpaperViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;

            CardView cardView;

            TextView flagText;

            /**
             * Index into wallpapers, updated on each bind; it defaults to 0 until the holder is
             * first bound.
             */
            int position = 0;

            public WallpaperViewHolder(View itemView) {
                super(itemView);

                imageView = (ImageView) itemView.findViewById(R.id.iv_item);
                cardView = (CardView) itemView.findViewById(R.id.cardview);
                flagText = (TextView) itemView.findViewById(R.id.tv_flag);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(wallpapers.get(position).getType() == -100){
                            // Nothing happens when the package is not installed. Otherwise the
                            // named launcher activity starts in a new task with an int extra
                            // "type" of 5.
                            if(WallpaperDetailActivity.isPackageInstalled(getApplicationContext(), "com.free.launcher3d")) {
                                Intent intent = new Intent() ;
                                intent.setComponent(new ComponentName("com.free.launcher3d", "com.free.launcher3d.ExLauncher"));
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", 5);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } else if(wallpapers.get(position).getType() == 0) {
                            Intent startIntent = new Intent(WallpaperLocalActivity.this, WallpaperDetailActivity.class);
                            startIntent.putExtra("WallpaperBean", wallpapers.get(position));
                            startActivity(startIntent);
                        } else if(wallpapers.get(position).getType() == 1) {
                            Intent startIntent = new Intent(WallpaperLocalActivity.this, LiveWallpaperDetailActivity.class);
                            startIntent.putExtra("WallpaperBean", wallpapers.get(position));
                            startActivity(startIntent);
                        } else if(wallpapers.get(position).getType() == 4) {
                            Intent startIntent = new Intent(WallpaperLocalActivity.this, ThemeDetailActivity.class);
                            startIntent.putExtra("WallpaperBean", wallpapers.get(position));
                            startActivity(startIntent);
                        }
                    }
                });
            }
        }
    }
}
