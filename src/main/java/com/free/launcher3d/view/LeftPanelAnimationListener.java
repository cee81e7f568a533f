/*
 * Cleans up after the left panel's animation ends. It detaches the panel from its parent and
 * leaves shortcut edit mode so delete badges vanish on the next bind. It also clears Glide's
 * memory cache.
 */
package com.free.launcher3d.view;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.bumptech.glide.Glide;

class LeftPanelAnimationListener implements Animation.AnimationListener {
    final LeftPanelLayout layout;
    
    LeftPanelAnimationListener(LeftPanelLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // The parent check lets the end callback run when the panel is already detached, without
        // casting a null parent.
        if (this.layout.getParent() != null) {
            ((ViewGroup)this.layout.getParent()).removeView(this.layout);
        }
        
        if (this.layout.shortcutAdapter != null) {
            this.layout.shortcutAdapter.editing = false;
            this.layout.shortcutAdapter.notifyDataSetChanged();
        }
        
        Glide.get(this.layout.getContext().getApplicationContext()).clearMemory();
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
