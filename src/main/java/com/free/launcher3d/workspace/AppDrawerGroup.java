/*
 * Full-screen group that shows up to twelve launcher apps in a three-column grid, with an
 * indicator image picked by mode. showApps sorts the app list, builds one WorkspaceAppIcon per
 * entry through layoutIcons, fades and scales the group in from the screen centre and disables
 * workspace input. hideApps plays the reverse animation, and HideCompleteRunnable then hides the
 * group, removes its children and re-enables input. The static focusedActor, set by
 * DragStartRunnable, limits drawChildren to that one actor until clear() resets it.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.SnapshotArray;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherModel;
import com.free.launcher3d.LayoutConfig;
import com.free.launcher3d.R;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.utils.DrawableCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppDrawerGroup extends WidgetGroup {
    /**
     * Shared by all instances: when non-null, drawChildren draws only this actor and skips every
     * other child, the indicator included.
     */
    public static Actor focusedActor=null;
    /**
     * 10005 sorts apps by collator and uses the curPage_d image; any other value sorts by install
     * time and uses curPage_px.
     */
    public int mode=10005;
    Image indicator;
    public void setMode(int mode){
        this.mode=mode;
        // Swaps the indicator image for the new mode, and invalidate makes layout() place it
        // again.
        updateIndicator();
        this.invalidate();
    }
    public AppDrawerGroup(){
        super();
        // Covering the whole screen lets the gesture listener get taps anywhere, which is how a
        // tap outside an icon closes the drawer.
        this.setBounds(0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
        this.addListener(new AppDrawerGestureListener(this));
    }
    public void layoutIndicator(){
        // layout() can run before setMode has created the indicator, so both nulls are skipped.
        if(indicator!=null&&indicator.getDrawable()!=null) {
            // Height is 7.8% of the group width and width keeps the drawable's aspect ratio: a
            // 1080-wide group gives 84.24 high, and a drawable twice as wide as tall gives 168.48
            // wide, centred horizontally at 80% of the height.
            float indicator_size=getWidth()*0.078f;
            float indicator_width=indicator.getDrawable().getMinWidth()/indicator.getDrawable().getMinHeight()*indicator_size;
            indicator.setBounds((getWidth() - indicator_width)/ 2, getHeight() * 0.8f, indicator_width,indicator_size);
        }
    }
    @Override
    public void layout() {
        super.layout();
        layoutIndicator();
    }
    public void updateIndicator(){
        // The Image is created on the first call; later calls reuse it and only swap its drawable.
        if(indicator==null) {
            indicator = new Image(DrawableCache.getInstance().loadScaledDrawable((mode == 10005 ? Launcher.getInstance().getResources().getString(R.string.image_workspace_curPage_d) : Launcher.getInstance().getResources().getString(R.string.image_workspace_curPage_px)), LayoutConfig.widgetWidth, LayoutConfig.widgetHeight));
            addActor(indicator);
        }else{
            indicator.setDrawable(DrawableCache.getInstance().loadScaledDrawable((mode==10005?Launcher.getInstance().getResources().getString(R.string.image_workspace_curPage_d):Launcher.getInstance().getResources().getString(R.string.image_workspace_curPage_px)),LayoutConfig.widgetWidth, LayoutConfig.widgetHeight));
            // HideCompleteRunnable's clearChildren detaches the indicator, so it is added back
            // when missing.
            if(indicator.getParent()==null){
                addActor(indicator);
            }
        }
    }
    public void showApps(Actor anchorActor){
        // Collections.sort reorders the list that getAppList returned.
        List<AppInfo> sortList = Launcher.getInstance().getAppList();
        if(mode==10005) {
            Collections.sort(sortList, LauncherModel.createCollatorComparator(Launcher.getInstance().getLaunchHandler()));
        }else{
            Collections.sort(sortList, LauncherModel.installTimeComparator);
        }
        List<AppInfo> workspaceApps=new ArrayList<>();
        // At most twelve icons; fewer apps give fewer icons and an empty list gives none.
        int num=Math.min(12,sortList.size());
        for(int i=0;i<num;i++){
            AppInfo info=sortList.get(i);
            // Each icon gets a clone of its entry; if cloning throws, the original entry is added
            // instead.
            try {
                info = info.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            workspaceApps.add(info);
        }
        // Worked example for a 1080x1920 group with 12 apps: 4 rows, margins 108 and 441.6, gaps
        // 21.6, so each cell is (1080-216-43.2)/3 = 273.6 wide and (1920-883.2-64.8)/4 = 243 high.
        layoutIcons(true,true,workspaceApps,3,this.getWidth(),this.getHeight(),this.getWidth()*0.1f,this.getHeight()*0.23f,this.getWidth()* 0.02f,this.getWidth()* 0.02f, this.getWidth()*0.045f ,this.getWidth()*0.002f);
        Workspace.editMode2=true;
        // Starts invisible at scale 0 about the screen centre, then fades and grows to full size
        // together over 0.15 seconds.
        this.getColor().a=0;
        this.setOrigin(Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/2) ;
        this.setScale(0,0);
        this.addAction(Actions.sequence(Actions.parallel(Actions.alpha(1.0f,0.15f),Actions.scaleTo(1,1,0.15f)),Actions.run(new EmptyRunnable(this))));
        this.setVisible(true);
        // The workspace ignores input while the drawer is open; HideCompleteRunnable turns it back
        // on.
        Launcher.getInstance().getWorkspace().setInputEnabled(false);
    }
    /**
     * Sizes every cell so that cols columns and the needed rows, with the start margins on both
     * sides and the gaps between, exactly fill wSpace by hSpace. Icons are placed row by row, and
     * m is passed to each icon as glEnabled.
     */
    public void layoutIcons(boolean m,boolean top,final List<AppInfo> icons,int cols,float wSpace,float hSpace,float startX,float startY,float gapX,float gapY,float sidePadding,float bottomPadding){
        // Rounds up so a partial last row counts: 10 icons in 3 columns give 4 rows.
        int rows=(int)Math.ceil((float)icons.size()/cols);
        float cellWidth= ((wSpace- 2 *startX)-(cols-1)* gapX)/cols;
        float cellHeight= ((hSpace- 2 *startY)-(rows-1)* gapY)/rows;
        float iconX=startX;

        for(int y=0;y<rows;y++){
            int start=y*cols;
            int end= cols *(y+1);
            for(int i=start;i<end;i++){
                if(i<icons.size()){
                    // rows are laid out downwards from the top edge when top is set
                    float iconY=top?hSpace-startY-cellHeight:startY;
                    AppInfo info=icons.get(i);
                    WorkspaceAppIcon img=new WorkspaceAppIcon();
                    img.badgeScale=0.18f;
                    img.sidePadding=sidePadding;
                    img.bottomPadding=bottomPadding;
                    img.glEnabled=m;
                    img.reloadIcons(info);
                    img.setBounds(iconX, iconY, cellWidth, cellHeight);
                    this.addActor(img);
                    // Moves one cell plus gap to the right for the next column.
                    iconX+=cellWidth+gapX;
                }
            }
            // Each new row starts again at the left margin.
            iconX=startX;
            // Moves the next row one cell plus gap away from the starting edge; in the 1920-high
            // example with top set, rows sit at y = 1235.4, 970.8 and so on.
            startY+=cellHeight+gapY;
        }

    }
    /**
     * Mirrors showApps: from full opacity and scale it fades and shrinks about the screen centre
     * over 0.15 seconds, then HideCompleteRunnable finishes the hide.
     */
    public void hideApps(){
        Workspace.editMode2=false;
        this.getColor().a=1.0f;
        this.setOrigin(Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/2) ;
        this.setScale(1,1);
        this.addAction(Actions.sequence(Actions.parallel(Actions.alpha(0.0f, 0.15f), Actions.scaleTo(0, 0, 0.15f)), Actions.run(new HideCompleteRunnable(this))));
    }
    @Override
    public void clear() {
        super.clear();
        // Dropping the focus lets the next drawing show all children again.
        focusedActor =null;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void drawChildren(Batch batch, float parentAlpha) {
        parentAlpha *= this.getColor().a;
        SnapshotArray<Actor> children = this.getChildren();
        // begin() hands back a snapshot, so children added or removed while drawing do not disturb
        // the loop; end() releases it.
        Actor[] actors = children.begin();
        Rectangle cullingArea = this.getCullingArea();
        if (cullingArea != null) {
            // Draw children only if inside culling area.
            float cullLeft = cullingArea.x;
            float cullRight = cullLeft + cullingArea.width;
            float cullBottom = cullingArea.y;
            float cullTop = cullBottom + cullingArea.height;
            if (this.isTransform()) {
                for (int i = 0, n = children.size; i < n; i++) {
                    Actor child = actors[i];
                    if (!child.isVisible()) continue;
                    // If the indicator itself were focused, both checks would skip every child and
                    // nothing would be drawn.
                    if(AppDrawerGroup.focusedActor!=null&&(AppDrawerGroup.focusedActor!=child||indicator==child)) continue;
                    float cx = child.getX();
                    float cy = child.getY();
                    if (cx <= cullRight && cy <= cullTop && cx + child.getWidth() >= cullLeft && cy + child.getHeight() >= cullBottom) child.draw(batch, parentAlpha);
                }
            } else {
                float offsetX = this.getX(), offsetY = this.getY();
                // Without transform, each child is drawn in the parent's coordinates: the group's
                // offset is added to the child for its draw call and removed after, while the
                // group's own position is zeroed and restored after the loop.
                this.setX(0);
                this.setY(0);
                for (int i = 0, n = children.size; i < n; i++) {
                    Actor child = actors[i];
                    if (!child.isVisible()) continue;
                    if(AppDrawerGroup.focusedActor!=null&&(AppDrawerGroup.focusedActor!=child||indicator==child)) continue;
                    float cx = child.getX(), cy = child.getY();
                    if (cx <= cullRight && cy <= cullTop && cx + child.getWidth() >= cullLeft && cy + child.getHeight() >= cullBottom) {
                        child.setX(cx + offsetX);
                        child.setY(cy + offsetY);
                        child.draw(batch, parentAlpha);
                        child.setX(cx);
                        child.setY(cy);
                    }
                }
                this.setX(offsetX);
                this.setY(offsetY);
            }
        } else {
            if (this.isTransform()) {
                for (int i = 0, n = children.size; i < n; i++) {
                    Actor child = actors[i];
                    // The focus check comes before the visibility check here, with the same
                    // result.
                    if(AppDrawerGroup.focusedActor!=null&&(AppDrawerGroup.focusedActor!=child||indicator==child)) continue;
                    if (!child.isVisible()) continue;
                    child.draw(batch, parentAlpha);
                }
            } else {
                float offsetX = this.getX(), offsetY = this.getY();
                this.setX(0);
                this.setY(0);
                for (int i = 0, n = children.size; i < n; i++) {
                    Actor child = actors[i];
                    if (!child.isVisible()) continue;
                    if(AppDrawerGroup.focusedActor!=null&&(AppDrawerGroup.focusedActor!=child||indicator==child)) continue;
                    float cx = child.getX(), cy = child.getY();
                    child.setX(cx + offsetX);
                    child.setY(cy + offsetY);
                    child.draw(batch, parentAlpha);
                    child.setX(cx);
                    child.setY(cy);
                }
                this.setX(offsetX);
                this.setY(offsetY);
            }
        }

        children.end();
    }

    @Override
    public void clearChildren() {
        super.clearChildren();
    }
}
