/*
 * Shows a loading view while an AssetManager finishes its queued loads, then hands control to the
 * menu. The constructor builds a scaled logo, a caption and a progress bar on the inherited stage,
 * bumps a stored launch counter and fills in the current language when none is set. Each render
 * frame polls the asset manager and mirrors its progress on the bar. Once loading completes, it
 * queues one delayed fade that ends in the menu callback.
 */
package com.meltetra.pixelcargo.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.meltetra.pixelcargo.corelib.guimodels.LoadingBar;
import com.meltetra.pixelcargo.corelib.interfaces.MainGameCallBack;
import com.meltetra.pixelcargo.corelib.screen.AbstractScreen;
import com.meltetra.pixelcargo.main.MainGame;

public class LoadingScreen extends AbstractScreen {

    private MainGameCallBack mainGame;
    private AssetManager assetManager;
    private Image mLoadingText;
    private Image mLoadingLogo;
    private ProgressBar mProgressBar;
    private boolean mIsInit = false;
    /**
     * Read once at construction; the constructor stores this value plus one under the same key, so
     * each new LoadingScreen counts one more launch.
     */
    int vCountPlay = MainGame.getInstance().getLocalStorageIsMuted("vcountplay");
    int vFirstPlay = MainGame.getInstance().getLocalStorageIsMuted("vfirstplay");
    public LoadingScreen(MainGameCallBack mainGame, AssetManager assetManager) {
        super();
        mScreenType = 0;
        this.mainGame = mainGame;
        this.assetManager = assetManager;

        Gdx.gl.glClearColor(67/255f, 174/255f, 226/255f, 1);

        mLoadingText = new Image(new Texture("images/common/loading_text.png"));
        mLoadingLogo = new Image(new Texture("images/menu/menu_logo.png"));
        mProgressBar = new LoadingBar("images/common/loading_bar_empty.png", "images/common/loading_bar_full.png");

        mLoadingLogo.setScale(3);
        // The logo scales from its bottom-left corner, so centering subtracts three half-widths:
        // on an 800-wide stage with a 100-wide logo, x = 400 - 150 = 250, spanning 250 to 550.
        mLoadingLogo.setPosition((mStage.getWidth() / 2) - ((mLoadingLogo.getWidth() / 2)*3), (mStage.getHeight() / 2));

        mProgressBar.setPosition((mStage.getWidth() / 2) - (mProgressBar.getWidth() / 2),150);
        mLoadingText.setPosition((mStage.getWidth() / 2) - (mLoadingText.getWidth() / 2),
                mProgressBar.getY() + mLoadingText.getHeight() * 2);

        mStage.addActor(mLoadingLogo);
        mStage.addActor(mLoadingText);
        mStage.addActor(mProgressBar);
        MainGame.getInstance().setLocalStorageIsMuted("vcountplay",vCountPlay+1);
        if(MainGame.getInstance().vCurrentLanguage.isEmpty()){
            MainGame.getInstance().vCurrentLanguage= MainGame.getInstance().getControl().getCurrentLanguage();
        }
    }

    @Override
    public void show() {
        super.show();

    }

    @Override
    public void render(float delta) {
        try {
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            // update() returns true once everything is loaded; the mIsInit latch stops later
            // frames from queuing the fade and switch again.
            if (assetManager.update() && !mIsInit) {
                mIsInit = true;
                mStage.addAction(
                        Actions.sequence(
                                Actions.delay(1),
                                Actions.fadeOut(0.2f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        mainGame.changeToMenu();
                                    }
                                })
                        )
                );
            }

            // getProgress runs from 0 to 1, so 0.45 becomes a bar value of 45.
            mProgressBar.setValue(assetManager.getProgress() * 100);

            mStage.act();
            mStage.draw();
        }catch (Exception ex){
            Gdx.app.error("LoadingScreen", "Loading failed", ex);
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }
}
