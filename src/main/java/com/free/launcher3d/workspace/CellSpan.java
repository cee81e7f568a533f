package com.free.launcher3d.workspace;
public class CellSpan {
}
