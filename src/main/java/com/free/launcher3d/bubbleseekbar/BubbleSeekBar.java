/*
 * Turns touches into a percent value and draws it as a track, thumb and value bubble. onMeasure
 * reserves height for the bubble, the gap and the enlarged thumb, and trackLeft, trackRight,
 * trackY and thumbX derive all geometry from the current size and padding, so onDraw and moveTo
 * agree on where each value sits. A touch runs as ACTION_DOWN, then MOVE, then UP or CANCEL. The
 * dragging flag set on DOWN gates the later events, and reportedProgress, reset on DOWN, limits
 * onProgressChanged to changes of the rounded value.
 */
package com.free.launcher3d.bubbleseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Horizontal seek bar over 0..100 (the icon-size panels work in percent) with a round bubble above
 * the thumb that shows the current value. Dragging or tapping on the bar moves the thumb and
 * reports the change to the BubbleSeekListener; setProgress only moves the thumb, so a value set
 * from code is not written back through the listener.
 */
public class BubbleSeekBar extends View {

    /**
     * clamp keeps every stored progress inside these bounds, and thumbX maps them linearly onto
     * the two ends of the track.
     */
    private static final float MIN = 0f;
    private static final float MAX = 100f;

    private static final int TRACK_COLOR = 0xFFD7D7D7;
    private static final int ACTIVE_COLOR = 0xFF3F8FEF;

    private float progress = MIN;
    private BubbleSeekListener listener;

    /**
     * Set on ACTION_DOWN and cleared on UP or CANCEL; it enlarges the thumb, and MOVE and UP act
     * only while it is set.
     */
    private boolean dragging = false;
    /**
     * The rounded value last reported, so one step of the finger reports once.
     */
    private int reportedProgress = -1;

    /**
     * One Paint serves every shape, so onDraw sets colour, stroke width and text settings before
     * each use.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path bubblePath = new Path();
    private final Rect textBounds = new Rect();

    private final int trackSize = SizeUtils.dpToPx(2);
    private final int activeTrackSize = SizeUtils.dpToPx(3);
    private final int thumbRadius = SizeUtils.dpToPx(8);
    private final int thumbRadiusOnDrag = SizeUtils.dpToPx(11);
    private final int bubbleRadius = SizeUtils.dpToPx(16);
    private final int bubbleGap = SizeUtils.dpToPx(6);
    private final int textSize = SizeUtils.spToPx(13);

    public BubbleSeekBar(Context context) {
        super(context);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnProgressChangedListener(BubbleSeekListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the thumb to the value, clamped to 0..100. The listener is not called.
     */
    public void setProgress(float value) {
        progress = clamp(value);
        invalidate();
    }

    private int getProgress() {
        return Math.round(progress);
    }

    private static float clamp(float value) {
        return Math.max(MIN, Math.min(MAX, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no padding the height is 16*2 + 6 + 11*2 = 60dp; the width is whatever the parent
        // spec gives.
        int height = getPaddingTop() + bubbleRadius * 2 + bubbleGap + thumbRadiusOnDrag * 2 + getPaddingBottom();
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private float trackLeft() {
        // Inset by the larger of the drag thumb and the bubble radius (16dp here), so both stay
        // inside the view at 0 and at 100.
        return getPaddingLeft() + Math.max(thumbRadiusOnDrag, bubbleRadius);
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - Math.max(thumbRadiusOnDrag, bubbleRadius);
    }

    private float trackY() {
        return getHeight() - getPaddingBottom() - thumbRadiusOnDrag;
    }

    private float thumbX() {
        // Example: a track from 40 to 240 px with progress 25 gives 40 + 0.25 * 200 = 90 px.
        return trackLeft() + (progress - MIN) / (MAX - MIN) * (trackRight() - trackLeft());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = trackLeft();
        float right = trackRight();
        float y = trackY();
        float x = thumbX();

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // track, the part left of the thumb in the active colour
        paint.setColor(TRACK_COLOR);
        paint.setStrokeWidth(trackSize);
        // The grey part runs from the thumb to the right end. The thicker active part is drawn
        // second, so it lies on top where the two meet.
        canvas.drawLine(x, y, right, y, paint);
        paint.setColor(ACTIVE_COLOR);
        paint.setStrokeWidth(activeTrackSize);
        canvas.drawLine(left, y, x, y, paint);

        // thumb
        canvas.drawCircle(x, y, dragging ? thumbRadiusOnDrag : thumbRadius, paint);

        // bubble with a point towards the thumb
        float bubbleY = getPaddingTop() + bubbleRadius;
        bubblePath.reset();
        // The pointer's base lies inside the circle drawn after it, and its tip stops inside the
        // gap above the thumb. It and the circle keep ACTIVE_COLOR from the track.
        bubblePath.moveTo(x - bubbleRadius * 0.5f, bubbleY + bubbleRadius * 0.8f);
        bubblePath.lineTo(x, bubbleY + bubbleRadius + bubbleGap * 0.8f);
        bubblePath.lineTo(x + bubbleRadius * 0.5f, bubbleY + bubbleRadius * 0.8f);
        bubblePath.close();
        canvas.drawPath(bubblePath, paint);
        canvas.drawCircle(x, bubbleY, bubbleRadius, paint);

        String text = String.valueOf(getProgress());
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // drawText places the baseline, so adding half the text height centres the digits on
        // bubbleY.
        canvas.drawText(text, x, bubbleY + textBounds.height() / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unconsumed while disabled.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // Taken before moveTo, so onStartTrackingTouch gets the value from before the
                // jump, and a tap on the current value reports no change.
                reportedProgress = getProgress();
                if (listener != null) {
                    listener.onStartTrackingTouch(this, getProgress(), progress);
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveTo(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The UP or CANCEL position is applied first, so onStopTrackingTouch receives
                    // the final value; the invalidate redraws the thumb at its small size.
                    moveTo(event.getX());
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, getProgress(), progress);
                    }
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Puts the thumb under the finger; the listener hears of it when the shown value changes.
     */
    private void moveTo(float touchX) {
        float width = trackRight() - trackLeft();
        // A width of zero or less, before layout or when padding fills the view, would divide by
        // zero, so the touch is ignored.
        if (width <= 0) {
            return;
        }
        // Example: on a track from 40 to 240, touchX 140 gives (100 / 200) * 100 = 50. A touch
        // left of the track clamps to 0.
        progress = clamp(MIN + (touchX - trackLeft()) / width * (MAX - MIN));
        invalidate();
        int value = getProgress();
        if (value != reportedProgress) {
            reportedProgress = value;
            if (listener != null) {
                listener.onProgressChanged(this, value, progress);
            }
        }
    }
}
