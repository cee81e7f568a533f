package com.free.launcher3d.tags;

/**
 * Callbacks of the chips in a TagContainerLayout; pos is the chip's index in the tag array.
 */
public interface OnTagClickListener {
    void onTagClick(int pos, String tag);

    void onTagLongClick(int pos, String tag);

    void onTagRemoveClick(int pos);
}
