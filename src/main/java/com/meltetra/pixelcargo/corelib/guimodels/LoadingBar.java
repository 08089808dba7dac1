package com.meltetra.pixelcargo.corelib.guimodels;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Horizontal progress bar over 0..100: the empty image as background, the full image filling it
 * up to the value.
 */
public class LoadingBar extends ProgressBar {
    public LoadingBar(String emptyPng, String fullPng) {
        super(0, 100, 1, false, new ProgressBarStyle(new TextureRegionDrawable(new Texture(emptyPng)), null));
        getStyle().knobBefore = new TextureRegionDrawable(new Texture(fullPng));
        setSize(getStyle().background.getMinWidth(), getPrefHeight());
    }
}
