/*
 * EditText that shows a clear icon at its right edge while it has focus and holds text, and
 * empties the field when that icon is tapped. It listens to its own focus and text changes to
 * toggle the icon, sizes the icon from the view height, and swaps only the right compound drawable
 * so the other three stay. A static helper builds a horizontal shake animation.
 */
package com.free.launcher3d.allapp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.free.launcher3d.R;

public class ClearEditText extends EditText
        implements TextWatcher, View.OnFocusChangeListener {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        // Index 2 of getCompoundDrawables is the right-hand drawable; one set in the layout is
        // reused, otherwise the bundled clear icon is loaded.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(
                    R.drawable.ic_clear_black_18dp);
        }

        setClearIconVisible(false);

        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(clearDrawable!=null) {
            // setCompoundDrawables uses the drawable's own bounds, so they are set here to a
            // square two thirds of the view height; a 48-pixel-tall field gets a 32 by 32 icon.
            clearDrawable.setBounds(0, 0, h * 2 / 3, h * 2 / 3);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (getCompoundDrawables()[2] != null) {

            // A tap counts only on ACTION_UP inside a strip that ends at the right padding and is
            // the intrinsic width wide; for example, width 400, padding 16 and intrinsic width 36
            // accept x strictly between 348 and 384. The vertical position is not checked.
            boolean tappedX = event.getAction() == MotionEvent.ACTION_UP
                    && (event.getX() > (getWidth() - getPaddingRight() - clearDrawable
                    .getIntrinsicWidth()))
                    && (event.getX() < ((getWidth() - getPaddingRight())));
            if (tappedX) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count,
                              int after) {
        setClearIconVisible(hasFocus() && s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setShakeAnimation() {
        this.setAnimation(createShakeAnimation(5));
    }

    public static Animation createShakeAnimation(int counts) {
        // CycleInterpolator turns the 0-to-10 pixel move into counts sine swings within the 1000
        // ms duration, reaching 10 pixels to either side; counts 5 gives five back-and-forth
        // shakes in one second.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
}
