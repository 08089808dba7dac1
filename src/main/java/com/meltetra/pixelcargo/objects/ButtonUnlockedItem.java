/*
 * Builds one menu level button: a background image chosen by the locked code, with the level
 * number centred on it. All setup happens in the constructor, and an exception thrown during setup
 * is caught, leaving the group as built up to that point. Touching the button plays a short pop,
 * scaling it to 1.2 and back to 1 over 0.1 seconds.
 */
package com.meltetra.pixelcargo.objects;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.meltetra.pixelcargo.assets.CoreAssets;

public class ButtonUnlockedItem extends Group {
    private Image button;
    private Group root;
    private Label level;
    private int locked = 0;
    public int  levelNumber = 0;
    public ButtonUnlockedItem(int levelNumber, int locked){
        try {

            root = this;
            this.locked = locked;
            this.levelNumber = levelNumber;
            // A locked value of 1 picks the locked image, 2 the current-level image, and any other
            // value the unlocked image; in every case the label shows the level number.
            if(this.locked ==1){
                //locked = 1
                button = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_level_locked.png"));
                level = new Label("" + levelNumber, CoreAssets.getInstance().getSkin(), "default");
            } else if (this.locked ==2){
                //locked = 2
                button = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_level_current.png"));
                level = new Label("" + levelNumber, CoreAssets.getInstance().getSkin(), "default");
            } else {
                button = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_level_unlocked.png"));
                level = new Label("" + levelNumber, CoreAssets.getInstance().getSkin(), "default");
            }
            addActor(button);
            if (this.locked == 1) {
                addActor(level);
            } else{
                addActor(level);
            }
            // Centres the label horizontally and puts its bottom a quarter of its height below the
            // button's middle; a 100x100 button with a 20x40 label puts the label at (40, 40).
            level.setPosition(button.getWidth()/2f-level.getWidth()/2f,  button.getHeight()/2f-level.getHeight()*0.25f);
            // The group takes the button's size, so the touch area and the centre origin match the
            // image.
            setSize(button.getWidth(), button.getHeight());
            level.setAlignment(Align.center);
            // Transform must be on for the scale actions to affect the children, and the centre
            // origin makes the pop grow evenly in all directions.
            setTransform(true);
            setOrigin(Align.center);

            addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    root.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), Actions.scaleTo(1f, 1f, 0.05f), Actions.run(new Runnable() {
                        @Override
                        public void run() {

                        }
                    })));
                    // Returning true claims the touch, so this listener also receives the matching
                    // touchUp.
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    if(ButtonUnlockedItem.this.locked==1) {
                    }else{
                    }

                }
            });
        }catch(Exception e){

        }
    }

}
