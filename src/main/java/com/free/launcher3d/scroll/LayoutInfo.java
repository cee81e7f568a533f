package com.free.launcher3d.scroll;
public class LayoutInfo extends ScrollAnimator {
}
