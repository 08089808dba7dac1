/*
 * A pooled image for a port that stores its type, colour, grid cell and item count; mItemEat
 * starts at 0, isDone at false and mPortImage at null, and reset clears actions and listeners and
 * restores alpha and rotation.
 */
package com.meltetra.pixelcargo.objects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;

public class CmPort extends Image implements Pool.Poolable{
	public int portType;
	public int portColor;
	public int mItem, mItemEat, mX, mY;
	public boolean isDone;
	public CmShipper mPortImage;

	public CmPort(Texture texture,int type, int color,int x,int y,int item){
		super(texture);
		portType = type;
		portColor = color;
		mX = x;
		mY = y;
		mItem = item;
		mItemEat = 0;
		isDone = false;
		mPortImage = null;
	}

	@Override
	public void reset() {
		clear();
		this.addAction(Actions.alpha(1));
		this.setRotation(0);
	}
}
