/*
 * Loads one IconPackInfo for the rx stream that loadAsync builds. It creates the Resources and the
 * IconPack only when they are missing, then emits the pack once.
 */
package com.free.launcher3d.iconpick;

import com.free.launcher3d.Launcher;

class IconPackSubscriber implements rx.Observable.OnSubscribe<IconPackInfo> {
    final IconPackInfo pack;

    IconPackSubscriber(IconPackInfo iconPack) {
        this.pack = iconPack;
    }

    @Override
    public void call(rx.Subscriber<? super IconPackInfo> subscriber) {
        // Resources come from the pack's package, with the launcher instance as context; a failed
        // lookup leaves them null.
        if (pack.appInfo != null && pack.resources == null){
            pack.resources = ResourceLoader.getPackageResources(Launcher.getInstance(), pack.packageName);
        }

        if (pack.resources != null) {
            // One load of a pack at a time, so a pack selected twice in a row is read once.
            synchronized (pack) {
                if (pack.iconPack == null) {
                    pack.iconPack = IconPack.create(pack.packageName, pack.filterFile);
                }

                if (pack.iconPack != null && pack.iconPack.needsResources()) {
                    pack.iconPack.loadResources(pack.resources);
                }
            }
            subscriber.onNext(pack);
        }
        // Without resources, the observer sees completion and no pack.
        subscriber.onCompleted();
    }

}
