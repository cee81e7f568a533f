package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * Scroll pane around a page of icons (AppSelectPanel's content, and through ScrollPanel the folder
 * grid).
 */
public class PageGroup extends ScrollPane {

    public PageGroup(Actor widget) {
        super(widget);
    }

    /**
     * Whether the scroll bars fade out when scrolling stops.
     */
    public void setFadingEdges(boolean fade) {
        setFadeScrollBars(fade);
    }

    /**
     * Removes every icon from the page and scrolls back to the top.
     */
    public void clearPages() {
        Actor widget = getActor();
        if (widget instanceof Group) {
            ((Group) widget).clearChildren();
        }
        setScrollX(0);
        setScrollY(0);
        updateVisualScroll();
    }
}
