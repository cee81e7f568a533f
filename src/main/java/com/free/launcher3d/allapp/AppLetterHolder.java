/*
 * Caches a list row's letter header and app-name label for reuse.
 */
package com.free.launcher3d.allapp;

import android.widget.TextView;

final class AppLetterHolder {
    TextView letterLabel;
    TextView nameLabel;
}
