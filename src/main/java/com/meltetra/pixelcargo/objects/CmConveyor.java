package com.meltetra.pixelcargo.objects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.meltetra.pixelcargo.assets.CoreAssets;
import com.meltetra.pixelcargo.models.Conveyor;

import java.util.ArrayList;

/**
 * Isometric conveyor strip: a row of floor tiles along one grid axis, with scrolling arrows added
 * on top by setScrollAnimation. Direction 1 steps x down, 3 steps x up, 2 steps y down and 4 steps
 * y up.
 */
public class CmConveyor extends Group{
	private Group root;
	
	Image vCell = null;
	public Vector2 mOriginVector1,mOriginVector2;
	float mOriginX, mOriginY, mSpeed, vTileSize, mFactorY, mFactorX, vX0, vY0;
	ArrayList<Image>mList;
	ArrayList<Vector2>mVector2List;
	ArrayList<CmConveyorArrow>mAnimationList;
	public Conveyor mData;
	int mItemCount = 0, mDirection, mCheckFirstCell = 0;
	int mStartX, mStartY;
	public CmConveyor(int x1, int y1, int x2, int y2, int direction, float x0,float y0, float tileSize, float factorX,float factorY, float speed, int checkFirstCell) {		
		mList = new ArrayList<Image>();
		mAnimationList = new ArrayList<CmConveyorArrow>();
		mVector2List = new ArrayList<Vector2>();
		try{
			root = this;
			// The tile count is the span between (x1, y1) and (x2, y2) on the moving axis. The
			// loop adds mItemCount + 1 tiles. A negative span adds none and leaves both endpoint
			// vectors null. Any other direction code keeps the count at 0.
			if(direction == 1)
				mItemCount = x1-x2;
			else if(direction == 2)
				mItemCount = y1-y2;
			else if(direction == 3)
				mItemCount = x2-x1;
			else if(direction == 4)
				mItemCount = y2-y1;
			mOriginX = 0;
			mOriginY = 0;	
			mStartX=x1;
			mStartY=y1;
			vX0 = x0;
			vY0 = y0;
			mSpeed = speed;
			vTileSize = tileSize;
			mCheckFirstCell = checkFirstCell;
			mDirection = direction;
			mFactorX = factorX;
			mFactorY = factorY;
			
			Vector2 tVector = null;
			for(int i=0;i<=mItemCount;i++){	
				// When checkFirstCell is 1, the first tile (i == 0) gets its own texture. Any
				// other direction code takes the last branch's textures but matches no position
				// branch, so its single tile stays at the group origin.
				if(mDirection==1){
					if(checkFirstCell == 1 && i==0)
						vCell = new Image(CoreAssets.getInstance().getTexture("images/play/play_floor3.png"));
					else
						vCell = new Image(CoreAssets.getInstance().getTexture("images/play/play_floor2.png"));
				}else if(mDirection==2){
					if(checkFirstCell == 1 && i==0)
						vCell = new Image(CoreAssets.getInstance().getTexture("images/play/play_floor3.png"));
					else
						vCell = new Image(CoreAssets.getInstance().getTexture("images/play/play_floor1.png"));
				}else if(mDirection==3){
					if(checkFirstCell == 1 && i == 0)
						vCell = new Image(CoreAssets.getInstance().getTexture("images/play/play_floor1.png"));
					else
						vCell = new Image(CoreAssets.getInstance().getTexture("images/play/play_floor2.png"));
				}else{
					if(checkFirstCell == 1 && i == 0)
						vCell = new Image(CoreAssets.getInstance().getTexture("images/play/play_floor2.png"));
					else
						vCell = new Image(CoreAssets.getInstance().getTexture("images/play/play_floor1.png"));
				}
				if(mDirection == 1){
					tVector = twoDToIso(new Vector2(mStartX, mStartY));
					vCell.setPosition(vX0+tVector.x*vTileSize*mFactorX, vY0+tVector.y*vTileSize*mFactorY);
					mStartX--;
				}else if(mDirection == 2){
					tVector = twoDToIso(new Vector2(mStartX, mStartY));
					vCell.setPosition(vX0+tVector.x*vTileSize*mFactorX, vY0+tVector.y*vTileSize*mFactorY);
					mStartY--;
				}else if(mDirection == 3){
					tVector = twoDToIso(new Vector2(mStartX, mStartY));
					vCell.setPosition(vX0+tVector.x*vTileSize*mFactorX, vY0+tVector.y*vTileSize*mFactorY);
					mStartX++;
				}else if(mDirection == 4){
					tVector = twoDToIso(new Vector2(mStartX, mStartY));
					vCell.setPosition(vX0+tVector.x*vTileSize*mFactorX, vY0+tVector.y*vTileSize*mFactorY);
					mStartY++;
				}
				// The stored vector is taken after stepping, so it is one cell past the drawn
				// tile. Example: direction 1, x1 = 5, x2 = 2 draws x = 5, 4, 3, 2 and stores x =
				// 4, 3, 2, 1.
				tVector = new Vector2(mStartX, mStartY);

				addActor(vCell);
				mList.add(vCell);
				mVector2List.add(tVector);
				if(i==0){
					mOriginVector1 = tVector;
				}
				if(i==mItemCount){
					mOriginVector2 = tVector;
				}
			}
		} catch (Exception ex) { }
	}
	// Converts grid coordinates into isometric offsets
	public Vector2 twoDToIso(Vector2 vector2D){
		Vector2 vIso3D = new Vector2(0, 0);
		// Example: (3, 1) becomes (2, 2). Callers scale this by tileSize and the per-axis factor,
		// then add x0/y0.
		vIso3D.x = vector2D.x-vector2D.y;
		vIso3D.y = (vector2D.x+ vector2D.y)/2;
		return vIso3D;
	}
	/**
	 * Adds one arrow per stored vector. They are added after the floor tiles, so they draw above
	 * them. Calling this again adds a second set. Unknown direction codes use the fourth texture.
	 */
	public void setScrollAnimation(){
		for(int i=0;i<mVector2List.size();i++){
			Vector2 vector = mVector2List.get(i);
			CmConveyorArrow vCell = null;
			if(mDirection == 1)
				vCell = new CmConveyorArrow(CoreAssets.getInstance().getTexture("images/play/play_cell1.png"), mDirection, vector, mOriginVector1, mOriginVector2, vX0, vY0, vTileSize, mFactorX, mFactorY,mSpeed);
			else if(mDirection == 2)
				vCell = new CmConveyorArrow(CoreAssets.getInstance().getTexture("images/play/play_cell2.png"), mDirection, vector, mOriginVector1, mOriginVector2, vX0, vY0, vTileSize, mFactorX, mFactorY,mSpeed);
			else if(mDirection == 3)
				vCell = new CmConveyorArrow(CoreAssets.getInstance().getTexture("images/play/play_cell3.png"), mDirection, vector, mOriginVector1, mOriginVector2, vX0, vY0, vTileSize, mFactorX, mFactorY,mSpeed);
			else
				vCell = new CmConveyorArrow(CoreAssets.getInstance().getTexture("images/play/play_cell4.png"), mDirection, vector, mOriginVector1, mOriginVector2, vX0, vY0, vTileSize, mFactorX, mFactorY,mSpeed);
			addActor(vCell);
			mAnimationList.add(vCell);
		}
	}
	/**
	 * Uses vCell, the last floor tile built, and throws NullPointerException if no tile was made.
	 * The constructor sets mOriginX and mOriginY to 0, so the size is plus or minus half a tile per
	 * axis.
	 */
	public void setAutoSize(){
		if(mDirection==1)
			setSize(mOriginX-vCell.getWidth()/2, mOriginY-vCell.getHeight()/2);
		else if(mDirection==2)
			setSize(mOriginX+vCell.getWidth()/2, mOriginY-vCell.getHeight()/2);
		else if(mDirection==3)
			setSize(mOriginX+vCell.getWidth()/2, mOriginY+vCell.getHeight()/2);
		else if(mDirection==4)
			setSize(mOriginX-vCell.getWidth()/2, mOriginY+vCell.getHeight()/2);
	}
	public void setConveyor(Conveyor mConveyor){
		mData = mConveyor;
	}
	/**
	 * Only arrows created after this call see the new endpoints. Existing arrows keep the vectors
	 * they were given.
	 */
	public void setOriginVector(Vector2 origin1, Vector2 origin2){
		mOriginVector1 = origin1;
		mOriginVector2 = origin2;
	}
}
