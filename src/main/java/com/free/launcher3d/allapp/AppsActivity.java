/*
 * Full-screen picker that lists every launcher app alphabetically and lets the user choose apps
 * for saved Shortcuticon entries, or, when the static folderMode flag is set, the apps of the
 * current workspace folder. onCreate preloads the current choice into AppsGridView.selectedApps,
 * either from saved Shortcuticon rows or from the folder's apps, then builds the list, the side
 * letter bar and the search box. Search text drives filterApps, the side bar drives scrolling
 * through the adapter's section lookups, and ConfirmClickListener commits the choice. A picked
 * contact can also be saved as an entry through onActivityResult.
 */
package com.free.launcher3d.allapp;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import org.xutils.DbManager;
import com.free.launcher3d.AppsRootLayout;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.R;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.bean.Shortcuticon;
import com.free.launcher3d.utils.DbHolder;
import com.free.launcher3d.view.AppsGridView;
import com.free.launcher3d.workspace.FolderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppsActivity extends Activity implements SectionIndexer {

    /**
     * Shared comparator used for the initial sort and for every filter result.
     */
    public static AppComparator appSorter = new AppComparator();

    /**
     * Snapshot of the selection taken at the end of loadApps, separate from the live
     * AppsGridView.selectedApps that refreshCount and ConfirmClickListener read.
     */
    public static List<AppInfo> selectedApps = new ArrayList<AppInfo>();

    /**
     * When true, the activity edits the workspace folder returned by findFolder instead of the
     * saved Shortcuticon rows.
     */
    public static boolean folderMode = false;
    public static AppsActivity instance;

    AppsRootLayout rootLayout;

    ImageView addContactButton;

    FrameLayout confirmButton;
    ListView appList;

    LinearLayout searchLayout;
    AllAppsAdapter adapter;

    private TextView emptyText;
    private PinyinUtils pinyinHelper;
    private SideBar sideBar;
    private TextView letterHint;
    private ClearEditText searchBox;
    private TextView countLabel;
    private TextView titleText;
    private List<AppInfo> allApps;
    private int selectedPosition = -1;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window win = this.getWindow();
        // KitKat gets translucent bars; Lollipop and later undo those flags and instead draw
        // transparent bars themselves, with the layout extending behind them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(Color.TRANSPARENT);
            win.setNavigationBarColor(Color.TRANSPARENT);
        }

        instance = AppsActivity.this;
        setContentView(R.layout.activity_allapps);
        // The add-contact button must be looked up before loadApps, which hides it in folder mode.
        addContactButton = (ImageView) findViewById(R.id.add);
        rootLayout = (AppsRootLayout) findViewById(R.id.root_layout);
        rootLayout.setFitsSystemWindows(true);
        rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // loadApps runs before initViews, so refreshCount at the end of initViews already shows
        // the preloaded selection size.
        loadApps();
        initViews();
    }

    private void loadApps() {

        // Both lists are static, so they are cleared here to drop the previous session's
        // selection.
        selectedApps.clear();
        AppsGridView.selectedApps.clear();

        // Outside folder mode, each launcher app that has a saved Shortcuticon row matching both
        // its package and class name is preselected.
        if (!folderMode) {
            Shortcuticon shortcuticon = new Shortcuticon();
            shortcuticon.setType(-1);
            DbManager db = DbHolder.db;
            // With no database, nothing is preselected; a query failure stops the loop and keeps
            // whatever was found so far.
            if(null != db) {
                try {
                    for (AppInfo appInfo : Launcher.getInstance().getAppList()) {
                        shortcuticon = db.selector(Shortcuticon.class).where("packAgeName", "=", appInfo.packageName)
                                .and("className", "=", appInfo.className).findFirst();
                        if (null != shortcuticon) {
                            AppsGridView.selectedApps.add(appInfo);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            addContactButton.setVisibility(View.GONE);
            FolderView folderView = Launcher.getInstance().getWorkspace().findFolder();
            // Without a folder there is nothing to edit: the user is told, and the activity slides
            // out and finishes.
            if (folderView == null) {
                Toast.makeText(this, "文件夹获取失败", Toast.LENGTH_SHORT).show();
                overridePendingTransition(0, R.anim.slide_out_to_bottom);
                finish();
                return;
            }

            // Nested match by package and class name; the launcher's AppInfo object, not the
            // folder's, is added, and a folder holding the same app twice adds it twice.
            for (AppInfo temp : Launcher.getInstance().getAppList()) {
                for (AppInfo detail : folderView.getFolder().apps) {
                    if (detail.packageName.equals(temp.packageName) && detail.className.equals(temp.className)) {
                        AppsGridView.selectedApps.add(temp);
                    }
                }
            }
        }
        selectedApps.addAll(AppsGridView.selectedApps);
    }

    private void initViews() {
        countLabel = (TextView) findViewById(R.id.count);
        confirmButton = (FrameLayout) findViewById(R.id.confirm_button);
        addContactButton.setOnClickListener(new AddContactClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        titleText = (TextView) findViewById(R.id.title);
        emptyText = (TextView) findViewById(R.id.empty);
        pinyinHelper = PinyinUtils.getInstance();

        sideBar = (SideBar) findViewById(R.id.sidebar);
        letterHint = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(letterHint);
        sideBar.setOnTouchingLetterChangedListener(new SectionLetterListener(this));
        appList = (ListView) findViewById(R.id.list);

        appList.setOnItemClickListener(new AppItemClickListener(this));

        // The list returned by getAppList is sorted in place, so its own order changes, and
        // filterApps later reads this same list.
        allApps = Launcher.getInstance().getAppList();

        Collections.sort(allApps, appSorter);

        adapter = new AllAppsAdapter(this, allApps);

        appList.setAdapter(adapter);

        searchBox = (ClearEditText) findViewById(R.id.searchbox);
        // Each edit to the search box reruns filterApps through SearchTextWatcher.
        searchBox.addTextChangedListener(new SearchTextWatcher(this));
        refreshCount();
    }

    /**
     * Rebuilds the visible list from allApps for the given search text and hands the sorted result
     * to the adapter.
     */
    final void filterApps(String str) {

        List<AppInfo> sortApps = new ArrayList<AppInfo>();
        String filterString = str.toLowerCase();
        // Empty text shows every app; sortApps is then allApps itself, so the sort below reorders
        // that shared list.
        if (TextUtils.isEmpty(filterString)) {
            sortApps = allApps;
            emptyText.setVisibility(View.GONE);
        } else {
            sortApps.clear();
            for (AppInfo sortModel : allApps) {
                String label = sortModel.getLabel().toLowerCase();
                // An app matches when its lowercased label contains the text anywhere, or when
                // pinyinHelper's pinyin for that label begins with it; for example, "ap" matches
                // the label "Maps" through the substring test.
                if (label.indexOf(filterString) != -1 || pinyinHelper.getPinyin(label).startsWith(filterString)) {
                    sortApps.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(sortApps, appSorter);
        adapter.refreshApps(sortApps);
        if (sortApps.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }

    }

    public Object[] getSections() {
        return adapter.getSections();
    }

    public int getSectionForPosition(int position) {
        return adapter.getSectionForPosition(position);
    }

    /**
     * Uses the same lookup choice as SectionLetterListener: section positions in list mode,
     * indexOfLetter otherwise.
     */
    public int getPositionForSection(int sectionIndex) {
        if (adapter.listMode) {
            return adapter.getPositionForSection(sectionIndex);
        } else {
            return adapter.indexOfLetter(sectionIndex);
        }

    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the live selection size and replays the confirm button's scale animation; clearing the
     * animation first makes a call during a running animation restart it from the beginning.
     */
    public void refreshCount() {
        if (countLabel != null) {
            countLabel.setText("" + AppsGridView.selectedApps.size());
        }
        confirmButton.clearAnimation();
        confirmButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.key_scale_increase));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        switch (keyCode) {
            // Back closes without saving the selection; in folder mode it still calls the folder's
            // runOnGlThread, the same final call ConfirmClickListener makes.
            case KeyEvent.KEYCODE_BACK:
                if (folderMode) {
                    Launcher.getInstance().getWorkspace().findFolder().getFolder().runOnGlThread();
                }
                finish();
                if (getParent() != null) {
                    getParent().overridePendingTransition(0, R.anim.slide_out_to_bottom);
                } else {
                    overridePendingTransition(0, R.anim.slide_out_to_bottom);
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }

    /**
     * Handles the contact picker result; only resultCode -1, Activity.RESULT_OK, is processed, and
     * the request code is not checked.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == -1) {
            Uri uri = intent.getData();
            ContentResolver resolver = this.getContentResolver();
            // The picked contact's row gives its display name and ID; the ID then selects that
            // contact's rows from the phone data table.
            Cursor contactCursor = managedQuery(uri, null, null, null, null);
            contactCursor.moveToFirst();

            String name = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            //获取联系人的ID
            String contactId = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
            //获取联系人的电话号码的cursor;
            Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            // Each phone number becomes its own type 1 Shortcuticon titled with the contact name
            // and holding the number in packAgeName, so a contact with two numbers yields two
            // saved entries.
            while (phones.moveToNext()) {
                String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phoneNumber)) {

                    Shortcuticon shortcuticon = new Shortcuticon();
                    shortcuticon.setType(1);
                    shortcuticon.setTitle(name);
                    shortcuticon.location = 1000;
                    shortcuticon.packAgeName = phoneNumber;
                    try {
                        DbHolder.db.saveOrUpdate(shortcuticon);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "联系人保存失败", Toast.LENGTH_SHORT).show();
                        // A failed save reports the error and moves on to the contact's next
                        // number.
                        continue;
                    }
                    // After a successful save the selection is cleared, the left panel reloads and
                    // the activity finishes; the loop still continues over any remaining numbers.
                    AppsGridView.selectedApps.clear();
                    Launcher.getInstance().getLeftPanel().refresh();
                    finish();
                    if (getParent() != null) {
                        getParent().overridePendingTransition(0, R.anim.slide_out_to_bottom);
                    } else {
                        overridePendingTransition(0, R.anim.slide_out_to_bottom);
                    }
                } else {
                    // Rows with an empty name or number are skipped with a toast.
                    Toast.makeText(this, "电话号码或者联系人名称不能为空!", Toast.LENGTH_SHORT).show();
                }

            }
            phones.close();
        }

    }

}
