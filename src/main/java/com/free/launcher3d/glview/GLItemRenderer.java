package com.free.launcher3d.glview;
public class GLItemRenderer {
}
