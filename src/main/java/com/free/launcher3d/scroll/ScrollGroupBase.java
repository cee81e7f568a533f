/*
 * Scrolls by moving the content group to the negated scroll position. Pages are the content's
 * children, so the page count and page lookups all read the content's child list. Subclasses paint
 * pages through drawContent, which the content's draw calls in place of the usual child drawing.
 */
package com.free.launcher3d.scroll;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.free.launcher3d.workspace.ScreenPage;

/**
 * Group that lays its pages out side by side inside a content group,
 * which is moved to scroll between them.
 */
public abstract class ScrollGroupBase extends WidgetGroup {
    protected ScrollContent content = new ScrollContent(this);

    public ScrollGroupBase() {
        addActor(content);
    }

    public WidgetGroup getContent() {
        return content;
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        super.setBounds(x, y, width, height);
    }

    @Override
    public void layout() {
        super.layout();
        // The content is as wide as all pages together, e.g. a group 1080 wide with 5 pages gives
        // 5400.
        content.setBounds(content.getX(), content.getY(), getWidth()*getPageCount(), getHeight());
    }

    public void scrollBy(float x, float y) {
        scrollTo(getScrollX() + x, getScrollY() + y);
    }

    public void scrollTo(float x, float y) {
        // scrollTo(1080, 0) puts the content at x = -1080, which brings the second page of a
        // 1080-wide group into view.
        content.setPosition(-x, -y);
    }

    public int getScrollX() {
        // Truncated to an int, so any fraction of the content position is dropped.
        return (int) -content.getX();
    }

    public int getScrollY() {
        return (int) -content.getY();
    }

    public int getPageCount() {
        return content.getChildren().size;
    }

    public Actor getChildAtIndex(int index) {
        // Out-of-range indices give null instead of throwing.
        return index < content.getChildren().size && index >= 0 ? content.getChildren().get(index) : null;
    }

    public void addPage(Actor actor) {
        content.addActor(actor);
    }

    public void clearPages() {
        if (content != null) { content.clear(); }
    }

    public void removePage(Actor actor) {
        content.removeActor(actor);
    }

    @Override
    public Matrix4 computeTransform() {
        return super.computeTransform();
    }

    @Override
    public void applyTransform(Batch batch, Matrix4 transform) {
        super.applyTransform(batch, transform);
    }

    @Override
    public void resetTransform(Batch batch) {
        super.resetTransform(batch);
    }

    public void addPageAt(int index, Actor actor){
        content.addActorAt(index, actor);
    }

    public ScreenPage getScreen(int position){
        return (ScreenPage) content.getChildren().get(position);
    }

    /**
     * Empty hook; ScrollContent calls it on every frame that has pages.
     */
    public void drawContent(Batch batch, float dt){

    }
}
