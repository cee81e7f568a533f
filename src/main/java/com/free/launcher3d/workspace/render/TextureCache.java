package com.free.launcher3d.workspace.render;
public class TextureCache {
}
