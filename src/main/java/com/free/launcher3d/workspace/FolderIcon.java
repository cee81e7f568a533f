/*
 * A workspace folder icon that holds its member apps in a list and draws a composite preview of
 * them. The preview is the folder background plus up to four app icons in a 2x2 grid, rendered
 * into an offscreen framebuffer whenever the dirty flag is set; draw then paints that texture with
 * shake, shadow, badge and delete-button overlays. A click outside edit mode opens the FolderView
 * panel with a scale-and-fade animation that ends in ResetAndReloadRunnable, which clears busy and
 * calls syncPackages. A click in edit mode either deletes the folder or moves it to the drawer
 * tray. The add, append, remove and replace methods change apps and folderPanel together and set
 * dirty, so the next frame rebuilds the preview.
 */
package com.free.launcher3d.workspace;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherModel;
import com.free.launcher3d.LauncherScene;
import com.free.launcher3d.allapp.SideBar;
import com.free.launcher3d.api.AppClassRepository;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.plugin.ThemePlugin;
import com.free.launcher3d.clock.ClockThemePlugin;
import com.free.launcher3d.utils.DrawableCache;
import com.free.launcher3d.utils.IconRenderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FolderIcon extends WorkspaceItem {
    /**
     * Created in init and added to the stage root when the folder is opened.
     */
    public FolderView folderPanel;
    /**
     * Member apps, kept in step with folderPanel by every method here that changes them;
     * renderPreview also sorts this list in place.
     */
    public ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    /**
     * True means the preview must be re-rendered. It is cleared only after a render in which every
     * one of the first four icons was cached.
     */
    public boolean dirty = true;
    float lastWidth = 0;
    float lastHeight = 0;
    /**
     * Orthographic projection that maps preview-batch coordinates onto framebuffer pixels.
     */
    Matrix4 projection = new Matrix4();
    /**
     * Created on the first render at the icon size truncated to ints, then reused until clear
     * disposes it.
     */
    FrameBuffer frameBuffer;
    SpriteBatch previewBatch;
    /**
     * Vertically flipped region over the framebuffer's colour texture; icon shows this region.
     */
    TextureRegion previewRegion;
    boolean pending = false;
    /**
     * Set while the open or close animation runs, so a second call returns at once;
     * ResetAndReloadRunnable clears it when the open animation ends.
     */
    boolean busy = false;

    /**
     * Does nothing when the folder has no appInfo or packageName. Otherwise it joins every
     * launcher app's package name with a trailing comma (apps a.b and c.d give "a.b,c.d,") and
     * queries the repository, handing the result to AppClassSubscriber.
     */
    final void syncPackages() {
        if (appInfo == null || appInfo.packageName == null)
            return;
        appInfo.packageName.split(",");
        List<AppInfo> appStr = new ArrayList<AppInfo>();
        // Iterates over a copy of the launcher's app list rather than the list itself.
        appStr.addAll(Launcher.getInstance().getAppList());
        String packageName = "";
        for (Iterator it = appStr.iterator(); it.hasNext(); ) {
            AppInfo app1 = (AppInfo) it.next();
            packageName += app1.packageName + ",";
        }
        AppClassRepository.queryAppClasses(packageName).subscribe(new AppClassSubscriber(this));
    }

    /**
     * The WorkspaceItem constructor already runs init(), which creates the folder panel.
     */
    public FolderIcon() {
    }

    @Override
    void init() {
        folderPanel = new FolderView(this);
    }

    /**
     * Checks only the first min(size, 4) apps, the ones the preview shows; with 6 apps, indexes 0
     * to 3 are checked. An empty folder counts as ready.
     */
    boolean hasIconsReady() {
        if (apps.size() > 0) {
            for (int i = 0; i < Math.min(apps.size(), 4); i++) {
                Drawable d = DrawableCache.getInstance().getCachedDrawable(apps.get(i));
                if (d == null) return false;
            }
            return true;
        }
        return true;
    }


    // Renders the folder background and up to four app icons into an offscreen buffer.
    public void renderPreview(Batch batch, float parentAlpha) {
        // Rebuilds only when the preview is dirty or missing, and only when the icon has a
        // positive size.
        if ((dirty || icon == null) && iconWidth > 0 && iconHeight > 0) {
            Drawable background = DrawableCache.getInstance().getDrawable("icon_folder.png");
            // Falls back to the clock theme's icon_folder bitmap and registers it under the same
            // cache key, so later frames find it in the cache directly.
            if (background == null) {
                ClockThemePlugin d = ThemePlugin.getClockTheme();
                if (d != null) {
                    android.graphics.drawable.Drawable drawable2 = d.getDrawable("icon_folder");
                    if (drawable2 != null) {
                        if (drawable2 instanceof android.graphics.drawable.BitmapDrawable) {
                            android.graphics.drawable.BitmapDrawable bd=(android.graphics.drawable.BitmapDrawable)drawable2;
                            Bitmap bitmap=bd.getBitmap();
                            background=DrawableCache.getInstance().getOrCreateDrawable("icon_folder.png",bitmap);
                            bd.setCallback(null);
                        }
                    }
                }
            }
            // Without a background nothing is rendered and dirty stays set, so the next frame
            // tries again; the outer batch is still open at this point.
            if (background == null) return;
            lastWidth = iconWidth;
            lastHeight = iconHeight;

            float previewWidth = iconWidth;
            float previewHeight = iconHeight;

            // The caller's batch must be flushed and ended before the framebuffer is bound; it is
            // begun again at the end of this block.
            batch.flush();
            batch.end();


            if (frameBuffer == null) {
                frameBuffer = new FrameBuffer(Format.RGBA8888, (int) previewWidth, (int) previewHeight, false);
            }
            if (previewBatch == null) {
                previewBatch = new SpriteBatch();
                projection.setToOrtho2D(0, 0, (int) previewWidth, (int) previewHeight);
                previewBatch.setProjectionMatrix(projection);
            } else {
                projection.setToOrtho2D(0, 0, previewWidth, previewHeight);
                previewBatch.setProjectionMatrix(projection);
            }
            frameBuffer.begin();

            // Clearing to transparent black keeps the area outside the background see-through.
            Gdx.gl.glClearColor(0f, 0f, 0f, 0f); // Transparent
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            previewBatch.begin();
            // Passing -1 stops the batch from issuing its own blend call, so the separate function
            // below applies. Colour is alpha-blended while alpha adds up, which leaves colours in
            // the texture already multiplied by alpha.
            previewBatch.setBlendFunction(-1, -1);
            Gdx.gl20.glBlendFuncSeparate(Gdx.gl.GL_SRC_ALPHA, Gdx.gl.GL_ONE_MINUS_SRC_ALPHA, Gdx.gl.GL_ONE, Gdx.gl.GL_ONE);
            if (background != null) {
                float ox = 0;
                float oy = 0;
                TextureRegionDrawable trd = ((TextureRegionDrawable) background);
                if (trd != null)
                    trd.draw(previewBatch, ox, oy, previewWidth / 2, previewHeight / 2, previewWidth, previewHeight, 1, 1, 0);
            }

            // Worked layout for width 100: offset 10 and sub-icon size (100 - 30) / 2 = 35.
            // Columns start at x 10 and 55, and rows at y 55 (top, indexes 0 and 1) and 10
            // (bottom, indexes 2 and 3), since y grows upward.
            float offset = previewWidth * 0.1f;
            // The sort decides which four apps appear and in what order, and it also reorders apps
            // itself.
            Collections.sort(apps, LauncherScene.secondaryComparator);
            boolean ready = hasIconsReady();
            for (int idxApp = 0; idxApp < apps.size(); idxApp++) {
                if (idxApp > 3) break;
                float subIconWidth = (previewWidth - offset * 3) / 2f;

                // An icon that is not cached yet is skipped; ready is then false, so dirty stays
                // set and the preview is redrawn later.
                TextureRegionDrawable drawable = (TextureRegionDrawable) DrawableCache.getInstance().getCachedDrawable(apps.get(idxApp));
                if (drawable != null) {
                    switch (idxApp) {
                        case 0:
                            drawable.draw(previewBatch, offset, subIconWidth + 2 * offset, 0, 0, subIconWidth, subIconWidth, 1, 1, 0);
                            break;
                        case 1:
                            drawable.draw(previewBatch, subIconWidth + 2 * offset, subIconWidth + 2 * offset, 0, 0, subIconWidth, subIconWidth, 1, 1, 0);
                            break;
                        case 2:
                            drawable.draw(previewBatch, offset, offset, 0, 0, subIconWidth, subIconWidth, 1, 1, 0);
                            break;
                        case 3:
                            drawable.draw(previewBatch, subIconWidth + 2 * offset, offset, 0, 0, subIconWidth, subIconWidth, 1, 1, 0);
                            break;
                        default:
                            break;
                    }
                }
            }
            previewBatch.flush();
            previewBatch.end();
            frameBuffer.end();
            // Restores the default blend so the batch starts normally on the next render.
            previewBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

            if (icon == null) {
                icon = new TextureRegionDrawable();
            }
            // Negative height flips the region, because framebuffer textures are stored bottom-up.
            // It is built once, so it keeps pointing at the same framebuffer texture.
            if (previewRegion == null)
                previewRegion = new TextureRegion(frameBuffer.getColorBufferTexture(), 0, frameBuffer.getHeight(), frameBuffer.getWidth(), -frameBuffer.getHeight());
            icon.setRegion(previewRegion);


            if (ready) {
                dirty = false;
            }
            batch.begin();
        }
    }

    @Override
    public void layout() {
        super.layout();

    }

    /**
     * Renders the preview first, which may end and restart the batch, and then draws it. Drawing
     * uses source factor ONE because the preview's colours are already multiplied by alpha.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        renderPreview(batch, parentAlpha);

        initAssetCache();
        validate();

        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        float x = getX();
        float y = getY();

        batch.flush();
        batch.setBlendFunction(-1, -1);
        Gdx.gl20.glBlendFuncSeparate(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_ONE, GL20.GL_DST_ALPHA);
        if (icon != null)
            if (shaking) {
                animTime += 0.05f;
                float farAngle = 20;
                float offset = farAngle * MathUtils.sin(animTime);
                icon.draw(batch, iconX + (x + offset), iconY + y,
                        iconWidth / 2, iconHeight / 2, iconWidth, iconHeight, getScaleX() + (isFolder ? 0.2f : 0), getScaleY() + (isFolder ? 0.2f : 0), offset);
            } else {
                // The shadow path draws with textureCache's own shader, so the batch is ended
                // around it. It uses the workspace stage's camera when this icon is not on a
                // stage.
                if (IconRenderer.enableShadow && textureCache != null && icon.getRegion() != null) {
                    animTime += Gdx.graphics.getDeltaTime();
                    batch.flush();
                    batch.end();
                    textureCache.setRegion(icon.getRegion());
                    Stage stage = getStage();
                    if (stage == null) {
                        stage = Launcher.getInstance().getWorkspace().getStage();
                    }
                    textureCache.drawWithShader(animTime, batch, stage.getCamera(), x + iconX + iconWidth / 2,
                            y + iconY + iconHeight / 2, iconWidth, iconHeight, getScaleX() + (isFolder ? 0.2f : 0),
                            getScaleY() + (isFolder ? 0.2f : 0), parentAlpha);
                    batch.begin();
                } else {
                    icon.draw(batch, x + iconX, y + iconY, iconWidth / 2, iconHeight / 2, iconWidth, iconHeight, getScaleX() + (isFolder ? 0.2f : 0), getScaleY() + (isFolder ? 0.2f : 0), getRotation());
                }
            }
        batch.flush();

        // Restores normal alpha blending before the badge and the delete button.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        if (showBadge && badgeDrawable != null) {
            // The badge turns red when the sidebar's selected letter equals the upper-cased first
            // sort letter of this item's app.
            if (SideBar2.selectedIndex != -1 && getAppInfo() != null && !TextUtils.isEmpty(getAppInfo().getSortLetters()) && getAppInfo().getSortLetters().toUpperCase().charAt(0) == SideBar.letters[SideBar2.selectedIndex].charAt(0)) {
                batch.setColor(Color.RED.r, Color.RED.g, Color.RED.b, getColor().a * parentAlpha);
            }
            badgeDrawable.draw(batch, x + badgeX, y + badgeY, badgeWidth / 2, badgeHeight / 2, badgeWidth, badgeHeight, getScaleX(), getScaleY(), getRotation());
            batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        }
        // In edit mode the delete button is 60% of the icon width and overlaps the top-right
        // corner. For icon width 100 the size is 60, drawn from iconX + 64, so it reaches 24 past
        // the edge.
        if (Workspace.editMode) {
            Drawable deleteIcon = DrawableCache.getInstance().loadDrawable("preview_del_btn.png");
            if (deleteIcon != null) {
                if (deleteIcon instanceof TextureRegionDrawable) {
                    float offset = iconWidth * 0.6f;
                    ((TextureRegionDrawable) deleteIcon).draw(batch, iconX + x + iconWidth - offset * 0.6f, iconY + y + iconHeight - offset * 0.6f, offset / 2, offset / 2, offset, offset, getScaleX(), getScaleY(), getRotation());
                }
            }
        }
    }


    /**
     * Every app is accepted.
     */
    public boolean acceptsDrop(AppInfo appInfo) {
        return true;
    }

    /**
     * Turns the app into a folder member: type -200, same screen, container set to the folder's
     * id, cell -1/-1 (off any grid) and a 1x1 span. It is then added to the list and panel and
     * saved to the model.
     */
    public void addAppToFolder(AppInfo folderApp) {
        folderApp.type = -200;
        folderApp.screen = getAppInfo().screen;
        folderApp.container = getAppInfo().id;
        folderApp.cellX = -1;
        folderApp.cellY = -1;
        folderApp.spanX = 1;
        folderApp.spanY = 1;
        folderApp.minSpanX = 1;
        folderApp.minSpanY = 1;
        folderApp.isSelect = false;

        apps.add(folderApp);

        folderPanel.addApp(folderApp);

        LauncherModel.saveOrUpdate(folderApp);
        dirty = true;
    }

    /**
     * Unlike addAppToFolder, leaves the app's fields as they are and writes nothing to the model.
     */
    public void appendApp(AppInfo folderApp) {
        apps.add(folderApp);
        folderPanel.addApp(folderApp);
        dirty = true;
    }

    /**
     * In edit mode with the delete button hit, hands the folder to the workspace drop handler with
     * code 3. Outside edit mode, opens the panel. In edit mode otherwise, moves the folder to the
     * tray.
     */
    @Override
    public void onClick() {
        if (Workspace.editMode && deleteClicked) {
            Launcher.getInstance().getWorkspace().postActorDrop(this, 3);
            deleteClicked = false;
        } else {
            if (!Workspace.editMode) {
                Workspace.editMode2 = true;
                animateOpen();
                Launcher.getInstance().getWorkspace().getStageRoot().addActor(folderPanel);
                Launcher.getInstance().getWorkspace().setLoading(false);
            }
            if (Workspace.editMode) {
                // While the edit menu's arrange tray is full, only a toast is shown. Otherwise the
                // folder leaves its page for the tray.
                if (Launcher.getInstance().getWorkspace().getDrawerPanel().isFull()) {
                    Launcher.getInstance().runOnUiThread(new FolderFullToast(this));
                } else {
                    // The folder is detached from its page grid and removed from the scene graph
                    // before its appInfo and this icon are passed to the tray.
                    if (getParent() instanceof ScreenPage)
                        ((ScreenPage) getParent()).detachItem(this);
                    remove();
                    Launcher.getInstance().getWorkspace().getDrawerPanel().addItem(appInfo, this);
                }
            }
        }
    }

    /**
     * The panel starts at scale 0 and fully transparent, placed so its screen-centre origin sits
     * on the icon's centre, then grows to full screen at (0,0) in 0.15 s. With icon centre
     * (200,300) on a 1080x1920 screen it starts at (-340,-660).
     */
    public void animateOpen() {
        if (busy) return;
        busy = true;
        float folderIconX = getX() + getWidth() / 2;
        float folderIconY = getY() + getHeight() / 2;
        folderPanel.setOrigin(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
        folderPanel.setScale(0, 0);
        folderPanel.getColor().a = 0;
        folderPanel.setPosition(folderIconX + -Gdx.graphics.getWidth() / 2, folderIconY + -Gdx.graphics.getHeight() / 2);
        folderPanel.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.alpha(1, 0.15f),
                        Actions.moveTo(0, 0, 0.15f),
                        Actions.scaleTo(1, 1, 0.15f)
                ),
                Actions.run(new ResetAndReloadRunnable(this))
        ));
    }

    /**
     * While busy, returns without running the callback. In edit mode the reverse animation is
     * skipped and RunThenRefresh runs at once.
     */
    public void animateClose(final Runnable runnable) {
        if (busy) return;

        if (!Workspace.editMode) {
            busy = true;
            float folderIconX = getX() + getWidth() / 2;
            float folderIconY = getY() + getHeight() / 2;
            folderPanel.setOrigin(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
            folderPanel.setScale(1, 1);
            folderPanel.setPosition(0, 0);
            folderPanel.getColor().a = 1;
            folderPanel.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.alpha(0, 0.15f),
                            Actions.moveTo(folderIconX + -Gdx.graphics.getWidth() / 2, folderIconY + -Gdx.graphics.getHeight() / 2, 0.15f),
                            Actions.scaleTo(0, 0, 0.15f)
                    ),
                    Actions.run(new RunThenRefresh(this, runnable))
            ));
        } else {
            new RunThenRefresh(this, runnable).run();
        }
    }

    /**
     * The icon pops in from scale 0 to 1 about its centre over 0.35 s. The label icon is loaded
     * through BackgroundSetter unless loadIcon is off or the item is a widget.
     */
    @Override
    public void bindAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
        setOrigin(getWidth() / 2, getHeight() / 2);

        setScale(0, 0);
        addAction(Actions.scaleTo(1, 1, 0.35f));

        if (loadIcon && !appInfo.isWidget()) {
            DrawableCache.getInstance().loadAppLabelIcon(appInfo, new BackgroundSetter(this));
        }
    }

    @Override
    public boolean remove() {
        return super.remove();
    }

    /**
     * Releases the offscreen framebuffer and preview batch and nulls them, so renderPreview
     * creates new ones.
     */
    @Override
    public void clear() {
        super.clear();
        if (frameBuffer != null) {
            frameBuffer.dispose();
            frameBuffer = null;
        }
        if (previewBatch != null) {
            previewBatch.dispose();
            previewBatch = null;
        }
        if (previewRegion != null) {
            if (previewRegion.getTexture() != null) {
                previewRegion.getTexture().dispose();
            }
            previewRegion = null;
        }
        projection = new Matrix4();
    }

    /**
     * Matches on both package and class name; an entry with any null name on either side never
     * matches.
     */
    public boolean containsApp(AppInfo folderApp) {
        boolean result = false;
        for (int i = 0; i < apps.size(); i++) {
            AppInfo a = apps.get(i);
            if (a.packageName != null && folderApp.packageName != null && a.className != null && folderApp.className != null) {
                if (a.packageName.equals(folderApp.packageName) && a.className.equals(folderApp.className)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The old cache key is built before the name changes; package "p", class "c" and name "Games"
     * give "p|c|TEXTGames". BackgroundSaver receives it along with the relabelled appInfo.
     */
    public void renameFolder(String name) {
        boolean changed = false;
        if (!name.equals(appInfo.appName)) {
            changed = true;
        }
        if (changed) {
            String old = appInfo.packageName + "|" + appInfo.className + "|TEXT" + appInfo.appName;
            appInfo.appName = name;
            badgeDrawable = null;
            DrawableCache.getInstance().loadAppLabelIcon(appInfo, new BackgroundSaver(this, old));
        }
    }

    /**
     * Diffs by package and class name. With apps {A,B} and current {B,C}, A is removed and a clone
     * of C is added, and C's own icon on the home screen, if any, is deleted from the database and
     * the scene. A null list does nothing.
     */
    public void replaceApps(List<AppInfo> currentApps) {
        if (currentApps != null) {
            List<AppInfo> adds = new ArrayList<AppInfo>();
            List<AppInfo> removes = new ArrayList<AppInfo>();
            for (AppInfo ai1 : apps) {
                boolean found = false;
                for (AppInfo ai2 : currentApps) {
                    found |= ai1.packageName.equals(ai2.packageName) && ai1.className.equals(ai2.className);
                }
                if (!found)
                    removes.add(ai1);
            }
            apps.removeAll(removes);
            folderPanel.removeApps(removes);
            for (AppInfo ai2 : currentApps) {
                boolean found = false;
                for (AppInfo ai1 : apps) {
                    found |= ai1.packageName.equals(ai2.packageName) && ai1.className.equals(ai2.className);
                }
                if (!found)
                    adds.add(ai2);
            }
            List<WorkspaceItem> removedItems = new ArrayList<WorkspaceItem>();
            for (AppInfo ai2 : adds) {
                WorkspaceItem item = findCell(Launcher.getInstance().getWorkspace().getHomeScreen(), ai2);
                if (item != null)
                    removedItems.add(item);
                try {
                    // The folder keeps a clone, so changing its fields leaves the home-screen item
                    // that is about to be deleted untouched.
                    ai2 = ai2.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    ai2 = null;
                }
                ai2.type = -200;
                ai2.screen = getAppInfo().screen;
                ai2.container = getAppInfo().id;
                ai2.cellX = -1;
                ai2.cellY = -1;
                ai2.spanX = 1;
                ai2.spanY = 1;
                ai2.minSpanX = 1;
                ai2.minSpanY = 1;
                ai2.isSelect = false;
                apps.add(ai2);
                folderPanel.addApp(ai2);
            }
            dirty = true;
            if (removedItems.size() > 0) {
                for (WorkspaceItem item : removedItems) {
                    AppInfo i = item.getAppInfo();
                    if (i != null) {
                        LauncherModel.deleteFromDb(i);
                        if (item.getParent() instanceof ScreenPage)
                            ((ScreenPage) item.getParent()).detachItem(item);
                        item.remove();
                        item.clear();
                    }
                }
            }
            removedItems.clear();
        }
    }

    /**
     * Returns the match from the lowest-numbered page that has one, or null when no page does.
     */
    public WorkspaceItem findCell(Workspace workspace, AppInfo ai2) {
        WorkspaceItem item = null;
        for (int i = 0; i < workspace.getPageCount(); i++) {
            ScreenPage page = workspace.getScreen(i);
            item = page.findItem(ai2);
            if (item != null)
                break;
        }
        return item;
    }

    /**
     * Posts FadeInRunnable to the render thread.
     */
    public void runOnGlThread() {
        Gdx.app.postRunnable(new FadeInRunnable(this));
    }

    /**
     * removeAll uses equals, so every entry equal to ai is removed from both the list and the
     * panel.
     */
    public void removeApp(AppInfo ai) {
        List<AppInfo> appInfos = new ArrayList<AppInfo>();
        appInfos.add(ai);
        apps.removeAll(appInfos);
        folderPanel.removeApps(appInfos);
        dirty = true;
    }
}
