/*
 * Draws one of three vehicle pictures with a tinted number label centered over it, the number
 * being how many items are left. Type and color codes pick the texture and tint once, in the
 * constructor. setItem counts the number down by one per call and hides the label once it reaches
 * zero.
 */
package com.meltetra.pixelcargo.objects;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.meltetra.pixelcargo.assets.CoreAssets;

public class CmShipper extends Group {

    private Image imgShip = null;
    private Label lblItem;
    /**
     * Remaining count, changed only by setItem.
     */
    private int mItem;
    private int mType;
    private int mColor;

    private Group root;

    public CmShipper(int type, int item, int color) {
        try {
            root = this;
            this.mItem = item;
            this.mType = type;
            this.mColor = color;

            if(mType == 1){
                //car
                imgShip = new Image(CoreAssets.getInstance().getTexture("images/play/play_car.png"));
            }else if(mType == 2){
                //ship
                imgShip = new Image(CoreAssets.getInstance().getTexture("images/play/play_ship.png"));
            }else if(mType == 3){
                //plane
                imgShip = new Image(CoreAssets.getInstance().getTexture("images/play/play_plane.png"));
            }

            this.addActor(imgShip);

            lblItem = new Label(""+mItem, CoreAssets.getInstance().getSkin(), "default");
            lblItem.setAlignment(Align.center);

            // Color codes 1 to 5 each pick a fixed tint, written as 0–255 channel values divided
            // by 255 into the 0–1 range libGDX colors use. Any other code leaves the skin's color.
            if(mColor == 1){
                lblItem.setColor(255f/255f, 33f/255f, 63f/255f, 1f);
            }else if(mColor == 2){
                lblItem.setColor(255f/255f, 255f/255f, 5f/255f, 1f);
            }else if(mColor == 3){
                lblItem.setColor(49f/255f, 195f/255f, 47f/255f, 1f);
            }else if(mColor == 4){
                lblItem.setColor(15f/255f, 198f/255f, 255f/255f, 1f);
            }else if(mColor == 5){
                lblItem.setColor(255f/255f, 32f/255f, 255f/255f, 1f);
            }

            lblItem.setFontScale(2f);
            // x centers the label across the image width; y puts the label's bottom two label
            // heights above the group's bottom.
            lblItem.setPosition(imgShip.getWidth()/2 - lblItem.getWidth()/2, lblItem.getHeight() + lblItem.getHeight());
            this.addActor(lblItem);

            // The group takes the image's size, so where the label sits does not change the
            // bounds.
            setSize(imgShip.getWidth(), imgShip.getHeight());

            this.setTransform(true);
            this.setOrigin(Align.center);

        }catch (Exception ex){

        }
    }

    /**
     * Example: created with item 3, three calls show 2, 1, then 0, and the third call hides the
     * label. Later calls keep decrementing below zero while the label stays hidden.
     */
    public void setItem(){
        mItem = mItem - 1;
        lblItem.setText(""+mItem);
        if(mItem == 0){
            lblItem.setVisible(false);
        }
    }
}
