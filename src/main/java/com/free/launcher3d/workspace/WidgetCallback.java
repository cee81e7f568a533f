/*
 * Callback interface whose single method receives one workspace item.
 */
package com.free.launcher3d.workspace;

public interface WidgetCallback {

    void onWidget(WorkspaceItem widget);
}
