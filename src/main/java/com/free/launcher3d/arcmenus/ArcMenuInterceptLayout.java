/*
 * Hosts an arc menu above its other children and takes over touch input while the menu is open.
 * showMenu attaches the menu layout on first use, replaces its item views with fresh ones built
 * from the items, then opens it around the given point; the menu layout then measures, lays out
 * and animates the items itself.
 */
package com.free.launcher3d.arcmenus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * If this layout is active, we need display the arc-menu.
 */
public class ArcMenuInterceptLayout extends FrameLayout {
    private ArcMenuLayout menuLayout;
    private LayoutParams childParams;



    public ArcMenuInterceptLayout(Context context) {
        this(context, null);
    }

    public ArcMenuInterceptLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcMenuInterceptLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
		initChildren();
    }


    private void initChildren() {
        // Created once per host; showMenu attaches it lazily.
        menuLayout = new ArcMenuLayout(getContext());
        childParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }


    public void showMenu(ArcMenuManager manager, View triggerView, int x, int y,
                  ArrayList<ArcMenuItem> items, boolean animateOnDismiss, int radius, double angle) {

        // Adding only when absent keeps the same view from being added twice, which a ViewGroup
        // rejects once the view has a parent.
        if (indexOfChild(menuLayout) == -1) addView(menuLayout); 

        // 加入到布局中
        menuLayout.removeAllViews();
        for (ArcMenuItem item : items) {
            View viewItem = item.createView(getContext());
			// All items share one wrap-content params object.
			menuLayout.addView(viewItem, childParams);
        }

        // 展开菜单
        menuLayout.openAt(manager, triggerView, x, y, animateOnDismiss, radius, angle);
    }

    /**
     * The listener is held by the menu layout, so it can be set before or after showMenu.
     */
    public void setOnClickBtnListener(ArcMenuClickListener clickListener) {
        menuLayout.setOnClickMenuListener(clickListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While open, the menu's own touch handling decides, and its true result keeps the rest of
        // the gesture away from the other children.
        return menuLayout.isOpen() ? menuLayout.onTouchEvent(ev) : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return menuLayout.isOpen() ? menuLayout.onTouchEvent(event) : super.onTouchEvent(event);
    }
}
