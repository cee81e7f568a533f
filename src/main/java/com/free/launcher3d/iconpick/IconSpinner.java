package com.free.launcher3d.iconpick;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down of the installed icon packs (IconPackLoader). Selecting one loads it through
 * SpinnerSelectListener, which hands the pack to loadListener. info is the target app as
 * "package/class", which the pack uses to find that app's icons.
 */
public class IconSpinner extends Spinner {
    List<IconPackInfo> iconPacks;
    rx.Subscriber<IconPackInfo> loadListener;
    String info;

    public IconSpinner(Context context) {
        super(context);
        init();
    }

    public IconSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        iconPacks = IconPackLoader.loadIconPacks(getContext());
        List<String> labels = new ArrayList<>();
        for (IconPackInfo pack : iconPacks) {
            labels.add(pack.getLabel());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
        setOnItemSelectedListener(new SpinnerSelectListener(this));
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * The subscriber for the next load. A load still running for the previous one is dropped, so
     * only the last selected pack reaches the screen.
     */
    public void setListem(rx.Subscriber<IconPackInfo> loadListener) {
        if (this.loadListener != null) {
            this.loadListener.unsubscribe();
        }
        this.loadListener = loadListener;
    }

    /**
     * Drops the running load and the loaded packs' resources.
     */
    public void release() {
        setOnItemSelectedListener(null);
        if (loadListener != null) {
            loadListener.unsubscribe();
        }
        loadListener = null;
        if (iconPacks != null) {
            for (IconPackInfo pack : iconPacks) {
                pack.release();
            }
            iconPacks.clear();
        }
    }
}
