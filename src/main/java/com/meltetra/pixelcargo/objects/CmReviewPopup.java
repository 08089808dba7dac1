/*
 * Builds a review prompt over the given area with a stretched background, a centred window and two
 * buttons, Not now and Rate. Either button removes the popup and clears MainGame's vPopupStatus on
 * release; Rate then calls the control's openAppToRate. Neither button plays a sound or changes
 * the game state.
 */
package com.meltetra.pixelcargo.objects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.meltetra.pixelcargo.assets.CoreAssets;
import com.meltetra.pixelcargo.main.MainGame;

public class CmReviewPopup extends Group {
	private Image mBackground, mWindow;
	private Button btNotNow, btRate;
	private Group root;
	public CmReviewPopup(float width, float height, String content) {
		root = this;
		final Texture  background = CoreAssets.getInstance().getTexture(
				"images/common/common_background.png");
		mBackground = new Image(background);
		final Texture  window = CoreAssets.getInstance().getTexture(
				"images/common/common_review_bg.png");
		mWindow = new Image(window);

		final Texture notnow = CoreAssets.getInstance().getTexture(
				"images/common/common_review_bt_notnow.png");
		final TextureRegion btnNotNow = new TextureRegion(notnow);
		btNotNow= new Button(new TextureRegionDrawable(btnNotNow));

		final Texture rate = CoreAssets.getInstance().getTexture(
				"images/common/common_review_bt_rate.png");
		final TextureRegion btnRate = new TextureRegion(rate);
		btRate= new Button(new TextureRegionDrawable(btnRate));

		mBackground.setSize(width, height);
		mBackground.setPosition(0, 0);
		mWindow.setPosition(width / 2 - mWindow.getWidth() / 2, height / 2 - mWindow.getHeight() / 2);
		// Both buttons are centred 150 units left and right of the middle and raised one button
		// height above the window's bottom edge; width 800 and button width 200 put Not now at x
		// 150 and Rate at x 450.
		btNotNow.setPosition(width / 2 - btNotNow.getWidth() / 2-150, height / 2 - mWindow.getHeight() / 2 + btNotNow.getHeight());
		btRate.setPosition(width / 2 - btRate.getWidth() / 2+150, height / 2 - mWindow.getHeight() / 2 + btRate.getHeight());

		addActor(mBackground);
		addActor(mWindow);
		addActor(btNotNow);
		addActor(btRate);
		setSize(width, height);
		btNotNow.setTransform(true);
		btNotNow.setOrigin(Align.center);
		btNotNow.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// touchDown returns true so the release reaches touchUp; the action runs on
				// release even if the finger has slid off the button.
				return true;
			}
			@Override
			public void touchUp(InputEvent event,float x,float y,int pointer,int button){
				root.remove();
				MainGame.getInstance().vPopupStatus = false;
			}
		});
		btRate.setTransform(true);
		btRate.setOrigin(Align.center);
		btRate.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			@Override
			public void touchUp(InputEvent event,float x,float y,int pointer,int button){
				// The popup is removed and the flag cleared before openAppToRate is called, so the
				// prompt is already gone whatever that call does.
				root.remove();
				MainGame.getInstance().vPopupStatus = false;
				MainGame.getInstance().getControl().openAppToRate();
			}
		});
	}
}
