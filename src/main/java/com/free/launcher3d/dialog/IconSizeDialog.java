/*
 * Bottom-anchored, full-width panel for tuning the workspace icon layout with one BubbleSeekBar
 * shared by four option rows. A row tap calls selectOption, which marks that row's check image and
 * loads the option's saved value into the seek bar as a percentage; seek bar changes go to
 * IconSizeSeekBarListener. applySize turns a percentage into a LayoutConfig scale, saves it in
 * AppPrefs, recomputes the layout for the current Gdx surface size and tells the workspace through
 * onWidgetsChanged, so each change shows at once.
 */
package com.free.launcher3d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.badlogic.gdx.Gdx;
import com.free.launcher3d.AppPrefs;
import com.free.launcher3d.LayoutConfig;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.R;
import com.free.launcher3d.bubbleseekbar.BubbleSeekBar;

public class IconSizeDialog extends Dialog {
    BubbleSeekBar seekBar;
    LinearLayout firstRow;
    LinearLayout secondRow;
    LinearLayout thirdRow;
    LinearLayout fourthRow;
    ImageView firstCheck;
    ImageView secondCheck;
    ImageView thirdCheck;
    ImageView fourthCheck;
    View sizeContainer;

    /**
     * Option row currently bound to the seek bar, 0 to 3, set by selectOption.
     */
    int selectedIndex = 0;

    public IconSizeDialog(Context context) {
        super(context, R.style.dialog);
        // get window object and set attributes.
        Window window = this.getWindow();
        // Clears the decor view's padding so the content is not inset inside the full-width
        // window.
        View layout = window.getDecorView();
        layout.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        // Pins the window to the bottom edge with no dimming, so the workspace behind stays fully
        // visible while values change.
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_icon_size);
        seekBar = (BubbleSeekBar) findViewById(R.id.bubble_seekbar);
        sizeContainer = findViewById(R.id.size_container);

        // A positive LayoutConfig.offsetBottom sets the container height, truncated to an int,
        // e.g. 96.8 gives 96; zero or less keeps the layout's own height.
        if (LayoutConfig.offsetBottom > 0) {
            ViewGroup.LayoutParams params = sizeContainer.getLayoutParams();
            params.height = (int) LayoutConfig.offsetBottom;
            sizeContainer.setLayoutParams(params);
        }

        firstRow = (LinearLayout) findViewById(R.id.first_row);
        secondRow = (LinearLayout) findViewById(R.id.second_row);
        thirdRow = (LinearLayout) findViewById(R.id.third_row);
        fourthRow = (LinearLayout) findViewById(R.id.fourth_row);

        firstRow.setOnClickListener(new IconSizeOption0ClickListener(this));
        secondRow.setOnClickListener(new IconSizeOption1ClickListener(this));
        thirdRow.setOnClickListener(new IconSizeOption2ClickListener(this));
        fourthRow.setOnClickListener(new IconSizeOption3ClickListener(this));

        firstCheck = (ImageView) findViewById(R.id.first_checked);
        secondCheck = (ImageView) findViewById(R.id.second_checked);
        thirdCheck = (ImageView) findViewById(R.id.third_checked);
        fourthCheck = (ImageView) findViewById(R.id.fourth_checked);

        seekBar.setOnProgressChangedListener(new IconSizeSeekBarListener(this));

        // Starts on option 0, so the seek bar first shows the saved workspace icon scale.
        selectOption(0);
    }

    public void selectOption(int option) {
        selectedIndex = option;
        firstCheck.setSelected(false);
        secondCheck.setSelected(false);
        thirdCheck.setSelected(false);
        fourthCheck.setSelected(false);


        // Each case shows the saved AppPrefs value times 100, e.g. a stored 0.9 puts the bar at
        // 90; any other option clears all four marks and leaves the bar as it was.
        switch (option) {
            case 0:
                firstCheck.setSelected(true);
                seekBar.setProgress(AppPrefs.getWorkspaceIconScale() * 100);
                break;
            case 1:
                secondCheck.setSelected(true);
                seekBar.setProgress(AppPrefs.getWorkspaceHPadding() * 100);
                break;
            case 2:
                thirdCheck.setSelected(true);
                seekBar.setProgress(AppPrefs.getWorkspaceVPadding() * 100);
                break;
            case 3:
                fourthCheck.setSelected(true);
                seekBar.setProgress(AppPrefs.getWorkspaceTexPadding() * 100);
                break;
            default:
                break;
        }
    }

    /**
     * The parameter hides the field of the same name; size is a percentage, so 120 becomes a scale
     * of 1.2. Option 0 drives gridScale, 1 gridPaddingScale, 2 gridMarginScale and 3 iconScale,
     * each saved under the workspace preference that selectOption reads back.
     */
    public void applySize(int selectedIndex, int size) {
        switch (selectedIndex) {
            case 0:
                // Each case keeps one order: set the LayoutConfig field, persist it, recompute the
                // layout from it, then notify the workspace with the new values; an index outside
                // 0 to 3 changes nothing.
                LayoutConfig.gridScale = size / 100.0f;
                AppPrefs.setWorkspaceIconScale(LayoutConfig.gridScale);
                LayoutConfig.computeLayout(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
                Launcher.getInstance().getWorkspace().onWidgetsChanged();
                break;
            case 1:
                LayoutConfig.gridPaddingScale = size / 100.0f;
                AppPrefs.setWorkspaceHPadding(LayoutConfig.gridPaddingScale);
                LayoutConfig.computeLayout(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
                Launcher.getInstance().getWorkspace().onWidgetsChanged();
                break;
            case 2:
                LayoutConfig.gridMarginScale = size / 100.0f;
                AppPrefs.setWorkspaceVPadding(LayoutConfig.gridMarginScale);
                LayoutConfig.computeLayout(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
                Launcher.getInstance().getWorkspace().onWidgetsChanged();
                break;
            case 3:
                LayoutConfig.iconScale = size / 100.0f;
                AppPrefs.setWorkspaceTexPadding(LayoutConfig.iconScale);
                LayoutConfig.computeLayout(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
                Launcher.getInstance().getWorkspace().onWidgetsChanged();
                break;
            default:
                break;
        }
    }
}
