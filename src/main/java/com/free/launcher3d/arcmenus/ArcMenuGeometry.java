/*
 * Returns the point r from p at the given angle; for example, r 100 at 0 radians adds 100 to x.
 */
package com.free.launcher3d.arcmenus;

import android.graphics.PointF;

class ArcMenuGeometry {
    static PointF polarOffset(PointF p, float r, double radians) {
        PointF out = new PointF();
        out.x = p.x + (float) (r * Math.cos(radians));
        out.y = p.y + (float) (r * Math.sin(radians));
        return out;
    }
}
