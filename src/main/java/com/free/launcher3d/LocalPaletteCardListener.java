package com.free.launcher3d;

import android.graphics.Color;
import android.support.v7.graphics.d;
import android.support.v7.graphics.i;
import android.support.v7.widget.CardView;

class LocalPaletteCardListener implements i {
    final LocalBitmapPaletteTarget target;

    LocalPaletteCardListener(LocalBitmapPaletteTarget target) {
        this.target = target;
    }

    @Override
    public void a(d palette) {
        // The cast requires the thumbnail's direct parent to be a CardView, otherwise
        // ClassCastException.
        CardView card = (CardView)target.holder.thumbnail.getParent();
        card.setCardBackgroundColor(palette.a(Color.parseColor("#ffffff" )));
    }
}
