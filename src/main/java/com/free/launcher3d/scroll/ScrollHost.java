package com.free.launcher3d.scroll;
public interface ScrollHost {
}
