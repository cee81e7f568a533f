/*
 * Lays menu items out on an arc around a screen point and runs their touch interaction. openAt
 * stores the point, computes one position per child and requests layout; onMeasure sizes the
 * children, and onLayout centers each child on its position and starts the open animation. While
 * open, each down or move highlights the child under the first finger, and an up or cancel either
 * reports that child's tag and plays the selection animation, closes the menu, or keeps it open
 * once. ArcMenuLayoutListener shares menuActive and interactive with this class to block
 * highlighting during animations and to drop the children after a selection.
 */
package com.free.launcher3d.arcmenus;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;

public class ArcMenuLayout extends ViewGroup {
    private ArcMenuManager manager;
    private ArcMenuClickListener clickListener;
    private View anchorView; 
    private AnimatorSet animatorSet;
    private Point centerPoint = new Point();
    /**
     * Display size, filled when attached; openAt measures the arc's direction from its center.
     */
    private final Rect screenRect = new Rect();
    private Rect childRect = new Rect();
    /**
     * True from openAt until an up or cancel closes the menu; ArcMenuLayoutListener reads it to
     * decide whether to remove the children.
     */
    boolean menuActive = false;
    /**
     * When false, the next up with no item pressed keeps the menu open and only resets this to
     * true; each down also resets it, so a later tap away from the items closes the menu.
     */
    private boolean animateOnClose = true;
    private ArrayList<PointF> itemPositions = new ArrayList<PointF>();
    private int pressedIndex = -1; // Currently pressed index, initially -1

    /**
     * Set false while an animation using animListener runs, so touches then do not highlight
     * children.
     */
    boolean interactive = true; // Whether interactive
    private AnimatorListenerAdapter animListener = new ArcMenuLayoutListener(this);

    public ArcMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ArcMenuLayout(Context context) {
        this(context, null);
    }

    public ArcMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public boolean isOpen() {
        return menuActive;
    }

    public void openAt(ArcMenuManager manager, View anchorView, int dstx, int dsty, boolean animateOnDismiss, int radius, double angle) {
        // With no children the call changes no state and the menu stays closed.
        if (getChildCount() <= 0) return;

        double radAngle = Math.toRadians(angle);
        this.animateOnClose = animateOnDismiss;
        this.manager = manager;
        this.anchorView = anchorView;
        this.menuActive = true;

        // 校正中心点
        if (dstx == screenRect.centerX() && dsty == screenRect.centerY()) {
            ++dsty;
        }
        centerPoint.set(dstx, dsty);

        itemPositions.clear();

        // 切点的方向
        double dir = Math.atan(((double) dsty - screenRect.centerY()) / ( (double) dstx - screenRect.centerX()));
        if (dstx < screenRect.centerX()) dir += Math.PI;
        // 根据子项的数量绘制所有的位置，itemPositions
        double angleStep;
        for (int i = 0; i < getChildCount(); i++)
        {
            // Spreads n children evenly over the arc: child i gets i/(n-1) of the angle, and a
            // lone child sits in the middle. Example: 90 degrees and 3 children give 0, 45 and 90
            // degrees.
            angleStep = getChildCount() == 1 ? radAngle / 2.0 : i * (1.0 / (getChildCount() - 1)) * radAngle;
            // Place the item on the arc around the center point
            PointF dstPt = new PointF(dstx, dsty);
            // The arc is centered on dir plus pi, so it faces back toward the screen center.
            // Example: a point right of center (dir 0) with 90 degrees places items at 135, 180
            // and 225 degrees, to its left.
            PointF itemPos = ArcMenuGeometry.polarOffset(dstPt, radius, angleStep + (Math.PI + dir - radAngle / 2.0));
            itemPositions.add(itemPos);
        }
        // onLayout then places the children and starts the open animation.
        requestLayout();
    }

    public void setOnClickMenuListener(ArcMenuClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 获取全屏幕区域
        WindowManager windowManager =
                (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getRectSize(screenRect);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // itemPositions is only filled by openAt, so nothing is placed while closed.
        if (!menuActive) return;
        final int childCount = getChildCount();
        // 布局所有子项
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // Hidden until the open animation fades each child in.
            childView.setAlpha(0f);
			// Child i needs entry i of itemPositions, so the child count must not change between
			// openAt and layout.
			childView.layout(
                    (int) (itemPositions.get(i).x - childView.getMeasuredWidth() / 2),
                    (int) (itemPositions.get(i).y - childView.getMeasuredHeight() / 2),
                    (int) (itemPositions.get(i).x + childView.getMeasuredWidth() / 2),
                    (int) (itemPositions.get(i).y + childView.getMeasuredHeight() / 2));
        }
        // Every layout pass while open restarts the open animation; the set is kept so an up with
        // nothing pressed can cancel it.
        this.animatorSet = ArcAnimations.animateOpen(this, centerPoint, animListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the first pointer is tracked.
        float x = MotionEventCompat.getX(ev, 0);
        float y = MotionEventCompat.getY(ev, 0);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Falls through into the move case so the pressed child is highlighted on the down
                // itself.
                animateOnClose = true;
            case MotionEvent.ACTION_MOVE:
                if (interactive) {
                    boolean consumed = false;
                    childRect = new Rect();
                    // Determine pressed index
                    for (int i = 0; i < getChildCount(); ++i)
                    {
                        View child = getChildAt(i);
                        // Check if pressed
                        child.getGlobalVisibleRect(childRect);
                        // The hit test uses each child's on-screen visible rectangle.
                        if (childRect.contains((int) x, (int) y))
                        {
                            consumed = true;
                            // Same child still under the finger, so no new pulse.
                            if (pressedIndex == i) break;

                            // Restore previous pressed item
                            if (pressedIndex != -1)
                            {
                                ArcAnimations.settleChild(this, pressedIndex);
                            }
                            // Scale up button
                            ArcAnimations.pulseChild(this, i);
                            pressedIndex = i;
                            break;
                        }
                    }
                    // Finger is on no child: shrink the last pressed one back.
                    if (!consumed && pressedIndex != -1)
                    {
                        // Restore button
                        ArcAnimations.settleChild(this, pressedIndex);
                        pressedIndex = -1;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel is handled like an up, so it also selects a pressed child.
                if (menuActive)
                {
                    // One item is pressed, triggering close animation.
                    if (pressedIndex != -1)
                    {
                        // Cleared before the selection animation so that animation's end callback
                        // removes the children.
                        menuActive = false;
                        ArcAnimations.animateSelection(this, pressedIndex, animListener);
                        if (null != clickListener) { 
                            View btn = getChildAt(pressedIndex);
                            // The tag is the Integer that ArcMenuItem.createView set; the anchor
                            // view is passed as the listener's menuDialog argument.
                            clickListener.onMenuItemClick(manager, anchorView, (Integer) btn.getTag());
                        }
                    }
                    // No item is pressed. Close the menu if flag set.
                    else if (animateOnClose)
                    {
                        // Cancelling fires the open set's cancel and end callbacks while
                        // menuActive is still true, so interactive is restored and the children
                        // survive for the close animation.
                        if (animatorSet != null && animatorSet.isRunning()) {
                            animatorSet.cancel();
                        }
                        ArcAnimations.animateClose(this, centerPoint);
                        // The close set does not use animListener, so the children stay attached,
                        // at alpha 0, until the next showMenu clears them.
                        menuActive = false;
                    }
                    // Otherwise keep the menu opening stable.
                    else {
                        animateOnClose = true;
                    }
                    pressedIndex = -1;
                }
                break;
        }
        // True keeps this layout receiving the rest of the gesture while the menu is open.
        return menuActive; // 如果Menu在活动中，就一直拦截
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A size of 0 resolves to the exact size given by the parent, or to 0 under any other
        // spec.
        int w = resolveSizeAndState(0, widthMeasureSpec, 1);
        int h = resolveSizeAndState(0, heightMeasureSpec, 0);
        final int childCount = getChildCount();
        // 顺序测量所有子项的值
        for (int i = 0; i < childCount; i++) {
            final View childView = getChildAt(i);
            // Children are measured against this layout's own specs; onLayout centers them using
            // those measured sizes.
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(w, h);
    }
	
	
}
