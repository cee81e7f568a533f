package com.free.launcher3d.tags;

import android.view.View;

/**
 * Reports a tap or a long press on one chip, with its index and text, to the container's
 * listener; nothing happens while no listener is set.
 */
class TagChipListener implements View.OnClickListener, View.OnLongClickListener {
    final TagContainerLayout container;
    final int pos;
    final String tag;

    TagChipListener(TagContainerLayout container, int pos, String tag) {
        this.container = container;
        this.pos = pos;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        if (container.listener != null) {
            container.listener.onTagClick(pos, tag);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (container.listener != null) {
            container.listener.onTagLongClick(pos, tag);
        }
        return true;
    }
}
