/*
 * Builds a full-size pause overlay: a stretched background, a centred window and a resume button.
 * Creating it switches MainGame to PAUSE, which halts conveyor arrows. Releasing the button plays
 * a click, sets PLAY again, removes the overlay and asks the control to show a full-screen ad.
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
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.meltetra.pixelcargo.assets.CoreAssets;
import com.meltetra.pixelcargo.corelib.enums.GameState;
import com.meltetra.pixelcargo.main.MainGame;

public class CmPausePopup extends Group{
	private Group root;
	private Image mBackground, mWindow;
	private Button btResume;
	private Sound sClick;
	public CmPausePopup(float width, float height){
		try{
			// The state changes as soon as the object is constructed, before it is added to any
			// stage.
			MainGame.getInstance().state = GameState.PAUSE;
			root = this;
			mBackground = new Image(CoreAssets.getInstance().getTexture("images/common/common_background.png"));
			mWindow = new Image(CoreAssets.getInstance().getTexture("images/common/common_pause_bg.png"));
			final TextureRegion btnResume = new TextureRegion(CoreAssets.getInstance().getTexture("images/common/common_pause_bt_resume.png"));
			btResume= new Button(new TextureRegionDrawable(btnResume));

			mBackground.setSize(width, height);
			mBackground.setPosition(0, 0);
			mWindow.setPosition(width / 2 - mWindow.getWidth() / 2, height / 2 - mWindow.getHeight() / 2);
			// The button sits above the window's bottom edge by two thirds of its own height, for
			// example 60 units for a 90-unit button.
			btResume.setPosition(width/2-btResume.getWidth()/2, mWindow.getY()+btResume.getHeight()/1.5f);

			sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");

			addActor(mBackground);
			addActor(mWindow);
			addActor(btResume);
			setSize(width, height);
			// Transform plus a centred origin let the scale actions below grow and shrink the
			// button about its middle, 1.2 times over 0.05 s and back over 0.05 s.
			btResume.setTransform(true);
			btResume.setOrigin(Align.center);
			btResume.addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					btResume.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), Actions.scaleTo( 1f, 1f, 0.05f)));
					// Returning true is what makes scene2d deliver the matching touchUp.
					return true;
				}
				@Override
				public void touchUp(InputEvent event,float x,float y,int pointer,int button){
					sClick.play();
					MainGame.getInstance().state = GameState.PLAY;
					root.remove();
					MainGame.getInstance().getControl().showFullAdsRightNow();
				}
			});

		}catch(Exception e){}

	}
}
