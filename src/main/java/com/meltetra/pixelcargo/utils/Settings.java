/*
 * Keeps the game's music toggle, highest level, current level and knife string in one libGDX
 * Preferences store, reached through the lazily created instance from get(). Each setter flushes
 * right away so the value is written at once.
 */
package com.meltetra.pixelcargo.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings {
    private static Settings set = null;

    private Preferences setting;

    public final String SET_NAME = "knifehit";
    public final String SET_MUSIC = "music";
    public final String SET_LEVEL = "highscore";
    public final String SET_CUR_LEVEL = "currentlevel";
    public final String SET_CUR_KNIFE = "knife";

    /**
     * Opens the preferences through Gdx.app, so get() must first run after the libGDX application
     * exists.
     */
    private Settings() {
        setting = Gdx.app.getPreferences(SET_NAME);
    }

    public boolean isOnMusic() {
        return setting.getBoolean(SET_MUSIC, true);
    }

    public void setOnOffMusic(boolean b) {
        setting.putBoolean(SET_MUSIC, b);
        setting.flush();
    }

    public void setLevel(int level) {
        setting.putInteger(SET_LEVEL, level);
        setting.flush();
    }

    /**
     * Also raises the highest level when exceeded: with highest 4, setCurLevel(6) stores 6 in
     * both, while setCurLevel(2) leaves 4.
     */
    public void setCurLevel(int level) {
        setting.putInteger(SET_CUR_LEVEL, level);
        setting.flush();
        if (level > getLevel())
            setLevel(level);
    }

    public void setKnife(String knife) {
        setting.putString(SET_CUR_KNIFE, knife);
        setting.flush();
    }

    public String getKnife() {
        return setting.getString(SET_CUR_KNIFE, "");
    }

    public int getLevel() {
        return setting.getInteger(SET_LEVEL, 1);
    }

    /**
     * Falls back to getLevel, which falls back to 1, so fresh storage reports 1 for both.
     */
    public int getCurLevel() {
        return setting.getInteger(SET_CUR_LEVEL, getLevel());
    }

    public static Settings get() {
        if (set == null)
            set = new Settings();
        return set;
    }
}
