package com.free.launcher3d.live.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;

/**
 * 触屏粒子特性
 */
public class ParticleTouchHandler extends InputAdapter {
    /** the active particle effect **/
    protected ParticleEffect effect;
    /** the scene this particle effect is managed into **/
    protected LiveWallpaperApp scene;
    /** the pool for effects **/
    ParticleEffectPool effectPool;
    /** the active effects **/
    private Array<PooledEffect> activeEffects = new Array<PooledEffect>();
    /** whether spawned effects keep emitting continuously **/
    private boolean continuous = false;
    /**
     * Loads the effect from internal files; the pool starts empty and keeps at most 150 free
     * effects.
     */
    public ParticleTouchHandler (LiveWallpaperApp scene) {
        this.scene = scene;
        this.effect = new ParticleEffect();
        this.effect.load(Gdx.files.internal("particle/dragfire.p"), Gdx.files.internal("particle"));
        this.effect.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);

        effectPool = new ParticleEffectPool(effect, 0, 150);

        // Only the first emitter is set to non-additive blending.
        ParticleEmitter emitter = effect.getEmitters().get(0);
        emitter.setAdditive(false);
    }
    /** render the particle effect **/
    public void render (PolygonSpriteBatch batch) {
        // Opens and closes the batch itself, so callers must not have it begun. Finished effects
        // are reset and returned to the pool.
        batch.begin();
        float deltaTime = Gdx.graphics.getDeltaTime();
        for (int i = 0; i < activeEffects.size; i++) {
            PooledEffect effect = activeEffects.get(i);
            effect.draw(batch, deltaTime);
            if (effect.isComplete()) {
                activeEffects.removeIndex(i);
                i--;
                effect.reset();
                effect.free();
            }
        }
        batch.end();
    }
    /** Touch down event listener; spawns a particle effect at the touch position and passes the position to the scene
     *
     * @param x the x position of the click
     * @param y the y position of the click
     * @param pointer the pointer
     * @param button the button **/
    @Override
    public boolean touchDown (int x, int y, int pointer, int button) {
        spawnEffect(x, y);

        // Returning false lets later input processors also see the touch.
        scene.setTouchPosition(x, y);
        return false;
    }
    /**
     * Every emitter's continuous flag is set on each spawn, as pooled effects may keep the old
     * setting.
     */
    public void spawnEffect (float x, float y) {
        if (!continuous) {
            activeEffects.add(effectPool.obtain());

            int em = 0;
            while (em < activeEffects.get(activeEffects.size - 1).getEmitters().size) {
                activeEffects.get(activeEffects.size - 1).getEmitters().get(em).setContinuous(false);
                em++;
            }

        } else if (continuous) {
            activeEffects.add(effectPool.obtain());

            int em = 0;
            while (em < activeEffects.get(activeEffects.size - 1).getEmitters().size) {
                activeEffects.get(activeEffects.size - 1).getEmitters().get(em).setContinuous(true);
                em++;
            }
        }
        // Input y grows downward and libGDX y upward, e.g. height 1920 and y 100 give 1820.
        activeEffects.get(activeEffects.size - 1).setPosition(x, Gdx.graphics.getHeight() - y);
    }
    /** Touch drag event listener; if dragging an effect gets spawned **/
    @Override
    public boolean touchDragged (int x, int y, int pointer) {
        // Only the first pointer spawns effects while dragging.
        if (pointer <= 0) {
            spawnEffect(x, y);
        }

        return false;
    }
    @Override
    public boolean touchUp (int x, int y, int pointer, int button) {
        scene.onTouchUp(x, y);

        return false;
    }
    /** Key down event listener; delegates to the default handling
     *
     * @param key the key pressed **/
    @Override
    public boolean keyDown (int key) {


        return super.keyDown(key);
    }


    /**
     * The pool's template effect and all live pooled effects are disposed; the list is then
     * emptied.
     */
    public void dispose () {
        scene = null;
        effect.dispose();
        for (PooledEffect effect : activeEffects) {
            effect.dispose();
        }
        activeEffects.clear();
    }
}
