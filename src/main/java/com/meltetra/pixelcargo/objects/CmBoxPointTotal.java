/*
 * Builds a total-score row: a boxes image followed by a label reading "=" and the score at double
 * font scale. An exception thrown during setup is caught, leaving the row as built up to that
 * point. Touching the row scales it to 1.2 and back like the other buttons.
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

public class CmBoxPointTotal extends Group {

    private int mScore;
    private Image mBackground = null;
    private Group root;
    private Label mScoreLbl;
    public CmBoxPointTotal(int score){
        try {
            root = this;
            mScore = score;
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/common/common_boxes.png"));
            addActor(mBackground);
            // Two spaces follow the equals sign, so a score of 12 shows as "=  12".
            mScoreLbl = new Label("=  " + mScore, CoreAssets.getInstance().getSkin(), "default");
            mScoreLbl.setAlignment(Align.left);
            mScoreLbl.setColor(0.18431373f, 0.27450982f, 0.34509805f, 1f);
            mScoreLbl.setFontScale(2f);
            // The label starts 30 pixels right of the image; its y works out to 0 because the two
            // halves cancel.
            mScoreLbl.setPosition(mBackground.getWidth() + 30f, mScoreLbl.getHeight()/2f - mScoreLbl.getHeight()/2f);
            addActor(mScoreLbl);

            // The width is the image width plus the label width plus 80 extra pixels.
            this.setSize(mBackground.getWidth()+ mScoreLbl.getWidth()+ 80f, mBackground.getHeight());
            setTransform(true);
            this.setOrigin(Align.center);

            addListener(new InputListener(){

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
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
     * Shows only the number, dropping the "=  " prefix, so 12 becomes "12"; mScore is not updated.
     */
    public void setText(int score){
        mScoreLbl.setText("" + score);
    }
}
