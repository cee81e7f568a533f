/*
 * Draws a filled circle with a text string centered in it. The radius comes from a dimension
 * resource and fixes the view at twice the radius in both directions, whatever the parent offers;
 * the text is white and 22 sp. Drawing centers the circle on the view and uses the text paint's
 * ascent and descent to center the string vertically.
 */
package com.free.launcher3d.arcmenus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.free.launcher3d.R;

public class SimpleCirView extends View {
    private Paint circlePaint;
    private Paint textPaint;
    private String text = "";
    private int radius;
    /**
     * Parsed once and shared by all instances.
     */
    private static final int CIRCLE_COLOR = Color.parseColor("#03A9F4");

    public SimpleCirView(Context context) {
        this(context, null);
    }

    public SimpleCirView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleCirView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        radius =  context.getResources().getDimensionPixelSize(R.dimen.arc_radius);
        //创建画笔
		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //初始化画笔颜色和画笔的大小
        circlePaint.setColor(CIRCLE_COLOR);
        textPaint.setColor(Color.WHITE);
        // Converts 22 sp to pixels with the display's scaled density, so the text follows the
        // user's font size setting.
        textPaint.setTextSize(spToPx(22));
        //设置文字的位置，居中
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, circlePaint);
        int x = canvas.getWidth() / 2;
        // Baseline is the center minus half of descent plus ascent. Example: ascent -20 and
        // descent 6 give a baseline 7 px below center, which centers the glyph box.
        int y = (int) ((canvas.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2));
        canvas.drawText(text, x, y, textPaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs and always asks for a square of twice the radius.
        setMeasuredDimension(radius * 2, radius * 2);
    }

    private int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getContext().getResources().getDisplayMetrics());
    }

}
