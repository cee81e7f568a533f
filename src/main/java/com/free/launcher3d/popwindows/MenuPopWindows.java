/*
 * Context-menu popup for the launcher. It builds one of six item lists, measures the content and
 * places it next to a scene actor or a screen point. showAt records the target, freezes animated
 * moves for most menu kinds, and fills the PopWindowLayout through one populate method. If the
 * window is not already open, it then picks the first side of the target with room and shows it
 * there. Whether the window is closed through dismiss or by an outside touch, MenuDismissListener
 * clears the target and lifts the freeze afterward. Item clicks reach the listener given to
 * setMenuClickListener.
 */
package com.free.launcher3d.popwindows;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.R;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.workspace.AnimatedMoveGroup;
import com.free.launcher3d.workspace.FolderIcon;
import com.free.launcher3d.workspace.GLWidgetClockIcon;
import com.free.launcher3d.workspace.GLWidgetSystemIcon;
import com.free.launcher3d.workspace.WorkspaceItem;

public class MenuPopWindows {

    /**
     * Content view inflated with no parent, so root layout params from the XML are not applied; it
     * owns the items and the list.
     */
    PopWindowLayout layout;

    /**
     * Created once and reused for every show.
     */
    PopupWindow popupWindow;

    /**
     * Actor the menu was opened for, or null for a point menu; populateAppMenu picks its entries
     * from this actor's runtime type.
     */
    public Actor target = null;

    public MenuPopWindows(Context context) {
        super();
        layout = (PopWindowLayout)LayoutInflater.from(context).inflate(R.layout.pop_window_layout, null);
        popupWindow = new PopupWindow(context);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // On older platform versions a PopupWindow closes on outside touches and back presses only
        // when it has a background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(layout);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches close the window, and being focusable lets it take key events such as
        // back.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Every close, whether it comes from dismiss or an outside touch, runs this listener.
        popupWindow.setOnDismissListener(new MenuDismissListener(this));
    }

    /**
     * The listener receives the tapped MenuItem2, and its type identifies the action.
     */
    public void setMenuClickListener(MenuItemClickListener listener){
        layout.setMenuClickListem(listener);
    }

    /**
     * Three sorting entries with types 0, 1 and 2; only the first gets an icon, and the other two
     * keep icon 0.
     */
    public void populateDefaultMenu(){
        layout.clearItems();

        MenuItem2 mi=new MenuItem2();
        mi.setType(0);
        mi.setIcon(R.drawable.menu_icon_app_info);
        mi.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_sort_letter));
        layout.addItem(mi);

        MenuItem2 mi2=new MenuItem2();
        mi2.setType(1);
        mi2.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_sort_category));
        layout.addItem(mi2);

        MenuItem2 mi3=new MenuItem2();
        mi3.setType(2);
        mi3.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_sort_recent));
        layout.addItem(mi3);

        System.out.print("");
    }

    /**
     * Entries depend on target. With a null target only remove (3) and icon size (23) are added. A
     * WorkspaceItem that is not a folder, system widget or clock widget icon and whose AppInfo
     * type is neither -202 nor -203 gets, in order: remove, uninstall (6), change icon (4), icon
     * size, app info (5).
     */
    public void populateAppMenu(){
        layout.clearItems();
        MenuItem2 mi1=new MenuItem2();
        mi1.setType(3);
        mi1.setIcon(R.drawable.menu_icon_remove);
        mi1.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_remove));

        layout.addItem(mi1);

        if(target != null) {
            if(target instanceof WorkspaceItem) {
                WorkspaceItem temp = (WorkspaceItem) target;
                AppInfo item = temp.getAppInfo();
                // AppInfo types -202 and -203 get no uninstall entry.
                if (item.type == -202 ||
                        item.type == -203) {

                } else {
                    if (!(target instanceof FolderIcon)) {
                        MenuItem2 mif6=new MenuItem2();
                        mif6.setType(6);
                        mif6.setIcon(R.drawable.menu_icon_uninstall);
                        mif6.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_uninstall));
                        layout.addItem(mif6);
                    }
                }
            }
        }

        // Change icon is offered to every non-null target except folder, system widget and clock
        // widget icons.
        if(target != null) {
            if(!(target instanceof FolderIcon)){
                if(!(target instanceof GLWidgetSystemIcon)){
                    if(!(target instanceof GLWidgetClockIcon)) {
                        MenuItem2 mi2=new MenuItem2();
                        mi2.setType(4);
                        mi2.setIcon(R.drawable.menu_icon_edit);
                        mi2.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_change_icon));
                        layout.addItem(mi2);
                    }
                }
            }
        }


        // Icon size is added for every target, null included.
        MenuItem2 mi2=new MenuItem2();
        mi2.setType(23);
        mi2.setIcon(R.drawable.menu_icon_resize);
        mi2.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_icon_size));
        layout.addItem(mi2);

        if(target != null) {
            // Folders get a rename entry (20) unless their AppInfo type is -202 or -203.
            if(target instanceof FolderIcon){
                WorkspaceItem temp = (WorkspaceItem) target;
                AppInfo item = temp.getAppInfo();
                if (item.type == -202 ||
                        item.type == -203) {

                } else {
                    MenuItem2 mif4=new MenuItem2();
                    mif4.setType(20);
                    mif4.setIcon(R.drawable.menu_icon_edit);
                    mif4.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_rename));
                    layout.addItem(mif4);
                }
            }
        }

        if(target != null) {

            // App info goes only to non-folder WorkspaceItems outside AppInfo types -202 and -203.
            if(target instanceof WorkspaceItem){
                WorkspaceItem temp = (WorkspaceItem) target;
                AppInfo item = temp.getAppInfo();
                if (item.type == -202 ||
                        item.type == -203) {

                }else{
                    if(!(target instanceof FolderIcon)){
                        MenuItem2 mi3=new MenuItem2();
                        mi3.setType(5);
                        mi3.setIcon(R.drawable.menu_icon_app_info);
                        mi3.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_app_info));
                        layout.addItem(mi3);

                    }
                }
            }


        }




        if(target != null) {
            // Only system widget icons get the resize entry (25), and it comes last.
            if(target instanceof GLWidgetSystemIcon){
                MenuItem2 mif3=new MenuItem2();
                mif3.setType(25);
                mif3.setIcon(R.drawable.menu_icon_resize);
                mif3.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_resize));
                layout.addItem(mif3);
            }
        }
    }

    /**
     * Fixed list: uninstall (6), app info (8), add to desktop (15).
     */
    public void populateShortcutMenu(){
        layout.clearItems();
        MenuItem2 mif6=new MenuItem2();
        mif6.setType(6);
        mif6.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_uninstall));
        mif6.setIcon(R.drawable.menu_icon_uninstall);
        layout.addItem(mif6);

        MenuItem2 mif8=new MenuItem2();
        mif8.setType(8);
        mif8.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_app_info));
        mif8.setIcon(R.drawable.menu_icon_app_info);
        layout.addItem(mif8);


        MenuItem2 mif3=new MenuItem2();
        mif3.setType(15);
        mif3.setIcon(R.drawable.menu_icon_add_to_desktop);
        mif3.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_add_to_desktop));
        layout.addItem(mif3);
    }

    /**
     * Fixed list: uninstall (6), icon size (23), app info (8), add to desktop (15).
     */
    public void populateFolderMenu(){
        layout.clearItems();

        MenuItem2 mif6=new MenuItem2();
        mif6.setType(6);
        mif6.setIcon(R.drawable.menu_icon_uninstall);
        mif6.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_uninstall));
        layout.addItem(mif6);

        MenuItem2 mif2=new MenuItem2();
        mif2.setType(23);
        mif2.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_icon_size));
        mif2.setIcon(R.drawable.menu_icon_resize);
        layout.addItem(mif2);



        MenuItem2 mif8=new MenuItem2();
        mif8.setType(8);
        mif8.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_app_info));
        mif8.setIcon(R.drawable.menu_icon_app_info);
        layout.addItem(mif8);

        MenuItem2 mif3=new MenuItem2();
        mif3.setType(15);
        mif3.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_add_to_desktop));
        mif3.setIcon(R.drawable.menu_icon_add_to_desktop);
        layout.addItem(mif3);
    }

    /**
     * Sorting, hide-apps and the two settings entries, with types 12, 13, 24, 11, 9, 10 in that
     * order.
     */
    public void populateIconMenu(){
        layout.clearItems();

        MenuItem2 mi31=new MenuItem2();
        mi31.setType(12);
        mi31.setIcon(R.drawable.menu_icon_sort_install_time);
        mi31.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_sort_install_time));
        layout.addItem(mi31);

        MenuItem2 mi2=new MenuItem2();
        mi2.setType(13);
        mi2.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_sort_usage));
        mi2.setIcon(R.drawable.menu_icon_sort_usage);
        layout.addItem(mi2);

        MenuItem2 mi32=new MenuItem2();
        mi32.setType(24);
        mi32.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_sort_letter_index));
        mi32.setIcon(R.drawable.menu_icon_sort_letter);
        layout.addItem(mi32);

        MenuItem2 mi4=new MenuItem2();
        mi4.setType(11);
        mi4.setIcon(R.drawable.menu_icon_hide_apps);
        mi4.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_hide_apps));
        layout.addItem(mi4);


        MenuItem2 mi5=new MenuItem2();
        mi5.setType(9);
        mi5.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_launcher_settings));
        mi5.setIcon(R.drawable.menu_icon_settings);
        layout.addItem(mi5);

        MenuItem2 mi6=new MenuItem2();
        mi6.setType(10);
        mi6.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_system_settings));
        mi6.setIcon(R.drawable.menu_icon_system_settings);
        layout.addItem(mi6);
    }

    /**
     * Types 18, 26, 19, 16, 17. The two settings entries use 16 and 17 rather than the 9 and 10 of
     * populateIconMenu, so a listener can tell which menu was used.
     */
    public void populateWidgetMenu(){
        layout.clearItems();

        MenuItem2 mif8=new MenuItem2();
        mif8.setType(18);
        mif8.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_recover_shortcuts));
        mif8.setIcon(R.drawable.menu_icon_recover);
        layout.addItem(mif8);

        MenuItem2 mif7=new MenuItem2();
        mif7.setType(26);
        mif7.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_add_widget));
        mif7.setIcon(R.drawable.menu_icon_add_widget);
        layout.addItem(mif7);

        MenuItem2 mi2=new MenuItem2();
        mi2.setType(19);
        mi2.setIcon(R.drawable.menu_icon_edit_mode);
        mi2.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_edit_mode));
        layout.addItem(mi2);

        MenuItem2 mi3=new MenuItem2();
        mi3.setType(16);
        mi3.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_launcher_settings));
        mi3.setIcon(R.drawable.menu_icon_settings);
        layout.addItem(mi3);

        MenuItem2 mi4=new MenuItem2();
        mi4.setType(17);
        mi4.setTitle(Launcher.getInstance().getResources().getString(R.string.menu_title_system_settings));
        mi4.setIcon(R.drawable.menu_icon_system_settings);
        layout.addItem(mi4);

    }

    /**
     * Point menu: with no actor, the target bounds become a 1x1 rectangle at the point.
     */
    public void show(int menuType, View parent, int x, int y) {

        showAt(menuType, null, parent, x, y);
    }

    /**
     * x counts from the screen's left and y from its bottom, as the flip of the target rectangle
     * into top-down pixels below shows.
     */
    public void showAt(int menuType, Actor menuTarget, View parent, int x, int y) {
        target = menuTarget;
        // Types 0 to 5 choose the list; any other value leaves the previous items in place. The
        // freeze set here is lifted by DismissResetTask after the window closes.
        if(menuType == 0){
            AnimatedMoveGroup.frozen = true;
            populateDefaultMenu();
        }else if(menuType == 1){
            AnimatedMoveGroup.frozen = true;
            populateAppMenu();
        }else if(menuType == 2){
            // The folder menu freezes moves only while the workspace is unlocked; the shortcut
            // menu (type 5) never freezes them.
            if(!Launcher.getInstance().getWorkspace().isWorkspaceLocked()){
                AnimatedMoveGroup.frozen = true;
            }
            populateFolderMenu();
        }else if(menuType == 3){
            AnimatedMoveGroup.frozen = true;
            populateIconMenu();
        }else if(menuType == 4){
            AnimatedMoveGroup.frozen = true;
            populateWidgetMenu();
        }else if(menuType == 5){
            populateShortcutMenu();
        }

        // While the window is already open only the items change, and its position and row width
        // are not recomputed.
        if (!popupWindow.isShowing()) {
            int screenWidth = DisplayUtil.getScreenWidth(layout.getContext());
            int screenHeight = DisplayUtil.getScreenHeight(layout.getContext());

            // UNSPECIFIED passed as a whole spec means no size limit, so the wrap-content rows
            // from addItem give the natural popup size.
            layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int popupWidth = layout.getMeasuredWidth();
            int popupHeight = layout.getMeasuredHeight();

            // Target rectangle in top-down pixels: bottom = screenHeight - y and top = bottom
            // minus the actor's height.
            RectF finalBounds = new RectF(x, screenHeight - y - (menuTarget == null ? 1 : menuTarget.getHeight()), x + (menuTarget == null ? 1 : menuTarget.getWidth()), screenHeight - y);

            // Free region on each side of the target; each spans the full screen in the other
            // direction.
            RectF leftArea = new RectF(0, 0, finalBounds.left, screenHeight);
            RectF rightArea = new RectF(finalBounds.right, 0, screenWidth, screenHeight);
            RectF topArea = new RectF(0, 0, screenWidth, finalBounds.top);
            RectF bottomArea = new RectF(0, finalBounds.bottom, screenWidth, screenHeight);

            RectF popupBounds = new RectF(0, 0, popupWidth, popupHeight);

            float popupX = 0, popupY = 0;
            boolean leftDirection = false;
            // A side is chosen when its area exceeds the popup's area and it is wide enough (left,
            // right) or tall enough (top, bottom); the sides are tried left, right, top, bottom,
            // and if none qualifies the popup opens at (0, 0). Example: on a 1080x1920 screen, a
            // 200x200 target at x=100, y=300 spans 100..300 by 1420..1620. A 400x500 popup fails
            // on the left, which is 100 wide, and goes right: popupX 300, popupY = min(max(1520 -
            // 250, 0), 1420) = 1270.
            if (popupBounds.width() * popupBounds.height() < leftArea.width() * leftArea.height()
                    && leftArea.width() >= popupBounds.width()) {
                // on the left
                popupX = finalBounds.left - popupBounds.width();
                float topSpace = screenHeight - popupBounds.height();
                // Centres the popup vertically on the target, clamped between 0 and screenHeight
                // minus the popup height.
                popupY = Math.min(Math.max(finalBounds.centerY() - popupBounds.height() / 2, 0), topSpace);
                leftDirection = false;
            } else if (popupBounds.width() * popupBounds.height() < rightArea.width() * rightArea.height()
                    && rightArea.width() >= popupBounds.width()) {
                // on the right
                popupX = finalBounds.right;
                float topSpace = screenHeight - popupBounds.height();
                popupY = Math.min(Math.max(finalBounds.centerY() - popupBounds.height() / 2, 0), topSpace);
                // The popup sits right of the target, so the icons go on the left, next to it.
                leftDirection = true;
            } else if (popupBounds.width() * popupBounds.height() < topArea.width() * topArea.height()
                    && topArea.height() >= popupBounds.height()) {
                // on the top
                float topSpace = screenWidth - popupBounds.width();
                popupX = Math.min(Math.max(finalBounds.centerX() - popupBounds.width() / 2, 0), topSpace);
                // With a target the popup ends at the target's top edge; with a point it starts
                // there.
                popupY = finalBounds.top - (menuTarget == null?0:popupBounds.height());
            } else if (popupBounds.width() * popupBounds.height() < bottomArea.width() * bottomArea.height()
                    && bottomArea.height() >= popupBounds.height()) {
                // on the bottom
                float leftArea2 = screenWidth - popupBounds.width();
                popupX = Math.min(Math.max(finalBounds.centerX() - popupBounds.width() / 2, 0), leftArea2);
                // Horizontal centring is clamped the same way, between 0 and screenWidth minus the
                // popup width.
                popupY = finalBounds.bottom;
            }

            // Fixes every row to the measured popup width and sets the icon side; top and bottom
            // placements keep leftDirection false.
            layout.setLeftDirection(popupBounds.width(), leftDirection);

            // With NO_GRAVITY, x and y are offsets from the top-left of the parent's window.
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, (int) popupX, (int) popupY);
        }
    }

    public void dismiss() {
        if (popupWindow.isShowing()){
            // The close runs through the launcher's runOnUiThread because window operations belong
            // to the UI thread.
            Launcher.getInstance().runOnUiThread(new DismissMenuTask(this));
        }
        // Cleared immediately; MenuDismissListener clears it again when the window actually
        // closes.
        target = null;
    }


}
