package com.free.launcher3d.workspace;
public class ScreenPage extends com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup {
}
