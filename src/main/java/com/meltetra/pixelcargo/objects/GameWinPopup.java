/*
 * Builds the level-won screen and puts the shared game state into WIN when it is constructed. It
 * shows a background, a window with a light spinning on its top edge, a CmTimer with the remaining
 * time, a CmBoxPointTotal with the total points, and one CmBoxPoint row per ColorEat entry stacked
 * below the timer. Releasing the next button removes the popup, switches to the menu and requests
 * a full-screen ad, without a click sound. The win sound plays at construction, and exceptions
 * during building are swallowed.
 */
package com.meltetra.pixelcargo.objects;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.meltetra.pixelcargo.assets.CoreAssets;
import com.meltetra.pixelcargo.corelib.enums.GameState;
import com.meltetra.pixelcargo.main.MainGame;
import com.meltetra.pixelcargo.models.ColorEat;

import java.util.ArrayList;

public class GameWinPopup extends Group {

    private Group root;
    private Image mBackground, mWindow, mLight;
    private Button btOk;
    private CmTimer mTime;
    private CmBoxPointTotal mBoxPointTotal;
    private Sound sWin;

    public GameWinPopup(float width, float height, int totalPoint, int level, int timeRemain, ArrayList<ColorEat> listColorEat) {
        try {
            // The state is changed first, before any asset loading that could throw and be
            // swallowed.
            MainGame.getInstance().state = GameState.WIN;
            root = this;
            // Load texture
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/common/common_background.png"));
            mWindow = new Image(CoreAssets.getInstance().getTexture("images/play/play_win_window.png"));
            mLight = new Image(CoreAssets.getInstance().getTexture("images/play/play_win_light.png"));
            btOk = new Button(new TextureRegionDrawable(new TextureRegion(
                    CoreAssets.getInstance().getTexture("images/play/play_win_bt_next.png")
            )));

            mTime = new CmTimer(timeRemain);
            mBoxPointTotal = new CmBoxPointTotal(totalPoint);

            mBackground.setSize(width, height);
            mBackground.setPosition(0, 0);

            // Centers the window; with 1280 x 720 and a 600 x 400 window, it sits at (340, 160).
            mWindow.setPosition(width / 2 - mWindow.getWidth() / 2, height / 2 - mWindow.getHeight() / 2);
            // The light's horizontal center matches the window's, and its vertical middle lies on
            // the window's top edge.
            mLight.setPosition(width / 2 - mLight.getWidth() / 2, mWindow.getY() + mWindow.getHeight() - mLight.getHeight() / 2);
            // The button's bottom aligns with the window's bottom, since height / 2 - windowHeight
            // / 2 is the window's y.
            btOk.setPosition(width / 2 - btOk.getWidth() / 2, height / 2 - mWindow.getHeight() / 2);

            // The timer sits two of its widths left of center and one height above center.
            mTime.setPosition(width / 2 - mTime.getWidth() * 2, height / 2 + mTime.getHeight());

            // The points total sits above the button, with a gap of half its own height.
            mBoxPointTotal.setPosition(width / 2 - mBoxPointTotal.getWidth() / 2, btOk.getY() + btOk.getHeight() + mBoxPointTotal.getHeight() / 2);

            addActor(mBackground);
            addActor(mWindow);
            // The light is added after the window so that it draws over the window's top edge.
            addActor(mLight);
            addActor(mTime);
            addActor(mBoxPointTotal);
            addActor(btOk);
            // Each row's top goes at intY, then intY falls by 1.2 row heights; with rows 50 high
            // starting from 420, the rows land at y 370, 310 and 250. An empty list adds nothing.
            float intY = mTime.getY();
            for (int i = 0; i < listColorEat.size(); i++) {
                ColorEat itemEat = listColorEat.get(i);
                CmBoxPoint mBoxPoint = new CmBoxPoint(itemEat.type, itemEat.item, itemEat.eatItem);
                mBoxPoint.setPosition(width / 2 - mBoxPoint.getWidth() / 2, intY - mBoxPoint.getHeight());
                intY -= mBoxPoint.getHeight() * 1.2f;
                addActor(mBoxPoint);
            }
            // Sizing the group to the full area makes its bounds cover the whole screen, not just
            // the window.
            setSize(width, height);
            // Setting effect for Next button
            btOk.setTransform(true);
            // Transform with a centered origin makes any button scaling pivot on its center.
            btOk.setOrigin(Align.center);
            // Add event for Next button
            btOk.addListener(new InputListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y,
                                    int pointer, int button) {
                    // The popup removes itself before the menu switch and the ad request.
                    root.remove();
                    MainGame.getInstance().changeToMenu();
                    MainGame.getInstance().getControl().showFullAds();
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y,
                                         int pointer, int button) {
                    // Returning true is what lets touchUp reach this listener.
                    return true;
                }
            });
            // Runing action for light
            mLight.setOrigin(mLight.getWidth() / 2, mLight.getHeight() / 2);
            mLight.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(360, 2)));

            sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");
            sWin.play();

        } catch (Exception e) {
        }
    }

}
