/*
 * Offers ten extra seconds when time runs out. It shows a backdrop and a window with a TIMEOUT
 * header, a large counting label, and continue and no-thanks buttons. Building it sets the state
 * to TIMEOUT, plays the time-out sound and starts a one-second Timer that counts mTime down. Each
 * way out (continue, no thanks, or the count reaching zero) removes the popup and cancels the
 * timer. Continue flags a rewarded play and requests a rewarded video through the platform
 * control; the other two ask the current screen to show the lose result.
 */
package com.meltetra.pixelcargo.objects;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.meltetra.pixelcargo.assets.CoreAssets;
import com.meltetra.pixelcargo.corelib.enums.GameState;
import com.meltetra.pixelcargo.main.MainGame;

public class CmTimeOutPopup extends Group {

    private Image mBackground;
    private Image mWindow;

    private Button btOk, btNoThanks;
    private Label txtTargetPoint, txtHeader, txtMoreTime;
    private Group root;

    private Sound sClick;
    private Sound sTimeOut;

    /**
     * Kept so every exit can cancel the countdown. It is assigned at the end of the constructor.
     */
    private Timer.Task mTimer;
    /**
     * Seconds left in the offer; also the starting "+10" text of txtMoreTime.
     */
    private int mTime = 10;


    public CmTimeOutPopup(float winWidth, float winHeight) {
        try {
            MainGame.getInstance().state = GameState.TIMEOUT;
            root = this;
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/common/common_background.png"));
            mWindow = new Image(CoreAssets.getInstance().getTexture("images/common/common_timeout_bt_bg.png"));
            btOk = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/common/common_timeout_bt_continue.png"))));
            btNoThanks = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/common/common_timeout_bt_nothanks.png"))));

            // This offer text is fixed and does not follow the countdown.
            txtTargetPoint = new Label("More +10 seconds", CoreAssets.getInstance().getSkin(), "default");
            txtHeader = new Label("TIMEOUT", CoreAssets.getInstance().getSkin(), "default");
            txtMoreTime = new Label("+"+mTime, CoreAssets.getInstance().getSkin(), "default");

            mBackground.setSize(winWidth, winHeight);
            mBackground.setPosition(0, 0);

            mWindow.setPosition((winWidth / 2) - (mWindow.getWidth() / 2), (winHeight / 2) - (mWindow.getHeight() / 2));

            // Continue's left edge is 30 px right of center and no-thanks's right edge 30 px left
            // of it, leaving a 60 px gap. Both buttons are centered vertically on the window's
            // bottom edge.
            btOk.setPosition((winWidth / 2) + 30, (winHeight / 2) - (mWindow.getHeight() / 2) - (btOk.getHeight() / 2));
            btNoThanks.setPosition((winWidth / 2) - (btNoThanks.getWidth()) - 30, (winHeight / 2) - (mWindow.getHeight() / 2) - (btNoThanks.getHeight() / 2));

            txtHeader.setAlignment(Align.center);
            txtHeader.setFontScale(2f);
            txtHeader.setPosition((winWidth / 2) - txtHeader.getWidth() / 2, (winHeight / 2) + (mWindow.getHeight() / 2) - 100);

            txtMoreTime.setAlignment(Align.center);
            txtMoreTime.setColor(233f/255f, 130f/255f, 0f, 1f);
            txtMoreTime.setFontScale(5f);
            // x is derived from the header's width plus 50. y is 250 px below the window's top
            // edge.
            txtMoreTime.setPosition((winWidth / 2) - txtHeader.getWidth() / 2 + 50, (winHeight / 2) + (mWindow.getHeight() / 2) - 250);

            txtTargetPoint.setAlignment(Align.center);
            txtTargetPoint.setFontScale(1.5f);
            txtTargetPoint.setPosition((winWidth / 2) - txtTargetPoint.getWidth() / 2, (winHeight / 2) + 10);

            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
            sTimeOut = CoreAssets.getInstance().getSound("sounds/time_out.mp3");

            this.addActor(mBackground);
            this.addActor(mWindow);
            this.addActor(txtHeader);
            this.addActor(txtTargetPoint);
            this.addActor(txtMoreTime);
            this.addActor(btOk);
            this.addActor(btNoThanks);

            this.setSize(winWidth, winHeight);

            btOk.setTransform(true);
            btOk.setOrigin(Align.center);

            // touchDown returns true so the release reaches touchUp, where the choice is acted on.
            btOk.addListener(new InputListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    sClick.play();
                    root.remove();
                    // Cancelling stops the countdown from later calling showGameLose after the
                    // player chose to continue.
                    mTimer.cancel();
                    // The rewarded-play flag is set before the video request is made.
                    MainGame.getInstance().vIsRewardedPlay = true;
                    MainGame.getInstance().getControl().ShowUnityRewardedVideoAds();
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    return true;
                }
            });

            btNoThanks.setTransform(true);
            btNoThanks.setOrigin(Align.center);

            btNoThanks.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    sClick.play();
                    root.remove();
                    // Without this cancel, the countdown would call showGameLose a second time on
                    // reaching zero.
                    mTimer.cancel();
                    MainGame.getInstance().vCurrentScreen.showGameLose();
                }

            });

            // The sound plays once, before the countdown is scheduled.
            sTimeOut.play();

            // First run after 1 s, then every 1 s until cancelled; ten runs take mTime from 10 to
            // 0, and at 0 the offer expires as if declined.
            mTimer = Timer.schedule(new Timer.Task(){
                @Override
                public void run() {
                    // The label updates on every tick, reading +9, +8 and so on. The last tick
                    // sets "+0" just before the popup is removed.
                    mTime = mTime - 1;
                    txtMoreTime.setText("+"+mTime);
                    if (mTime == 0) {
                        root.remove();
                        mTimer.cancel();
                        MainGame.getInstance().vCurrentScreen.showGameLose();
                    }
                }
            }, 1, 1);

        } catch (Exception ex) {

        }
    }

}
