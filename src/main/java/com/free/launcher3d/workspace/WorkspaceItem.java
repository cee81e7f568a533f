/*
 * Renders one workspace entry as a scene2d widget: a square icon with a badge drawn beneath it,
 * plus a folder backdrop, a shake animation, a texture-cache shader path and an edit-mode delete
 * button. The bind methods store an AppInfo and ask DrawableCache to load the icon and label image
 * asynchronously, through callback objects that write back into this item's fields. layout() turns
 * the widget size into icon and badge rectangles, which draw(), drawWithBlend() and
 * hitDeleteButton() then read, so any change to the geometry belongs in layout(). hit() flags a
 * press on the delete button, and onClick() consumes that flag; other taps move the item to the
 * drawer panel in edit mode or run ShortcutClickRunnable.
 */
package com.free.launcher3d.workspace;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.LayoutConfig;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.allapp.SideBar;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.plugin.ThemePlugin;
import com.free.launcher3d.clock.ClockThemePlugin;
import com.free.launcher3d.utils.DrawableCache;
import com.free.launcher3d.utils.IconRenderer;
import com.free.launcher3d.workspace.render.TextureCache;

import java.io.File;

/**
 * Widget for icon.
 */
public class WorkspaceItem extends Widget {
    /**
     * This is the main image, and its min size is the widget's preferred size. IconBindCallback,
     * SetPixmapIconRunnable and RefreshBlobIconRunnable replace it.
     */
    protected TextureRegionDrawable icon;
    /**
     * The image drawn under the icon; its aspect ratio sets the badge width in layout().
     */
    TextureRegionDrawable badgeDrawable;
    /**
     * Badge height as a fraction of the widget height: at 0.24, an item 120 units tall gets a
     * badge 28.8 units tall.
     */
    public float badgeScale = 0.24f;

    protected AppInfo appInfo;
    protected boolean highlighted = false;

    /**
     * When false, the bind methods skip loading the label image; widgets skip it regardless of
     * this flag.
     */
    boolean loadIcon = true;


    /**
     * These insets are read only by fitIconToBounds(), which is the layout path for widgets.
     */
    public float paddingBottom = 0;
    public float paddingTop = 0;
    public float paddingLeft = 0;
    public float paddingRight = 0;

    /**
     * Icon rectangle in local coordinates, written by layout() and read when drawing and
     * hit-testing.
     */
    float iconWidth = 0;
    float iconHeight = 0;
    float iconX = 0;
    float iconY = 0;
    
    /**
     * Badge rectangle in local coordinates; badgeX goes negative when the badge is wider than the
     * widget.
     */
    float badgeWidth = 0;
    float badgeHeight = 0;
    float badgeX = 0;
    float badgeY = 0;
    /**
     * layout() clears this for widget items so that no badge is drawn.
     */
    boolean showBadge = true;
    
    /**
     * Phase of the shake and shader animations, advanced on every draw call.
     */
    public float animTime = 0;
    
    /**
     * While true, the icon wobbles sideways and rotates on every frame instead of drawing
     * normally.
     */
    public boolean shaking = false;

    /**
     * When set, the folder backdrop is drawn at a fixed scale of 1.1 behind the icon.
     */
    public boolean isFolder;

    /**
     * Set by hit() when a press lands on the delete button, then read and cleared by onClick().
     */
    boolean deleteClicked = false;

    void init() {

    }

    public WorkspaceItem() {
        init();
    }

    public WorkspaceItem(TextureRegionDrawable icon) {
        init();
        this.icon = icon;
    }

    public TextureRegionDrawable getIcon() {
        return icon;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * Returns zero without an icon, so swapping the icon needs invalidate() before layout reflects
     * the new size.
     */
    @Override
    public float getPrefWidth() {
        return icon != null ? icon.getMinWidth() : 0;
    }

    @Override
    public float getPrefHeight() {
        return icon != null ? icon.getMinHeight() : 0;
    }

    /**
     * The icon goes to IconBindCallback, which fades and scales it in; the label image goes to
     * SetBackgroundListener.
     */
    public void bindAppInfo(AppInfo info) {
        appInfo = info;
         DrawableCache.getInstance().loadIcon(info, new IconBindCallback(this));
        if (loadIcon && !info.isWidget()) {
            DrawableCache.getInstance().loadAppLabelIcon(info, new SetBackgroundListener(this));
        }
    }
    
    /**
     * Same flow as bindAppInfo, but the loaded images go to SetIconListener and SetFrameListener.
     */
    public void bindAppInfoPlain(AppInfo info) {
        appInfo = info;
        DrawableCache.getInstance().loadIcon(info, new SetIconListener(this));
        if (loadIcon && !info.isWidget()) {
            DrawableCache.getInstance().loadAppLabelIcon(info, new SetFrameListener(this));
        }
    }

    /**
     * Reuses the folder icon's drawable instead of loading one, and invalidates so layout reruns
     * with that icon's preferred size.
     */
    public void bindAppInfoFromFolder(final AppInfo info, FolderIcon folderIcon) {
        appInfo = info;
        icon = folderIcon.icon;
        this.invalidate();
        if (loadIcon && !info.isWidget()) {
            DrawableCache.getInstance().loadAppLabelIcon(info, new SetBorderListener(this));
        }
    }

    /**
     * Same flow as bindAppInfo, with SetBadgeListener for the icon and SetShadowListener for the
     * label image.
     */
    public void bindAppInfoFolder(final AppInfo info) {
        appInfo = info;
        DrawableCache.getInstance().loadIcon(info, new SetBadgeListener(this));
        if (loadIcon && !info.isWidget()) {
            DrawableCache.getInstance().loadAppLabelIcon(info, new SetShadowListener(this));
        }
    }

    /**
     * Same flow as bindAppInfo, with ScaleInListener for the icon and SetHighlightListener for the
     * label image.
     */
    public void bindAppInfoWidget(final AppInfo info) {
        appInfo = info;
        DrawableCache.getInstance().loadIcon(info, new ScaleInListener(this));
        if (loadIcon && !info.isWidget()) {
            DrawableCache.getInstance().loadAppLabelIcon(info, new SetHighlightListener(this));
        }
    }

    /**
     * Items without appInfo keep their previous geometry. Widgets scale their icon into the padded
     * bounds, and other items stack a square icon above a band for the badge.
     */
    @Override
    public void layout() {
        super.layout();
        if (appInfo != null) {
            if (appInfo.isWidget()) {
                showBadge  = false;
                fitIconToBounds();
            } else {
                // The two branches run the same arithmetic and differ only in the padding
                // getInnerPadding() returns for the current parent.
                if (isInFolder()) {
                    showBadge  = true;
                    float w = getWidth();
                    float h = getHeight();
                    float p = getInnerPadding();

                    // Worked example: w=100, h=120 and p=10 give bh=28.8 and sz=min(100,
                    // 81.2)=81.2, so sp=0, iconX=9.4 and iconY=38.8. When the width limits sz
                    // instead, sp becomes positive and centres the icon and badge vertically.
                    float bh = h * badgeScale;
                    float sz = Math.min(w, h - p - bh);
                    float bw = 0;
                    if (badgeDrawable != null) {
                        // The badge width keeps the drawable's aspect ratio, so a 200x50 badge at
                        // bh=28.8 is 115.2 wide.
                        bw = bh * (badgeDrawable.getMinWidth() / badgeDrawable.getMinHeight());
                    }

                    float sp = (h - sz - p - bh) / 2;

                    iconWidth = sz;
                    iconHeight = sz;
                    iconX = (w - iconWidth) / 2;
                    iconY = p + (sp + bh);

                    badgeWidth = bw;
                    badgeHeight = bh;
                    // Both formulas centre the badge: with bw=115.2 and w=100, badgeX is -7.6, so
                    // the badge overhangs by 7.6 on each side.
                    if (bw > w) {
                        badgeX = -(bw - w) / 2;
                    } else {
                        badgeX = (w - bw) / 2;
                    }
                    badgeY = sp;

                } else {
                    showBadge  = true;
                    
                    float w = getWidth();
                    float h = getHeight();
                    float p = getInnerPadding();

                    float bh = h * badgeScale;
                    float sz = Math.min(w, h - p - bh);
                    float bw = 0;
                    if (badgeDrawable != null) {
                        bw = bh * (badgeDrawable.getMinWidth() / badgeDrawable.getMinHeight());
                    }

                    float sp = (h - sz - p - bh) / 2;

                    iconWidth = sz;
                    iconHeight = sz;
                    iconX = (w - iconWidth) / 2;
                    iconY = p + (sp + bh);

                    badgeWidth = bw;
                    badgeHeight = bh;
                    if (bw > w) {
                        badgeX = -(bw - w) / 2;
                    } else {
                        badgeX = (w - bw) / 2;
                    }
                    badgeY = sp;
                }
            }
        }
    }

    /**
     * The padding depends on the parent type: a WorkspaceLayoutSpec parent uses
     * LayoutConfig.dockIconSize, a PageCellLayout parent uses folderIconSize, and any other parent
     * uses iconSize.
     */
    public float getInnerPadding() {
        return isInFolder() ? LayoutConfig.dockIconSize : (isInShortcutGroup() ? LayoutConfig.folderIconSize : LayoutConfig.iconSize);
    }

    /**
     * True only while the parent is a WorkspaceLayoutSpec, so the result changes when the item
     * moves between containers.
     */
    public boolean isInFolder() {
        return getParent() != null && getParent() instanceof WorkspaceLayoutSpec;
    }

    public boolean isInShortcutGroup() {
        return getParent() != null && getParent() instanceof PageCellLayout;
    }

    /**
     * Scales the icon uniformly to fit the padded area and centres it. For example, a 64x64 icon
     * in a 120x80 area gets scale min(1.875, 1.25)=1.25, which makes it 80x80 at iconX=20,
     * iconY=0.
     */
    public void fitIconToBounds() {
        float prefWidth = getPrefWidth();
        float prefHeight = getPrefHeight();

        float w = getWidth() - paddingLeft - paddingRight;
        float h = getHeight() - paddingBottom - paddingTop;

        float scale = Math.min(w / prefWidth, h / prefHeight);
        iconWidth = prefWidth * scale;
        iconHeight = prefHeight * scale;

        iconX = paddingLeft + (w - iconWidth) / 2;
        iconY = paddingBottom + (h - iconHeight) / 2;
    }
    
    /**
     * Builds the shared texture cache only when glow or shadow rendering is on and a clock theme
     * exists. Without a theme the cache stays null, and the check repeats on the next draw.
     */
    void initAssetCache() {
        if (!IconRenderer.enableGlow && !IconRenderer.enableShadow) {
            return;
        }
        
        if (textureCache == null) {
            ClockThemePlugin theme = ThemePlugin.getClockTheme();
            if (textureCache == null && theme != null) {
                // The cache reads its textures from the assets folder under the theme's plugin
                // package path.
                textureCache = new TextureCache(new File(theme.getPluginPackage(), "assets").getAbsolutePath());
            }
        }
    }
    
    /**
     * Shared by every WorkspaceItem, so the first item to draw while a theme is present creates it
     * for all of them.
     */
    static public TextureCache textureCache = null;
    /**
     * validate() first reruns layout if the item was invalidated, so the geometry is current. The
     * draw order is folder backdrop, then icon, then badge, then delete button.
     */
    @Override
    public void draw(Batch batch, float alpha) {
        initAssetCache();
        validate();
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * alpha);

        float x = getX();
        float y = getY();
        
        // Draw the folder background when this item is a folder.
        if (isFolder) {
            // The backdrop is looked up in DrawableCache under icon_folder.png. On a miss it is
            // built from the clock theme's icon_folder bitmap and cached under that key, so later
            // frames find it in the cache.
            com.badlogic.gdx.scenes.scene2d.utils.Drawable drawable = DrawableCache.getInstance().getDrawable("icon_folder.png");
            if (drawable == null) {
                ClockThemePlugin theme = ThemePlugin.getClockTheme();
                if (theme != null) {
                    android.graphics.drawable.Drawable themeDrawable = theme.getDrawable("icon_folder");
                    if (themeDrawable != null && themeDrawable instanceof BitmapDrawable) {
                        BitmapDrawable bd = ((BitmapDrawable)themeDrawable);
                        Bitmap bitmap = bd.getBitmap();
                        drawable = DrawableCache.getInstance().getOrCreateDrawable("icon_folder.png", bitmap);
                        bd.setCallback(null);
                    }
                }
            }
            
            if (drawable != null) {
                
                // The cached entry is cast to TextureRegionDrawable so it can use the rotated,
                // scaled draw call.
                TextureRegionDrawable folderDrawable = (TextureRegionDrawable) drawable;
                if (folderDrawable != null) {
                    folderDrawable.draw(batch, x + iconX,  y + iconY, iconWidth / 2f, iconHeight / 2f,
                            iconWidth, iconHeight, 1.1f, 1.1f, getRotation());
                }
            }
        }else if (this instanceof FolderIcon) {
            // For a FolderIcon the same backdrop follows the actor's own scale instead of the
            // fixed 1.1.
            com.badlogic.gdx.scenes.scene2d.utils.Drawable drawable = DrawableCache.getInstance().getDrawable("icon_folder.png");
            if (drawable == null) {
                ClockThemePlugin theme = ThemePlugin.getClockTheme();
                if (theme != null) {
                    android.graphics.drawable.Drawable themeDrawable = theme.getDrawable("icon_folder");
                    if (themeDrawable != null && themeDrawable instanceof BitmapDrawable) {
                        BitmapDrawable bd = ((BitmapDrawable)themeDrawable);
                        Bitmap bitmap = bd.getBitmap();
                        drawable = DrawableCache.getInstance().getOrCreateDrawable("icon_folder.png", bitmap);
                        bd.setCallback(null);
                    }
                }
            }
            
            if (drawable != null) {
                
                TextureRegionDrawable folderDrawable = (TextureRegionDrawable) drawable;
                if (folderDrawable != null) {
                    folderDrawable.draw(batch, x + iconX,  y + iconY, iconWidth / 2f, iconHeight / 2f,
                            iconWidth, iconHeight, getScaleX(), getScaleY(), getRotation());
                }
            }
        }    
            
            
        if (icon != null) {
            // When shaking, animTime grows by 0.05 per draw and ax=20*sin(animTime) serves as both
            // the x offset and the rotation in degrees. At animTime=pi/2 the icon sits 20 units
            // right and is tilted 20 degrees.
            if (shaking) {
                animTime += 0.05f;
                float ax = 20 * MathUtils.sin(animTime);
                icon.draw(batch, x + iconX + ax, y + iconY, iconWidth / 2f, iconHeight / 2f, iconWidth, iconHeight,
                        getScaleX(), getScaleY(), ax);
            } else if (IconRenderer.enableShadow 
                    && textureCache != null && icon.getRegion() != null) {
                // The shader path advances animTime by real frame time, unlike the fixed step used
                // for shaking.
                animTime += Gdx.graphics.getDeltaTime();
                
                // The batch is flushed and ended because the texture cache renders on its own with
                // the camera; begin() afterwards restores the batch for drawing the badge.
                batch.flush();
                batch.end();
                    
                    textureCache.bindRegion(icon.getRegion());
                    Stage s = this.getStage();
                    // An item that is not attached to a stage borrows the camera of the workspace
                    // stage.
                    if (s == null) {
                        s = Launcher.getInstance().getWorkspace().getStage();
                    }
                    // The position passed here is the centre of the icon, not its corner.
                    textureCache.drawRegion(animTime, batch, s.getCamera(), x + iconX + iconWidth / 2f, y + iconY + iconHeight / 2f, 
                            iconWidth, iconHeight, getScaleX(), getScaleY(), alpha);
                batch.begin();
            } else {
                icon.draw(batch, x + iconX, y + iconY, iconWidth / 2f, iconHeight / 2f, iconWidth, iconHeight,
                        getScaleX(), getScaleY(), getRotation());
            }

            if (badgeDrawable != null && showBadge) {
                // While a sidebar letter is selected, the badge is tinted red if the item's
                // upper-cased first sort letter equals that SideBar letter.
                if (SideBar2.selectedIndex != -1) {
                    if (getAppInfo() != null && !TextUtils.isEmpty(getAppInfo().getSortLetters()) && getAppInfo().getSortLetters().toUpperCase().charAt(0) == SideBar.letters[SideBar2.selectedIndex].charAt(0)) {
                        batch.setColor(Color.RED.r, Color.RED.g, Color.RED.b, getColor().a * alpha);
                    }

                }
                badgeDrawable.draw(batch, x + badgeX, y + badgeY, badgeWidth / 2f, badgeHeight / 2f, badgeWidth,
                        badgeHeight, getScaleX(), getScaleY(), getRotation());
            }
        }

        // Resetting the colour keeps a red badge tint from carrying over to the delete button.
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * alpha);
        if (Workspace.editMode && !(this instanceof WorkspaceAppIcon)) {
            // In edit mode, only items other than WorkspaceAppIcon show the delete button.
            com.badlogic.gdx.scenes.scene2d.utils.Drawable delete = DrawableCache.getInstance().loadDrawable("preview_del_btn.png");
            if (delete != null && delete instanceof TextureRegionDrawable) {
                TextureRegionDrawable delIcon = (TextureRegionDrawable) delete;
                // The button is 0.6 of the icon width and is inset by 0.6 of its own size from the
                // top-right corner. For iconWidth=100 it is 60 wide and starts at iconX+64, so it
                // overhangs the icon by 24.
                float deleteSize = iconWidth * 0.6f;
                delIcon.draw(batch, x + iconX + iconWidth - deleteSize * 0.6f, y + iconY + iconHeight - deleteSize * 0.6f,
                        deleteSize / 2f,
                        deleteSize / 2f, deleteSize, deleteSize, getScaleX(), getScaleY(), getRotation());
            }
        }
    }

    /**
     * Draws the same way as draw(), except that the icon and badge use a separate blend in which
     * destination alpha adds source alpha to what is already there. The standard blend is then
     * restored before the delete button is drawn.
     */
    public void drawWithBlend(Batch batch, float alpha) {
        initAssetCache();
        validate();
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * alpha);

        float x = getX();
        float y = getY();

        // Draw the folder background when this item is a folder.
        if (isFolder) {
            com.badlogic.gdx.scenes.scene2d.utils.Drawable drawable = DrawableCache.getInstance().getDrawable("icon_folder.png");
            if (drawable == null) {
                ClockThemePlugin theme = ThemePlugin.getClockTheme();
                if (theme != null) {
                    android.graphics.drawable.Drawable themeDrawable = theme.getDrawable("icon_folder");
                    if (themeDrawable != null && themeDrawable instanceof BitmapDrawable) {
                        BitmapDrawable bd = ((BitmapDrawable)themeDrawable);
                        Bitmap bitmap = bd.getBitmap();
                        drawable = DrawableCache.getInstance().getOrCreateDrawable("icon_folder.png", bitmap);
                        bd.setCallback(null);
                    }
                }
            }

            if (drawable != null) {

                TextureRegionDrawable folderDrawable = (TextureRegionDrawable) drawable;
                if (folderDrawable != null) {
                    folderDrawable.draw(batch, x + iconX,  y + iconY, iconWidth / 2f, iconHeight / 2f,
                            iconWidth, iconHeight, 1.1f, 1.1f, getRotation());
                }
            }
        }else if (this instanceof FolderIcon) {
            com.badlogic.gdx.scenes.scene2d.utils.Drawable drawable = DrawableCache.getInstance().getDrawable("icon_folder.png");
            if (drawable == null) {
                ClockThemePlugin theme = ThemePlugin.getClockTheme();
                if (theme != null) {
                    android.graphics.drawable.Drawable themeDrawable = theme.getDrawable("icon_folder");
                    if (themeDrawable != null && themeDrawable instanceof BitmapDrawable) {
                        BitmapDrawable bd = ((BitmapDrawable)themeDrawable);
                        Bitmap bitmap = bd.getBitmap();
                        drawable = DrawableCache.getInstance().getOrCreateDrawable("icon_folder.png", bitmap);
                        bd.setCallback(null);
                    }
                }
            }

            if (drawable != null) {

                TextureRegionDrawable folderDrawable = (TextureRegionDrawable) drawable;
                if (folderDrawable != null) {
                    folderDrawable.draw(batch, x + iconX,  y + iconY, iconWidth / 2f, iconHeight / 2f,
                            iconWidth, iconHeight, getScaleX(), getScaleY(), getRotation());
                }
            }
        }


        // Flushing here makes pending sprites render under the previous blend state.
        batch.flush();
        // With -1, the batch stops applying its own blend function on flush, so the separate
        // function set directly on GL below stays in effect.
        batch.setBlendFunction(-1, -1);
        // Colour uses source-over blending, while alpha uses factors ONE and ONE, which sum source
        // and destination alpha.
        Gdx.gl20.glBlendFuncSeparate(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, 1, 1);
        if (icon != null) {
            if (shaking) {
                animTime += 0.05f;
                float ax = 20 * MathUtils.sin(animTime);
                icon.draw(batch, x + iconX + ax, y + iconY, iconWidth / 2f, iconHeight / 2f, iconWidth, iconHeight,
                        getScaleX(), getScaleY(), ax);
            } else if (IconRenderer.enableShadow
                    && textureCache != null && icon.getRegion() != null) {
                animTime += Gdx.graphics.getDeltaTime();

                batch.flush();
                batch.end();

                textureCache.bindRegion(icon.getRegion());
                Stage s = this.getStage();
                if (s == null) {
                    s = Launcher.getInstance().getWorkspace().getStage();
                }
                textureCache.drawRegion(animTime, batch, s.getCamera(), x + iconX + iconWidth / 2f, y + iconY + iconHeight / 2f,
                        iconWidth, iconHeight, getScaleX(), getScaleY(), alpha);
                batch.begin();
            } else {
                icon.draw(batch, x + iconX, y + iconY, iconWidth / 2f, iconHeight / 2f, iconWidth, iconHeight,
                        getScaleX(), getScaleY(), getRotation());
            }

            if (badgeDrawable != null && showBadge) {
                if (SideBar2.selectedIndex != -1) {
                    if (getAppInfo() != null && !TextUtils.isEmpty(getAppInfo().getSortLetters()) && getAppInfo().getSortLetters().toUpperCase().charAt(0) == SideBar.letters[SideBar2.selectedIndex].charAt(0)) {
                        batch.setColor(Color.RED.r, Color.RED.g, Color.RED.b, getColor().a * alpha);
                    }

                }
                badgeDrawable.draw(batch, x + badgeX, y + badgeY, badgeWidth / 2f, badgeHeight / 2f, badgeWidth,
                        badgeHeight, getScaleX(), getScaleY(), getRotation());
            }
        }
        // The icon and badge must be flushed under the separate blend before it is replaced.
        batch.flush();
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * alpha);
        if (Workspace.editMode && !(this instanceof WorkspaceAppIcon)) {
            com.badlogic.gdx.scenes.scene2d.utils.Drawable delete = DrawableCache.getInstance().loadDrawable("preview_del_btn.png");
            if (delete != null && delete instanceof TextureRegionDrawable) {
                TextureRegionDrawable delIcon = (TextureRegionDrawable) delete;
                float deleteSize = iconWidth * 0.6f;
                delIcon.draw(batch, x + iconX + iconWidth - deleteSize * 0.6f, y + iconY + iconHeight - deleteSize * 0.6f,
                        deleteSize / 2f,
                        deleteSize / 2f, deleteSize, deleteSize, getScaleX(), getScaleY(), getRotation());
            }
        }
    }

    /**
     * In edit mode, a press on the delete button claims the hit even when it lies outside the
     * widget bounds, and it sets deleteClicked for the next onClick().
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (Workspace.editMode && !(this instanceof WorkspaceAppIcon)) {
            if (hitDeleteButton(x, y, touchable) != null) {
                deleteClicked = true;
                return this;
            }
        }
        return super.hit(x, y, touchable);
    }

    /**
     * Works in local coordinates, so unlike draw() it adds no getX/getY offset. Its bounds match
     * the drawn button and are half-open.
     */
    public Actor hitDeleteButton(float px, float py, boolean touchable) {
        // When touchable is requested, an item whose touchable state is not enabled never reports
        // a hit.
        if (touchable && this.getTouchable() != Touchable.enabled) return null;

        float deleteSize = iconWidth * 0.6f;
        float x = iconX + iconWidth- deleteSize * 0.6f;
        float y = iconY + iconHeight - deleteSize * 0.6f;

        if (px < x || px >= x + deleteSize || py < y || py >= y + deleteSize) return null;
        return this;
    }

    /**
     * Handles three cases. A flagged delete press posts a drop with code 3; any other tap in edit
     * mode tries to move the item into the drawer panel; outside edit mode, non-widget items run
     * ShortcutClickRunnable on the UI thread.
     */
    public void onClick() {
        if (!isVisible()) {
            // Do nothing if not visible.
            return;
        }

        if (Workspace.editMode && deleteClicked) {
            Launcher.getInstance().getWorkspace().postActorDrop(this, 3);
            // Clearing the flag keeps the next tap from being taken as another delete.
            deleteClicked = false;
        } else if (Workspace.editMode) {
            // The item goes to the edit menu's arrange tray; that is refused with a toast when the
            // tray is full, and for type -202 items with widgetId 10001 or 10013.
            if (Launcher.getInstance().getWorkspace().getDrawerPanel().isFull()) {
                Launcher.getInstance().runOnUiThread(new DeleteRestrictedToast(this));
            } else if (appInfo.type == -202
                    && (appInfo.widgetId == 10001 || appInfo.widgetId == 10013)) {
                Launcher.getInstance().runOnUiThread(new WidgetDeleteToast(this));
            } else {
                // The page's own records are updated before the actor is detached, then the
                // item joins the tray; appInfo must be non-null here.
                if (getParent() instanceof ScreenPage) {
                    ScreenPage pc = (ScreenPage) getParent();
                    pc.removeItem(this);
                }
                this.remove();
                Launcher.getInstance().getWorkspace().getDrawerPanel().addItem(appInfo, null);
            }
        } else {
            // appInfo must be set here, and widget items ignore taps outside edit mode.
            if (!appInfo.isWidget()) {
                Launcher.getInstance().runOnUiThread(new ShortcutClickRunnable(this));
            }
        }
    }


    /**
     * Besides what the actor itself clears, drops the icon, badge and AppInfo; after that the
     * preferred size is 0 and layout() leaves the geometry untouched.
     */
    @Override
    public void clear() {
        super.clear();
        icon = null;
        badgeDrawable = null;
        appInfo = null;
    }
    /**
     * Posted to the libGDX render thread, so the icon changes on a later frame rather than during
     * this call.
     */
    public void setIconFromPixmap(Pixmap pixmap, String pixmapName) {
        Gdx.app.postRunnable(new SetPixmapIconRunnable(this, pixmap));
    }

    /**
     * Also posted to the render thread, where the rebuild replaces the cached drawable and
     * refreshes the home screen pages.
     */
    public void refreshIconFromBlob() {
        Gdx.app.postRunnable(new RefreshBlobIconRunnable(this));
    }
}
