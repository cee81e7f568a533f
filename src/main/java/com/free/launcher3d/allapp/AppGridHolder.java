/*
 * Caches a grid row's app grid and letter label for reuse.
 */
package com.free.launcher3d.allapp;

import android.widget.TextView;

import com.free.launcher3d.view.AppsGridView;

final class AppGridHolder {
    AppsGridView gridView;
    TextView letterLabel;
}
