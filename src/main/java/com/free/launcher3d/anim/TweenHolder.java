package com.free.launcher3d.anim;
public class TweenHolder {
}
