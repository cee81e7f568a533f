package com.free.launcher3d.utils;
public interface ScrollEffect {
}
