/*
 * Drives screen changes for the game and stores small integer settings in libGDX Preferences.
 * create() sets the static instance, resets CoreAssets, opens the "VLEVEL" preferences and shows
 * the loading screen. After that, each navigation callback builds a new screen, shows it, disposes
 * the previous screen unless its mScreenType is 0, and records the new one in vCurrentScreen. The
 * public v-fields and state are shared with other classes through getInstance(). The storage
 * methods all go through cmprefs, so they depend on create() having run first.
 */
package com.meltetra.pixelcargo.main;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.meltetra.pixelcargo.assets.CoreAssets;
import com.meltetra.pixelcargo.corelib.enums.GameState;
import com.meltetra.pixelcargo.corelib.google.AppControl;
import com.meltetra.pixelcargo.corelib.interfaces.MainGameCallBack;
import com.meltetra.pixelcargo.corelib.screen.AbstractScreen;
import com.meltetra.pixelcargo.screens.IntroductionScreen;
import com.meltetra.pixelcargo.screens.LoadingScreen;
import com.meltetra.pixelcargo.screens.MenuScreen;
import com.meltetra.pixelcargo.screens.PlayScreen;
import com.meltetra.pixelcargo.screens.TutorialScreen;

public class MainGame extends Game implements MainGameCallBack {
    /**
     * Set only in create(), so getInstance() returns null before that; CmBox.draw reads state
     * through it every frame.
     */
    private static MainGame instance;
    Preferences cmprefs;
    public int vLevel = 1;
    public int vStage = 0;
    public boolean vIsMoving = false;
    public boolean vIsFirstPlay = false;
    public boolean vIsRewardedPlay = false;
    public int vPlayMode = 1;
    public int vCountPlaying = 0;

    public boolean vPopupStatus = false;
    public boolean vUnityAdsReady = false;
    public int vShowAdsCount = 1;

    public String vCurrentLanguage = "";
    public GameState state = GameState.GAMEOVER;
    private AppControl control = null;
    public AbstractScreen vCurrentScreen = null;
    public MainGame(AppControl control){

        this.control = control;
    }
    @Override
    public void create() {

        instance = this;
        CoreAssets.reset();
        // The same Preferences object backs all four storage methods; before this line cmprefs is
        // null.
        cmprefs = Gdx.app.getPreferences("VLEVEL");
        LoadingScreen screen = new LoadingScreen(this, CoreAssets.getInstance());
        setScreen(screen);
        vCurrentScreen = screen;


    }

    @Override
    public int getLocalStorageIsMuted(String key_ismuted) {
        int get_local_storage = cmprefs.getInteger(key_ismuted,0);

        // A missing key reads as 0, and negative stored values are clamped to 0, so a stored -3
        // returns 0.
        if(get_local_storage<0){get_local_storage = 0;}
        return get_local_storage;
    }

    @Override
    public int setLocalStorageIsMuted(String key_ismuted, int vval) {
        cmprefs.putInteger(key_ismuted,vval);
        // flush() writes the change to storage right away instead of leaving it pending in memory.
        cmprefs.flush();
        return vval;
    }

    @Override
    public int getLocalStorage(String key) {
        int get_local_storage = cmprefs.getInteger(key,0);

        // Unlike the muted getter, the floor here is 1, so a missing key or a stored 0 returns 1.
        if(get_local_storage<1){get_local_storage = 1;}
        return get_local_storage;
    }

    @Override
    public int  setLocalStorage(String key, int value) {
        cmprefs.putInteger(key,value);
        cmprefs.flush();
        return value;
    }
    @Override
    public void render() {

        super.render();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    public static MainGame getInstance(){
        return instance;
    }

    @Override
    public void setScreen(Screen screen) {
        super.setScreen(screen);
    }
    public AppControl getControl() {
        return control;
    }

    @Override
    public void changeToMenu() {
        MenuScreen screen = new MenuScreen(this);
        // The new screen is shown before the old one is disposed, so Game.setScreen can still call
        // hide() on the old screen; screens whose mScreenType is 0 are kept alive.
        setScreen(screen);
        if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0) {
            vCurrentScreen.dispose();
        }
        vCurrentScreen = screen;
    }
    @Override
    public void goToLevel() {
        // The menu's level map is the level selection.
        MenuScreen screen = new MenuScreen(this);
        setScreen(screen);
        if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0) {
            vCurrentScreen.dispose();
        }
        vCurrentScreen = screen;
    }

    @Override
    public void goToPlay(int level) {
        // Only levels 1 to 30 open a PlayScreen; any other number leaves the current screen and
        // vCurrentScreen unchanged.
        if (level > 0 && level < 31){
            PlayScreen screen = new PlayScreen(this, level);
            setScreen(screen);
            if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0) {
                vCurrentScreen.dispose();
            }
            vCurrentScreen = screen;
        }
    }

    @Override
    public void goToTutorial(){
        TutorialScreen screen = new TutorialScreen(this, 0);
        setScreen(screen);
        if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0) {
            vCurrentScreen.dispose();
        }
        vCurrentScreen = screen;
    }

    @Override
    public void goToIntro() {
        IntroductionScreen screen = new IntroductionScreen(this);
        setScreen(screen);
        if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0) {
            vCurrentScreen.dispose();
        }
        vCurrentScreen = screen;
    }

}
