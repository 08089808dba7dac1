/*
 * Builds a tappable score badge: a background image with a number label drawn over it. The group
 * is sized to the background, so the tap area and the center origin match the picture. A tap plays
 * a short scale pulse on the whole group, and setText later replaces the number shown.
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

public class CmScoreToolBar extends Group {

    /**
     * The texture's width and height become the group's size in the constructor.
     */
    private Image mBackground;
    private Label mScoreLbl;
    private int mScore;
    private Group root;

    public CmScoreToolBar(int score) {
        try {
            root = this;
            this.mScore = score;
            this.mBackground = new Image(CoreAssets.getInstance().getTexture("images/common/common_score_bg.png"));
            this.addActor(mBackground);


            // The label starts with the constructor's score, and its offset leaves the left 80 px
            // of the background uncovered.
            mScoreLbl = new Label(String.valueOf(score), CoreAssets.getInstance().getSkin(), "default");
            mScoreLbl.setAlignment(Align.left);
            mScoreLbl.setFontScale(1.4f);
            mScoreLbl.setPosition(80, 8);
            this.addActor(mScoreLbl);

            setSize(mBackground.getWidth(), mBackground.getHeight());
            // Scaling a Group only shows on its children when transform is on. The center origin
            // makes the pulse grow evenly about the middle instead of from the bottom-left corner.
            this.setTransform(true);
            this.setOrigin(Align.center);

            addListener(new InputListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // The pulse takes 0.1 s in all: 0.05 s up to 1.2 with sine easing, then 0.05 s
                    // back to 1. Returning true claims the touch, so this listener also gets the
                    // matching touchUp.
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
     * Updates only the label text.
     */
    public void setText(int score) {
        mScoreLbl.setText(""+score);
    }
}
