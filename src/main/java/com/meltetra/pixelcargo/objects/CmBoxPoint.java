/*
 * Builds one result row: a small box image for type 1 to 5, followed by a label with the correct
 * and wrong counts. An exception thrown during setup is caught, leaving the row as built up to
 * that point. Touching the row plays the same pop as the other buttons, scaling it to 1.2 and
 * back.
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

public class CmBoxPoint extends Group {
    private int mScore;
    private Image mBackground = null;
    private Group root;
    private Label mScoreLbl;
    public CmBoxPoint(int type, int correctCount, int wrongCount){
        try {

            root = this;
            if (type == 1){
                mBackground = new Image(CoreAssets.getInstance().getTexture("images/play/play_small_box1.png"));
            } else if (type == 2){
                mBackground = new Image(CoreAssets.getInstance().getTexture("images/play/play_small_box2.png"));
            } else if (type == 3){
                mBackground = new Image(CoreAssets.getInstance().getTexture("images/play/play_small_box3.png"));
            }else if (type == 4){
                mBackground = new Image(CoreAssets.getInstance().getTexture("images/play/play_small_box4.png"));
            }else if (type == 5){
                mBackground = new Image(CoreAssets.getInstance().getTexture("images/play/play_small_box5.png"));
            }
            addActor(mBackground);
            // For 3 correct and 1 wrong, the label reads "3 x richtig, 1 x falsch".
            mScoreLbl = new Label(correctCount + " x richtig, " + wrongCount +" x falsch", CoreAssets.getInstance().getSkin(), "default");
            mScoreLbl.setAlignment(Align.left);
            mScoreLbl.setColor(0.18431373f, 0.27450982f, 0.34509805f, 1f);
            // The y expression is height/2 minus height/2, which is 0, so the label sits at the
            // bottom; x 80 places it to the right of the image.
            mScoreLbl.setPosition(80f, mScoreLbl.getHeight()/2f - mScoreLbl.getHeight()/2f);
            addActor(mScoreLbl);

            // The width adds the image width, the label width and 80, although the label actually
            // starts at x 80.
            this.setSize(mBackground.getWidth()+ mScoreLbl.getWidth()+ 80f, mBackground.getHeight());
            setTransform(true);
            this.setOrigin(Align.center);

            addListener(new InputListener(){

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Transform was enabled above, so this scale sequence grows the whole row
                    // around its centre.
                    root.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                            Actions.scaleTo(1f, 1f, 0.05f), Actions.run(new Runnable() {
                                @Override
                                public void run() {

                                }
                            })));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Replaces the whole label with a bare number, so the counts text is lost; passing 7 shows
     * just "7".
     */
    public void setText(int text){
        mScoreLbl.setText("" + text);
    }
}
