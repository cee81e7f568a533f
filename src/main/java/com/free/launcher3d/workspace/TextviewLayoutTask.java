/*
 * Gives the textview a bitmap once it has a positive size, and keeps its view group in the content
 * layout sized to the textview.
 */
package com.free.launcher3d.workspace;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.free.launcher3d.Launcher;

class TextviewLayoutTask implements Runnable {

    final GLWidgetTextview textview;

    TextviewLayoutTask(GLWidgetTextview textview) {
        this.textview = textview;
    }

    @Override
    public void run() {
        // The bitmap is created only while null; it is not resized here.
        if (textview.bitmap == null && textview.getWidth() >0 && textview.getHeight() > 0){
            textview.bitmap = Bitmap.createBitmap((int) textview.getWidth(), (int) textview.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        // Plain pixel sizes, used as layout params width and height rather than as MeasureSpecs.
        int widthSpec = (int) textview.getWidth();
        int heightSpec = (int) textview.getHeight();
        if (textview.widgetGroup.getParent() == null) {// 如果未插入
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            Launcher.getInstance().getContentLayout().addView(textview.widgetGroup, params);
        } else {
            ViewGroup.LayoutParams params = textview.widgetGroup
                    .getLayoutParams();
            // Params are reapplied only on a size change, since setLayoutParams requests a new
            // layout.
            if (params.width != widthSpec || params.height != heightSpec) {
                params.width = widthSpec;
                params.height = heightSpec;
                textview.widgetGroup.setLayoutParams(params);
            }
        }

    }
}
