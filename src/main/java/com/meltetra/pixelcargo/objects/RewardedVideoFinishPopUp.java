package com.meltetra.pixelcargo.objects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.meltetra.pixelcargo.corelib.enums.GameState;
import com.meltetra.pixelcargo.main.MainGame;

/**
 * Message popup shown after a rewarded video added time to a clock that had run out. Besides
 * closing it like CmPopup, OK sets the state back to PLAY, so the clock counts down again.
 */
public class RewardedVideoFinishPopUp extends CmPopup {
	public RewardedVideoFinishPopUp(float width, float height, String content) {
		super(width, height, content);
		txtContent.setText(content);
		btOk.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The time-out popup left the state at TIMEOUT; the clock only runs in PLAY.
				MainGame.getInstance().state = GameState.PLAY;
			}
		});
	}
}
