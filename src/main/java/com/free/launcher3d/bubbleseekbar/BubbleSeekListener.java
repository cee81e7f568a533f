package com.free.launcher3d.bubbleseekbar;

/**
 * Callbacks of BubbleSeekBar. progress is the value rounded to an int, progressFloat the exact
 * value. Only changes made by the user's finger are reported.
 */
public interface BubbleSeekListener {

    void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

    void onStartTrackingTouch(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

    void onStopTrackingTouch(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);
}
