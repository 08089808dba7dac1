package com.meltetra.pixelcargo.corelib.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.meltetra.pixelcargo.utils.Configurations;

/**
 * Base of every screen: a stage on a viewport of at least SCREEN_WIDTH x SCREEN_HEIGHT, sized to
 * the device at once so constructors can lay out from mStage.getWidth() and getHeight().
 */
public abstract class AbstractScreen implements Screen {
    public int mScreenType;
    protected Stage mStage;

    public AbstractScreen() {
        mStage = new Stage(new ExtendViewport(Configurations.SCREEN_WIDTH, Configurations.SCREEN_HEIGHT));
        mStage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(mStage);
    }

    @Override
    public void render(float delta) {
    }

    @Override
    public void resize(int width, int height) {
        mStage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        mStage.dispose();
    }

    /**
     * Called by the target popup's play button; the play screen starts its countdown here.
     */
    public void showCountDown() {
    }

    /**
     * Called by the time-out popup on No thanks or when its offer runs out; the play screen shows
     * its lose popup here.
     */
    public void showGameLose() {
    }
}
