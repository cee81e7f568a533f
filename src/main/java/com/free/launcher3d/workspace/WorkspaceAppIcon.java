/*
 * A workspace icon that lays out a square app image above a label badge and draws them, with
 * optional folder background, shadow rendering, shake, highlight and selection marker. Drawables
 * arrive either directly through bindIcons or through DrawableCache callbacks that store them and
 * call invalidate. Then draw's validate reruns layout so the stored positions match the new
 * drawables. Clicking inside a ContentGroup toggles selection in an AppSelectPanel; elsewhere it
 * behaves as a WorkspaceItem.
 */
package com.free.launcher3d.workspace;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.allapp.SideBar;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.plugin.ThemePlugin;
import com.free.launcher3d.clock.ClockThemePlugin;
import com.free.launcher3d.utils.DrawableCache;
import com.free.launcher3d.utils.IconRenderer;

public class WorkspaceAppIcon extends WorkspaceItem {

    /**
     * sidePadding insets the icon on the left, right and top; bottomPadding separates the badge
     * band from the icon.
     */
    public float sidePadding;
    public float bottomPadding;

    // whether the icon may be drawn through the shadow renderer
    public boolean glEnabled = true;

    /**
     * Toggled by onClick inside a ContentGroup; while true, draw adds the folder_select.png marker
     * at the icon's top-right corner.
     */
    public boolean selected = false;
    /**
     * When true, the badge is tinted black, overriding the red letter highlight.
     */
    public boolean darkened = false;

    /**
     * From the bottom, the cell stacks half the spare height, the badge band, bottomPadding, the
     * square icon, sidePadding and the other half. Example: width 100, height 120, badgeScale 0.2,
     * sidePadding 10, bottomPadding 5 give a badge height of 20 and an icon of min(80, 85) = 80.
     * The spare height is 5, so iconX is 10, iconY is 27.5 and badgeY is 2.5.
     */
    @Override
    public void layout() {
        float width = getWidth();
        float height = getHeight();
        float itemBadgeHeight = width * badgeScale;
        float itemIconSize = Math.min(width - sidePadding * 2, height - sidePadding
                - bottomPadding - itemBadgeHeight);
        float itemBadgeWidth = 0;
        if (badgeDrawable != null) {
            // The badge keeps its drawable's aspect ratio at the band height; with no badge
            // drawable its width stays 0.
            itemBadgeWidth = badgeDrawable.getMinWidth()
                    / badgeDrawable.getMinHeight()
                    * itemBadgeHeight;
        }
        float itemY = (
                height - sidePadding - itemIconSize - bottomPadding - itemBadgeHeight) / 2
                + itemBadgeHeight + bottomPadding;
        iconWidth = itemIconSize;
        iconHeight = itemIconSize;
        iconX = (width - itemIconSize) / 2;
        iconY = itemY;
        badgeWidth = itemBadgeWidth;
        badgeHeight = itemBadgeHeight;
        // Both branches centre the badge horizontally; a badge wider than the cell gets a negative
        // x and overhangs both edges equally.
        if (itemBadgeWidth > width) {
            badgeX = -(itemBadgeWidth - width) / 2;
        } else {
            badgeX = (width - itemBadgeWidth) / 2;
        }
        badgeY = (height - sidePadding - itemIconSize - bottomPadding - itemBadgeHeight) / 2;
    }

    /**
     * Takes drawables that are already loaded and plays the same 0.25-second scale-in as
     * IconLoadCallback, without a ScaleResetRunnable afterwards.
     */
    public void bindIcons(AppInfo app, TextureRegionDrawable drawableIcon,
            TextureRegionDrawable drawableBackground) {
        appInfo = app;
        icon = drawableIcon;
        badgeDrawable = drawableBackground;
        setScale(0, 0);
        addAction(Actions.scaleTo(1f, 1f, 0.25f));
        invalidate();
    }

    /**
     * The icon arrives through IconLoadCallback, which animates it in; the label badge is
     * requested only when loadIcon is set.
     */
    @Override
    public void bindAppInfoWidget(AppInfo app) {
        appInfo = app;
        DrawableCache.getInstance().loadIcon(app, new IconLoadCallback(this));

        if (loadIcon) {
            // load background
            DrawableCache.getInstance().loadAppLabelIcon(app, new BackgroundCallback(this));
        }
    }

    /**
     * Makes the same requests as bindAppInfoWidget but through IconCallback and OverlayCallback,
     * so new drawables replace the old ones without a scale-in.
     */
    public void reloadIcons(AppInfo info) {
        appInfo = info;
        DrawableCache.getInstance().loadIcon(info, new IconCallback(this));

        if (loadIcon) {
            // load overlay
            DrawableCache.getInstance().loadAppLabelIcon(info, new OverlayCallback(this));
        }

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        initAssetCache();
        // validate reruns layout when the icon was invalidated, so drawables just stored by a
        // callback are drawn with fresh geometry.
        validate();
        float alpha = parentAlpha;
        // This tint applies to everything drawn next; the badge and selection branches may switch
        // it to red, black or white for the rest of the draw.
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * alpha);

        float minX = getX();
        float minY = getY();

        // -201 marks a folder item
        if (appInfo != null && appInfo.type == -201) {

            // The folder background comes from the cache first. Only on a miss is the clock
            // theme's icon_folder bitmap registered under the same key, so later frames hit the
            // cache.
            Drawable folderBackground1 = DrawableCache.getInstance()
                    .getDrawable("icon_folder.png");

            if (folderBackground1 == null) {
                ClockThemePlugin applicationTheme = ThemePlugin.getClockTheme();
                if (applicationTheme != null) {
                    android.graphics.drawable.Drawable drawable2 = applicationTheme.getDrawable(
                            "icon_folder");

                    if (drawable2 != null && drawable2 instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable2;
                        Bitmap mCoverBitmap = bitmapDrawable.getBitmap();

                        folderBackground1 = DrawableCache.getInstance()
                                .getOrCreateDrawable("icon_folder.png", mCoverBitmap);

                        bitmapDrawable.setCallback(null);
                    }

                }
            }

            if (folderBackground1 != null) {
                // Assumes the cache holds a TextureRegionDrawable under this key; any other type
                // would make the cast throw.
                TextureRegionDrawable folderBackground2 = (TextureRegionDrawable) folderBackground1;

                if (folderBackground2 != null) {
                    // Uses the icon's own rectangle, so the app icon drawn next lies over the
                    // folder background.
                    folderBackground2
                            .draw(batch, minX + iconX, minY + iconY, iconWidth / 2, iconHeight / 2,
                                    iconWidth, iconHeight, getScaleX(), getScaleY(), getRotation());
                }
            }

        }

        // The badge and selection marker are drawn only inside this block, so an icon whose image
        // has not loaded shows at most the folder background.
        if (icon != null) {
            // Shaking advances animTime by 0.05 per frame, whatever the frame time, and rotates
            // the icon up to 20 degrees either way, shifting x by the same amount; animTime π/2
            // gives rotation 20 and a 20-unit shift.
            if (shaking) {
                animTime += 0.05f;
                float rotation = 20f * MathUtils.sin(animTime);
                icon.draw(batch, (minX + rotation) + iconX, minY + iconY, iconWidth / 2,
                        iconHeight / 2, iconWidth, iconHeight, getScaleX(), getScaleY(), rotation);
            } else {
                // The shadow path needs the global flag, this icon's glEnabled, a texture cache
                // and a region. The batch is flushed and ended before drawShadowed so its queued
                // sprites are drawn first, then begun again for the badge.
                if (IconRenderer.enableShadow && glEnabled && textureCache != null
                        && icon.getRegion() != null) {
                    animTime += Gdx.graphics.getDeltaTime();
                    batch.flush();
                    batch.end();
                    textureCache.bindRegion(icon.getRegion());
                    Stage stage = getStage();
                    // An icon not yet on a stage borrows the workspace stage's camera.
                    if (stage == null) {
                        stage = Launcher.getInstance().getWorkspace().getStage();
                    }
                    // The shadowed draw takes the icon's centre point, while the plain path takes
                    // its lower-left corner.
                    textureCache
                            .drawShadowed(animTime, batch, stage.getCamera(), minX + iconX + iconWidth / 2,
                                    minY + iconY + iconHeight / 2,
                                    iconWidth, iconHeight, getScaleX(), getScaleY(), alpha);
                    batch.begin();
                } else {
                    icon.draw(batch, minX + iconX, minY + iconY, iconWidth / 2, iconHeight / 2,
                            iconWidth, iconHeight, getScaleX(), getScaleY(), getRotation());
                }
            }
            if (showBadge && badgeDrawable != null) {

                // Tints the badge red when the app's upper-cased first sort letter matches the
                // letter selected in SideBar2; an index of -1 means no letter is selected.
                if (SideBar2.selectedIndex != -1 && getAppInfo() != null && !TextUtils
                        .isEmpty(getAppInfo().getSortLetters()) && getAppInfo().getSortLetters()
                        .toUpperCase().charAt(0) == SideBar.letters[SideBar2.selectedIndex]
                        .charAt(0)) {
                    batch.setColor(Color.RED.r, Color.RED.g, Color.RED.b,
                            getColor().a * alpha);

                }

                // Checked after the red highlight, so a darkened icon's badge is black even when
                // its letter is selected.
                if (darkened) {
                    batch.setColor(Color.BLACK.r, Color.BLACK.g, Color.BLACK.b,
                            getColor().a * alpha);

                }
                badgeDrawable
                        .draw(batch, minX + badgeX, minY + badgeY, badgeWidth / 2, badgeHeight / 2,
                                badgeWidth, badgeHeight, getScaleX(), getScaleY(), getRotation());
            }

            if (selected) {
                batch.setColor(Color.WHITE.r, Color.WHITE.g, Color.WHITE.b,
                        getColor().a * alpha);

                Drawable ic = DrawableCache.getInstance().loadDrawable("folder_select.png");

                if (ic != null && ic instanceof TextureRegionDrawable) {

                    // The marker is 30% of the icon width and sits mostly inside the top-right
                    // corner: a 100-wide icon at iconX 10 gives size 30 and an x offset of 10 +
                    // 100 − 24 = 86.
                    float badgeSize = iconWidth * 0.3f;
                    ((TextureRegionDrawable) ic)
                            .draw(batch, minX + iconX + iconWidth - badgeSize * 0.8f,
                                    minY + iconY + iconHeight - badgeSize * 0.8f, badgeSize / 2,
                                    badgeSize / 2, badgeSize, badgeSize, getScaleX(), getScaleY(),
                                    getRotation());
                }
            }
        }
    }

    @Override
    public void onClick() {
        // Selection mode expects the ContentGroup to sit two levels below an AppSelectPanel, or
        // the cast fails. Each click calls removeSelected or addSelected and flips selected so it
        // matches the panel.
        if (getParent() != null && getParent() instanceof ContentGroup) {

            AppSelectPanel appSelectMenu = (AppSelectPanel) getParent().getParent().getParent();
            if (selected) {
                appSelectMenu.removeSelected(appInfo);
                selected = false;
            } else {

                appSelectMenu.addSelected(appInfo);
                selected = true;
            }
        } else {
            super.onClick();
        }
    }

}
