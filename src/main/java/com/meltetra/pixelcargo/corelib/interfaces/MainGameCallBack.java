package com.meltetra.pixelcargo.corelib.interfaces;

/**
 * What screens ask of the game: small integer storage and the moves between screens.
 */
public interface MainGameCallBack {
    int getLocalStorage(String key);

    int setLocalStorage(String key, int value);

    int getLocalStorageIsMuted(String key);

    int setLocalStorageIsMuted(String key, int value);

    void changeToMenu();

    void goToLevel();

    void goToPlay(int level);

    void goToTutorial();

    void goToIntro();
}
