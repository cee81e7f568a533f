/*
 * Bare View subclass whose one- and two-argument constructors forward to the three-argument one
 * with null attributes and style 0; it adds nothing else.
 */
package com.free.launcher3d.arcmenus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ArcButton extends View {
    public ArcButton(Context context) {
        this(context, null);
    }

    public ArcButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
