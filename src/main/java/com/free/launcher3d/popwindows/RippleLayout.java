/*
 * LinearLayout that draws an expanding circle from the touch point, clipped to the clickable child
 * that was pressed, or over the whole layout when no clickable child was hit. dispatchTouchEvent
 * starts a ripple on ACTION_DOWN, and dispatchDraw grows the radius on each draw, asking for a
 * redraw every frameDelay ms until the radius passes the pressed area's diagonal. On ACTION_UP the
 * layout takes the event itself and calls performClick on the view chosen at down, so children
 * never receive the up event. reset stops the ripple and runs on detach.
 */
package com.free.launcher3d.popwindows;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Iterator;

public class RippleLayout extends LinearLayout {

    private Paint paint;
    /**
     * Current circle radius in pixels; it is set to 0 at every new press.
     */
    private int radius = 0;
    /**
     * Radius step per frame: maxRadius / 20, four times larger once the radius is past half of
     * maxRadius.
     */
    private int rippleSpeed;

    private int targetWidth;
    private int targetHeight;
    /**
     * Diagonal of the pressed area; the ripple ends once the radius exceeds it.
     */
    private int maxRadius;

    private float touchX;
    private float touchY;

    /**
     * This layout's screen position, used to turn the pressed child's screen position into local
     * drawing coordinates.
     */
    private int[] location = new int[2];

    /**
     * True while dispatchDraw should keep drawing and growing the circle.
     */
    private boolean rippling = false;
    /**
     * True while the finger is down; once the circle covers the area it stays drawn until
     * ACTION_UP or ACTION_CANCEL clears this flag and the next draw ends the ripple.
     */
    private boolean released = false;
    private View touchedView;
    /**
     * Milliseconds between ripple redraws.
     */
    private int frameDelay = 30;

    /**
     * True when the press hit no clickable child, so the circle covers the whole layout unclipped.
     */
    private boolean touchOnLayout = false;

    public RippleLayout(Context context) {
        super(context);
        init();
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RippleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Clears the will-not-draw flag that ViewGroups carry by default.
        setWillNotDraw(false);
        paint.setColor(Color.parseColor("#55888888"));
    }

    public void setRippleColor(int color) {
        paint.setColor(color);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Caches the screen position; dispatchDraw also refreshes it on every frame.
        getLocationOnScreen(location);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Raw coordinates are screen pixels, matching the getLocationOnScreen rectangles in
        // hitTest.
        int touchedX = (int) event.getRawX();
        int touchedY = (int) event.getRawY();
        int action = event.getAction();

        View firstTouchedView;
        boolean dispatchResult;
        if (action == MotionEvent.ACTION_DOWN) {
            firstTouchedView = findTouchedView(this, touchedX, touchedY);
            // The hit child is used only if it is clickable and enabled; otherwise the layout
            // itself becomes the ripple target.
            if (firstTouchedView != null && firstTouchedView.isClickable() && firstTouchedView.isEnabled()) {
                touchedView = firstTouchedView;
                touchOnLayout = false;
                startRipple(event, firstTouchedView, false);
                postInvalidateDelayed(frameDelay);
            } else {
                touchedView = RippleLayout.this;
                touchOnLayout = true;
                // Made clickable so the layout can take the press itself; ACTION_UP clears it
                // again.
                setClickable(true);
                startRipple(event, firstTouchedView, true);
                postInvalidateDelayed(frameDelay);
            }
            // The down event still reaches the children.
            dispatchResult = super.dispatchTouchEvent(event);
        } else if (action == MotionEvent.ACTION_UP) {
            // Returns true without dispatching, so children never see this up event; the click
            // comes only from performClick on touchedView.
            released = false;
            setClickable(false);
            postInvalidateDelayed(frameDelay);
            touchedView.performClick();
            return true;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // A cancel ends the hold without a click, so the next draws finish the ripple.
            released = false;
            postInvalidateDelayed(frameDelay);
            dispatchResult = super.dispatchTouchEvent(event);
        } else {
            dispatchResult = super.dispatchTouchEvent(event);
        }
        return dispatchResult;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (rippling) {
            // Example: a 300x400 target gives maxRadius 500 and speed 25. The radius grows 25 per
            // frame up to 275, then 100 per frame to 575, and passes 500 after 14 frames, about
            // 420 ms at 30 ms each.
            if (radius > maxRadius / 2)
                radius += rippleSpeed * 4;
            else
                radius += rippleSpeed;
            getLocationOnScreen(location);

            int[] targetLocation = new int[2];
            touchedView.getLocationOnScreen(targetLocation);
            // Converts the pressed view's screen position into this layout's coordinates for the
            // clip rectangle.
            targetLocation[0] = targetLocation[0] - location[0];
            targetLocation[1] = targetLocation[1] - location[1];

            int left = targetLocation[0];
            int top = targetLocation[1];
            int right = left + touchedView.getMeasuredWidth();
            int bottom = top + touchedView.getMeasuredHeight();

            canvas.save();
            // Clips to the pressed child; a press on the layout draws unclipped.
            if (!touchOnLayout)
                canvas.clipRect(left, top, right, bottom);

            // touchX and touchY come from the event as dispatched to this layout, so they are
            // already in its local coordinates.
            canvas.drawCircle(touchX, touchY, radius, paint);

            canvas.restore();

            // Keeps animating; a child press redraws only that child's rectangle.
            if (radius <= maxRadius) {
                if (touchOnLayout)
                    postInvalidateDelayed(frameDelay);
                else
                    postInvalidateDelayed(frameDelay, left, top, right, bottom);
            } else {
                // Past the diagonal: when the finger is already up, the ripple stops and one last
                // redraw clears the circle.
                if (!released) {
                    rippling = false;
                    if (touchOnLayout) {
                        postInvalidateDelayed(frameDelay);
                    } else {
                        postInvalidateDelayed(frameDelay, left, top, right, bottom);
                    }
                }
            }
        }
    }

    /**
     * *
     * Private
     * Functions
     */

    private void startRipple(MotionEvent event, View firstTouchedView, boolean touchedLayout) {
        touchX = event.getX();
        touchY = event.getY();

        if (touchedLayout) {
            targetWidth = getMeasuredWidth();
            targetHeight = getMeasuredHeight();
        } else {
            targetWidth = firstTouchedView.getMeasuredWidth();
            targetHeight = firstTouchedView.getMeasuredHeight();
        }
        // Diagonal of the target area, e.g. 300x400 gives 500.
        maxRadius = (int) Math.sqrt(targetWidth * targetWidth + targetHeight * targetHeight);
        radius = 0;
        rippling = true;
        // Marks the finger as down so the circle stays visible after it reaches full size.
        released = true;
        // Integer division of maxRadius by 20.
        rippleSpeed = maxRadius / 20;
    }

    private View findTouchedView(View view, int touchedX, int touchedY) {

        // Returns the first view in getTouchables order, other than this layout, whose screen
        // rectangle contains the point; when views overlap, the one earlier in that list wins.
        for (Iterator<View> it = view.getTouchables().iterator(); it.hasNext(); ) {
            View target = it.next();
            if (hitTest(target, touchedX, touchedY) && target != RippleLayout.this) {
                return target;
            } else {
                continue;
            }
        }
        return null;
    }

    private boolean hitTest(View view, int touchedX, int touchedY) {
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int left = viewLocation[0];
        int top = viewLocation[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        // Edges count as hits, and only clickable views qualify.
        if (view.isClickable() && touchedY >= top && touchedY <= bottom && touchedX >= left && touchedX <= right) {
            return true;
        }
        return false;
    }

    /**
     * *
     * Public Methods
     */

    public void reset() {
        rippling = false;
        released = false;
        radius = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the ripple state so a re-attached layout does not resume an old ripple.
        reset();
    }
}
