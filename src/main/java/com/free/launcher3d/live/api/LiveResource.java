package com.free.launcher3d.live.api;

import com.badlogic.gdx.utils.Disposable;

/**
 * 可释放资源的接口
 */
public interface LiveResource extends Disposable {
}
