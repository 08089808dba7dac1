/*
 * Draws the in-game bar with the level number at its left and the remaining time at its right as
 * mm:ss, sized to its background. setText changes the level label and setTime the time label,
 * converting seconds on each call. Tapping pulses the bar like the other toolbars.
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

public class CmTimeToolBar extends Group {

    private Image mBackground;
    private Label mTimeLbl;
    private Label mLevelLbl;
    private int mLevel;
    private int mTime;

    private Group root;

    public CmTimeToolBar(int level, int timer) {
        try {
            root = this;
            this.mLevel = level;
            this.mTime = timer;

            this.mBackground = new Image(CoreAssets.getInstance().getTexture("images/common/common_time_bg.png"));
            this.addActor(mBackground);
            // The size must be set here because the time label below is positioned from
            // getWidth().
            this.setSize(mBackground.getWidth(), mBackground.getHeight());

            mLevelLbl = new Label(String.valueOf(mLevel), CoreAssets.getInstance().getSkin(), "default");
            mLevelLbl.setAlignment(Align.left);
            mLevelLbl.setFontScale(1.4f);
            mLevelLbl.setPosition(100, 10);
            this.addActor(mLevelLbl);

            mTimeLbl = new Label(splitToComponentTimes(mTime), CoreAssets.getInstance().getSkin(), "default");
            mTimeLbl.setAlignment(Align.right);
            mTimeLbl.setFontScale(1.4f);
            // The time label's x is measured 150 px back from the bar's right end.
            mTimeLbl.setPosition(getWidth() - 150, 10);
            this.addActor(mTimeLbl);

            // Transform and a center origin let the tap pulse scale the bar about its middle.
            this.setTransform(true);
            this.setOrigin(Align.center);

            addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Scales 0.05 s up to 1.2 with sine easing, then 0.05 s back. Returning true
                    // claims the touch.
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
     * Example: 3725 gives hours 1, remainder 125, mins 2 and secs 5, formatted as "02:05". Hours
     * are left out of the output, so only values under 3600 show in full.
     */
    public String splitToComponentTimes(int seconds) {
        int hours = seconds / 3600;
        int remainder = seconds - hours * 3600;
        int mins = remainder / 60;
        int secs = remainder - mins * 60;

        return String.format("%02d:%02d", mins, secs);
    }


    /**
     * Changes only the level label.
     */
    public void setText(int level) {
        mLevelLbl.setText("" + level);
    }

    /**
     * Takes a count of seconds; for example, 90 shows "01:30".
     */
    public void setTime(int time) {
        mTimeLbl.setText(splitToComponentTimes(time));
    }
}
