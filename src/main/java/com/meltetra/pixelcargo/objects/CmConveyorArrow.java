/*
 * Draws one arrow that slides along a conveyor built by CmConveyor and loops from its far end back
 * to its start. Each draw call moves the arrow's grid coordinate x or y by speed, but only while
 * MainGame's state is PLAY, so a pause freezes the arrow in place. The grid point is then
 * projected with the same isometric formula CmConveyor uses, scaled by tile size and factor,
 * offset by x0/y0, drawn, and copied into the actor position.
 */
package com.meltetra.pixelcargo.objects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.meltetra.pixelcargo.corelib.enums.GameState;
import com.meltetra.pixelcargo.main.MainGame;

public class CmConveyorArrow extends Image implements Pool.Poolable{
	private Texture texture;
	int mType;
	private float speed;
	Vector2 mOriginVector,mOriginVector1,mOriginVector2;
	/**
	 * x and y are float copies of the start vector, so moving the arrow leaves the vector held in
	 * CmConveyor's list unchanged.
	 */
	float originX, y0, mTileSize, mFactorY, mFactorX, x0,x, y, width, height, maxWidth;
	public CmConveyorArrow(Texture texture, int direction, Vector2 vector, Vector2 originVector1, Vector2 originVector2, float x0, float y0, float tileSize, float factorX, float factorY, float speed) {
		super(texture);
		this.texture = texture;
		mType = direction;
		this.speed = speed;
		originX = 0;
		this.x0 = x0;
		this.y0 = y0;
		mOriginVector = vector;
		mOriginVector1 = originVector1;
		mOriginVector2 = originVector2;
		mTileSize = tileSize;
		mFactorX = factorX;
		mFactorY = factorY;
		x = mOriginVector.x;
		y = mOriginVector.y;
		width = this.texture.getWidth();
		height = this.texture.getHeight();
		maxWidth = 0;
		setSize(width, height);
		setPosition(x0+(twoDToIso(x, y).x*mTileSize*mFactorX), y0+(twoDToIso(x, y).y*mTileSize*mFactorY));
	}

	@Override
	public void draw (Batch batch, float parentAlpha) {
		// The step is applied once per draw call and is not scaled by frame time, so arrow speed
		// follows the frame rate.
		if(MainGame.getInstance().state == GameState.PLAY){
			if(mType==1)
				x -= speed;
			else if(mType== 2)
				y -= speed;
			else if(mType== 3)
				x += speed;
			else if(mType== 4)
				y += speed;
		}
		batch.setColor(this.getColor().r, this.getColor().g, this.getColor().b, this.getColor().a * parentAlpha);
		batch.draw(texture, x0+(twoDToIso(x, y).x*mTileSize*mFactorX), y0+(twoDToIso(x, y).y*mTileSize*mFactorY), width, height);
		setPosition(x0+(twoDToIso(x, y).x*mTileSize*mFactorX), y0+(twoDToIso(x, y).y*mTileSize*mFactorY));
		// Wrap the arrow back to the start once it reaches the end of the conveyor
		if(mType==1){
			// With direction 1 and tiles drawn at x = 5..2, the end vectors are x = 4 and x = 1,
			// so the arrow jumps back to 5 once x falls to 2 or below; direction 3 mirrors this
			// with the signs flipped.
			if(x<=mOriginVector2.x+1)
				x = mOriginVector1.x+1;
		}else if(mType==2){
			if(y<=mOriginVector2.y+1)
				y = mOriginVector1.y+1;
		}else if(mType==3){
			if(x>=mOriginVector2.x-1)
				x = mOriginVector1.x-1;
		}else if(mType==4){
			if(y>=mOriginVector2.y-1)
				y = mOriginVector1.y-1;
		}
	}
	private Vector2 twoDToIso(float x2,float y2){
		Vector2 vIso3D = new Vector2(0, 0);
		vIso3D.x = x2-y2;
		vIso3D.y = (x2+ y2)/2;
		return vIso3D;
	}
	@Override
	public void reset() {
		// Actor clear drops actions and listeners; the alpha action then brings opacity back to
		// full on the next act, and rotation returns to 0, so a pool can reuse the arrow.
		clear();
		this.addAction(Actions.alpha(1));
		this.setRotation(0);
	}
}
