/*
 * Shows the introduction slides and pages through them. The constructor builds a slide image that
 * fills the stage, a page indicator and the Back, Next and Skip buttons. The button listeners
 * change pages only through showPage, which keeps vPage, the slide image and the indicator in
 * step. Next past the last slide and Skip both leave through the callback's changeToMenu. render
 * only clears the screen and drives the stage.
 */
package com.meltetra.pixelcargo.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.meltetra.pixelcargo.assets.CoreAssets;
import com.meltetra.pixelcargo.corelib.interfaces.MainGameCallBack;
import com.meltetra.pixelcargo.corelib.screen.AbstractScreen;
import com.meltetra.pixelcargo.objects.IndicatorGroup;

/**
 * Introduction: four slides shown one at a time with Back, Next and Skip, and a page indicator
 * under them. Skip, and Next on the last slide, open the menu.
 */
public class IntroductionScreen extends AbstractScreen {
	/**
	 * The array order is the page order. Its length sets both the indicator's page count and the
	 * last page Next can reach, so adding a slide here needs no other change.
	 */
	private final String[] mSlides = {CoreAssets.tre_intro_sc1, CoreAssets.tre_intro_sc2,
			CoreAssets.tre_intro_sc3, CoreAssets.tre_intro_sc4};
	private MainGameCallBack mainGame;
	private Image mSlide;
	private IndicatorGroup mIndicator;
	private Sound sClick;
	/**
	 * Index of the slide on show, from 0 to mSlides.length - 1. Only showPage changes it, and the
	 * Back and Next bounds read it.
	 */
	int vPage = 0;

	public IntroductionScreen(MainGameCallBack mainGame) {
		super();
		mScreenType = 2;
		this.mainGame = mainGame;
		sClick = CoreAssets.getInstance().getSound(CoreAssets.SOUND_CLICK);

		mSlide = new Image(CoreAssets.getInstance().getTexture(mSlides[0]));
		// The base constructor has already sized the viewport to the device, so the slide covers
		// the whole stage.
		mSlide.setSize(mStage.getWidth(), mStage.getHeight());
		mIndicator = new IndicatorGroup(mSlides.length, mStage);
		mIndicator.setPosition(0, 40);

		Button mBack = newButton(CoreAssets.tre_intro_bt_back);
		mBack.setPosition(60, 40);
		Button mNext = newButton(CoreAssets.tre_intro_bt_next);
		// Next and Skip are placed from the right edge using their own widths, so they stay 60
		// units in on any stage width.
		mNext.setPosition(mStage.getWidth() - mNext.getWidth() - 60, 40);
		Button mSkip = newButton(CoreAssets.tre_intro_bt_skip);
		mSkip.setPosition(mStage.getWidth() - mSkip.getWidth() - 60, mStage.getHeight() - mSkip.getHeight() - 40);

		mBack.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				sClick.play();
				// On the first page Back only plays the click: vPage stays 0.
				if (vPage > 0) {
					showPage(vPage - 1);
				}
			}
		});
		mNext.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				sClick.play();
				// With four slides, Next moves through pages 0, 1, 2 and 3. On page 3 (length - 1)
				// it opens the menu instead.
				if (vPage < mSlides.length - 1) {
					showPage(vPage + 1);
				} else {
					IntroductionScreen.this.mainGame.changeToMenu();
				}
			}
		});
		mSkip.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				sClick.play();
				IntroductionScreen.this.mainGame.changeToMenu();
			}
		});

		// Actors are added in draw order. The slide goes first so the indicator and buttons draw
		// over it, and the stage's hit test, which checks the last-added actors first, gives them
		// the touches.
		mStage.addActor(mSlide);
		mStage.addActor(mIndicator);
		mStage.addActor(mBack);
		mStage.addActor(mNext);
		mStage.addActor(mSkip);
	}

	private Button newButton(String texture) {
		return new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture(texture))));
	}

	private void showPage(int page) {
		vPage = page;
		// Swapping the drawable keeps the Image actor and the full-stage size set in the
		// constructor.
		mSlide.setDrawable(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture(mSlides[page]))));
		mIndicator.setChoose(page);
	}

	@Override
	public void render(float delta) {
		// Stage.act() with no argument uses the frame's delta time.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		mStage.act();
		mStage.draw();
	}
}
