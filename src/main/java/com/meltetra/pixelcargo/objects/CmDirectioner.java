/*
 * A button drawn from a single directioner texture that also carries its model in mData and a
 * Fixed flag; reset clears its actions and listeners and restores full alpha and zero rotation so
 * a pool can hand it out again.
 */
package com.meltetra.pixelcargo.objects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Pool;
import com.meltetra.pixelcargo.assets.CoreAssets;
import com.meltetra.pixelcargo.models.Directioner;

public class CmDirectioner extends Button implements Pool.Poolable{
	public Directioner mData;
	public boolean Fixed = false;
	public CmDirectioner(){
		super(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_directioner1.png"))));
	}
	@Override
	public void reset() {
		clear();
		this.addAction(Actions.alpha(1));
		this.setRotation(0);
	}
}
