/*
 * Lets the user pick a new icon for the app held in pickedApp. Choosing a pack in the IconSpinner
 * loads it off the main thread and sets currentPack. initGrid shows that pack's app icons in the
 * grid, where a tap previews the icon. Images picked through pickImage return in onActivityResult
 * as custom entries, and refreshIcons merges them into the pack's theme icons and refreshes the
 * horizontal RecyclerView.
 */
package com.free.launcher3d.iconpick;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.free.launcher3d.R;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.utils.CacheUtils;
import com.free.launcher3d.workspace.WorkspaceItem;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThemePickActivity extends AppCompatActivity {
    /**
     * Static inputs that onCreate requires before it builds any view.
     */
    public static AppInfo pickedApp;
    public static WorkspaceItem pickedTheme;

    // ui
    private IconSpinner iconSpinner;
    ImageView iconPreview;
    ImageView selectedIconView;
    HeadGridView gridView;
    LinearLayout pickButton;
    RelativeLayout applyButton;
    AdView adView;

    LayoutInflater inflater;
    Context hostContext;
    RecyclerView recyclerView;
    View recyclerContainer;

    LoadDialog loadingDialog;

    /**
     * The pack chosen last in the spinner; it is null until the first selection, which
     * refreshIcons checks.
     */
    IconPackInfo currentPack;
    /**
     * Images the user picked, kept across pack changes and merged into each pack's theme icons by
     * refreshIcons.
     */
    ArrayList<IconEntry> userIcons = new ArrayList<>();

    /**
     * Options for the image selector, built once per activity and passed by pickImage with request
     * code 103.
     */
    com.yuyh.library.imgsel.d.b_2 imageSelectorConfig = new com.yuyh.library.imgsel.d.c_2().b(false).c(false)
            .g(Color.GRAY)
            .f(Color.BLUE)
            .b(Color.parseColor("#ff313743"))
            .c(R.drawable.bg_action_pick_finish)
            .a("Icon Pack")
            .d(Color.WHITE)
            .e(Color.parseColor("#ff313743"))
            .a(1, 1, 96 * 2, 96 * 2)
            .a(true)
            .d(false)
            .a(1)
            .a();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without both static inputs the screen closes at once, before any view is set up, so
        // later lifecycle methods must handle null views.
        if (pickedApp == null || pickedTheme == null) {
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_pickup_theme);
        initViews();
        initAds();
        com.yuyh.library.imgsel.a_2.a().a(new IconImageLoader(this));
    }

    private void initAds() {
        adView = (AdView) findViewById(R.id.adView);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        adView.setAdListener(new BannerAdListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate can finish before initViews and initAds, so each view is checked for null
        // before release.
        if (adView != null) {
            adView.destroy();
        }
        CacheUtils.clear(getApplicationContext());

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        if (iconSpinner != null) {
            iconSpinner.release();
        }

        inflater = null;
        hostContext = null;

        // Clearing the statics makes a later launch fail onCreate's check unless they are set
        // again.
        pickedApp = null;
        pickedTheme = null;
        currentPack = null;
        userIcons.clear();
        userIcons = null;
    }

    @Override
    protected void onResume() {
        // The ad view follows the activity's pause and resume, and it is null when onCreate
        // finished early.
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

    public void initViews() {
        inflater = LayoutInflater.from(this);
        hostContext = this;
        pickButton = (LinearLayout) findViewById(R.id.linearLayout_pick);
        pickButton.setOnClickListener(new PickClickListener(this));

        applyButton = (RelativeLayout) findViewById(R.id.pickup_apply);
        applyButton.setOnClickListener(new ApplyClickListener(this));

        gridView = (HeadGridView) findViewById(R.id.icon_grid);
        iconSpinner = (IconSpinner) findViewById(R.id.main_spinner);
        // Gives the spinner the picked app as package/class; SpinnerSelectListener passes
        // spinner.info to each pack as its filter file.
        iconSpinner.setInfo(pickedApp.packageName + "/" + pickedApp.className);

        iconPreview = (ImageView) findViewById(R.id.icon_preview);
        selectedIconView = (ImageView) findViewById(R.id.icon_selected);

        // -200: 已安装的应用，显示其图标
        if (pickedApp.type == -200) {
            PackageInfo packageInfo = null;
            try {
                // A failed lookup only prints the stack trace and leaves the preview empty.
                packageInfo = hostContext.getPackageManager().getPackageInfo(pickedApp.packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo != null && packageInfo.applicationInfo != null) {
                Drawable image = packageInfo.applicationInfo.loadIcon(hostContext.getPackageManager());
                iconPreview.setImageDrawable(image);
            }
        } else if (pickedApp.type == -202) {

        }

        recyclerContainer = findViewById(R.id.recycler_container);
        recyclerView = (RecyclerView) recyclerContainer.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // Six dp between strip items, converted to pixels for the current screen density.
        int padding = dpToPx(6);
        recyclerView.addItemDecoration(new SpaceItemDecoration(padding));
        // No pack is chosen yet, so this call only attaches a fresh ThemeIconAdapter.
        refreshIcons();

        bindSpinner();
    }

    private int dpToPx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round: 6 dp at density 2.0 gives 12.5 and so 12 px, and at
        // density 1.5 gives 9.5 and so 9 px.
        return (int) (dp * scale + 0.5f);
    }

    public void bindSpinner() {
        // A new PackLoadSubscriber is made on each call; SpinnerSelectListener calls this before
        // every load.
        iconSpinner.setListem(new PackLoadSubscriber(this));
    }


    /**
     * Synchronized with initGrid on the activity. The adapter is made once, and later calls only
     * notify it.
     */
    public synchronized void refreshIcons() {
        if (currentPack != null && currentPack.getIconPack() != null) {
            // Taken out first, so images already added on an earlier refresh are not listed twice.
            currentPack.getIconPack().themeIcons.removeAll(userIcons);
            currentPack.getIconPack().themeIcons.addAll(userIcons);
        }
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            recyclerView.setAdapter(new ThemeIconAdapter(this));
        }
    }

    final void pickImage() {
        // Request code 103 is the value onActivityResult checks to recognize the returned path
        // list.
        com.yuyh.library.imgsel.a_2.a().a(this, imageSelectorConfig, 103);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103 && resultCode == RESULT_OK) {
            if (data != null) {
                // 读取所选图片的路径
                List<String> path = data.getStringArrayListExtra("result");
                // Exactly one path is accepted. A missing list, no paths or several paths show the
                // unsupported-image toast, and a path whose file is gone is ignored silently.
                if (path != null && path.size() == 1) {
                    File src = new File(path.get(0));
                    if (src.exists()) {
                        IconEntry iconEntry = new IconEntry();
                        iconEntry.setCustom(true);
                        iconEntry.setFilePath(src.getAbsolutePath());
                        userIcons.add(iconEntry);
                        // refreshIcons merges the new entry only when a pack is loaded; otherwise
                        // the strip is only refreshed.
                        refreshIcons();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.theme_pickup_unsupport_image), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public synchronized void initGrid() {
        // Builds a new IconAdapter over currentPack on each call, so the grid shows whichever pack
        // was chosen last.
        gridView.setAdapter(new IconAdapter(this, currentPack));
        gridView.setOnItemClickListener(new PreviewClickListener(this));
    }

}
