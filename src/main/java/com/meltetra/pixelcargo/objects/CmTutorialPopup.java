/*
 * Shows a full-screen overlay with a background, a centered window, a light spinning over the
 * window's top edge, a large "GOOD" label and a button. The win sound plays as soon as the popup
 * is constructed, whether or not it has been added to a stage. Releasing the button plays a click
 * and removes the popup. It then stores 1 under "vfirstplay" through MainGame and switches to the
 * menu. Any exception during construction is swallowed.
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
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.meltetra.pixelcargo.assets.CoreAssets;
import com.meltetra.pixelcargo.main.MainGame;

public class CmTutorialPopup extends Group {

    private Group root;
    private Image mBackground, mWindow, mLight;
    private Button btOk;
    private Label txtContent;
    private Sound sClick, sWin;

    public CmTutorialPopup(float width, float height) {
        try {
            root = this;
            // Load texture
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/common/common_background.png"));
            mWindow = new Image(CoreAssets.getInstance().getTexture("images/play/play_win_window.png"));
            mLight = new Image(CoreAssets.getInstance().getTexture("images/play/play_win_light.png"));
            btOk = new Button(new TextureRegionDrawable(new TextureRegion(
                    CoreAssets.getInstance().getTexture("images/menu/menu_bt_play2.png")
            )));
            txtContent = new Label("GOOD", CoreAssets.getInstance().getSkin(), "default");

            mBackground.setSize(width, height);
            mBackground.setPosition(0, 0);

            // Centers the window on the given size; with 1280 x 720 and a 600 x 400 window, it
            // sits at (340, 160).
            mWindow.setPosition(width / 2 - mWindow.getWidth() / 2, height / 2 - mWindow.getHeight() / 2);
            // The light is centered horizontally, and its vertical middle sits exactly on the
            // window's top edge.
            mLight.setPosition(width / 2 - mLight.getWidth() / 2, mWindow.getY() + mWindow.getHeight() - mLight.getHeight() / 2);
            // The button's bottom lines up with the window's bottom, because height / 2 -
            // windowHeight / 2 equals the window's y.
            btOk.setPosition(width / 2 - btOk.getWidth() / 2, height / 2 - mWindow.getHeight() / 2);

            txtContent.setAlignment(Align.center);
            txtContent.setFontScale(4.5f);
            txtContent.setColor(3f / 255, 54f / 255, 93 / 255f, 1f);
            // Subtracting the full label height puts the label's top edge at the vertical center
            // of the area.
            txtContent.setPosition(width / 2 - txtContent.getWidth() / 2, height / 2 - txtContent.getHeight());

            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");

            // Children are drawn in the order they are added, so the label is drawn over the
            // button and the background is drawn under everything.
            addActor(mBackground);
            addActor(mWindow);
            addActor(mLight);
            addActor(btOk);
            addActor(txtContent);
            setSize(width, height);
            // Setting effect for Play button
            btOk.setTransform(true);
            btOk.setOrigin(Align.center);
            // Add event for Play button
            btOk.addListener(new InputListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y,
                                    int pointer, int button) {
                    sClick.play();
                    // The popup removes itself before the flag is written and the screen changes.
                    root.remove();
                    MainGame.getInstance().setLocalStorageIsMuted("vfirstplay", 1);
                    MainGame.getInstance().changeToMenu();
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y,
                                         int pointer, int button) {
                    // touchDown must return true, or the button would never receive touchUp and
                    // the tap would do nothing.
                    return true;
                }
            });
            // Runing action for light
            mLight.setOrigin(mLight.getWidth() / 2, mLight.getHeight() / 2);
            // Rotates one full turn every 2 seconds, with no end.
            mLight.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(360, 2)));
            // Play audio
            sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");
            sWin.play();

        } catch (Exception e) {
        }
    }

}
