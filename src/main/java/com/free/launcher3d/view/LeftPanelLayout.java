package com.free.launcher3d.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.R;
import com.free.launcher3d.bean.Shortcuticon;
import com.free.launcher3d.utils.DbHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Left shortcut tray: the user's apps (type 0) and contacts (type 1) stored as Shortcuticon rows,
 * in location order, after an "Add" entry (type -1) that opens the app selection. A long press
 * turns on edit mode (delete badges) and drags the entry; the new order is saved when the drag
 * ends. Back leaves edit mode before it closes the panel.
 */
public class LeftPanelLayout extends FrameLayout {

    public static Comparator shortcutComparator = new ShortcutLocationComparator();

    LinearLayout panelLayout;
    RecyclerView recyclerView;
    ShortcutAdapter shortcutAdapter;
    /**
     * Handed to the adapter itself, so drag reordering and deletes change this same list.
     */
    List<Shortcuticon> shortcuts = new ArrayList<>();

    public LeftPanelLayout(@NonNull Context context) {
        super(context);
    }

    public LeftPanelLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftPanelLayout(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static LeftPanelLayout create(Context context, ViewGroup parent) {
        // Not attached here; the Launcher adds it to the root layout when it shows the panel.
        return (LeftPanelLayout) LayoutInflater.from(context).inflate(R.layout.left_panel, parent, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        panelLayout = (LinearLayout) findViewById(R.id.left_panel_layout);
        recyclerView = (RecyclerView) findViewById(R.id.left_panel_recyclerview);

        // A tap beside the tray closes the panel; the tray itself takes its own taps.
        panelLayout.setClickable(true);
        setOnClickListener(new LeftPanelCloseListener(this));

        shortcutAdapter = new ShortcutAdapter(R.layout.left_panel_item, shortcuts);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Drags start from the long-press listener, not from the helper, and the Add entry stays
        // first.
        DragSortCallback callback = new DragSortCallback(shortcutAdapter, false, true);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
        shortcutAdapter.setListener(new LeftPanelShortcutListener(this, touchHelper));

        recyclerView.setAdapter(shortcutAdapter);
        refresh();
    }

    /**
     * Re-reads the tray from the database: the Add entry first, then the stored apps and contacts
     * by location. Rows without a package or number (the quick-panel tiles share the table) are
     * not tray entries and are left out.
     */
    public void refresh() {
        shortcuts.clear();
        Shortcuticon add = new Shortcuticon();
        add.setType(-1);
        shortcuts.add(add);

        DbManager db = DbHolder.db;
        if (db != null) {
            try {
                List<Shortcuticon> saved = db.findAll(Shortcuticon.class);
                if (saved != null) {
                    Collections.sort(saved, shortcutComparator);
                    for (Shortcuticon shortcut : saved) {
                        if (shortcut.packAgeName != null) {
                            shortcuts.add(shortcut);
                        }
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        if (shortcutAdapter != null) {
            shortcutAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens a contact entry, whose packAgeName holds the phone number, in the dialer.
     */
    public void openFolder(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
        Launcher.getInstance().startActivitySafely(intent);
    }

    /**
     * True while the tray is in edit mode, which Back leaves before it closes the panel.
     */
    public boolean canGoBack() {
        return shortcutAdapter != null && shortcutAdapter.editing;
    }

    public void goBack() {
        shortcutAdapter.editing = false;
        shortcutAdapter.notifyDataSetChanged();
    }

    public void showPanel() {
        panelLayout.clearAnimation();
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        // Slides in from one tray width to the left while fading in, over 300 ms.
        TranslateAnimation tAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, -1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        set.addAnimation(alphaAnimation);
        set.addAnimation(tAnim);
        set.setDuration(300);
        panelLayout.startAnimation(set);
    }

    public void hidePanel() {
        panelLayout.clearAnimation();
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        TranslateAnimation tAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        set.addAnimation(alphaAnimation);
        set.addAnimation(tAnim);
        set.setDuration(300);
        // The listener detaches the panel and leaves edit mode once it has slid out.
        set.setAnimationListener(new LeftPanelAnimationListener(this));
        panelLayout.startAnimation(set);
    }
}
