package com.free.launcher3d.utils;
public class GLLauncherScroller {
}
