/*
 * Lets the Universal Tween Engine animate ITween targets. Tween type codes 1 to 9 choose which
 * properties are read into or written from the value array. Each get returns how many slots it
 * filled, and set reads the same slots back. A single static TweenManager is shared by callers.
 */
package com.free.launcher3d.tween;

import aurelienribon.tweenengine.TweenAccessor;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ITween;

/**
 * 模型动画渲染实现
 */
public class ActorTweenAccessor implements TweenAccessor {

    /**
     * 模型动画管理器
     */
    public static final TweenManager tweenManager = new TweenManager();

    /**
     * A target that is not an ITween throws ClassCastException at the cast.
     */
    @Override
    public int getValues(Object target, int tweenType, float[] returnValues) {
        return getTweenValues((ITween) target, tweenType, returnValues);
    }

    @Override
    public void setValues(Object target, int tweenType, float[] newValues) {
        setTweenValues((ITween) target, tweenType, newValues);
    }

    public int getTweenValues(ITween target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case 1: // position
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                return 2;

            // The center is the bottom-left corner plus half the size: x 10 and width 40 give 30.
            case 2: // center position
                returnValues[0] = target.getX() + target.getWidth() / 2;
                returnValues[1] = target.getY() + target.getHeight() / 2;
                return 2;

            case 3: // scale
                returnValues[0] = target.getScaleX();
                returnValues[1] = target.getScaleY();
                return 2;

            case 4: // rotation
                returnValues[0] = target.getRotation();
                return 1;

            case 5: // alpha
                returnValues[0] = target.getColor().a;
                return 1;

            case 6: // rgb color
                returnValues[0] = target.getColor().r;
                returnValues[1] = target.getColor().g;
                returnValues[2] = target.getColor().b;
                return 3;

            case 7: // z
                returnValues[0] = target.getZ();
                return 1;

            case 8: // rotation around x and y
                returnValues[0] = target.getRotationX();
                returnValues[1] = target.getRotationY();
                return 2;

            case 9: // y
                returnValues[0] = target.getY();
                return 1;

            // An unknown type trips the assertion only when assertions are enabled; otherwise it
            // returns -1.
            default:
                assert false;
                return -1;
        }
    }



    public void setTweenValues(ITween target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case 1: // position
                target.setPosition(newValues[0], newValues[1]);
                break;

            // This inverts case 2: center 30 and width 40 put x back at 10.
            case 2: // center position
                target.setPosition(newValues[0] - target.getWidth() / 2, newValues[1] - target.getHeight() / 2);
                break;

            case 3: // scale
                target.setScale(newValues[0], newValues[1]);
                break;

            case 4: // rotation
                target.setRotation(newValues[0]);
                break;

            // Only alpha changes; the color object from getColor is edited and then set back on
            // the target.
            case 5: { // alpha
                Color color = target.getColor();
                color.set(color.r, color.g, color.b, newValues[0]);
                target.setColor(color);
                break;
            }

            // Changes r, g and b but keeps the current alpha.
            case 6: { // rgb color
                Color color = target.getColor();
                color.set(newValues[0], newValues[1], newValues[2], color.a);
                target.setColor(color);
                break;
            }

            case 7: // z
                target.setZ(newValues[0]);
                break;

            case 8: // rotation around x and y
                target.setRotationX(newValues[0]);
                target.setRotationY(newValues[1]);
                break;

            case 9: // y
                target.setY(newValues[0]);
                break;

            // When assertions are off, an unknown type leaves the target unchanged.
            default:
                assert false;
                break;
        }
    }

}
