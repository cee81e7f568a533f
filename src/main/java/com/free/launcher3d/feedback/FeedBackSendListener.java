/*
 * Click listener that hands each click on its view to the owning FeedBackActivity's sendFeedback
 * method.
 */
package com.free.launcher3d.feedback;

import android.view.View;

class FeedBackSendListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackSendListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendFeedback();
    }
}
