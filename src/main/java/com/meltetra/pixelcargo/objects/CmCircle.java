/*
 * Builds a square group sized to a circle of radius r centred on (x, y), holding a background
 * image and a hint label. setHint changes the text and moves the label, because its width depends
 * on the text. reset prepares a pooled circle for reuse without removing its children. The
 * projection flag is static, so each constructor call sets it for every circle.
 */
package com.meltetra.pixelcargo.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.meltetra.pixelcargo.assets.CoreAssets;

public class CmCircle extends Group implements Pool.Poolable{
    public int mX1, mY1, mX2, mY2,mX3, mY3,mX4, mY4;
    public String mId;
    public int mType = 0;
    Color[] vPlayerColors = {
            new Color(225f / 255f, 39f / 255f, 92f / 255f, 1f),
            new Color(47f / 255f, 59f / 255f, 215f / 255f, 1f),
            new Color(247f / 255f, 249f / 255f, 10f / 255f, 1f),
            new Color(43f / 255f, 232f / 255f, 18f / 255f, 1f),
            new Color(10f / 255f, 246f / 255f, 238f / 255f, 1f)
    };
    Image mBackground = new Image();
    float mX,mY;
    float mRadius;
    private ShapeRenderer shapeRenderer;
    /**
     * Static and overwritten by every constructor call, so the last circle created decides its
     * value for all circles.
     */
    private static boolean projectionMatrixSet;
    Label txtHint;
    public CmCircle(float x, float y, float r, boolean pProjectionMatrixSet){
        CmCircle.projectionMatrixSet = pProjectionMatrixSet;


        mX = x;
        mY = y;
        mRadius = r;
        // The background is a 2r square at the group's own origin; a radius of 40 gives an 80x80
        // image at (0, 0).
        mBackground.setSize(2f*mRadius, 2f*mRadius);
        mBackground.setPosition(0, 0);
        txtHint = new Label("  ", CoreAssets.getInstance().getSkin(), "default");
        txtHint.setAlignment(Align.center);
        txtHint.setFontScale(1.5f);
        txtHint.setColor(0f, 3f/255f, 6f/255f, 1f);
        // x is a quarter of the background width plus 1.5 label widths, and y is 1.5 label
        // heights; setHint repeats this after the text changes.
        txtHint.setPosition(mBackground.getX()+ mBackground.getWidth()/4f + txtHint.getWidth()*1.5f, mBackground.getY()+ txtHint.getHeight()*1.5f);
        // The lower-left corner is one radius away from the centre; x 100, y 100 and r 40 give
        // bounds (60, 60, 80, 80).
        this.setBounds(x-r , y-r ,2*r , 2*r);
        this.setSize(2f*r, 2f*r);
        this.setOrigin(Align.center);
        addActor(mBackground);
        addActor(txtHint);
    }
    public void setHint(String hint){
        txtHint.setText(hint);
        // The label is moved after the text is set, so the x offset uses the width for the new
        // text.
        txtHint.setPosition(mBackground.getX()+ mBackground.getWidth()/4f + txtHint.getWidth()*1.5f, mBackground.getY()+ txtHint.getHeight()*1.5f);

    }


    @Override
    public void reset() {
        // Actions and listeners are cleared first, or the alpha action queued below would be
        // dropped too. The background and hint children stay, so the reused circle still draws.
        clearActions();
        clearListeners();
        // reset the actor
        this.addAction(Actions.alpha(1f));
        this.setRotation(0);
    }
}
