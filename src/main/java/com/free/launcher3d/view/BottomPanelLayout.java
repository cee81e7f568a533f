/*
 * A bottom sheet holding a brightness seek bar and a five-column grid of shortcut tiles that can
 * be reordered by dragging. On inflation it finds its views and sets the seek bar from
 * ShorcutIconUtils.getScreenBrightness. It then loads tiles from the database, falling back to a
 * default list, and saves each tile's position. showPanel and hidePanel slide the inner panel in
 * and out, and hidePanel's listener runs when the slide-out ends. Any touch that reaches the outer
 * frame asks the Launcher to close the panel.
 */
package com.free.launcher3d.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.R;
import com.free.launcher3d.bean.Shortcuticon;
import com.free.launcher3d.utils.DbHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BottomPanelLayout extends FrameLayout {

    LinearLayout panelLayout;
    RecyclerView recyclerView;
    SeekBar seekBar;
    List<Shortcuticon> shortcuts = new ArrayList<>();
    boolean visible = false;
    ShortcutIconAdapter adapter;


    public BottomPanelLayout(@NonNull Context context) {
        super(context);
    }

    public BottomPanelLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomPanelLayout(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static BottomPanelLayout inflate(Context context, ViewGroup parent) {
        return (BottomPanelLayout) LayoutInflater.from(context).inflate(R.layout.bottom_panel, parent, false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * The panel rises from one of its own heights below its resting place while fading in, over
     * 300 ms. Clearing any running animation first keeps a half-done hide from competing with it.
     */
    public void showPanel() {
        panelLayout.clearAnimation();
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        TranslateAnimation tAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f,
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
        // The reverse of showPanel: the panel sinks by its own height while fading out, and
        // BottomPanelAnimationListener receives the end of the animation.
        TranslateAnimation tAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1f);
        set.addAnimation(alphaAnimation);
        set.addAnimation(tAnim);
        set.setDuration(300);
        set.setAnimationListener(new BottomPanelAnimationListener(this));
        panelLayout.startAnimation(set);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        panelLayout = (LinearLayout) findViewById(R.id.left_panel_layout);
        recyclerView = (RecyclerView) findViewById(R.id.left_panel_recyclerview);
        seekBar = (SeekBar) findViewById(R.id.left_panel_seekbar);

        // The change listener is attached before the initial setProgress, so when that value
        // differs from the current progress it also reaches the listener, as a change not made by
        // the user.
        seekBar.setOnTouchListener(new BottomPanelTouchListener(this));
        seekBar.setOnSeekBarChangeListener(new BottomPanelSeekBarListener(this));
        seekBar.setProgress(ShorcutIconUtils.getScreenBrightness(getContext().getApplicationContext()));
        // A database error is only logged, which leaves the grid with no adapter.
        try {
            loadShortcuts();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void loadShortcuts() throws DbException {
        shortcuts.clear();
        DbManager db = DbHolder.db;
        // DbHolder.db must be set by now. The table also holds the left tray's apps and contacts,
        // which have a package or number; only rows without one are tiles. With no tile stored,
        // the default shortcut list is used instead.
        List<Shortcuticon> savedShortcuts = new ArrayList<>();
        List<Shortcuticon> rows = db.findAll(Shortcuticon.class);
        if (rows != null) {
            for (Shortcuticon row : rows) {
                if (row.packAgeName == null) {
                    savedShortcuts.add(row);
                }
            }
        }
        if (savedShortcuts.isEmpty()) {
            savedShortcuts=ShorcutIconUtils.
                    getInstance(
                            getContext().getApplicationContext()).getShortcuts(getContext().getApplicationContext());

        }
        if (savedShortcuts != null) {
            // After sorting, each tile's location is set to its index and saved, so stored
            // locations run 0, 1, 2 in sorted order with no gaps, whatever values they held
            // before.
            Collections.sort(savedShortcuts, LeftPanelLayout.shortcutComparator);
            for (int i = 0; i < savedShortcuts.size(); i++) {
                Shortcuticon shortcuticon = savedShortcuts.get(i);
                shortcuticon.location = i;
                db.saveOrUpdate(shortcuticon);
            }
            shortcuts.addAll(savedShortcuts);
        }
        adapter = new ShortcutIconAdapter(R.layout.app_grid_item, shortcuts, true);

        // Five columns per row; the divider decoration takes its line drawable from the theme's
        // listDivider.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext()
                .getApplicationContext(), 5));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(getContext().getApplicationContext()));
        recyclerView.setHasFixedSize(true);

        DragSortCallback callback = new DragSortCallback
                (adapter, false, false);
        // The helper drives drag-and-drop through the callback, which wraps the adapter, and the
        // same helper instance goes to the item touch listener below.
        android.support.v7.widget.helper.ItemTouchHelper ithelper = new android.support.v7.widget.helper.ItemTouchHelper(callback);
        ithelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnItemTouchListener(new BottomPanelIconAdapter(this, recyclerView, ithelper));

        recyclerView.setAdapter(adapter);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {//不让事件穿透
        // Any touch this frame receives closes the bottom panel if the Launcher reports it open;
        // returning true consumes the event either way.
        if (Launcher.getInstance().hasBottomPanel()) {
            Launcher.getInstance().showBottomPanel(false);
        }
        return true;
    }


}
