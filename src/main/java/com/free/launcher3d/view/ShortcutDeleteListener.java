/*
 * Deletes the badge's shortcut from the database, then removes it from the adapter's list and
 * rebinds all rows. The shortcut is read from the holder at click time, so it is whichever one the
 * holder shows then.
 */
package com.free.launcher3d.view;

import android.view.View;

import org.xutils.DbManager;
import com.free.launcher3d.bean.Shortcuticon;
import com.free.launcher3d.utils.DbHolder;

class ShortcutDeleteListener implements View.OnClickListener {
    final ShortcutAdapter adapter;
    final ShortcutViewHolder holder;
    
    ShortcutDeleteListener(ShortcutAdapter adapter, ShortcutViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Shortcuticon shortcut = this.holder.shortcut;
        DbManager db = DbHolder.db;
        // Without a database nothing happens. A failed delete is only logged, and the item stays
        // in the list.
        if (db != null) {
            try {
                db.delete(shortcut);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // The holder's shortcut is the same object bound from this list, so remove finds it.
            this.adapter.shortcuts.remove(shortcut);
            this.adapter.notifyDataSetChanged();
        }

    }
}
