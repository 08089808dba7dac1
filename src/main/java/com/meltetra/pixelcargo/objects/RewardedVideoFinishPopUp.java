package com.meltetra.pixelcargo.objects;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.meltetra.pixelcargo.assets.CoreAssets;
import com.meltetra.pixelcargo.corelib.enums.GameState;
import com.meltetra.pixelcargo.main.MainGame;
import com.meltetra.pixelcargo.utils.CmLanguage;

/**
 * Message popup shown after a rewarded video added time to a clock that had run out. OK removes
 * it and sets the state back to PLAY, so the clock counts down again.
 */
public class RewardedVideoFinishPopUp extends Group {
	private Group root;
	private Sound sClick;

	public RewardedVideoFinishPopUp(float width, float height, String content) {
		CmLanguage mLanguage = new CmLanguage();
		root = this;
		Image mBackground = new Image(CoreAssets.getInstance().getTexture("images/common/common_background.png"));
		Image mWindow = new Image(CoreAssets.getInstance().getTexture("images/common/common_popup_bg.png"));
		Button btOk = new Button(new TextureRegionDrawable(new TextureRegion(
				CoreAssets.getInstance().getTexture("images/common/common_popup_bt_ok.png"))));
		Label txtHeader = new Label(mLanguage.getTextAfterLanguage(1), CoreAssets.getInstance().getSkin(), mLanguage.getFontAfterLanguage());
		Label txtContent = new Label(content, CoreAssets.getInstance().getSkin(), mLanguage.getFontAfterLanguage());

		mBackground.setSize(width, height);
		mWindow.setPosition(width / 2 - mWindow.getWidth() / 2, height / 2 - mWindow.getHeight() / 2);
		// Same layout as CmPopup: header above the centre, content below it, OK under both.
		txtHeader.setAlignment(Align.center);
		txtHeader.setFontScale(2);
		txtHeader.setPosition(width / 2 - txtHeader.getWidth() / 2, height / 2 + txtHeader.getHeight() * 3.5f);
		txtContent.setAlignment(Align.center);
		txtContent.setFontScale(1.5f);
		txtContent.setColor(Color.BLACK);
		txtContent.setPosition(width / 2 - txtContent.getWidth() / 2, height / 2 - txtContent.getHeight() * 1.5f);
		btOk.setPosition(width / 2 - btOk.getWidth() / 2, height / 2 - btOk.getHeight() * 2.5f);

		sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");

		addActor(mBackground);
		addActor(mWindow);
		addActor(txtHeader);
		addActor(txtContent);
		addActor(btOk);
		setSize(width, height);
		btOk.setTransform(true);
		btOk.setOrigin(Align.center);
		btOk.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				sClick.play();
				root.remove();
				MainGame.getInstance().vPopupStatus = false;
				// The time-out popup left the state at TIMEOUT; the clock only runs in PLAY.
				MainGame.getInstance().state = GameState.PLAY;
			}
		});
	}
}
