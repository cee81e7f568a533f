/*
 * Animator listener for the tag layout. When the animation ends, it detaches the TagLayout from
 * its parent if the layout is still attached, then cancels the layout's animator and drops the
 * reference to it.
 */
package com.free.launcher3d.view;

import android.animation.Animator;
import android.view.ViewGroup;

class TagAnimatorListener implements Animator.AnimatorListener{
	final TagLayout layout;
	TagAnimatorListener(TagLayout layout){
		this.layout=layout;
	}
	@Override
	public void onAnimationStart(Animator arg0) {
		
	}
	@Override
	public void onAnimationEnd(Animator arg0) {
		if (layout.getParent() != null) {
			((ViewGroup) layout.getParent()).removeView(layout);
           
        }
		layout.animator.cancel();
		layout.animator=null;
		
	}
	@Override
	public void onAnimationCancel(Animator arg0) {
		
	}
	@Override
	public void onAnimationRepeat(Animator arg0) {
		
	}

}
