/*
 * Builds and runs the game's main menu. The constructor reads the mute, first-play and play-count
 * values from local storage, then initGui assembles the actors on the inherited stage and wires
 * their listeners before any input can arrive. A horizontally scrolling group holds the two
 * islands, the balloon and thirty level buttons, and each button's state depends on the stored
 * highest stage. Fixed buttons and drifting clouds sit above that group. Taps animate a button,
 * play the shared click sound and hand control to the MainGameCallBack or the MainGame singleton,
 * while render only advances and draws the stage each frame.
 */
package com.meltetra.pixelcargo.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.meltetra.pixelcargo.assets.CoreAssets;
import com.meltetra.pixelcargo.corelib.interfaces.MainGameCallBack;
import com.meltetra.pixelcargo.corelib.screen.AbstractScreen;
import com.meltetra.pixelcargo.main.MainGame;
import com.meltetra.pixelcargo.objects.ButtonUnlockedItem;
import com.meltetra.pixelcargo.objects.Cloud;
import com.meltetra.pixelcargo.objects.CmPopup;
import com.meltetra.pixelcargo.objects.CmReviewPopup;

public class MenuScreen extends AbstractScreen {
	private Image mBackground;
	private Image mIsland1; // left Island
	private Image mIsland2; // right island
	private Group mGroup; // islands, balloon and level buttons
	private Image mBalloon;
	private Image mLogo;
	private Button mPlay;
	private Button mShare;
	private Button mNoAds;
	private Button mRank;
	private Button mRate;
	private Button mTutorial;
	private Image mTopCloud1;
	private Image mTopCloud2;
	private Image mTopCloud3;
	private Image mBottomCloud1;
	private Image mBottomCloud2;
	private Image mBottomCloud3;
	/**
	 * 1 means muted and 0 unmuted; the sound button flips it and writes it back under the same
	 * key, and music starts in initGui only when it is 0.
	 */
	int vIsMuted = 0;
	private Button mSound;
	private Sound sClick;
	private Music mBackgroundMusic;
	ScrollPane scpList = null;// scroll show level
	/**
	 * Set as a field initializer, so it is read after super() returns and before the constructor
	 * body calls initGui; it decides the state of every level button and which level Play opens.
	 */
	int vStage = MainGame.getInstance().getLocalStorage("vstage");
	private MainGameCallBack mainGame;
	/**
	 * When 0, both Play and the current-level button go to the tutorial instead of a level.
	 */
	int vFirstPlay;
	/**
	 * Only compared with 2, together with MainGame.vCountPlaying, to decide whether the review
	 * popup appears.
	 */
	int vCountPlay;

	public MenuScreen(MainGameCallBack mainGame) {
		super();
		mScreenType = 1;
		this.mainGame = mainGame;
		vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");
		vFirstPlay = MainGame.getInstance().getLocalStorageIsMuted("vfirstplay");
		vCountPlay = MainGame.getInstance().getLocalStorageIsMuted("vcountplay");
		// Builds everything immediately, so the three stored values above must already be loaded;
		// initGui reads all of them.
		initGui();
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void render(float delta) {
		try {
			// Clears with the colour set in initGui, then runs queued actions such as the button
			// pulses before drawing; act() with no argument uses the frame time from Gdx.graphics,
			// not the delta parameter.
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			mStage.act();
			mStage.draw();
		} catch (Exception e) {
		}
	}

	private void initGui() {
		// 0x29/255 gives about 0.16 for each channel; the sky image covers the whole stage, so
		// this colour shows only where nothing is drawn.
		Gdx.gl.glClearColor(0x29 / 255F, 0x29 / 255F, 0x29 / 255F, 1f);
		mBackground = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_sky.png"));
		mBackground.setPosition(0, 0);
		mBackground.setSize(mStage.getWidth(), mStage.getHeight());

		mGroup = new Group();

		mIsland1 = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_island1.png"));
		mIsland1.setPosition(10, 10);
		mIsland2 = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_island2.png"));
		// The right island starts 200 units before the left island's right edge, so the two
		// overlap; with the left island at x 10 and 1500 wide, it would land at 1310.
		mIsland2.setPosition(mIsland1.getX() + mIsland1.getWidth() - 200, 10);
		mBalloon = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_balloon.png"));
		// The balloon sits 250 units inside the left island's right edge, and its own height is
		// added to half the stage height, so a taller texture places it higher.
		mBalloon.setPosition(mIsland1.getX() + mIsland1.getWidth() - 250, mBalloon.getHeight() + mStage.getHeight() / 2);
		// The fixed width 2769 covers the level coordinates up to x 2350 and sets how far the
		// scroll pane can pan; the height follows the left island.
		mGroup.setSize(2769, mIsland1.getHeight());
		mTopCloud1 = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_top_cloud1.png"));
		// Top clouds start at the top edge of the vertically centred group (half the stage plus
		// half the group height) and are chained left to right, each starting where the previous
		// one ends.
		mTopCloud1.setPosition(-10, mStage.getHeight() / 2 + mGroup.getHeight() / 2);
		mTopCloud2 = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_top_cloud2.png"));
		mTopCloud2.setPosition(mTopCloud1.getX() + mTopCloud1.getWidth(), mStage.getHeight() / 2 + mGroup.getHeight() / 2);
		mTopCloud3 = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_top_cloud2.png"));
		mTopCloud3.setPosition(mTopCloud2.getX() + mTopCloud2.getWidth(), mStage.getHeight() / 2 + mGroup.getHeight() / 2);
		mGroup.addActor(mIsland1);
		mGroup.addActor(mIsland2);
		mGroup.addActor(mBalloon);
		mLogo = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_logo.png"));
		mLogo.setPosition(60, 60);

		mPlay = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/menu/menu_bt_play.png"))));
		// Right-aligned with half a button width of margin: x is the stage width minus 1.5 button
		// widths.
		mPlay.setPosition(mStage.getWidth() - mPlay.getWidth() * 1.5F, 60);
		// Transform must be on and the origin centred so the press pulse scales around the middle;
		// without transform a Group draws its children unscaled.
		mPlay.setTransform(true);
		mPlay.setOrigin(Align.center);

		mPlay.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Pulses up to 1.2 over 0.05 s on a sine curve, then back to 1 over another 0.05
				// s; returning true makes the stage deliver the matching touchUp to this listener.
				mPlay.addAction(Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.05F, Interpolation.sine), Actions.scaleTo(1F, 1F, 0.05F)));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// sClick is assigned later in initGui, which works because listeners only run
				// after construction has finished.
				sClick.play();
				if (vFirstPlay == 0) {
					mainGame.goToTutorial();
				} else {
					mainGame.goToPlay(vStage);
				}

			}
		});

		mTutorial = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/menu/menu_bt_tutorial.png"))));
		mTutorial.setPosition(mStage.getWidth() - mTutorial.getWidth() * 1.5F, mStage.getHeight() - mTutorial.getHeight() * 1.2F);
		mRate = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/menu/menu_bt_rate.png"))));
		mRate.setPosition(60, mStage.getHeight() - mRate.getHeight() * 1.2F);
		mShare = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/menu/menu_bt_share.png"))));
		mShare.setPosition(60, mLogo.getY() + 150);
		mNoAds = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/menu/menu_bt_noads.png"))));
		mNoAds.setPosition(60, mShare.getY() + 135);
		mRank = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/menu/menu_bt_rank.png"))));
		mRank.setPosition(60, mNoAds.getY() + 135);

		if (vIsMuted == 1) {
			mSound = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/menu/menu_bt_soundoff.png"))));
		} else {
			mSound = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/menu/menu_bt_soundon.png"))));
		}

		mSound.setPosition(60, mShare.getY() + 135);

		mStage.addActor(mBackground);
		// Levels 1 to 30 only; getPosition has coordinates for exactly this range.
		for (int i = 1; i < 31; i++) {
			// Example with vStage 3: levels 1 and 2 get state 0 and open directly; level 3 gets
			// state 2, is scaled 1.5 and goes through the first-play check; levels 4 to 30 get
			// state 1 and only show a popup. When vStage is 0 every level is locked, and above 30
			// no button is highlighted.
			if (i <= vStage) {
				if (i == vStage) {
					ButtonUnlockedItem tmpBt1 = new ButtonUnlockedItem(i, 2);
					tmpBt1.setPosition(getPosition(i).x, getPosition(i).y);
					mGroup.addActor(tmpBt1);
					tmpBt1.addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							sClick.play();
							if (vFirstPlay == 0) {
								mainGame.goToTutorial();
							} else {
								// Unlike Play, this calls the MainGame singleton rather than the
								// callback passed to the constructor.
								MainGame.getInstance().goToPlay(tmpBt1.levelNumber);
							}

						}
					});
					tmpBt1.setScale(1.5F, 1.5F);
				} else {
					ButtonUnlockedItem tmpBt1 = new ButtonUnlockedItem(i, 0);
					tmpBt1.setPosition(getPosition(i).x, getPosition(i).y);
					mGroup.addActor(tmpBt1);
					tmpBt1.addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							sClick.play();
							MainGame.getInstance().goToPlay(tmpBt1.levelNumber);
						}
					});
				}
			} else {
				final ButtonUnlockedItem item = new ButtonUnlockedItem(i, 1);
				item.setPosition(getPosition(i).x, getPosition(i).y);
				mGroup.addActor(item);
				item.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						sClick.play();
						// A fresh full-stage popup is added on each tap.
						CmPopup cmPopup = new CmPopup(mStage.getWidth(), mStage.getHeight(), "Locked Level");
						mStage.addActor(cmPopup);
					}
				});
			}
		}

		scpList = new ScrollPane(mGroup);
		// The viewport is stage-wide and exactly as tall as the group, so only horizontal
		// scrolling has room to move.
		scpList.setBounds(0, 0, mStage.getWidth(), mGroup.getHeight());

		// Centres the pane; because its width equals the stage width, x works out to 0 and only y
		// shifts, by half the difference in heights.
		scpList.setPosition(mStage.getWidth() / 2 - scpList.getWidth() / 2, mStage.getHeight() / 2 - scpList.getHeight() / 2);
		// With smooth scrolling off, scroll targets set in code apply at once instead of easing.
		scpList.setSmoothScrolling(false);
		scpList.setTransform(true);

		// Lays out the pane and its content now, so their sizes are valid before the first draw.
		scpList.layout();
		// Add order is draw order: the sky first, then the scrolling levels, top clouds, logo and
		// buttons, with the drifting clouds added last on top; popups added later cover
		// everything.
		mStage.addActor(scpList);
		mStage.addActor(mTopCloud1);
		mStage.addActor(mTopCloud2);
		mStage.addActor(mTopCloud3);

		mStage.addActor(mLogo);
		mStage.addActor(mPlay);
		mStage.addActor(mShare);

		mStage.addActor(mSound);
		mStage.addActor(mTutorial);
		mStage.addActor(mRate);

		// Music
		mBackgroundMusic = CoreAssets.getInstance().getMusic("sounds/music.mp3");

		// Looping is set before the conditional play at the end of initGui, so the track repeats
		// once it starts.
		mBackgroundMusic.setLooping(true);
		sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");

		mRate.setTransform(true);
		mRate.setOrigin(Align.center);
		mRate.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				mRate.addAction(Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.05F, Interpolation.sine), Actions.scaleTo(1F, 1F, 0.05F)));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				sClick.play();
				MainGame.getInstance().getControl().openAppToRate();
			}
		});

		mSound.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				sClick.play();
				// Toggles between 0 and 1, saves the new value at once, and replaces the whole
				// style with one holding only an up drawable, so the icon matches what the
				// constructor reads the next time this screen is built.
				if (vIsMuted == 0) {
					vIsMuted = 1;
					MainGame.getInstance().setLocalStorageIsMuted("vismuted", vIsMuted);
					TextureRegionDrawable rec = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/menu/menu_bt_soundoff.png")));
					Button.ButtonStyle bs = new Button.ButtonStyle();
					bs.up = rec;
					mSound.setStyle(bs);
					// pause() keeps the playback position, so unmuting resumes where the music
					// stopped.
					mBackgroundMusic.pause();
				} else {
					vIsMuted = 0;
					MainGame.getInstance().setLocalStorageIsMuted("vismuted", vIsMuted);
					TextureRegionDrawable rec = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/menu/menu_bt_soundon.png")));
					Button.ButtonStyle bs = new Button.ButtonStyle();
					bs.up = rec;
					mSound.setStyle(bs);
					mBackgroundMusic.play();
				}
			}
		});

		mRank.setTransform(true);
		mRank.setOrigin(Align.center);
		mRank.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				mRank.addAction(Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.05F, Interpolation.sine), Actions.scaleTo(1F, 1F, 0.05F)));
				return true;
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				showGuiComponent(false);
				sClick.play();
				CmPopup cmPopup = new CmPopup(mStage.getWidth(), mStage.getHeight(), "Coming soon !");
				mStage.addActor(cmPopup);
			}
		});

		mTutorial.setTransform(true);
		mTutorial.setOrigin(Align.center);

		mTutorial.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				mTutorial.addAction(Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.05F, Interpolation.sine), Actions.scaleTo(1F, 1F, 0.05F)));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				sClick.play();
				mainGame.goToTutorial();
			}
		});

		mShare.setTransform(true);
		mShare.setOrigin(Align.center);

		mShare.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				mShare.addAction(Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.05F, Interpolation.sine), Actions.scaleTo(1F, 1F, 0.05F)));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				sClick.play();
				MainGame.getInstance().getControl().shareApp();

			}
		});
		mNoAds.setTransform(true);
		mNoAds.setOrigin(Align.center);

		mNoAds.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				mNoAds.addAction(Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.05F, Interpolation.sine), Actions.scaleTo(1F, 1F, 0.05F)));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				showGuiComponent(false);
				sClick.play();
				CmPopup cmPopup = new CmPopup(mStage.getWidth(), mStage.getHeight(), "Coming soon !");
				mStage.addActor(cmPopup);

			}
		});

		// Cloud
		Cloud cloud1 = new Cloud(CoreAssets.getInstance().getTexture("images/menu/menu_cloud1.png"), 100, mStage.getHeight() - 100, mStage.getWidth(), 1);
		// Each cloud gets a texture, a start x and y, the stage width and 1; cloud3 starts beyond
		// the right edge, at the stage width plus 100.
		Cloud cloud2 = new Cloud(CoreAssets.getInstance().getTexture("images/menu/menu_cloud2.png"), 1000, mStage.getHeight() - 500, mStage.getWidth(), 1);
		Cloud cloud3 = new Cloud(CoreAssets.getInstance().getTexture("images/menu/menu_cloud3.png"), mStage.getWidth() + 100, mStage.getHeight() / 2, mStage.getWidth(), 1);
		Cloud cloud4 = new Cloud(CoreAssets.getInstance().getTexture("images/menu/menu_cloud4.png"), mStage.getWidth() - 300, 300, mStage.getWidth(), 1);

		mStage.addActor(cloud1);
		mStage.addActor(cloud2);
		mStage.addActor(cloud3);
		mStage.addActor(cloud4);

		// Started only after all listeners exist, and only when unmuted.
		if (vIsMuted == 0) {
			mBackgroundMusic.play();
		}

		// Shown only when the stored play count is exactly 2 and the session flag is still 0;
		// showReview sets the flag to 1, so rebuilding the menu while it stays 1 does not show the
		// popup again.
		if (vCountPlay == 2 && MainGame.getInstance().vCountPlaying == 0) {
			showReview();
		}
		MainGame.getInstance().getControl().getInitializeUnityAds();
	}

	public void showReview() {
		MainGame.getInstance().vCountPlaying = 1;
		mStage.addActor(new CmReviewPopup(mStage.getWidth(), mStage.getHeight(), "Please rate us !"));

	}

	/**
	 * Fixed coordinates inside the scrolling group for levels 1 to 30; any other value passes
	 * every branch and returns (0, 0). A new Vector2 is made on each call, and the level loop
	 * calls this twice per button.
	 */
	private Vector2 getPosition(int i) {
		Vector2 vector2 = new Vector2();

		if (i == 1) {
			vector2.x = 100;
			vector2.y = 830;
		} else if (i == 2) {
			vector2.x = 300;
			vector2.y = 800;
		} else if (i == 3) {
			vector2.x = 430;
			vector2.y = 710;
		} else if (i == 4) {
			vector2.x = 310;
			vector2.y = 630;
		} else if (i == 5) {
			vector2.x = 490;
			vector2.y = 500;
		} else if (i == 6) {
			vector2.x = 540;
			vector2.y = 380;
		} else if (i == 7) {
			vector2.x = 600;
			vector2.y = 220;
		} else if (i == 8) {
			vector2.x = 730;
			vector2.y = 250;
		} else if (i == 9) {
			vector2.x = 670;
			vector2.y = 430;
		} else if (i == 10) {
			vector2.x = 600;
			vector2.y = 660;
		} else if (i == 11) {
			vector2.x = 720;
			vector2.y = 800;
		} else if (i == 12) {
			vector2.x = 660;
			vector2.y = 930;
		} else if (i == 13) {
			vector2.x = 1020;
			vector2.y = 940;
		} else if (i == 14) {
			vector2.x = 1140;
			vector2.y = 820;
		} else if (i == 15) {
			vector2.x = 1130;
			vector2.y = 680;
		} else if (i == 16) {
			vector2.x = 1100;
			vector2.y = 560;
		} else if (i == 17) {
			vector2.x = 1200;
			vector2.y = 450;
		} else if (i == 18) {
			vector2.x = 1410;
			vector2.y = 370;
		} else if (i == 19) {
			vector2.x = 1360;
			vector2.y = 160;
		} else if (i == 20) {
			vector2.x = 1570;
			vector2.y = 450;
		} else if (i == 21) {
			vector2.x = 1500;
			vector2.y = 600;
		} else if (i == 22) {
			vector2.x = 1500;
			vector2.y = 780;
		} else if (i == 23) {
			vector2.x = 1600;
			vector2.y = 920;
		} else if (i == 24) {
			vector2.x = 1770;
			vector2.y = 800;
		} else if (i == 25) {
			vector2.x = 2000;
			vector2.y = 900;
		} else if (i == 26) {
			vector2.x = 2350;
			vector2.y = 930;
		} else if (i == 27) {
			vector2.x = 2250;
			vector2.y = 660;
		} else if (i == 28) {
			vector2.x = 2050;
			vector2.y = 600;
		} else if (i == 29) {
			vector2.x = 1800;
			vector2.y = 460;
		} else if (i == 30) {
			vector2.x = 1750;
			vector2.y = 650;
		}

		return vector2;
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	private void backToMenu() {

	}

	private float normalizeAngle(float init) {
		// Java's % keeps the sign of the dividend, so negatives need the extra 360: -30 stays -30
		// after the remainder and becomes 330, while 725 becomes 5.
		init = init % 360;
		return (init < 0) ? (init + 360) : init;
	}

	private void resetLevel() {

	}

	private void setUpLevel() {

	}

	public void showGuiComponent(boolean isShow) {

	}

	public void startGame() {

	}
}
