/*
 * Draws a cargo box that moves along a Conveyor in grid coordinates and projects it to isometric
 * screen positions. On each draw, while mStand is false and the game state is PLAY, x or y changes
 * by speed according to the conveyor direction. The box is then drawn and positioned, and mStand
 * is set once it reaches or passes the segment end in mOriginVector2. setConveyor must be called
 * before the first draw, because draw reads mConveyor0 without a null check; it also puts the box
 * back at the segment start.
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
import com.meltetra.pixelcargo.models.Conveyor;

public class CmBox extends Image implements Pool.Poolable{
    private Texture texture;
    public int mType;
    /**
     * x0 and y0 are the screen origin that the projected grid coordinates are added to.
     */
    float originX, x0, y0;
    public  Vector2 mOriginVector1, mOriginVector2;
    float mTileSize, mFactorX, mFactorY;
    /**
     * Fractional grid coordinates, moved by speed once per frame and projected only when drawing.
     */
    public float x, y;
    float width, height, maxWidth;
    public int Id;
    public   Conveyor mConveyor0 = null;
    private float speed;
    public  boolean mStand = false;

    public boolean checkHasDirectioner = true;
    public boolean checkGameOver = false;

    public boolean checkPrepareGameOver = false;

    public CmBox(int id, Texture texture, int type, Vector2 originVector1, Vector2 originVector2, float x0, float y0, float aTileSize, float aFactorX, float aFactorY, float speed) {
        super(texture);
        Id = id;
        this.mType = type;
        this.texture = texture;
        this.speed = speed;
        this.originX = 0;
        this.x0 = x0;
        this.y0 = y0;
        this.mOriginVector1 = originVector1;
        this.mOriginVector2 = originVector2;
        this.mTileSize = aTileSize;
        this.mFactorX = aFactorX;
        this.mFactorY = aFactorY;
        x = mOriginVector1.x;
        y = mOriginVector1.y;
        this.width = this.texture.getWidth() ;
        this.height = this.texture.getHeight();
        this.maxWidth = 0;
        this.setSize(this.width, this.height );
        // Screen position is the origin (x0,y0) plus the isometric (x,y) scaled by mTileSize and
        // the per-axis factor. For x=2, y=1, mTileSize 32 and factors 1, this gives (x0+32, y0+48).
        this.setPosition(x0 + (twoDToIso(x, y).x)* mTileSize * mFactorX, y0 + (twoDToIso(x, y).y)* mTileSize * mFactorY);
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Movement is per frame and happens only in PLAY, so in any other state the boxes freeze
        // where they are.
        if(!mStand && MainGame.getInstance().state == GameState.PLAY) {
            // Direction 1 lowers x, 2 lowers y, 3 raises x and 4 raises y; any other value leaves
            // the box still and never sets mStand.
            if (mConveyor0.direction == 1){
                x = x - speed;
            } else if(mConveyor0.direction == 2) {
                y = y - speed;
            } else if(mConveyor0.direction == 3){
                x = x + speed;
            }else if(mConveyor0.direction == 4){
                y = y + speed;
            }
        }
               batch.setColor(this.getColor().r, this.getColor().g, this.getColor().b, this.getColor().a * parentAlpha);
                batch.draw(texture, x0 + (twoDToIso(x, y).x)* mTileSize * mFactorX, y0 + (twoDToIso(x, y).y)* mTileSize * mFactorY ,width,height);
                this.setPosition(x0 + (twoDToIso(x, y).x)* mTileSize * mFactorX, y0 + (twoDToIso(x, y).y)* mTileSize * mFactorY);
        // The end check runs after drawing, so the box is drawn at the end coordinate before it
        // stops; going from x 5 towards 3 at speed 0.5 in direction 1, it stops on the fourth
        // frame at exactly x 3.
        if (mConveyor0.direction ==  1) {
            if (x <= mOriginVector2.x) {
                mStand = true;
            }
        }else if(mConveyor0.direction == 2) {
            if (y <= mOriginVector2.y) {
                mStand = true;
            }
        }else if(mConveyor0.direction == 3){
                if (x >= mOriginVector2.x){
                    mStand = true;
                }
            }else if(mConveyor0.direction == 4){
                if (y >= mOriginVector2.y) {
                    mStand = true;
                }
            }
    }

    /**
     * Converts grid coordinates to isometric units: x - y across and (x + y) / 2 up, so (2, 1)
     * becomes (1, 1.5); each call allocates a new Vector2.
     */
    private Vector2 twoDToIso(float x, float y) {
        Vector2 vector2 = new Vector2(0, 0);
        vector2.x = x - y;
        vector2.y = (x + y) / 2f;
        return vector2;
    }

    public void setConveyor(Conveyor aConveyor0) {
        this.mConveyor0 = aConveyor0;
        // The start and end points are copied from the conveyor's integer ends, and x, y restart
        // at the start; mStand is not cleared here.
        this.mOriginVector1 = new Vector2(this.mConveyor0.x1, this.mConveyor0.y1);
        mOriginVector2 = new Vector2(this.mConveyor0.x2, this.mConveyor0.y2);
        x = mOriginVector1.x;
        y = mOriginVector1.y;
    }


    @Override
    public void reset() {
        // Removes actions and listeners, queues an action that restores full opacity and clears
        // rotation before the box is reused; the grid position, conveyor and flags stay until
        // setConveyor is called.
        clear();
        addAction(Actions.alpha(1f));
        setRotation(0);
    }
}
