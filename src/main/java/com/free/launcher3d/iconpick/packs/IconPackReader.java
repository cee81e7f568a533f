package com.free.launcher3d.iconpick.packs;

import android.content.res.Resources;

import com.free.launcher3d.iconpick.IconEntry;
import com.free.launcher3d.plugin.ZipUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared steps of the pack readers: opening a pack's xml (res/xml, else assets) and collecting the
 * drawables it names. Every drawable goes once into the pack's list of all icons; those mapped to
 * the target app also go into its list of the app's icons.
 */
class IconPackReader {
    private final Resources resources;
    private final String packageName;
    private final Map<String, IconEntry> icons = new LinkedHashMap<>();
    private final Map<String, IconEntry> targetIcons = new LinkedHashMap<>();

    IconPackReader(Resources resources, String packageName) {
        this.resources = resources;
        this.packageName = packageName;
    }

    /**
     * The pack's xml resource called name, or its assets file name + ".xml"; null if it has
     * neither.
     */
    XmlPullParser openXml(String name) throws XmlPullParserException, IOException {
        int id = resources.getIdentifier(name, "xml", packageName);
        if (id != 0) {
            return resources.getXml(id);
        }
        InputStream in;
        try {
            in = resources.getAssets().open(name + ".xml");
        } catch (IOException e) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ZipUtils.copyStream(in, out, new byte[8192], 8192);
        } finally {
            in.close();
        }
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new ByteArrayInputStream(out.toByteArray()), null);
        return parser;
    }

    /**
     * Records the drawable called drawableName (labelled label), if the pack has it; forTarget
     * marks it as an icon of the target app.
     */
    void addIcon(String drawableName, String label, boolean forTarget) {
        if (drawableName == null || drawableName.length() == 0) {
            return;
        }
        IconEntry entry = icons.get(drawableName);
        if (entry == null) {
            int resId = resources.getIdentifier(drawableName, "drawable", packageName);
            if (resId == 0) {
                return;
            }
            entry = new IconEntry();
            entry.setResId(resId);
            entry.setIconName(drawableName);
            entry.setLabel(label);
            icons.put(drawableName, entry);
        }
        if (forTarget) {
            targetIcons.put(drawableName, entry);
        }
    }

    /** Hands the collected icons to the pack's lists. */
    void fill(List<IconEntry> appIcons, List<IconEntry> themeIcons) {
        appIcons.addAll(icons.values());
        themeIcons.addAll(targetIcons.values());
    }

    /**
     * Whether component ("package/class", or "package/.class" short for a class in the package)
     * names the target, given as "package/class".
     */
    static boolean isTarget(String component, String target) {
        if (component == null || target == null) {
            return false;
        }
        component = component.trim();
        int slash = component.indexOf('/');
        if (slash > 0 && slash + 1 < component.length() && component.charAt(slash + 1) == '.') {
            component = component.substring(0, slash + 1) + component.substring(0, slash) + component.substring(slash + 1);
        }
        return component.equals(target);
    }
}
