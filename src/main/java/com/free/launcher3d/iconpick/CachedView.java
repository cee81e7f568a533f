/*
 * Bundles a view, its parent, a tag and a recycled flag.
 */
package com.free.launcher3d.iconpick;

import android.view.View;
import android.view.ViewGroup;

class CachedView{
    public View view;
    public ViewGroup parent;
    public Object tag;
    public boolean recycled;
}
