/*
 * Builds a clock badge: a background image with a label that shows a count of seconds as minutes
 * and seconds, sized to the background. Touching the badge makes it pulse briefly. setText later
 * replaces the label with the plain integer rather than the formatted time.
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

public class CmTimer extends Group {

    private Group root;
    private Image mBackground;
    private Label mScoreLbl;
    private int mScore;

    public CmTimer(int score) {
        // Any exception while building is caught and ignored, so a failed asset load leaves the
        // badge partly built and gives the caller no signal.
        try {
            root = this;
            mScore = score;
            // Set background image
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/common/common_clock.png"));
            addActor(mBackground);
            // Set score label
            mScoreLbl = new Label(splitToComponentTimes(score), CoreAssets.getInstance().getSkin(), "default");
            mScoreLbl.setAlignment(Align.left);
            mScoreLbl.setColor(47f / 255f, 70f / 255f, 88f / 255f, 1f);
            mScoreLbl.setFontScale(1.5f);
            // The label's y works out to height / 6; for a label 30 high that is 30/2 - 30/3 = 5.
            mScoreLbl.setPosition(80, mScoreLbl.getHeight() / 2 - mScoreLbl.getHeight() / 3);
            addActor(mScoreLbl);
            // Set size for root
            setSize(mBackground.getWidth(), mBackground.getHeight());
            // Transform must be on for the scale actions in the touch listener to be drawn, and a
            // centered origin makes the pulse grow from the middle.
            setTransform(true);
            setOrigin(Align.center);
            // Add touch effect for the timer
            addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Scales up to 1.2 over 0.05 s with a sine curve, then back to 1 over 0.05 s,
                    // for a 0.1 s pulse.
                    root.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                            Actions.scaleTo(1, 1, 0.05f), Actions.run(new Runnable() {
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

                }
            });

        } catch (Exception e) {
        }
    }

    public void setText(int score) {
        mScoreLbl.setText("" + score);
    }

    /**
     * Converts seconds by whole-hour and whole-minute division; 3725 gives hours 1, remainder 125,
     * minutes 2 and seconds 5, so the text is "02:05" and the hour part does not appear.
     */
    public String splitToComponentTimes(int timeInSeconds) {
        int hours = timeInSeconds / 3600;
        int remainder = timeInSeconds - hours * 3600;
        int minutes = remainder / 60;
        int seconds = remainder - minutes * 60;

        return String.format("%02d:%02d", minutes, seconds);
    }

}
