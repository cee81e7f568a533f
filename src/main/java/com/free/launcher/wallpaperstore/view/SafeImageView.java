/*
 * An ImageView that skips drawing once its BitmapDrawable's bitmap has been recycled, clearing the
 * image instead, and drops its image when detached from the window.
 */
package com.free.launcher.wallpaperstore.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SafeImageView extends ImageView {


    public SafeImageView(Context context) {
        super(context);
    }

    public SafeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Canvas throws when asked to draw a recycled bitmap, so such a drawable is replaced and this
     * frame is skipped; a drawable holding no bitmap falls through to super.onDraw.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        if (getDrawable()!=null&&getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) getDrawable();
            if (bmpDrawable.getBitmap()!=null && bmpDrawable.getBitmap().isRecycled()) {
                setImageBitmap(null);
                return;
            }
        }
        super.onDraw(canvas);

    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }


    /**
     * Re-attaching does not restore the image; the owner must set it again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setImageBitmap(null);
    }
}
