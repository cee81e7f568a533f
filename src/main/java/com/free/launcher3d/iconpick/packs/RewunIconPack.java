package com.free.launcher3d.iconpick.packs;

import android.content.res.Resources;

import com.free.launcher3d.iconpick.IconPack;

import org.xmlpull.v1.XmlPullParser;

/**
 * Rewun pack: its appfilter xml maps components to drawables, as
 * {@code <item component="ComponentInfo{package/class}" drawable="name"/>}.
 */
public class RewunIconPack extends IconPack {

    public RewunIconPack(String pkgName, String resourceName, String filter) {
        super(pkgName, resourceName, filter);
    }

    @Override
    public boolean needsResources() {
        // Read once: a pack that is selected again keeps the icons it has.
        return appIcons.isEmpty();
    }

    /**
     * Items whose component is the target are the target app's icons. A pack without the file
     * gives no icons.
     */
    @Override
    public void loadResources(Resources resources) {
        IconPackReader reader = new IconPackReader(resources, packageName);
        try {
            XmlPullParser parser = reader.openXml(resourceName);
            if (parser != null) {
                for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                    if (type == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                        String component = parser.getAttributeValue(null, "component");
                        String drawable = parser.getAttributeValue(null, "drawable");
                        // "ComponentInfo{package/class}" gives "package/class".
                        if (component != null && component.startsWith("ComponentInfo{") && component.endsWith("}")) {
                            component = component.substring("ComponentInfo{".length(), component.length() - 1);
                        }
                        reader.addIcon(drawable, component, IconPackReader.isTarget(component, filterName));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        reader.fill(appIcons, themeIcons);
    }
}
