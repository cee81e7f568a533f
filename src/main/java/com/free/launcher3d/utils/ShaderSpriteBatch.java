/*
 * A PolygonSpriteBatch whose size and default shader are given by the caller; it adds nothing
 * else.
 */
package com.free.launcher3d.utils;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class ShaderSpriteBatch extends PolygonSpriteBatch {

    public ShaderSpriteBatch(int size, ShaderProgram defaultShader) {
        super(size, defaultShader);
    }
}
