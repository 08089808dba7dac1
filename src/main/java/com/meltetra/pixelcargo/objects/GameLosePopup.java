/*
 * Builds the game-over screen and puts the shared game state into GAMEOVER as soon as it is
 * constructed. It shows a background, a window, a CmTimer with the remaining time, a
 * CmBoxPointTotal with the total points, and one CmBoxPoint row per ColorEat entry, stacked
 * downward from the timer. Releasing the replay button plays a click, removes the popup, switches
 * to the menu and requests a full-screen ad. The end sound plays during construction, and
 * exceptions during building are swallowed.
 */
package com.meltetra.pixelcargo.objects;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.meltetra.pixelcargo.assets.CoreAssets;
import com.meltetra.pixelcargo.corelib.enums.GameState;
import com.meltetra.pixelcargo.main.MainGame;
import com.meltetra.pixelcargo.models.ColorEat;

import java.util.ArrayList;

public class GameLosePopup extends Group {

    private Group root;
    private Image mBackground, mWindow;
    private Button btOk;
    private CmTimer mTime;
    private CmBoxPointTotal mBoxPointTotal;
    private Sound sClick, sWin;
    private CmBoxPoint mBoxPoint;

    public GameLosePopup(float width, float height, int totalPoint, int level, int timeRemain, ArrayList<ColorEat> listColorEat) {
        try {
            // The state is set before any asset is loaded, so it becomes GAMEOVER even if building
            // fails afterward.
            MainGame.getInstance().state = GameState.GAMEOVER;
            root = this;
            // Load texture
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/common/common_background.png"));
            mWindow = new Image(CoreAssets.getInstance().getTexture("images/play/play_over_window.png"));
            btOk = new Button(new TextureRegionDrawable(new TextureRegion(
                    CoreAssets.getInstance().getTexture("images/play/play_over_bt_replay.png")
            )));

            mTime = new CmTimer(timeRemain);
            mBoxPointTotal = new CmBoxPointTotal(totalPoint);

            mBackground.setSize(width, height);
            mBackground.setPosition(0, 0);

            mWindow.setPosition(width / 2 - mWindow.getWidth() / 2, height / 2 - mWindow.getHeight() / 2);
            // The button's bottom sits on the window's bottom edge.
            btOk.setPosition(width / 2 - btOk.getWidth() / 2, height / 2 - mWindow.getHeight() / 2);

            // Places the timer two of its widths left of center and one height above center; with
            // 1280 x 720 and a 150 x 60 timer, that is (340, 420).
            mTime.setPosition(width / 2 - mTime.getWidth() * 2, height / 2 + mTime.getHeight());

            // The total box sits above the button, with a gap of half the box's height.
            mBoxPointTotal.setPosition(width / 2 - mBoxPointTotal.getWidth() / 2, btOk.getY() + btOk.getHeight() + mBoxPointTotal.getHeight() / 2);

            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");

            addActor(mBackground);
            addActor(mWindow);
            addActor(mTime);
            addActor(mBoxPointTotal);
            addActor(btOk);
            // Rows stack down from the timer's y: each row's top is placed at intY, then intY
            // drops by 1.2 row heights, leaving a gap of 0.2 heights. With intY 420 and rows 50
            // high, the rows sit at y 370 and 310. An empty list adds no rows.
            float intY = mTime.getY();
            for (int i = 0; i < listColorEat.size(); i++) {
                ColorEat itemEat = listColorEat.get(i);
                CmBoxPoint mBoxPoint = new CmBoxPoint(itemEat.type, itemEat.item, itemEat.eatItem);
                mBoxPoint.setPosition(width / 2 - mBoxPoint.getWidth() / 2, intY - mBoxPoint.getHeight());
                intY -= mBoxPoint.getHeight() * 1.2f;
                addActor(mBoxPoint);
            }
            // The group is sized to the full area, so its bounds cover the whole screen.
            setSize(width, height);
            // Setting effect for Replay button
            btOk.setTransform(true);
            // A centered origin lets any scaling of the button pivot on its middle.
            btOk.setOrigin(Align.center);
            // Add event for Replay button
            btOk.addListener(new InputListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y,
                                    int pointer, int button) {
                    sClick.play();
                    // The popup is removed before the menu switch and the ad request.
                    root.remove();
                    MainGame.getInstance().changeToMenu();
                    MainGame.getInstance().getControl().showFullAds();
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y,
                                         int pointer, int button) {
                    // Claiming touchDown is required for touchUp to be delivered.
                    return true;
                }
            });
            sWin = CoreAssets.getInstance().getSound("sounds/end.mp3");
            sWin.play();

        } catch (Exception e) {
        }
    }

}
