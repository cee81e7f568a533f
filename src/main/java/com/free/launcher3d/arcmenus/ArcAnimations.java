/*
 * Builds and starts the arc menu's property animations on the children of a menu layout. Opening
 * flies each child from a hidden point to its laid-out position while it spins two turns and fades
 * in; closing runs that path backwards; selection blows up the chosen child and spins the rest
 * away. pulseChild and settleChild scale a single child between 1 and 1.5 to mark the press under
 * the finger. Each set lasts 400 ms and starts at once, and only animateOpen returns its set, so
 * only an open animation can later be cancelled by the caller.
 */
package com.free.launcher3d.arcmenus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;

import java.util.ArrayList;
import java.util.List;

class ArcAnimations {
    /**
     * Scale the view up, as when it is pressed
     */
    static void pulseChild(ViewGroup parent, int index)
    {
        // Ignores a missing parent or an index past the last child.
        if (null == parent) return;
        if (index >= parent.getChildCount()) return;

        final View child = parent.getChildAt(index);
        // Grows from 1 to 1.5; the overshoot interpolator briefly passes 1.5 before settling.
        final ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(
                child,
                scaleXHolder(1, 1.5f),
                scaleYHolder(1, 1.5f));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.playTogether(anim);
        animatorSet.start();
    }

    /**
     * Restore view from scaling
     */
    static void settleChild(ViewGroup parent, int index)
    {
        if (null == parent) return;
        if (index >= parent.getChildCount()) return;

        final View child = parent.getChildAt(index);
        // Starts from 1.5, the size pulseChild leaves, and returns to 1.
        final ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(
                child,
                scaleXHolder(1.5f, 1),
                scaleYHolder(1.5f, 1));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.playTogether(anim);
        animatorSet.start();
    }

    /**
     * Animate child opening from hidden position
     */
    static AnimatorSet animateOpen(
            ViewGroup parent, Point hiddenPoint, AnimatorListenerAdapter listener) {
        // Opening from hidden position
        List<Animator> animList1 = new ArrayList<Animator>();
        // Every child must already be laid out, since flyOutAnimator measures from each child's
        // current position.
        for (int i = 0, len = parent.getChildCount(); i < len; i++) {
            animList1.add(flyOutAnimator(parent.getChildAt(i), hiddenPoint));
        }
        // Start animation
        AnimatorSet openAnimSet = new AnimatorSet();
        openAnimSet.setDuration(400);
        openAnimSet.setInterpolator(new OvershootInterpolator());
		openAnimSet.playTogether(animList1);
        // The caller's listener hears the start and end of the whole set, not of each child.
        openAnimSet.addListener(listener);
        openAnimSet.start();
        return openAnimSet;
    }

    /**
     * Animate child closing to hidden position
     */
    static void animateClose(ViewGroup parent, Point hiddenPoint) {
        // Closing to hidden position
        List<Animator> animList2 = new ArrayList<Animator>();
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            animList2.add(flyInAnimator(parent.getChildAt(i), hiddenPoint));
        }

        // Start animation
        AnimatorSet closeAnimSet = new AnimatorSet();
        closeAnimSet.setDuration(400);
        // Anticipate first pulls each child slightly away from the point before it flies in.
        closeAnimSet.setInterpolator(new AnticipateInterpolator());
        closeAnimSet.playTogether(animList2);
        
        // The close set gets no caller listener, so a listener passed to animateOpen or
        // animateSelection is not told when closing ends.
        closeAnimSet.addListener(new EmptyAnimatorListener());
        closeAnimSet.start();
    }

    /**
     * Animations of child selected and unselected
     */
    static void animateSelection(
            ViewGroup parent, int selectedIndex, AnimatorListenerAdapter listener) {
        // the other items vanish with whirl and shrink
		List<Animator> animList2 = new ArrayList<Animator>();
        for (int i = parent.getChildCount() - 1; i >= 0; i--)
        {
            // Selected item grows and fades out
            if (selectedIndex == i)
            {
                // Starts at 1.5 to continue from the scale pulseChild gave the pressed child.
                animList2.add(scaleFadeAnimator(parent.getChildAt(i)));
            }
            // Other items spin and shrink away
            else
            {
                animList2.add(spinShrinkAnimator(parent.getChildAt(i)));
            }
        }
        AnimatorSet closeAnimSet = new AnimatorSet();
        closeAnimSet.setDuration(400);
        closeAnimSet.setInterpolator(new AnticipateInterpolator());
        closeAnimSet.playTogether(animList2);
        closeAnimSet.addListener(listener);
        closeAnimSet.start();
    }

	private static PropertyValuesHolder rotationHolder(float... values) {
        // Each holder names a View property that ObjectAnimator drives through the view's matching
        // setter.
        return PropertyValuesHolder.ofFloat("rotation", values);
    }
	private static PropertyValuesHolder translationXHolder(float... values) {
        return PropertyValuesHolder.ofFloat("translationX", values);
    }
	private static PropertyValuesHolder translationYHolder(float... values) {
        return PropertyValuesHolder.ofFloat("translationY", values);
    }
	private static PropertyValuesHolder alphaHolder(float... values) {
        return PropertyValuesHolder.ofFloat("alpha", values);
    }
	private static PropertyValuesHolder scaleXHolder(float... values) {
        return PropertyValuesHolder.ofFloat("scaleX", values);
    }
	private static PropertyValuesHolder scaleYHolder(float... values) {
        return PropertyValuesHolder.ofFloat("scaleY", values);
    }

	private static Animator flyOutAnimator(View view, Point point) {
        // getX includes the current translation, so the offset runs from where the view is drawn
        // to the point. Example: drawn at x 300 with point x 200 gives startX -100, so the view
        // starts on the point and slides to translation 0.
        float startX = point.x - view.getX();
        float startY = point.y - view.getY();
        // Applying the start values at once hides the view on the point before the animator's
        // first frame.
        view.setRotation(0);
        view.setAlpha(0);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(startX);
        view.setTranslationY(startY);
        return ObjectAnimator.ofPropertyValuesHolder(view,
                rotationHolder(0, 360 * 2),
                translationXHolder(startX, 0),
                translationYHolder(startY, 0),
                alphaHolder(0, 1));
    }

    private static Animator scaleFadeAnimator(View view) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                scaleXHolder(1.5f, 4f),
                scaleYHolder(1.5f, 4f),
                alphaHolder(1, 0));
    }
    
	private static Animator flyInAnimator(View view, Point point) {
		// Translation from the drawn position to the point, the reverse of flyOutAnimator.
		float dstX = point.x - view.getX();
        float dstY = point.y - view.getY();
        Animator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                rotationHolder(360 * 2, 0),
                translationXHolder(0, dstX),
                translationYHolder(0, dstY),
                alphaHolder(1, 0));
        // At the end the view jumps back to its layout position, but with alpha left at 0 it stays
        // unseen.
        animator.addListener(new TranslationResetListener(view));
        return animator;
	}

    private static Animator spinShrinkAnimator(View view)
    {
        Animator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                rotationHolder(360 * 2, 0),
                scaleXHolder(1, 0),
                scaleYHolder(1, 0),
                alphaHolder(1, 0));
        // Scale and alpha end at 0, so only translation is reset and the view stays invisible at
        // its layout position.
        animator.addListener(new TranslationResetEndListener(view));
        return animator;
    }
}
