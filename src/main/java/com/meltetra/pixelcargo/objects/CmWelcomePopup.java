/*
 * Shows a full-screen welcome overlay: a background, a scaled spinning light, a welcome picture,
 * and a box with a header, wrapped body text and an OK button. Releasing OK plays a click and
 * removes the overlay. It then clears MainGame's vPopupStatus flag and sets the game state to
 * PLAY. Unlike the other popups, there is no try/catch here, so an asset failure propagates to the
 * caller.
 */
package com.meltetra.pixelcargo.objects;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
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
import com.meltetra.pixelcargo.corelib.enums.GameState;
import com.meltetra.pixelcargo.main.MainGame;
import com.meltetra.pixelcargo.utils.CmLanguage;

public class CmWelcomePopup extends Group {

    private Group root;
    private Image mBackground, mWelcome, mWelcomeBox, mWelcomeLight;
    private Button btOk;
    private Label txtHeader, txtContent;
    private Sound sClick;
    private CmLanguage mLanguage;

    public CmWelcomePopup(float width, float height) {
        mLanguage = new CmLanguage();
        root = this;
        mBackground = new Image(CoreAssets.getInstance().getTexture("images/common/common_background.png"));
        mWelcome = new Image(CoreAssets.getInstance().getTexture("images/tutorial/tutorial_welcome.png"));
        mWelcomeBox = new Image(CoreAssets.getInstance().getTexture("images/tutorial/tutorial_welcomebox.png"));
        mWelcomeLight = new Image(CoreAssets.getInstance().getTexture("images/play/play_win_light.png"));
        btOk = new Button(new TextureRegionDrawable(new TextureRegion(
                CoreAssets.getInstance().getTexture("images/tutorial/tutorial_bt_ok.png")
        )));
        txtHeader = new Label("Welcome to Cargo Commander!", CoreAssets.getInstance().getSkin(), "default");
        txtContent = new Label("Now let's get used to the job of a commander", CoreAssets.getInstance().getSkin(), "default");

        mBackground.setSize(width, height);
        mBackground.setPosition(0, 0);

        mWelcome.setPosition(0, 0);
        // The box's bottom-left corner sits at the center of the area, so the box fills the space
        // up and to the right of center.
        mWelcomeBox.setPosition(width / 2, height / 2);
        // Scene2d applies scale around the origin when drawing, so this doubling grows around the
        // centered origin set later, before the spin starts.
        mWelcomeLight.setScale(2f);
        mWelcomeLight.setPosition(0, 0);
        // Centers the button horizontally on the box, whose left edge is width / 2, and raises it
        // 20 above screen center; with a width of 1280, a box 600 wide and a button 200 wide, x =
        // 640 + 300 - 100 = 840.
        btOk.setPosition(width / 2 + mWelcomeBox.getWidth() / 2 - btOk.getWidth() / 2, height / 2 - btOk.getHeight() / 2 + 20);

        txtHeader.setAlignment(Align.center);
        txtHeader.setFontScale(1.3f);
        txtHeader.setColor(Color.BLACK);
        // The header is centered on the box, and its bottom is placed two header heights below the
        // box's top.
        txtHeader.setPosition(width / 2 + mWelcomeBox.getWidth() / 2 - txtHeader.getWidth() / 2,
                mWelcomeBox.getY() + mWelcomeBox.getHeight() - txtHeader.getHeight() * 2);
        txtContent.setAlignment(Align.center);
        // Wrapping only works with a fixed width, so the width is set to 94% of the box width.
        txtContent.setWrap(true);
        txtContent.setWidth(mWelcomeBox.getWidth() * 0.94f);
        txtContent.setColor(0f, 56f / 255f, 99f / 255f, 1f);
        txtContent.setFontScale(1.2f);
        // The body text starts 30 right of the box's left edge and 120 below the header's bottom.
        txtContent.setPosition(width / 2 + 30, txtHeader.getY() - 120);

        sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");

        // Draw order puts the light behind the welcome picture and the OK button on top of the
        // text, so the button stays visible.
        addActor(mBackground);
        addActor(mWelcomeLight);
        addActor(mWelcome);
        addActor(mWelcomeBox);
        addActor(txtHeader);
        addActor(txtContent);
        addActor(btOk);
        setSize(width, height);
        // Setting effect for OK button
        btOk.setTransform(true);
        // Transform plus a centered origin makes any scaling of the button pivot on its middle.
        btOk.setOrigin(Align.center);
        // Add event for OK button
        btOk.addListener(new InputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y,
                                int pointer, int button) {
                sClick.play();
                // The overlay detaches itself first, then hands control back by switching the
                // state to PLAY.
                root.remove();
                MainGame.getInstance().vPopupStatus = false;
                MainGame.getInstance().state = GameState.PLAY;
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                // Returning true claims the touch, so touchUp fires and the button works.
                return true;
            }
        });
        // Runing action for light
        mWelcomeLight.setOrigin(mWelcomeLight.getWidth() / 2, mWelcomeLight.getHeight() / 2);
        // One full turn every 2 seconds, repeating without end.
        mWelcomeLight.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(360, 2)));
    }
}
