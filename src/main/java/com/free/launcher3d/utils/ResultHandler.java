/*
 * Handler on the main looper that receives BackgroundTask messages and posts them on to the libGDX
 * render thread: code 1 becomes a FinishRunnable and code 2 an UpdateRunnable. Any other code is
 * ignored.
 */
package com.free.launcher3d.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.badlogic.gdx.Gdx;

class ResultHandler extends Handler {

    public ResultHandler() {
        // Bound to the main looper whatever thread creates it.
        super(Looper.getMainLooper());
    }

    @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
    @Override
    public void handleMessage(Message msg) {
        TaskResult result = (TaskResult) msg.obj;
        switch (msg.what) {
            case 1:
                Gdx.app.postRunnable(new FinishRunnable(this, result));
                break;
            case 2:
                Gdx.app.postRunnable(new UpdateRunnable(this, result));
                break;
        }
    }
}
