/*
 * Opens the matching screen when a wallpaper thumbnail is tapped, chosen by the type of the
 * wallpaper at the holder's bound position. Type -100 is the change tile, which broadcasts a type
 * 5 request to the launcher's receiver. Types 0, 1 and 4 open the still, live and theme detail
 * activities, passing the bean under "WallpaperBean". Other types do nothing.
 */
package com.free.launcher3d;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class WallpaperItemClickListener implements View.OnClickListener {
    final WallpaperViewHolder holder;
    final WallpaperLocalAdapter adapter;

    WallpaperItemClickListener(WallpaperViewHolder holder1, WallpaperLocalAdapter adapter1) {
        holder = holder1;
        adapter = adapter1;
    }

    @Override
    public void onClick(View v) {
        // holder.position is set in bindViewHolder, so it gives the row this thumbnail currently
        // shows; holder.adapter is the same adapter that is passed in here.
        if(holder.adapter.activity.wallpapers.get(holder.position).getType() == -100){
            // The broadcast is sent only when the package check reports the launcher as installed.
            if((WallpaperDetailActivity.isPackageInstalled(holder.adapter.activity.getApplicationContext(), "com.free.launcher3d"))) {
                Intent intent = new Intent("com.free.launcher3d.receivers.WallPaperChangedReceiver");
                Bundle args = new Bundle();
                args.putInt("type", 5);
                intent.putExtras(args);
                // Sent to this package only, to the launcher's own receiver.
                intent.setPackage(holder.adapter.activity.getPackageName());
                holder.adapter.activity.sendBroadcast(intent);
            }
        } else if(holder.adapter.activity.wallpapers.get(holder.position).getType() == 0){
            Intent intent = new Intent(holder.adapter.activity, WallpaperDetailActivity.class);
            intent.putExtra("WallpaperBean", holder.adapter.activity.wallpapers.get(holder.position));
            holder.adapter.activity.startActivity(intent);
        } else if(holder.adapter.activity.wallpapers.get(holder.position).getType() == 1) {
            Intent intent = new Intent(holder.adapter.activity, LiveWallpaperDetailActivity.class);
            intent.putExtra("WallpaperBean", holder.adapter.activity.wallpapers.get(holder.position));
            holder.adapter.activity.startActivity(intent);
        }else if(holder.adapter.activity.wallpapers.get(holder.position).getType() == 4) {
            Intent intent = new Intent(holder.adapter.activity, ThemeDetailActivity.class);
            intent.putExtra("WallpaperBean", holder.adapter.activity.wallpapers.get(holder.position));
            holder.adapter.activity.startActivity(intent);
        }
    }
}
