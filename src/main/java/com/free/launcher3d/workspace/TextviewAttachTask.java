/*
 * Creates the textview's view group and a TextView with fixed text and colours and a click
 * listener, and adds the group to the launcher's content layout. It then posts an invalidate to
 * the render thread.
 */
package com.free.launcher3d.workspace;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.free.launcher3d.Launcher;

/**
 * Built on the Android side; the invalidate goes to the libGDX thread.
 */
class TextviewAttachTask implements Runnable {
    final GLWidgetTextview textview;

    TextviewAttachTask(GLWidgetTextview textview) {
        this.textview = textview;
    }

    @Override
    public void run() {
        textview.widgetGroup = new GLWidgetTextview$WidgetViewGroup(textview,
                Launcher.getInstance());
        textview.textView = new TextView(Launcher.getInstance());
        textview.textView.setText("dddddddddddddddddddddd");
        textview.textView.setTextColor(Color.RED);
        textview.textView.setBackgroundColor(Color.WHITE);
        textview.textView.setOnClickListener(new TextviewClickListener(this));

        // Wrap-content size, so the TextView takes the size of its text.
        textview.widgetGroup.addView(textview.textView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Launcher.getInstance().getContentLayout().addView(textview.widgetGroup);

        // 渲染一次
        Gdx.app.postRunnable(new TextviewInvalidateTask(this));
    }
}
