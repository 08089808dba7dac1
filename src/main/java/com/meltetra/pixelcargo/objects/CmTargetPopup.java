/*
 * Shows the goal screen before a level: a full-screen backdrop and a centered window with the
 * level number, target score, a timer display and one goal row per color entry, plus play and
 * close buttons. Building it sets the game state to GAMEOVER. Play sets WAIT and asks the current
 * screen for its countdown; close returns to the menu. Both buttons first remove the popup from
 * its parent, then call into MainGame.
 */
package com.meltetra.pixelcargo.objects;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.meltetra.pixelcargo.assets.CoreAssets;
import com.meltetra.pixelcargo.corelib.enums.GameState;
import com.meltetra.pixelcargo.main.MainGame;
import com.meltetra.pixelcargo.models.ColorEat;

import java.util.ArrayList;

public class CmTargetPopup extends Group {

    /**
     * Built from the level's time value. Its own width and height place it to the left of center.
     */
    private CmTimer mTime;
    private Image mBackground;
    private Image mWindow;

    private Button btOk, btClose;
    private Label txtTargetPoint, txtHeader;
    private Group root;

    /**
     * sClick is loaded in the constructor and played by both buttons on release.
     */
    private Sound sClick, sWin;


    /**
     * winWidth and winHeight are the screen size the popup covers. listColor supplies one goal row
     * per element, placed top to bottom in list order.
     */
    public CmTargetPopup(float winWidth, float winHeight, int targetScore, int level, int time, ArrayList<ColorEat> listColor) {
        try {
            // The state stays GAMEOVER until the play button sets WAIT.
            MainGame.getInstance().state = GameState.GAMEOVER;
            root = this;
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/common/common_background.png"));
            mWindow = new Image(CoreAssets.getInstance().getTexture("images/play/play_target_bt_window.png"));
            btOk = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_target_bt_play.png"))));
            btClose = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_target_bt_close.png"))));
            mTime = new CmTimer(time);

            txtTargetPoint = new Label("TARGET: " + targetScore, CoreAssets.getInstance().getSkin(), "default");
            txtHeader = new Label("LEVEL " + level, CoreAssets.getInstance().getSkin(), "default");

            mBackground.setSize(winWidth, winHeight);
            mBackground.setPosition(0, 0);

            // Centers the window. Every later position is an offset from the screen center and the
            // window's half-size.
            mWindow.setPosition((winWidth / 2) - (mWindow.getWidth() / 2), (winHeight / 2) - (mWindow.getHeight() / 2));

            // The play button's center lies on the window's bottom edge, half inside and half
            // below it.
            btOk.setPosition((winWidth / 2) - (btOk.getWidth() / 2), (winHeight / 2) - (mWindow.getHeight() / 2) - (btOk.getHeight() / 2));
            // The close button's left edge sits two button widths in from the window's right edge,
            // and its center lies on the window's top edge.
            btClose.setPosition((winWidth / 2) + (mWindow.getWidth() / 2) - (btClose.getWidth() * 2), (winHeight / 2) + (mWindow.getHeight() / 2) - (btClose.getHeight() / 2));

            txtHeader.setAlignment(Align.center);
            txtHeader.setFontScale(2f);
            // The header is placed 100 px below the window's top edge.
            txtHeader.setPosition((winWidth / 2) - txtHeader.getWidth() / 2, (winHeight / 2) + (mWindow.getHeight() / 2) - 100);

            txtTargetPoint.setAlignment(Align.center);
            txtTargetPoint.setFontScale(1.5f);
            // Puts the target text 1.8 label heights above the screen center, above the timer.
            txtTargetPoint.setPosition((winWidth / 2) - txtTargetPoint.getWidth() / 2, (winHeight / 2) + txtTargetPoint.getHeight() * 1.8f);

            mTime.setPosition((winWidth / 2) - mTime.getWidth() * 2, (winHeight / 2) - mTime.getHeight() / 2);

            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");

            // Add order is draw order: backdrop, window, texts, timer, then the buttons. The goal
            // rows are added after this and draw over all of these.
            this.addActor(mBackground);
            this.addActor(mWindow);
            this.addActor(txtHeader);
            this.addActor(txtTargetPoint);
            this.addActor(mTime);
            this.addActor(btOk);
            this.addActor(btClose);

            // Rows stack downward from the timer's y. Example: with 50 px rows and the timer at y
            // = 400, the first row goes at 350 and y drops to 340. The second row goes at 290,
            // leaving a 10 px gap (0.2 of a row height) between rows.
            float y = mTime.getY();

            for (int i = 0; i < listColor.size(); i++) {
                ColorEat item = listColor.get(i);
                CmTargetBoxPoint mPoint = new CmTargetBoxPoint(item.type, item.item, item.eatItem);
                // Each row is centered by its own width, which varies with its label length.
                mPoint.setPosition((winWidth / 2) - (mPoint.getWidth() / 2), y - mPoint.getHeight());
                y = y - mPoint.getHeight() * 1.2f;
                this.addActor(mPoint);
            }

            // The backdrop fills this full-screen group and is added first, so touches outside the
            // window land on the popup rather than on actors beneath it.
            this.setSize(winWidth, winHeight);

            btOk.setTransform(true);
            btOk.setOrigin(Align.center);

            // touchDown must return true for scene2d to send the matching touchUp, where the
            // action runs on release.
            btOk.addListener(new InputListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    sClick.play();
                    // The popup is removed before the state change and countdown, so it is gone
                    // when the countdown starts.
                    root.remove();
                    MainGame.getInstance().state = GameState.WAIT;
                    MainGame.getInstance().vCurrentScreen.showCountDown();
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    return true;
                }
            });

            btClose.setTransform(true);
            btClose.setOrigin(Align.center);

            btClose.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Only the close button gets a press pulse: 0.05 s up to 1.2, then 0.05 s
                    // back.
                    btClose.addAction(
                            Actions.sequence(
                                    Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                                    Actions.scaleTo(1f, 1f, 0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    sClick.play();
                    root.remove();
                    // Leaves the level for the menu instead of starting the countdown.
                    MainGame.getInstance().changeToMenu();
                }

            });
        } catch (Exception ex) {

        }
    }

}
