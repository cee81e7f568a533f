/*
 * A picker that lists every launcher app in a sorted, searchable list with a letter side bar, and
 * marks which apps are already chosen. After inflation, bindViews finds the views and wires the
 * listeners. reloadApps then fills the shared selection from a folder, from the home screen or
 * from stored shortcuts, as the static mode flags say. The selection lives in
 * AppsGridView.selectedApps, filteredApps starts as a copy of it, and updateCount shows its size.
 * Typing in the search box runs filter, and the SectionIndexer methods map letters to list
 * positions through the adapter.
 */
package com.free.launcher3d.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import org.xutils.DbManager;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.R;
import com.free.launcher3d.SizeListener;
import com.free.launcher3d.allapp.AllAppsAdapter;
import com.free.launcher3d.allapp.AppComparator;
import com.free.launcher3d.allapp.ClearEditText;
import com.free.launcher3d.allapp.PinyinUtils;
import com.free.launcher3d.allapp.SideBar;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.bean.Shortcuticon;
import com.free.launcher3d.utils.DbHolder;
import com.free.launcher3d.workspace.FolderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppsSelectLayout extends LinearLayout implements SectionIndexer, SizeListener {

    public static AppComparator appComparator =
            new AppComparator();

    LinearLayout contentLayout;
    ListView listView;
    TextView emptyHint;
    AllAppsAdapter adapter;
    private SideBar sideBar;
    private PinyinUtils pinyinUtils;
    private TextView sideBarHint;
    private ClearEditText searchBox;
    LinearLayout searchLayout;
    ImageView backButton;
    FrameLayout overlay;
    /**
     * These two static flags pick the source in reloadApps, which runs during inflation, so they
     * must be set before inflate is called; folderMode wins if both are true.
     */
    public static boolean folderMode = false;
    public static boolean allAppsMode = false;
    public static List<AppInfo> filteredApps = new ArrayList<>();
    private List<AppInfo> allApps;
    private TextView countText;

    public AppsSelectLayout(Context context) {
        super(context);
    }

    public AppsSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppsSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The back button is looked up before bindViews because bindViews sets its click listener.
        // reloadApps runs last because it needs listView, countText and overlay.
        backButton = (ImageView) findViewById(R.id.apps_selector_back);
        contentLayout = (LinearLayout) findViewById(R.id.apps_selector_content_layout);
        contentLayout.setFitsSystemWindows(true);
        bindViews();
        reloadApps();
    }

    private void reloadApps() {

        filteredApps.clear();
        AppsGridView.selectedApps.clear();
        // An app is matched by package and class name, and it is added once for each matching
        // entry, so a folder holding the same app twice adds it twice.
        if (folderMode) {
            backButton.setVisibility(GONE);
            FolderView folderView = Launcher.getInstance().getWorkspace().findFolder();
            if (folderView == null) {
                Toast.makeText(getContext(), "\u6587\u4ef6\u5939\u83b7\u53d6\u5931\u8d25", Toast.LENGTH_SHORT).show();
                // The reload still carries on below, with an empty selection, while the layout
                // fades.
                fadeOut();
            } else {
                for (AppInfo menuInfo : Launcher.getInstance().getAppList()) {
                    for (AppInfo app : folderView.getFolder().apps) {
                        if (app.packageName.equals(menuInfo.packageName) && app.className.equals
                                (menuInfo.className)) {
                            AppsGridView.selectedApps.add(menuInfo);
                        }
                    }
                }
            }
        } else if (allAppsMode) {
            backButton.setVisibility(GONE);
            List<AppInfo> allFavorites =
                    Launcher.getInstance().getWorkspace().getHomeScreen().getAllShortcuts();
            for (AppInfo menuInfo : Launcher.getInstance().getAppList()) {
                for (AppInfo app : allFavorites) {
                    if (app.packageName.equals(menuInfo.packageName) && app.className.equals
                            (menuInfo.className)) {
                        AppsGridView.selectedApps.add(menuInfo);
                    }
                }
            }

        } else {
            // Apps that have a stored Shortcuticon row with the same package and class count as
            // selected, and one query runs per launcher app. With no database nothing is selected,
            // and an exception ends the loop, keeping the matches found so far.
            Shortcuticon local_shortcut = new Shortcuticon();
            local_shortcut.setType(-1);
            DbManager db = DbHolder.db;
            if (db != null) {
                try {
                    for (AppInfo menuInfo : Launcher.getInstance().getAppList()) {
                        local_shortcut = db.selector(Shortcuticon.class)
                                .where("packAgeName", "=", menuInfo.packageName)
                                .and("className", "=", menuInfo.className).findFirst();
                        if (local_shortcut != null) {
                            AppsGridView.selectedApps.add(menuInfo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        filteredApps.addAll(AppsGridView.selectedApps);
        allApps = Launcher.getInstance().getAppList();
        // The list returned by getAppList is sorted in place with the static comparator, the same
        // one filter uses.
        Collections.sort(allApps, appComparator);
        // The adapter is built on the first reload and is only given the new list after that.
        if (adapter == null) {
            adapter = new AllAppsAdapter(getContext(), allApps);
            listView.setAdapter(adapter);
        } else {
            adapter.setApps(allApps);
        }

        updateCount();
    }

    public void fadeOut() {
        animate().alpha(0).setDuration(300).setListener(new AppsSelectAnimatorListener(this)).start();
    }

    private void bindViews() {
        countText = (TextView) findViewById(R.id.apps_selector_count);

        overlay = (FrameLayout) findViewById(R.id.apps_selector_overlay);
        backButton.setOnClickListener(new ContactPromptClickListener(this));
        overlay.setOnClickListener(new AppsSelectConfirmListener(this));


        searchLayout = (LinearLayout) findViewById(R.id.apps_selector_search_layout);
        emptyHint = (TextView) findViewById(R.id.apps_selector_empty_hint);
        // 实例化汉字转拼音类
        pinyinUtils = PinyinUtils.getInstance();

        sideBar = (SideBar) findViewById(R.id.apps_selector_sidrbar);
        sideBarHint = (TextView) findViewById(R.id.apps_selector_which_letter);
        sideBar.setTextView(sideBarHint);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new AppsSectionListener(this));

        listView = (ListView) findViewById(R.id.apps_selector_listview);

        // 根据输入框输入值的改变来过滤搜索
        searchBox = (ClearEditText) findViewById(R.id.apps_selector_filter_edit);
        searchBox.addTextChangedListener(new SearchTextWatcher(this));

        listView.setOnItemClickListener(new AppsItemClickListener(this));
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    final void filter(String filterStr) {
        List<AppInfo> filterApps = new ArrayList<>();
        // The query is lowercased first so the match ignores case, since labels are lowercased
        // too.
        filterStr = filterStr.toLowerCase();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty query shows allApps itself, so the sort below reorders that list rather
            // than a copy.
            filterApps = allApps;
            emptyHint.setVisibility(GONE);
        } else {
            filterApps.clear();
            for (AppInfo sortModel : allApps) {
                String name = sortModel.getLabel().toLowerCase();
                // An app matches when the query appears anywhere in its label or starts the pinyin
                // of the label; for example, cam matches Camera by substring.
                if (name.indexOf(filterStr) != -1 || pinyinUtils.getPinyin
                        (name).startsWith(filterStr)) {
                    filterApps.add(sortModel);
                }
            }
        }

        Collections.sort(filterApps, appComparator);
        adapter.refreshApps(filterApps);
        // The hint shows whenever the resulting list is empty, including an empty query over an
        // empty allApps.
        if (filterApps.size() == 0) {
            emptyHint.setVisibility(VISIBLE);
        } else {
            emptyHint.setVisibility(GONE);
        }
    }

    @Override
    public Object[] getSections() {
        return adapter.getSections();
    }

    @Override
    public int getSectionForPosition(int position) {
        return adapter.getSectionForPosition(position);
    }

    @Override
    public int getPositionForSection(int section) {
        // In list mode the adapter's own section lookup is used; otherwise the section index is
        // passed to indexOfLetter.
        return adapter.listMode ? adapter.getPositionForSection(section) : adapter
                .indexOfLetter(section);
    }

    public void updateCount(){
        // countText may be null, but overlay is not checked, so this must run after bindViews. The
        // overlay animation restarts on each call.
        if(countText != null){
            countText.setText(AppsGridView.selectedApps.size()+"");
        }
        overlay.clearAnimation();
        overlay.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.apps_selector_overlay_anim));
    }

    public static AppsSelectLayout inflate(Context context, ViewGroup parent) {
        // The root of R.layout.apps_selector must be an AppsSelectLayout, or the cast fails.
        return (AppsSelectLayout) LayoutInflater.from(context).inflate(R.layout.apps_selector, parent, false);
    }

    @Override
    public void onInsetsChanged(int left, int top, int right, int bottom) {
        // Insets reported through SizeListener become this view's padding.
        setPadding(left,top,right,bottom);
    }
}
