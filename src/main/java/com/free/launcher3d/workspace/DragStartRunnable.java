/*
 * Runs on the UI thread after a long press on a drawer icon: sets the icon as
 * AppDrawerGroup.focusedActor so it is the only child drawn, then calls showMenuForActor with 5
 * and the icon's position.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.free.launcher3d.Launcher;

class DragStartRunnable implements Runnable {
    final AppDrawerGestureListener listener;
    final Actor actor;
    DragStartRunnable(AppDrawerGestureListener listener,Actor actor){
        this.listener=listener;
        this.actor=actor;
    }

    @Override
    public void run() {
        AppDrawerGroup.focusedActor=actor;
        Vector2 vec2=new Vector2(actor.getX(), actor.getY());
        Launcher.getInstance().showMenuForActor(actor, 5, vec2.x, vec2.y);
    }
}
