/*
 * Routes touch gestures on the app drawer, using drawer.hit at the gesture point to find the
 * touched actor. A tap on a WorkspaceAppIcon calls its onClick, a tap anywhere else closes the
 * drawer, and a long press on an icon posts a DragStartRunnable to the UI thread.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.free.launcher3d.Launcher;

class AppDrawerGestureListener extends ActorGestureListener {
    final AppDrawerGroup drawer;
    AppDrawerGestureListener(final AppDrawerGroup page){
        drawer= page;
    }
    @Override
    public void tap(final InputEvent event,final float X,final float Y,int count,int button){
        super.tap(event, X, Y, count,button);
        final Actor hit= drawer.hit(X, Y, true);
        if(hit!=null&&hit instanceof WorkspaceAppIcon){
            ((WorkspaceAppIcon) hit).onClick();
        }else{
            // Any tap not on an icon, such as empty space or the indicator, closes the drawer.
            drawer.hideApps();
        }
    }
    @Override
    public boolean longPress(Actor actor, float x, float y) {
        final Actor hit= drawer.hit(x, y, true);
        if(hit!=null&&hit instanceof WorkspaceAppIcon){
            //需要在UI线程执行
            Launcher.getInstance().runOnUiThread(new DragStartRunnable(this,hit));
            // Returning true consumes the long press, so the superclass handler only runs for
            // presses off an icon.
            return true;
        }
        return super.longPress(actor, x, y);
    }
}
