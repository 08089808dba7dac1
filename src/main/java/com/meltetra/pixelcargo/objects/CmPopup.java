/*
 * Shows a message over the given area: a stretched background, a centred window, a header label, a
 * content label and an OK button. Both texts come from CmLanguage by index, 1 for the header and 2
 * for the content, drawn in the font it selects. Releasing OK plays a click, removes the popup and
 * clears MainGame's vPopupStatus flag; the game state is left as it was.
 */
package com.meltetra.pixelcargo.objects;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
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
import com.meltetra.pixelcargo.main.MainGame;
import com.meltetra.pixelcargo.utils.CmLanguage;

public class CmPopup extends Group {
	private CmLanguage mLanguage;
	private Image mBackground, mWindow;
	protected Label txtHeader, txtContent;
	protected Button btOk;
	private Group root;
	private Sound sClick;
	public CmPopup(float width, float height, String content) {
		mLanguage = new CmLanguage();
		root = this;
		final Texture  background = CoreAssets.getInstance().getTexture(
				"images/common/common_background.png");
		mBackground = new Image(background);
		final Texture  window = CoreAssets.getInstance().getTexture(
				"images/common/common_popup_bg.png");
		mWindow = new Image(window);

		final Texture ok = CoreAssets.getInstance().getTexture(
				"images/common/common_popup_bt_ok.png");
		final TextureRegion btnOk = new TextureRegion(ok);
		btOk= new Button(new TextureRegionDrawable(btnOk));

		txtContent = new Label( "" + mLanguage.getTextAfterLanguage(2), CoreAssets.getInstance().getSkin(),mLanguage.getFontAfterLanguage());
		txtHeader = new Label(mLanguage.getTextAfterLanguage(1), CoreAssets.getInstance().getSkin(),mLanguage.getFontAfterLanguage());

		mBackground.setSize(width, height);
		mBackground.setPosition(0, 0);
		mWindow.setPosition(width / 2 - mWindow.getWidth() / 2, height / 2 - mWindow.getHeight() / 2);
		txtHeader.setAlignment(Align.center);
		txtHeader.setFontScale(2);
		// Vertical layout is relative to the centre: header 3.5 label heights above, content 1.5
		// label heights below, OK button 2.5 button heights below; a 40-unit button thus has its
		// bottom edge 100 units under the centre.
		txtHeader.setPosition(width/2-txtHeader.getWidth()/2, height/2+txtHeader.getHeight()*3.5f);
		txtContent.setAlignment(Align.center);
		txtContent.setFontScale(1.5f);
		txtContent.setColor(Color.BLACK);
		txtContent.setPosition(width/2-txtContent.getWidth()/2, height/2-txtContent.getHeight()*1.5f);
		btOk.setPosition(width/2-btOk.getWidth()/2, height/2-btOk.getHeight()*2.5f);

		sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");

		addActor(mBackground);
		addActor(mWindow);
		addActor(txtHeader);
		addActor(txtContent);
		addActor(btOk);
		setSize(width, height);
		btOk.setTransform(true);
		btOk.setOrigin(Align.center);
		btOk.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// touchDown must return true or touchUp is never called; no press animation is
				// attached here.
				return true;
			}
			@Override
			public void touchUp(InputEvent event,float x,float y,int pointer,int button){
				sClick.play();
				root.remove();
				// vPopupStatus is set to false here and in CmReviewPopup; neither class sets it to
				// true.
				MainGame.getInstance().vPopupStatus = false;
			}
		});
		
	
	}
}
