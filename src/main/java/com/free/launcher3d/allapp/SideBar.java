/*
 * Vertical index bar that draws the 28 letters "@", A to Z and "#" in equal slices of its height
 * and reports the letter under the finger. Touches are mapped to a slice index, and the matching
 * letter is passed to the SectionSelectListener whenever it changes. The touched letter is drawn
 * fully opaque until the finger lifts.
 */
package com.free.launcher3d.allapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SideBar extends View {

    /**
     * The order matches AppComparator, with "@" first and "#" last; both drawing and touch mapping
     * divide the height by this array's length.
     */
    public static String[] letters = {"@", "A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private SectionSelectListener letterListener;
    private int selectedIndex = -1;
    private Paint paint = new Paint();

    private TextView hintView;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView mTextDialog) {
        this.hintView = mTextDialog;
    }


    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: a 570-pixel bar gives slices of 20, so letter i has its baseline at 20
        // times (i + 1), for example "A" at 40, and the 10 leftover pixels stay empty at the
        // bottom.
        int section = height / letters.length;

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.WHITE);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(width / 3);
            //选中的状态
            if (i == selectedIndex) {
                paint.setAlpha(255);
                paint.setFakeBoldText(true);
            } else {
                paint.setAlpha(100);
                paint.setFakeBoldText(true);
            }

            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = section * i + section;
            canvas.drawText(letters[i], xPos, yPos, paint);
            paint.reset();
        }

    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldSelected = selectedIndex;
        SectionSelectListener listener = letterListener;

        // Uses the full float height, not the integer slice from onDraw; height 560 and y 45 give
        // 45 / 560 * 28 = 2.25, index 2, "B". A touch slightly above the top, y -5, truncates
        // -0.25 to 0 and still selects "@".
        final int sectionIndex = (int) (y / getHeight() * letters.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling removes the highlight without notifying the listener.
                selectedIndex = -1;

                invalidate();
                break;

            case MotionEvent.ACTION_DOWN:
            default:
                // The listener fires only when the slice changes, so dragging within one letter
                // does not repeat it. Any action other than UP or CANCEL takes this path.
                if (oldSelected != sectionIndex) {
                    // Indexes outside 0 to 27, from touches below the bar or further above it, are
                    // ignored.
                    if (sectionIndex >= 0 && sectionIndex < letters.length) {
                        if (listener != null) {
                            listener.onLetterChanged(letters[sectionIndex]);
                        }


                        invalidate();
                        selectedIndex = sectionIndex;
                    }
                }
                break;
        }
        // Returns true for every event, so the bar keeps receiving the whole gesture.
        return true;
    }


    public void setOnTouchingLetterChangedListener(SectionSelectListener listener) {
        this.letterListener = listener;
    }

}
