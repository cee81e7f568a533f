package com.free.launcher3d.iconpick.packs;

import android.content.res.Resources;

import com.free.launcher3d.iconpick.IconPack;

import org.xmlpull.v1.XmlPullParser;

/**
 * Iride UI pack, a theme in the theme_resources format: its xml maps components to drawables as
 * {@code <AppIcon name="package/class" image="name"/>}; the other entries (icon back, mask, scale)
 * are not icons.
 */
public class IrideIconPack extends IconPack {

    public IrideIconPack(String pkgName, String resourceName, String filter) {
        super(pkgName, resourceName, filter);
    }

    @Override
    public boolean needsResources() {
        // Read once: a pack that is selected again keeps the icons it has.
        return appIcons.isEmpty();
    }

    @Override
    public void loadResources(Resources resources) {
        IconPackReader reader = new IconPackReader(resources, packageName);
        try {
            XmlPullParser parser = reader.openXml(resourceName);
            if (parser != null) {
                for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                    if (type == XmlPullParser.START_TAG && "AppIcon".equals(parser.getName())) {
                        String component = parser.getAttributeValue(null, "name");
                        String image = parser.getAttributeValue(null, "image");
                        reader.addIcon(image, component, IconPackReader.isTarget(component, filterName));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        reader.fill(appIcons, themeIcons);
    }
}
