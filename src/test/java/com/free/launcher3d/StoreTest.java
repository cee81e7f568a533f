package com.free.launcher3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.free.launcher3d.bean.WallpaperThemeBean;
import com.free.launcher3d.control.StoreServer;
import com.free.launcher3d.utils.DbHolder;
import com.free.launcher3d.utils.Md5Util;
import com.free.launcher3d.workspace.ScreenshotBackdrop;
import com.free.launcher3d.workspace.WorkspaceItem;
import com.google.android.gms.ads.AdView;

import catalogue.CatalogueServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallpaper and theme store, opened from the running launcher, against the catalogue server
 * stand-in serving stubs/catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    static final File CATALOGUE = new File("../stubs/catalogue");

    final LauncherHarness harness = new LauncherHarness();
    CatalogueServer server;
    Launcher launcher;

    @Before
    public void setUp() throws IOException {
        serve(CATALOGUE);
        LauncherHarness.installApp("com.example.mail", "Mail");
        launcher = harness.start();
    }

    @After
    public void tearDown() {
        harness.stop();
        if (server != null) {
            server.stop();
        }
        System.clearProperty("launcher.store.port");
    }

    void serve(File folder) throws IOException {
        server = CatalogueServer.start(folder, 0);
        System.setProperty("launcher.store.port", String.valueOf(server.getPort()));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    WallpaperActivity openStore() {
        return Robolectric.buildActivity(WallpaperActivity.class).setup().get();
    }

    /** The list of a store page, once it shows at least {@code count} entries. */
    static RecyclerView list(WallpaperActivity store, int tab, int listId, int count) {
        store.tabLayout.getTabAt(tab).select();
        RecyclerView list = store.pageViews.get(tab).findViewById(listId);
        LauncherHarness.waitFor(() -> list.getAdapter().getItemCount() >= count, 10000);
        return list;
    }

    /** Drags a finger across the middle of the view by dx, dy. */
    static void drag(View view, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f - dx / 2;
        float y = view.getHeight() / 2f - dy / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            LauncherHarness.run(16);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        LauncherHarness.run(1000);
    }

    /** Drags the list up by most of its height. */
    static void dragUp(RecyclerView list) {
        drag(list, 0, -list.getHeight() * 0.8f);
    }

    static String toastText() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static List<WallpaperThemeBean> rows() throws Exception {
        return DbHolder.db.findAll(WallpaperThemeBean.class);
    }

    /** A copy of the catalogue folder, for tests that serve it changed. */
    static File copyOfCatalogue() throws IOException {
        File copy = Files.createTempDirectory("catalogue").toFile();
        for (String dir : new String[] {"", "images", "themes", "videos"}) {
            new File(copy, dir).mkdirs();
            for (File file : new File(CATALOGUE, dir).listFiles()) {
                if (file.isFile()) {
                    Files.copy(file.toPath(), new File(new File(copy, dir), file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return copy;
    }

    static void write(File file, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    /**
     * The theme tool item and quick-panel tile 3 open the store in five tabs; its toolbar
     * button opens the local collection.
     */
    @Test
    public void storeOpens() {
        // The theme tool item (10003) sits at cell 2,3 of the first page.
        WorkspaceItem tool = launcher.getWorkspace().getHomeScreen().getScreen(0).getItemAt(2, 3);
        assertEquals(10003, tool.getAppInfo().widgetId);
        harness.tap(tool.getX() + tool.getWidth() / 2, Gdx.graphics.getHeight() - (tool.getY() + tool.getHeight() / 2));
        assertEquals(WallpaperActivity.class.getName(), started(launcher).getComponent().getClassName());

        // A swipe up from the bottom edge opens the quick panel; its tile 3 is the store.
        int height = Gdx.graphics.getHeight();
        harness.swipe(160, height - 2, 160, height - 202);
        assertTrue(launcher.hasBottomPanel());
        RecyclerView tiles = launcher.findViewById(R.id.left_panel_recyclerview);
        View tile = tiles.getChildAt(3);
        float x = tile.getLeft() + tile.getWidth() / 2f;
        float y = tile.getTop() + tile.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        tiles.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        LauncherHarness.run(50);
        tiles.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        LauncherHarness.run(300);
        WallpaperActivity store = open(WallpaperActivity.class, started(launcher));

        assertEquals(5, store.tabLayout.getTabCount());
        String[] titles = {"Themes", "Wallpapers", "Live", "Clocks", "Icons"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], store.tabLayout.getTabAt(i).getText().toString());
        }
        store.findViewById(R.id.toolbar_subtitle).performClick();
        assertEquals(WallpaperLocalActivity.class.getName(), started(store).getComponent().getClassName());
    }

    /**
     * Theme pages load from the highest down as the list is dragged to its end; past page 1
     * a toast says there is no more.
     */
    @Test
    public void themesPageDown() {
        WallpaperActivity store = openStore();
        // config_theme.xml names 2 pages: theme2.xml (4 entries) comes first.
        RecyclerView themes = list(store, 0, R.id.recyclerView, 4);
        assertEquals(4, themes.getAdapter().getItemCount());

        dragUp(themes);
        LauncherHarness.waitFor(() -> themes.getAdapter().getItemCount() == 5, 10000);
        assertEquals(5, themes.getAdapter().getItemCount());
        assertNull(toastText());

        dragUp(themes);
        assertEquals(string(R.string.no_more_items), toastText());
        assertEquals(5, themes.getAdapter().getItemCount());
    }

    /**
     * A theme opens its detail (previews, page indicator), downloads with progress, matches
     * its MD5 and is applied by the launcher.
     */
    @Test
    public void themeApplies() throws Exception {
        RecyclerView themes = list(openStore(), 0, R.id.recyclerView, 4);
        WallpaperActivity store = (WallpaperActivity) themes.getContext();
        themes.getChildAt(0).findViewById(R.id.image).performClick();
        ThemeDetailActivity detail = open(ThemeDetailActivity.class, started(store));

        assertEquals("Blue", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals(3, ((android.view.ViewGroup) detail.findViewById(R.id.preview_strip)).getChildCount());
        assertEquals(3, detail.pageIndicator.getPageCount());
        assertEquals(0, detail.pageIndicator.getCurrentPage());
        View strip = detail.findViewById(R.id.mHorizontalScrollView);
        drag(strip, -strip.getWidth() * 0.8f, 0);
        assertEquals(2, detail.pageIndicator.getCurrentPage());

        detail.findViewById(R.id.button_setTheme).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        LauncherHarness.waitFor(() -> !detail.progressDialog.isShowing(), 10000);
        assertEquals("100%", ((TextView) detail.progressDialog.findViewById(R.id.tv_progress)).getText().toString());

        // The type 4 broadcast reached the launcher, which stored the theme and restarts.
        File theme = new File(AppPrefs.getThemePath());
        assertEquals("329ed104e34ede08dfedb13393335ee6", Md5Util.fileMd5(theme));
        assertEquals("329ed104e34ede08dfedb13393335ee6", AppPrefs.getThemeMd5());
        assertEquals("com.free.theme.blue", AppPrefs.getThemePkg());
        assertFalse(AppPrefs.isUseDefaultClockTheme());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(theme.getAbsolutePath(), rows().get(0).getFile());
    }

    /**
     * A wallpaper is downloaded, rotated, cropped to the screen's shape, saved with its row
     * and shown as the backdrop.
     */
    @Test
    public void wallpaperApplies() throws Exception {
        RecyclerView wallpapers = list(openStore(), 1, R.id.recyclerView, 2);
        WallpaperActivity store = (WallpaperActivity) wallpapers.getContext();
        wallpapers.getChildAt(0).findViewById(R.id.iv_wallpaper).performClick();
        WallpaperDetailActivity detail = open(WallpaperDetailActivity.class, started(store));
        LauncherHarness.waitFor(() -> detail.bitmapLoaded, 10000);
        assertTrue(detail.bitmapLoaded);
        // The downloaded 90x160 picture, cached under the MD5 of its URL.
        assertEquals("Sky", detail.wallpaperBean.getTitle());
        assertEquals(StoragePaths.getBaseDirPath() + Md5Util.stringMd5(detail.wallpaperBean.getUrLOrigin()), detail.imageFile.getPath());
        assertEquals(90, detail.bitmap.getWidth());
        assertEquals(160, detail.bitmap.getHeight());

        detail.findViewById(R.id.btn_rotate_left).performClick();
        detail.findViewById(R.id.apply_button).performClick();
        LauncherHarness.waitFor(detail::isFinishing, 10000);
        assertTrue(detail.isFinishing());

        // Rotated to 160x90, then cropped at the screen's 320:470 shape: 61x90.
        String path = WallpaperPrefs.getWallpaperPath();
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(61, saved.getWidth());
        assertEquals(90, saved.getHeight());
        assertEquals(1, rows().size());
        assertEquals(detail.wallpaperBean.getUrLs(), rows().get(0).getUrLs());

        LauncherHarness.waitFor(() -> ScreenshotBackdrop.getTexture() != null && ScreenshotBackdrop.getTexture().getWidth() == 61, 10000);
        Texture backdrop = ScreenshotBackdrop.getTexture();
        assertEquals(61, backdrop.getWidth());
        assertEquals(90, backdrop.getHeight());
    }

    /**
     * The clocks and icons pages load their lists; a live wallpaper opens the live detail.
     */
    @Test
    public void otherPagesLoad() {
        WallpaperActivity store = openStore();
        assertEquals(2, list(store, 3, R.id.clocks_themes, 2).getAdapter().getItemCount());
        assertEquals(2, list(store, 4, R.id.recyclerView, 2).getAdapter().getItemCount());

        RecyclerView live = list(store, 2, R.id.recyclerView, 2);
        assertEquals(2, live.getAdapter().getItemCount());
        live.getChildAt(1).findViewById(R.id.image).performClick();
        Intent intent = started(store);
        assertEquals(LiveWallpaperDetailActivity.class.getName(), intent.getComponent().getClassName());
        WallpaperThemeBean bean = (WallpaperThemeBean) intent.getSerializableExtra("WallpaperBean");
        assertEquals("Fire", bean.getTitle());
        assertEquals(StoreServer.url("videos/fire.mp4"), bean.getUrLOrigin());
    }

    /** Stores a saved wallpaper row whose file is a copy of a catalogue picture. */
    static WallpaperThemeBean storedRow(String picture, String urLs) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), picture);
        Files.copy(new File(CATALOGUE, "images/" + picture).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        WallpaperThemeBean row = new WallpaperThemeBean();
        row.setType(0);
        row.setUrLs(urLs);
        row.setUrLOrigin(urLs);
        row.setFile(file.getAbsolutePath());
        DbHolder.db.saveOrUpdate(row);
        return row;
    }

    /**
     * The stored rows follow the default-theme tile; a row opens its detail, the tile
     * restores the default theme.
     */
    @Test
    public void localCollection() throws Exception {
        WallpaperThemeBean row = storedRow("wallpaper_forest.png", "http://127.0.0.1:1/forest_thumb.png");
        WallpaperLocalActivity local = Robolectric.buildActivity(WallpaperLocalActivity.class).setup().get();
        RecyclerView grid = local.findViewById(R.id.wallaper_recycle_view);
        LauncherHarness.run(300);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(string(R.string.change_local), ((TextView) grid.getChildAt(0).findViewById(R.id.wallpaper_title)).getText().toString());

        // A stored row opens its detail screen.
        grid.getChildAt(1).findViewById(R.id.thumbnail).performClick();
        Intent detail = started(local);
        assertEquals(WallpaperDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(row.getFile(), ((WallpaperThemeBean) detail.getSerializableExtra("WallpaperBean")).getFile());

        // The default-theme tile: the type 5 broadcast makes the launcher, which uses a
        // downloaded theme, go back to its own clock theme and restart.
        AppPrefs.setUseDefaultClockTheme(false);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        grid.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        LauncherHarness.run(100);
        assertTrue(AppPrefs.isUseDefaultClockTheme());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** The device's media store, answering the picked picture's path. */
    public static class PickedImages extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            if (path != null) {
                cursor.addRow(new Object[] {7, path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A picture picked from the device opens in the detail; the live-wallpaper chooser is
     * asked for.
     */
    @Test
    public void localPickAndChooser() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        Files.copy(new File(CATALOGUE, "images/wallpaper_night.png").toPath(), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        PickedImages.path = picked.getAbsolutePath();
        Robolectric.setupContentProvider(PickedImages.class, "media");
        WallpaperLocalActivity local = Robolectric.buildActivity(WallpaperLocalActivity.class).setup().get();

        local.findViewById(R.id.local_source_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(local).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(1, pick.requestCode);
        shadowOf(local).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        WallpaperDetailActivity detail = open(WallpaperDetailActivity.class, started(local));
        LauncherHarness.waitFor(() -> detail.bitmapLoaded, 5000);
        assertEquals(picked, detail.imageFile);
        assertEquals(90, detail.bitmap.getWidth());

        // A file link with a concrete image type is looked up in the media store.
        shadowOf(local).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setDataAndType(Uri.fromFile(picked), "image/png"));
        assertEquals(picked.getPath(), ((WallpaperThemeBean) started(local).getSerializableExtra("WallpaperBean")).getFile());
        // A picture the media store has no row for gives the error toast.
        PickedImages.path = null;
        shadowOf(local).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        assertEquals(local.getString(R.string.error_select_image), ShadowToast.getTextOfLatestToast());

        local.findViewById(R.id.external_source_layout).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(local).getNextStartedActivityForResult();
        assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", chooser.intent.getAction());
        assertEquals(1, chooser.requestCode);
    }

    /**
     * The store's banner asks the ads library for an ad; with no ad server its listener
     * takes the failure.
     */
    @Test
    public void bannerTakesFailure() {
        WallpaperActivity store = openStore();
        AdView banner = store.pageViews.get(0).findViewById(R.id.ad_View);
        assertEquals("ThemesAdListener", banner.getAdListener().getClass().getSimpleName());
        assertTrue(banner.isLoading());
        // No ad server answers here: the request fails, and the page's listener leaves it at that.
        LauncherHarness.waitFor(() -> !banner.isLoading(), 30000);
        assertFalse(banner.isLoading());
        LauncherHarness.run(1000);
        assertFalse(banner.isLoading());
        assertEquals(4, list(store, 0, R.id.recyclerView, 4).getAdapter().getItemCount());
    }

    /**
     * A store page whose server is down shows the retry panel; a tap once the server is up loads
     * it.
     */
    @Test
    public void serverDownRetry() throws Exception {
        server.stop();
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("launcher.store.port", String.valueOf(port));
        WallpaperActivity store = openStore();
        View themesPage = store.pageViews.get(0);
        View retry = themesPage.findViewById(R.id.layout_loading);
        LauncherHarness.waitFor(() -> retry.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, retry.getVisibility());

        server = CatalogueServer.start(CATALOGUE, port);
        retry.performClick();
        RecyclerView themes = list(store, 0, R.id.recyclerView, 4);
        assertEquals(4, themes.getAdapter().getItemCount());
        assertEquals(View.GONE, retry.getVisibility());
    }

    /**
     * A page that fails to load keeps its number, the entries stay, and the next drag asks for it
     * again.
     */
    @Test
    public void failedPageRetried() throws Exception {
        server.stop();
        File catalogue = copyOfCatalogue();
        File page1 = new File(catalogue, "theme1.xml");
        page1.delete();
        serve(catalogue);
        WallpaperActivity store = openStore();
        RecyclerView themes = list(store, 0, R.id.recyclerView, 4);

        dragUp(themes);
        assertEquals(4, themes.getAdapter().getItemCount());
        assertNull(toastText());
        View retry = store.pageViews.get(0).findViewById(R.id.layout_loading);
        assertEquals(View.GONE, retry.getVisibility());

        // The failed page is asked for again by the next drag, once the failure has come and the
        // loading panel slides away.
        View filters = store.pageViews.get(0).findViewById(R.id.layout_filters);
        LauncherHarness.waitFor(() -> filters.getTranslationY() > 0, 10000);
        Files.copy(new File(CATALOGUE, "theme1.xml").toPath(), page1.toPath());
        dragUp(themes);
        LauncherHarness.waitFor(() -> themes.getAdapter().getItemCount() == 5, 10000);
        assertEquals(5, themes.getAdapter().getItemCount());
    }

    /**
     * A theme file is applied only when its MD5 is the entry's; a cached file with the right MD5
     * is applied without a download.
     */
    @Test
    public void themeMd5Check() throws Exception {
        server.stop();
        File catalogue = copyOfCatalogue();
        File blue = new File(catalogue, "themes/blue.theme");
        write(blue, "not the blue theme");
        serve(catalogue);
        RecyclerView themes = list(openStore(), 0, R.id.recyclerView, 4);
        themes.getChildAt(0).findViewById(R.id.image).performClick();
        ThemeDetailActivity detail = open(ThemeDetailActivity.class, started((Activity) themes.getContext()));
        View apply = detail.findViewById(R.id.button_setTheme);

        // A file whose MD5 differs from the entry's is kept in the row but not applied.
        apply.performClick();
        LauncherHarness.waitFor(() -> !detail.progressDialog.isShowing(), 10000);
        assertEquals(1, rows().size());
        assertEquals(Md5Util.fileMd5(blue), Md5Util.fileMd5(new File(rows().get(0).getFile())));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        assertEquals("", AppPrefs.getThemePath());

        // The cached file still differs, so it is downloaded again; now it matches and is applied.
        Files.copy(new File(CATALOGUE, "themes/blue.theme").toPath(), blue.toPath(), StandardCopyOption.REPLACE_EXISTING);
        apply.performClick();
        assertTrue(detail.progressDialog.isShowing());
        LauncherHarness.waitFor(() -> !detail.progressDialog.isShowing(), 10000);
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
        assertEquals("com.free.theme.blue", AppPrefs.getThemePkg());

        // A cached file with the entry's MD5 is applied at once, without a download.
        apply.performClick();
        assertFalse(detail.progressDialog.isShowing());
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
        assertEquals(1, rows().size());
    }

    /**
     * A wallpaper shows the cached file named by its URL's MD5, else the file of a stored row with
     * the same grid picture; no entry, a toast.
     */
    @Test
    public void wallpaperCache() throws Exception {
        server.stop();
        // The cache file named by the MD5 of the picture's URL is shown without a download.
        WallpaperThemeBean cached = new WallpaperThemeBean();
        cached.setUrLs("http://127.0.0.1:1/a_thumb.png");
        cached.setUrLOrigin("http://127.0.0.1:1/a.png");
        File cacheFile = new File(StoragePaths.getBaseDirPath() + Md5Util.stringMd5(cached.getUrLOrigin()));
        Files.copy(new File(CATALOGUE, "images/wallpaper_sand.png").toPath(), cacheFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent intent = new Intent(launcher, WallpaperDetailActivity.class).putExtra("WallpaperBean", cached);
        WallpaperDetailActivity fromCache = open(WallpaperDetailActivity.class, intent);
        LauncherHarness.waitFor(() -> fromCache.bitmapLoaded, 5000);
        assertEquals(cacheFile, fromCache.imageFile);

        // Else a stored row with the same grid picture gives its file.
        WallpaperThemeBean row = storedRow("wallpaper_sky.png", "http://127.0.0.1:1/b_thumb.png");
        WallpaperThemeBean entry = new WallpaperThemeBean();
        entry.setUrLs(row.getUrLs());
        entry.setUrLOrigin("http://127.0.0.1:1/b.png");
        intent = new Intent(launcher, WallpaperDetailActivity.class).putExtra("WallpaperBean", entry);
        WallpaperDetailActivity fromRow = open(WallpaperDetailActivity.class, intent);
        LauncherHarness.waitFor(() -> fromRow.bitmapLoaded, 5000);
        assertEquals(new File(row.getFile()), fromRow.imageFile);

        // Without an entry there is nothing to show.
        Robolectric.buildActivity(WallpaperDetailActivity.class).setup();
        assertEquals(string(R.string.hint_load_error), toastText());
    }

    /**
     * A failed wallpaper download shows the retry bar; a retry loads it, and another says it is
     * loaded already.
     */
    @Test
    public void wallpaperRetry() throws Exception {
        int port = server.getPort();
        server.stop();
        WallpaperThemeBean entry = new WallpaperThemeBean();
        entry.setUrLs(StoreServer.url("images/wallpaper_night_thumb.png"));
        entry.setUrLOrigin(StoreServer.url("images/wallpaper_night.png"));
        Intent intent = new Intent(launcher, WallpaperDetailActivity.class).putExtra("WallpaperBean", entry);
        WallpaperDetailActivity detail = open(WallpaperDetailActivity.class, intent);
        View retry = detail.findViewById(R.id.button_container);
        // The download fails: the dialog goes and the retry bar shows.
        LauncherHarness.waitFor(() -> retry.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertFalse(detail.progressDialog.isShowing());
        assertFalse(detail.bitmapLoaded);

        server = CatalogueServer.start(CATALOGUE, port);
        retry.performClick();
        LauncherHarness.waitFor(() -> detail.bitmapLoaded, 10000);
        assertTrue(detail.bitmapLoaded);
        retry.performClick();
        assertEquals(string(R.string.hint_wallpaper_image_loaded), toastText());
    }
}
