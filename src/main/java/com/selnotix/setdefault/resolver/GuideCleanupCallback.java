/*
 * Clears the guide on message code 1: it removes every overlay still held in the guide's slots and
 * resets the step targets for the next run.
 */
package com.selnotix.setdefault.resolver;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.selnotix.setdefault.overlay.OverlayHelper;

class GuideCleanupCallback implements Handler.Callback {
	final ResolverGuide owner;

	GuideCleanupCallback(ResolverGuide owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1 :
				WindowManager wm = (WindowManager) owner.context.getSystemService(Activity.WINDOW_SERVICE);
				for (int i = 0; i < owner.guideViews.length; i++) {
					if (owner.guideViews[i] != null) {
						OverlayHelper.removeView(wm, owner.guideViews[i]);
						owner.guideViews[i] = null;
					}
				}
				owner.stepTips = new StepInfo[4];
				break;
			default :
				break;
		}
		// Returning true for every code marks the message handled, so the Handler's own
		// handleMessage is not called.
		return true;
	}
}
