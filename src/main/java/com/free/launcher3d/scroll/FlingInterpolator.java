package com.free.launcher3d.scroll;
class FlingInterpolator implements android.view.animation.Interpolator {
  public float getInterpolation(float t){return t;}
}
