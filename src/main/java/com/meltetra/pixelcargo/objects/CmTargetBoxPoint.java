/*
 * Builds one row of a level's goal list: a small box picture chosen by color code, followed by a
 * label stating how many items to get. The row is sized to cover both and pulses when tapped.
 * setText swaps the label's text for a bare number. The target popup creates one of these rows per
 * color entry and stacks them down the screen.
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

public class CmTargetBoxPoint extends Group {

    /**
     * Chosen in the constructor by the color code 1 to 5.
     */
    private Image mBackground = null;
    private Label mScoreLbl;
    private int mScore;
    private Group root;

    public CmTargetBoxPoint(int color, int number_item, int number_eat) {
        try {
            root = this;
            if(color == 1){
                //red
                mBackground = new Image(CoreAssets.getInstance().getTexture("images/play/play_small_box1.png"));
            }else if(color == 2){
                //yellow
                mBackground = new Image(CoreAssets.getInstance().getTexture("images/play/play_small_box2.png"));
            }else if(color == 3){
                //green
                mBackground = new Image(CoreAssets.getInstance().getTexture("images/play/play_small_box3.png"));
            }else if(color == 4){
                //blue
                mBackground = new Image(CoreAssets.getInstance().getTexture("images/play/play_small_box4.png"));
            }else if(color == 5){
                //pink
                mBackground = new Image(CoreAssets.getInstance().getTexture("images/play/play_small_box5.png"));
            }

            this.addActor(mBackground);


            // number_item goes into the label text here.
            mScoreLbl = new Label("Get "+number_item+" x richtig.", CoreAssets.getInstance().getSkin(), "default");
            mScoreLbl.setAlignment(Align.left);
            mScoreLbl.setColor(47f/255f, 70f/255f, 88f/255f, 1f);
            // y works out to 0 because the half-height is added and then subtracted, so the label
            // sits on the row's bottom edge. x leaves 80 px for the box picture.
            mScoreLbl.setPosition(80, mScoreLbl.getHeight()/2 - mScoreLbl.getHeight()/2);
            this.addActor(mScoreLbl);

            // Width adds the box width, the label width and the 80 px offset. Example: a 60 px box
            // and a 200 px label give 340, reaching 60 px past the label's right end at 280.
            setSize(mBackground.getWidth() + mScoreLbl.getWidth() + 80, mBackground.getHeight());
            this.setTransform(true);
            // With transform on, the center origin makes the tap pulse scale about the row's
            // middle.
            this.setOrigin(Align.center);

            addListener(new InputListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Scales 0.05 s up to 1.2 with sine easing, then 0.05 s back. Returning true
                    // keeps the touch so touchUp is delivered.
                    root.addAction(
                            Actions.sequence(
                                    Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                                    Actions.scaleTo(1f, 1f, 0.05f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    })
                            ));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                }
            });

        } catch (Exception ex) {

        }
    }


    /**
     * Replaces the whole "Get ..." text with just the number.
     */
    public void setText(int score) {
        mScoreLbl.setText(""+score);
    }
}
