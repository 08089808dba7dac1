/*
 * Runs one stage of a conveyor puzzle. The constructor loads the stage's JSON into model lists for
 * ports, trees, conveyors, directioners and the warehouse. initGui turns those lists into scene2d
 * actors on isometric layers, and showGameTarget then opens the target popup. Once MainGame's
 * state is PLAY, render calls update every frame: update spawns coloured boxes onto the type-0
 * conveyor and passes each stopped box to checkEndPath, where tapped directioners choose the next
 * belt and ports score deliveries. A one-second timer counts the stage clock down, and play ends
 * either when every port fills (showGameWin) or when the clock reaches zero (a time-out offer or
 * showGameLose).
 */
package com.meltetra.pixelcargo.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Timer;
import com.meltetra.pixelcargo.assets.CoreAssets;
import com.meltetra.pixelcargo.corelib.enums.GameState;
import com.meltetra.pixelcargo.corelib.interfaces.MainGameCallBack;
import com.meltetra.pixelcargo.corelib.screen.AbstractScreen;
import com.meltetra.pixelcargo.main.MainGame;
import com.meltetra.pixelcargo.models.ColorEat;
import com.meltetra.pixelcargo.models.Conveyor;
import com.meltetra.pixelcargo.models.Directioner;
import com.meltetra.pixelcargo.models.Port;
import com.meltetra.pixelcargo.models.Tree;
import com.meltetra.pixelcargo.models.Warehouse;
import com.meltetra.pixelcargo.objects.CmBox;
import com.meltetra.pixelcargo.objects.CmConveyor;
import com.meltetra.pixelcargo.objects.CmDirectioner;
import com.meltetra.pixelcargo.objects.CmPausePopup;
import com.meltetra.pixelcargo.objects.CmPopup;
import com.meltetra.pixelcargo.objects.CmPort;
import com.meltetra.pixelcargo.objects.CmReviewPopup;
import com.meltetra.pixelcargo.objects.CmScoreToolBar;
import com.meltetra.pixelcargo.objects.CmShipper;
import com.meltetra.pixelcargo.objects.CmTargetPopup;
import com.meltetra.pixelcargo.objects.CmTimeOutPopup;
import com.meltetra.pixelcargo.objects.CmTimeToolBar;
import com.meltetra.pixelcargo.objects.GameLosePopup;
import com.meltetra.pixelcargo.objects.GameWinPopup;
import com.meltetra.pixelcargo.objects.RewardedVideoFinishPopUp;

import java.util.ArrayList;

/**
 * Keeps two parallel views of the map. The constructor fills model lists from the stage JSON
 * (mPorts, mTrees, mConveyors, mDirectioners, mWarehouse), and initGui builds actor lists from
 * them (CmPortList, CmConveyorList, CmDirectionerList, CmBoxList). checkEndPath reads the
 * directioner models together with the conveyor and port actors, so a change on either side must
 * keep their grid coordinates in step.
 */
public class PlayScreen extends AbstractScreen {
    private Image mBackground;
    private Button mBack, mPause, mReset, mHint, mVideo;
    private Label txtHeader, txtHintCount, txtCountDown;
    /**
     * sClick plays on every button and directioner tap. sEat and sCrash play on a right or wrong
     * delivery in checkEndPath, and sWin plays in showGameWin. sCarMove, sShipMove or sPlaneMove
     * plays when a port of type 1, 2 or 3 is completed.
     */
    private Sound sClick, sTick, sEnd, sWin, sCarMove, sShipMove, sPlaneMove, sCrash, sEat;
    private Music mBackgroundMusic;
    /**
     * The three port building images sit at the fixed grid cells held in mVectorCarPort,
     * mVectorSeaPort and mVectorAirPort, whatever the stage. vWareHouse is placed from the start
     * cell of mConveyor0 instead.
     */
    private Image mHand, vCarPort, vSeaPort, vAirPort, vWareHouse;
    CmTimeToolBar mTimeToolBar;
    CmScoreToolBar mScore;

    ArrayList<Port> mPorts = new ArrayList<Port>();
    ArrayList<Tree> mTrees = new ArrayList<Tree>();
    ArrayList<Conveyor> mConveyors = new ArrayList<Conveyor>();
    ArrayList<Directioner> mDirectioners = new ArrayList<Directioner>();
    Warehouse mWarehouse = new Warehouse();
    /**
     * Holds the boxes now on the belts. initGui adds the first box and spawnBoxItem adds the rest.
     * checkEndPath removes a box, matched by Id, once it reaches a cell with no conveyor leading
     * on. update compares this list's size with CmPortList to cap how many boxes are out at once.
     */
    ArrayList<CmBox> CmBoxList = new ArrayList<CmBox>();
    ArrayList<CmDirectioner> CmDirectionerList = new ArrayList<CmDirectioner>();
    ArrayList<CmConveyor> CmConveyorList = new ArrayList<CmConveyor>();
    ArrayList<CmPort> CmPortList = new ArrayList<CmPort>();
    ArrayList<Image> CmTreeList = new ArrayList<Image>();

    int vLevel;
    /**
     * mCheckRewardedVideoShow is set the first time the clock reaches zero. The time-out offer
     * therefore appears once per stage, and a second run-out goes straight to showGameLose.
     * mCheckGameWin is set by showGameWin.
     */
    boolean mCheckGameWin = false, mCheckRewardedVideoShow = false, mCheckRepeatPopup = false;
    private MainGameCallBack mainGame;
    int vCurrentLevel;
    /**
     * vStage is the stored progress value read from key "vstage", while vCurrentStage is the stage
     * being played. showGameWin writes vStage + 1 back only when the two are equal. vMode comes
     * from the JSON "mode" key.
     */
    int vCurrentStage, vStage = 1, vIsMuted = 0, vMode = 0;
    int vX = 0, vY = 0, vBox = 0, vGold, vScore;
    /**
     * vX0 and vY0 come from the stage JSON and are the pixel origin that every grid position is
     * added to. vSpeed is handed to every conveyor and box actor. vTileSize starts at 60, but
     * initGui sets it to 54 before any position is computed.
     */
    float vTileSize = 60, vSpeed, vX0, vY0, vLineWidth;
    private int mHintCount = 0;
    /**
     * Multipliers applied to the isometric x and y after scaling by vTileSize. initGui resets them
     * to 1.0 and 1.15, and every position in this class uses those values.
     */
    float mFactorX = 1.0f, mFactorY = 1.08f;
    /**
     * mSpawnCount is the colour, 1 to 5, that the next box gets, and it also selects that box's
     * texture. mBoxId gives every box a distinct Id, which checkEndPath uses to find the box in
     * CmBoxList when removing it.
     */
    int mSpawnCount = 1;
    int mBoxId = 0;
    boolean vCheckSpawnItem = true, isGameover;

    Group mConveyorLayer = new Group();
    Group mLedLayer = new Group();
    Group mDirectionerLayer = new Group();
    Group mPortLayer = new Group();
    Group mBoxLayer = new Group();
    Group mButtonLayer = new Group();
    Group mScoreLayer = new Group();
    Group mCargoLayer = new Group();
    Group mTreeLayer = new Group();
    Group mMapLayer = new Group();

    /**
     * Grid cells, not pixels, of the car port, sea port and airport images. initGui converts each
     * one through twoDToIso, vTileSize and the two factors, then subtracts an offset relative to
     * the image's size.
     */
    Vector2 mVectorCarPort = new Vector2(14, 2);
    Vector2 mVectorSeaPort = new Vector2(6, 16);
    Vector2 mVectorAirPort = new Vector2(31, 7);
    Vector2 mVectorOrigin = new Vector2(21, 20);

    /**
     * The conveyor whose model has type 0; every box is created on it. If a level lists several
     * type-0 conveyors, the last one in mConveyors wins, because each match overwrites this field.
     */
    CmConveyor mConveyor0;
    Timer.Task timerHandler, timerCountDownHandler;

    /**
     * Scale of the whole mMapLayer. initGui chooses it from the stage aspect ratio and also uses
     * it to offset the layer.
     */
    float mFactor = 0.0f;
    int vOriginTime = 0;
    int vTime = 0;
    /**
     * Counts frames, one per update call while in PLAY, not seconds. update spawns once it passes
     * 300, and spawnBoxItem sets it back to 300 to retry on the next frame.
     */
    float vTimeTemp = 0f;
    /**
     * Seconds left in the READY, 3, 2, 1, GO sequence run by showCountDown; it reaches 0 after
     * five ticks.
     */
    int vTimeCountDown = 5;
    Label txtContent = new Label("60", CoreAssets.getInstance().getSkin(), "default");

    /**
     * Reads saved progress, sound and hint settings from MainGame storage, then loads the stage
     * JSON named by vStageLocal into the model lists. It then calls initGui and showGameTarget in
     * that order. showGameTarget totals targets from CmPortList, which only initGui fills, so
     * swapping the two calls would show an empty target. Any exception here, including a missing
     * JSON key or a null result from parseJSONData, ends the process through System.exit(0).
     */
    public PlayScreen(MainGameCallBack main, int vStageLocal) {
        try {
            this.mScreenType = 3;
            this.mainGame = main;
            this.vStage = MainGame.getInstance().getLocalStorage("vstage");
            this.vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");
            this.mHintCount = MainGame.getInstance().getLocalStorageIsMuted("vhintcount");
            MainGame.getInstance().vPlayMode = 1;
            MainGame.getInstance().vIsFirstPlay = true;
            this.vLevel = MainGame.getInstance().getLocalStorage("vlevel");
            this.vCurrentStage = vStageLocal;
            this.vGold = MainGame.getInstance().getLocalStorage("vgold");
            MainGame.getInstance().vIsMoving = false;
            vScore = 0;
            vSpeed = 0.05f;
            // parseJSONData returns null when the file cannot be read. The getInt call on the next
            // line then throws, and the outer catch exits.
            JsonValue mJsonData = parseJSONData(vCurrentStage);
            vMode = mJsonData.getInt("mode");
            vX = mJsonData.getInt("x");
            vY = mJsonData.getInt("y");
            // x0 and y0 are read as integers, stored in float fields and added to the fractional
            // pixel offsets that initGui computes.
            vX0 = mJsonData.getInt("x0");
            vY0 = mJsonData.getInt("y0");
            vTime = mJsonData.getInt("time");
            vBox = mJsonData.getInt("box");

            JsonValue jsonWarehouse = mJsonData.get("warehouse");
            mWarehouse.type = jsonWarehouse.getInt("type");
            mWarehouse.x1 = jsonWarehouse.getInt("x1");
            mWarehouse.y1 = jsonWarehouse.getInt("y1");

            //Ports
            for (JsonValue miniJSon = mJsonData.get("ports").child; miniJSon != null; miniJSon = miniJSon.next()) {
                try {
                    // Every key in a port entry is required; a missing one throws, and this catch
                    // calls System.exit(0). The tree, conveyor and directioner loops below follow
                    // the same rule. A missing array key makes get return null, so the loop header
                    // itself throws into the outer catch.
                    int type = miniJSon.getInt("type");
                    int color = miniJSon.getInt("color");
                    int x1 = miniJSon.getInt("x1");
                    int y1 = miniJSon.getInt("y1");
                    int item = miniJSon.getInt("item");
                    Port portLocal = new Port();
                    portLocal.color = color;
                    portLocal.type = type;
                    portLocal.x1 = x1;
                    portLocal.y1 = y1;
                    portLocal.item = item;
                    mPorts.add(portLocal);
                } catch (Exception e) {
                    System.exit(0);
                }

            }

            //Tree
            for (JsonValue miniJSon = mJsonData.get("trees").child; miniJSon != null; miniJSon = miniJSon.next()) {
                try {
                    int type = miniJSon.getInt("type");
                    int x1 = miniJSon.getInt("x1");
                    int y1 = miniJSon.getInt("y1");
                    Tree treeLocal = new Tree();
                    treeLocal.type = type;
                    treeLocal.x1 = x1;
                    treeLocal.y1 = y1;
                    mTrees.add(treeLocal);
                } catch (Exception e) {
                    System.exit(0);
                }

            }

            //Conveyor
            for (JsonValue miniJSon = mJsonData.get("conveyors").child; miniJSon != null; miniJSon = miniJSon.next()) {
                try {
                    int type = miniJSon.getInt("type");
                    int x1 = miniJSon.getInt("x1");
                    int y1 = miniJSon.getInt("y1");
                    int x2 = miniJSon.getInt("x2");
                    int y2 = miniJSon.getInt("y2");
                    // direction must be 1 to 4 for initGui to build an actor, and checkNearby and
                    // checkEndPath compare it against directioner choices.
                    int direction = miniJSon.getInt("direction");

                    Conveyor mConveyorLocal = new Conveyor();
                    mConveyorLocal.type = type;
                    mConveyorLocal.x1 = x1;
                    mConveyorLocal.y1 = y1;
                    mConveyorLocal.x2 = x2;
                    mConveyorLocal.y2 = y2;
                    mConveyorLocal.direction = direction;

                    mConveyors.add(mConveyorLocal);
                } catch (Exception e) {
                    System.exit(0);
                }

            }

            //Directioner
            for (JsonValue miniJSon = mJsonData.get("directioner").child; miniJSon != null; miniJSon = miniJSon.next()) {
                try {
                    int x1 = miniJSon.getInt("x1");
                    int y1 = miniJSon.getInt("y1");
                    // direction0 is the current outlet. direction1 to direction4 are flags, and a
                    // value of 1 marks that direction as selectable by tapping. With exactly one
                    // flag set, the directioner counts as fixed (see checkFixedDirectionerFixed).
                    int direction0 = miniJSon.getInt("direction0");
                    int direction1 = miniJSon.getInt("direction1");
                    int direction2 = miniJSon.getInt("direction2");
                    int direction3 = miniJSon.getInt("direction3");
                    int direction4 = miniJSon.getInt("direction4");

                    Directioner mDirectionerLocal = new Directioner();
                    mDirectionerLocal.x1 = x1;
                    mDirectionerLocal.y1 = y1;
                    mDirectionerLocal.direction0 = direction0;
                    mDirectionerLocal.direction1 = direction1;
                    mDirectionerLocal.direction2 = direction2;
                    mDirectionerLocal.direction3 = direction3;
                    mDirectionerLocal.direction4 = direction4;

                    mDirectioners.add(mDirectionerLocal);
                } catch (Exception e) {
                    System.exit(0);
                }

            }

            vLineWidth = 10f;
            isGameover = false;
            // initGui needs the lists above and vX0 and vY0 already set, because every actor
            // position is derived from them.
            initGui();
            showGameTarget();
        } catch (Exception e) {
            System.exit(0);
        }

    }

    /**
     * Loads the internal asset "levels/lvl<n>.json"; for n = 12 that is levels/lvl12.json. Any
     * read or parse error prints the stack trace and returns null, leaving the caller to fail.
     */
    public JsonValue parseJSONData(int vLevelLocal) {
        JsonValue jsonData = null;
        try {
            FileHandle file = Gdx.files.internal("levels/lvl" + vLevelLocal + ".json");
            JsonReader jReader = new JsonReader();
            jsonData = jReader.parse(file.readString());

        } catch (Exception e) {
            e.printStackTrace();
        }


        return jsonData;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * deltaTime is not used; timing is by frame count through vTimeTemp. In any state other than
     * PLAY, no box is checked and no box spawns.
     */
    public void update(float deltaTime) {
        if (MainGame.getInstance().state == GameState.PLAY) {
            vTimeTemp += 1;
            Gdx.app.log("mFactorTime", "Width:" + vTimeTemp);

            // mStand is cleared before checkEndPath so the box is handled once, and checkEndPath
            // sets it again when the box must wait. If checkEndPath removes the box from
            // CmBoxList, the next box shifts into index i and is examined on the following frame.
            for (int i = 0; i < CmBoxList.size(); i++) {
                CmBox vCmBox = CmBoxList.get(i);
                if (vCmBox.mStand == true) {
                    vCmBox.mStand = false;
                    checkEndPath(vCmBox);
                }
            }

            // Spawns only after more than 300 frames, and only while the number of boxes out is at
            // most the port count, so up to ports + 1 boxes can be on the belts. With 3 ports a
            // fourth box may spawn but not a fifth. While the cap blocks, vTimeTemp keeps
            // climbing, so a spawn follows on the first frame a box is removed.
            if (vTimeTemp > 300 && CmBoxList.size() <= CmPortList.size()) {
                vTimeTemp = 0;
                spawnBoxItem();
            }

        }
    }

    /**
     * update runs before act, so boxes spawned or rerouted this frame move in the same act call.
     * Any exception from update, act or draw is dropped, and the next frame runs as usual.
     */
    @Override
    public void render(float delta) {
        try {
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            update(delta);
            // Stage.act() with no argument uses the frame's delta time, which libGDX caps at 1/30
            // of a second.
            mStage.act();
            mStage.draw();
        } catch (Exception e) {

        }

    }

    /**
     * Builds every actor from the model lists and positions it at twoDToIso(cell) scaled by
     * vTileSize and the factors, offset by vX0 and vY0. It then nests the layers into mMapLayer
     * and starts the stage clock. The whole body sits in one try with an empty catch, so a failure
     * part-way stops setup silently: later layers are not added and the clock timer is not
     * scheduled.
     */
    private void initGui() {
        try {
            Gdx.gl.glClearColor(41f / 255f, 41f / 255f, 41f / 255f, 1f);
            isGameover = false;
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/play/play_background.png"));
            mBackground.setPosition(0, 0);
            mBackground.setSize(mStage.getWidth(), mStage.getHeight());
            Gdx.app.log("mFactor", "Width:" + mStage.getWidth() + "Height:" + mStage.getHeight());
            // The aspect ratio picks mFactor. A 1920 by 1080 stage gives 1.78 and so 0.82, while
            // 2340 by 1080 gives 2.17 and falls to the default 0.85, as does 4:3 at 1.33.
            double vAspectRatio = mStage.getWidth() / mStage.getHeight();

            if (1.7 <= vAspectRatio && vAspectRatio < 1.8) {
                mFactor = 0.82f;
            } else if (1.8 <= vAspectRatio && vAspectRatio < 1.9) {
                mFactor = 0.84f;
            } else if (1.9 <= vAspectRatio && vAspectRatio < 2) {
                mFactor = 0.86f;
            } else if (2 <= vAspectRatio && vAspectRatio < 2.1) {
                mFactor = 0.88f;
            } else {
                mFactor = 0.85f;
            }
            // Overrides the field defaults. Every position below, and those passed to conveyors
            // and boxes, uses these values.
            vTileSize = 54;
            mFactorX = 1.0f;
            mFactorY = 1.15f;

            vWareHouse = new Image(CoreAssets.getInstance().getTexture("images/play/play_warehouse.png"));
            Image vCar1 = new Image(CoreAssets.getInstance().getTexture("images/play/play_car.png"));
            Image vCar2 = new Image(CoreAssets.getInstance().getTexture("images/play/play_car.png"));

            vCarPort = new Image(CoreAssets.getInstance().getTexture("images/play/play_carport.png"));
            vCarPort.setPosition(vX0 + twoDToIso(mVectorCarPort.x, mVectorCarPort.y).x * vTileSize * mFactorX - vCarPort.getWidth() * 0.68f, vY0 + twoDToIso(mVectorCarPort.x, mVectorCarPort.y).y * vTileSize * mFactorY - vCarPort.getHeight() * 0.48f);


            vSeaPort = new Image(CoreAssets.getInstance().getTexture("images/play/play_port.png"));
            // Worked example for the sea port at cell (6, 16), with vTileSize 54 and factors 1.0
            // and 1.15. twoDToIso gives (-10, 11), so x = vX0 - 540 - half the image width and y =
            // vY0 + 683.1 - 0.23 of its height.
            vSeaPort.setPosition(vX0 + twoDToIso(mVectorSeaPort.x, mVectorSeaPort.y).x * vTileSize * mFactorX - vSeaPort.getWidth() * 0.5f, vY0 + twoDToIso(mVectorSeaPort.x, mVectorSeaPort.y).y * vTileSize * mFactorY - vSeaPort.getHeight() * 0.23f);

            vAirPort = new Image(CoreAssets.getInstance().getTexture("images/play/play_airport.png"));
            vAirPort.setPosition(vX0 + twoDToIso(mVectorAirPort.x, mVectorAirPort.y).x * vTileSize * mFactorX - vAirPort.getWidth() * 0.25f, vY0 + twoDToIso(mVectorAirPort.x, mVectorAirPort.y).y * vTileSize * mFactorY - vAirPort.getHeight() * 0.65f);

            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
            sTick = CoreAssets.getInstance().getSound("sounds/tick.mp3");
            sEnd = CoreAssets.getInstance().getSound("sounds/end.mp3");
            sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");
            sCarMove = CoreAssets.getInstance().getSound("sounds/carmove.mp3");
            sShipMove = CoreAssets.getInstance().getSound("sounds/shipmove.mp3");
            sPlaneMove = CoreAssets.getInstance().getSound("sounds/planemove.mp3");
            sCrash = CoreAssets.getInstance().getSound("sounds/crash.mp3");
            sEat = CoreAssets.getInstance().getSound("sounds/eat.mp3");


            // Added to the stage first, so it draws under mMapLayer, mScoreLayer and mButtonLayer,
            // which are added at the end of initGui.
            mStage.addActor(mBackground);
            mPortLayer.addActor(vCarPort);
            mPortLayer.addActor(vSeaPort);
            mPortLayer.addActor(vAirPort);
            mMapLayer.addActor(mPortLayer);
            //Button
            mBack = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_bt_home.png"))));
            // Placed half a button width in from the left and 1.25 button heights down from the
            // top. mReset and mVideo are positioned relative to this button.
            mBack.setPosition(mBack.getWidth() / 2, (mStage.getHeight() - mBack.getHeight() * 1.25f));
            mPause = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_bt_pause.png"))));
            mPause.setPosition(mStage.getWidth() - mPause.getWidth() * 1.5f, (mStage.getHeight() - mPause.getHeight() * 1.25f));

            // setTransform(true) lets the scale actions affect the button, and the Align.center
            // origin makes it grow around its centre. The other buttons use the same setup.
            mBack.setTransform(true);
            mBack.setOrigin(Align.center);
            mBack.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    // touchDown must return true, because scene2d only sends touchUp to a listener
                    // that accepted the touchDown. The press pulse grows to 1.2 over 0.05 s with
                    // sine easing, then returns to 1 over 0.05 s.
                    mBack.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f,
                            Interpolation.sine), Actions.scaleTo(1f, 1f, 0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    sClick.play();
                    // The clock task is cancelled before leaving, so it no longer updates
                    // mTimeToolBar or reaches showGameLose.
                    timerHandler.cancel();
                    mainGame.changeToMenu();

                }
            });

            mPause.setTransform(true);
            mPause.setOrigin(Align.center);
            mPause.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    mPause.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f,
                            Interpolation.sine), Actions.scaleTo(1f, 1f, 0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    sClick.play();
                    // A new popup, sized to the stage, is added on each press.
                    CmPausePopup vPausePopup = new CmPausePopup(PlayScreen.this.mStage.getWidth(), PlayScreen.this.mStage.getHeight());
                    mStage.addActor(vPausePopup);

                }
            });

            mReset = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_bt_reset.png"))));
            // Shares mBack's x and sits 50 pixels above the bottom edge.
            mReset.setPosition(mBack.getX(), 50);
            mReset.setTransform(true);
            mReset.setOrigin(Align.center);
            mReset.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    mReset.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f,
                            Interpolation.sine), Actions.scaleTo(1f, 1f, 0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    try {
                        sClick.play();
                        timerHandler.cancel();
                        // Restarts the same stage number through MainGame.goToPlay after
                        // cancelling the clock. Any exception in this handler is dropped.
                        MainGame.getInstance().goToPlay(vCurrentStage);

                    } catch (Exception e) {

                    }

                }
            });

            mVideo = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_bt_video.png"))));
            // Sits 1.5 of its own heights below mBack.
            mVideo.setPosition(mBack.getX(), mBack.getY() - mVideo.getHeight() * 1.5f);
            mVideo.setTransform(true);
            mVideo.setOrigin(Align.center);
            mVideo.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    mVideo.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f,
                            Interpolation.sine), Actions.scaleTo(1f, 1f, 0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    sClick.play();
                    // The flag is set on MainGame before showRewardedVideo makes the ad request.
                    MainGame.getInstance().vIsRewardedPlay = true;
                    showRewardedVideo();
                }
            });

            //ScoreLayer
            mScore = new CmScoreToolBar(vScore);
            // The score bar sits 1.5 of its widths left of mPause, and the time bar sits a further
            // 100 pixels left of the score bar. Both line up near the top of mPause.
            mScore.setPosition(mPause.getX() - mScore.getWidth() * 1.5f, mPause.getY() + mPause.getHeight() / 6);
            mTimeToolBar = new CmTimeToolBar(vCurrentStage, vTime);
            mTimeToolBar.setPosition(mScore.getX() - mTimeToolBar.getWidth() - 100, mPause.getY() + mPause.getHeight() / 6 - 8);
            mButtonLayer.addActor(mBack);
            mButtonLayer.addActor(mPause);
            mButtonLayer.addActor(mReset);
            mButtonLayer.addActor(mVideo);
            mButtonLayer.addActor(mScore);
            mButtonLayer.addActor(mTimeToolBar);


            //Sound
            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
            sTick = CoreAssets.getInstance().getSound("sounds/tick.mp3");
            sEnd = CoreAssets.getInstance().getSound("sounds/end.mp3");
            sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");

            //Conveyor
            for (int i = 0; i < mConveyors.size(); i++) {
                Conveyor mConveyor = mConveyors.get(i);
                // checkNearby is computed from the model list before the actor exists and is
                // passed into its constructor. Only directions 1 to 4 build an actor.
                int vNearByConveyor = checkNearby(mConveyor.direction, mConveyor.x1, mConveyor.y1);
                CmConveyor mCmConveyor = null;
                if (mConveyor.direction == 1) {
                    mCmConveyor = new CmConveyor(mConveyor.x1, mConveyor.y1, mConveyor.x2, mConveyor.y2, mConveyor.direction, vX0, vY0, vTileSize, mFactorX, mFactorY, vSpeed, vNearByConveyor);
                    mCmConveyor.setPosition(0, 0);
                    mConveyorLayer.addActor(mCmConveyor);
                    mCmConveyor.setConveyor(mConveyor);
                    if (mConveyor.type == 0) {
                        mConveyor0 = mCmConveyor;
                    }
                } else if (mConveyor.direction == 2) {
                    mCmConveyor = new CmConveyor(mConveyor.x1, mConveyor.y1, mConveyor.x2, mConveyor.y2, mConveyor.direction, vX0, vY0, vTileSize, mFactorX, mFactorY, vSpeed, vNearByConveyor);
                    mCmConveyor.setPosition(0, 0);
                    mConveyorLayer.addActor(mCmConveyor);
                    mCmConveyor.setConveyor(mConveyor);
                    if (mConveyor.type == 0) {
                        mConveyor0 = mCmConveyor;
                    }
                } else if (mConveyor.direction == 3) {
                    mCmConveyor = new CmConveyor(mConveyor.x1, mConveyor.y1, mConveyor.x2, mConveyor.y2, mConveyor.direction, vX0, vY0, vTileSize, mFactorX, mFactorY, vSpeed, vNearByConveyor);
                    mCmConveyor.setPosition(0, 0);
                    mConveyorLayer.addActor(mCmConveyor);
                    mCmConveyor.setConveyor(mConveyor);
                    if (mConveyor.type == 0) {
                        mConveyor0 = mCmConveyor;
                    }
                } else if (mConveyor.direction == 4) {
                    mCmConveyor = new CmConveyor(mConveyor.x1, mConveyor.y1, mConveyor.x2, mConveyor.y2, mConveyor.direction, vX0, vY0, vTileSize, mFactorX, mFactorY, vSpeed, vNearByConveyor);
                    mCmConveyor.setPosition(0, 0);
                    mConveyorLayer.addActor(mCmConveyor);
                    mCmConveyor.setConveyor(mConveyor);
                    if (mConveyor.type == 0) {
                        mConveyor0 = mCmConveyor;
                    }
                }
                // Every built conveyor starts its scroll animation and joins CmConveyorList, the
                // list checkEndPath searches for the next belt.
                mCmConveyor.setScrollAnimation();
                CmConveyorList.add(mCmConveyor);
            }
            mMapLayer.addActor(mConveyorLayer);

            //Directioner
            for (int i = 0; i < mDirectioners.size(); i++) {
                CmDirectioner mCmDirectioner = new CmDirectioner();
                mCmDirectioner.mData = mDirectioners.get(i);

                if (mCmDirectioner.mData.direction0 == 1) {
                    Button.ButtonStyle style = new Button.ButtonStyle();
                    // A directioner with exactly one selectable direction gets the fix texture and
                    // Fixed = true, so its tap handler only plays the click. The texture number
                    // follows direction0.
                    if (checkFixedDirectionerFixed(mCmDirectioner.mData) == true) {
                        mCmDirectioner.Fixed = true;
                        style.up = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_fix_directioner1.png")));
                    } else {
                        style.up = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_directioner1.png")));
                    }
                    mCmDirectioner.setStyle(style);
                } else if (mCmDirectioner.mData.direction0 == 2) {
                    Button.ButtonStyle style = new Button.ButtonStyle();
                    if (checkFixedDirectionerFixed(mCmDirectioner.mData) == true) {
                        mCmDirectioner.Fixed = true;
                        style.up = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_fix_directioner2.png")));
                    } else {
                        style.up = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_directioner2.png")));
                    }
                    mCmDirectioner.setStyle(style);
                } else if (mCmDirectioner.mData.direction0 == 3) {
                    Button.ButtonStyle style = new Button.ButtonStyle();
                    if (checkFixedDirectionerFixed(mCmDirectioner.mData) == true) {
                        mCmDirectioner.Fixed = true;
                        style.up = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_fix_directioner3.png")));
                    } else {
                        style.up = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_directioner3.png")));
                    }
                    mCmDirectioner.setStyle(style);
                } else if (mCmDirectioner.mData.direction0 == 4) {
                    Button.ButtonStyle style = new Button.ButtonStyle();
                    if (checkFixedDirectionerFixed(mCmDirectioner.mData) == true) {
                        mCmDirectioner.Fixed = true;
                        style.up = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_fix_directioner4.png")));
                    } else {
                        style.up = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_directioner4.png")));
                    }
                    mCmDirectioner.setStyle(style);
                }
                // Positioned at its grid cell, less 15 pixels in x and 8 in y.
                mCmDirectioner.setPosition(vX0 + twoDToIso(mDirectioners.get(i).x1, mDirectioners.get(i).y1).x * vTileSize * mFactorX - 15, vY0 + twoDToIso(mDirectioners.get(i).x1, mDirectioners.get(i).y1).y * vTileSize * mFactorY - 8);

                mCmDirectioner.setTransform(true);
                mCmDirectioner.setOrigin(Align.center);

                mCmDirectioner.addListener(new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                        mCmDirectioner.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.05f,
                                Interpolation.sine), Actions.scaleTo(1f, 1f, 0.05f)));
                        return true;

                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        sClick.play();
                        // Fixed directioners only play the click.
                        if (mCmDirectioner.Fixed == false) {
                            // Rotate to the next available direction, wrapping around after 4
                            if (mCmDirectioner.mData.direction0 == 4) {
                                // From direction 4 the search wraps to the start and takes the
                                // lowest flagged direction from 1 to 4. With flags only on 2 and
                                // 4, a tap on 4 gives 2. With no flag set, it falls back to 1.
                                int temp = 0;
                                if (mCmDirectioner.mData.direction1 == 1) {
                                    temp = 1;
                                } else if (mCmDirectioner.mData.direction2 == 1) {
                                    temp = 2;
                                } else if (mCmDirectioner.mData.direction3 == 1) {
                                    temp = 3;
                                } else if (mCmDirectioner.mData.direction4 == 1) {
                                    temp = 4;
                                } else {
                                    temp = 1;
                                }
                                mCmDirectioner.mData.direction0 = temp;
                            } else {
                                // Starts at the next number and takes the first flagged direction
                                // going upward, wrapping past 4. Example with flags on 1 and 3 and
                                // current direction 1: temp is 2, flag 2 is 0 and flag 3 is 1, so
                                // the result is 3. Tapping again gives temp 4, flag 4 is 0 and
                                // flag 1 is 1, so it returns to 1. If no flag is set, temp keeps
                                // the next number.
                                int temp = mCmDirectioner.mData.direction0 + 1;

                                if (temp == 2) {
                                    if (mCmDirectioner.mData.direction2 == 1) {
                                        temp = 2;
                                    } else if (mCmDirectioner.mData.direction3 == 1) {
                                        temp = 3;
                                    } else if (mCmDirectioner.mData.direction4 == 1) {
                                        temp = 4;
                                    } else if (mCmDirectioner.mData.direction1 == 1) {
                                        temp = 1;
                                    }

                                } else if (temp == 3) {
                                    if (mCmDirectioner.mData.direction3 == 1) {
                                        temp = 3;
                                    } else if (mCmDirectioner.mData.direction4 == 1) {
                                        temp = 4;
                                    } else if (mCmDirectioner.mData.direction1 == 1) {
                                        temp = 1;
                                    } else if (mCmDirectioner.mData.direction2 == 1) {
                                        temp = 2;
                                    }
                                } else if (temp == 4) {
                                    if (mCmDirectioner.mData.direction4 == 1) {
                                        temp = 4;
                                    } else if (mCmDirectioner.mData.direction1 == 1) {
                                        temp = 1;
                                    } else if (mCmDirectioner.mData.direction2 == 1) {
                                        temp = 2;
                                    } else if (mCmDirectioner.mData.direction3 == 1) {
                                        temp = 3;
                                    }
                                }
                                mCmDirectioner.mData.direction0 = temp;
                            }

                            // Only the non-fixed textures are needed here, because fixed
                            // directioners never reach this branch.
                            if (mCmDirectioner.mData.direction0 == 1) {
                                Button.ButtonStyle style = new Button.ButtonStyle();
                                style.up = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_directioner1.png")));
                                mCmDirectioner.setStyle(style);
                            } else if (mCmDirectioner.mData.direction0 == 2) {
                                Button.ButtonStyle style = new Button.ButtonStyle();
                                style.up = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_directioner2.png")));
                                mCmDirectioner.setStyle(style);
                            } else if (mCmDirectioner.mData.direction0 == 3) {
                                Button.ButtonStyle style = new Button.ButtonStyle();
                                style.up = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_directioner3.png")));
                                mCmDirectioner.setStyle(style);
                            } else if (mCmDirectioner.mData.direction0 == 4) {
                                Button.ButtonStyle style = new Button.ButtonStyle();
                                style.up = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_directioner4.png")));
                                mCmDirectioner.setStyle(style);
                            }
                        }
                    }
                });

                mDirectionerLayer.addActor(mCmDirectioner);
                CmDirectionerList.add(mCmDirectioner);
            }
            mMapLayer.addActor(mDirectionerLayer);

            //Port
            for (int i = 0; i < mPorts.size(); i++) {
                Port mPort = mPorts.get(i);
                CmPort mCmPort = null;
                // The port colour, 1 to 5, picks the LED texture. In checkEndPath, boxes whose
                // mType equals this colour are the ones the port accepts.
                if (mPort.color == 1) {
                    mCmPort = new CmPort(CoreAssets.getInstance().getTexture("images/play/play_led1.png"), mPort.type, mPort.color, mPort.x1, mPort.y1, mPort.item);
                } else if (mPort.color == 2) {
                    mCmPort = new CmPort(CoreAssets.getInstance().getTexture("images/play/play_led2.png"), mPort.type, mPort.color, mPort.x1, mPort.y1, mPort.item);
                } else if (mPort.color == 3) {
                    mCmPort = new CmPort(CoreAssets.getInstance().getTexture("images/play/play_led3.png"), mPort.type, mPort.color, mPort.x1, mPort.y1, mPort.item);
                } else if (mPort.color == 4) {
                    mCmPort = new CmPort(CoreAssets.getInstance().getTexture("images/play/play_led4.png"), mPort.type, mPort.color, mPort.x1, mPort.y1, mPort.item);
                } else if (mPort.color == 5) {
                    mCmPort = new CmPort(CoreAssets.getInstance().getTexture("images/play/play_led5.png"), mPort.type, mPort.color, mPort.x1, mPort.y1, mPort.item);
                }
                // LED and shipper positions depend on the port type. For a type 1 port at cell
                // (20, 5), the LED uses cell (20, 4), iso (16, 12), and the shipper uses (18, 5),
                // iso (13, 11.5). Types 2 and 3 put the LED on the port cell and the shipper half
                // a cell back in x and two cells ahead or behind in y. Every position adds an
                // eighth of the LED's width and height.
                if (mPort.type == 1) {
                    mCmPort.setPosition(vX0 + twoDToIso(mPort.x1, mPort.y1 - 1).x * vTileSize * mFactorX + mCmPort.getWidth() / 8, vY0 + twoDToIso(mPort.x1, mPort.y1 - 1).y * vTileSize * mFactorY + mCmPort.getHeight() / 8);
                    CmShipper mCmShipper = new CmShipper(1, mPort.item, mPort.color);
                    mCmShipper.setPosition(vX0 + twoDToIso(mPort.x1 - 2, mPort.y1).x * vTileSize * mFactorX + mCmPort.getWidth() / 8, vY0 + twoDToIso(mPort.x1 - 2, mPort.y1).y * vTileSize * mFactorY + mCmPort.getHeight() / 8);
                    mCargoLayer.addActor(mCmShipper);
                    // mPortImage links the port to its shipper. checkEndPath calls setItem on it
                    // for each delivery and moves it away when the port completes.
                    mCmPort.mPortImage = mCmShipper;
                } else if (mPort.type == 2) {
                    mCmPort.setPosition(vX0 + twoDToIso(mPort.x1, mPort.y1).x * vTileSize * mFactorX + mCmPort.getWidth() / 8, vY0 + twoDToIso(mPort.x1, mPort.y1).y * vTileSize * mFactorY + mCmPort.getHeight() / 8);
                    CmShipper mCmShipper = new CmShipper(2, mPort.item, mPort.color);
                    mCmShipper.setPosition(vX0 + twoDToIso(mPort.x1 - 0.5f, mPort.y1 + 2).x * vTileSize * mFactorX + mCmPort.getWidth() / 8, vY0 + twoDToIso(mPort.x1 - 0.5f, mPort.y1 + 2).y * vTileSize * mFactorY + mCmPort.getHeight() / 8);
                    mCargoLayer.addActor(mCmShipper);
                    mCmPort.mPortImage = mCmShipper;
                } else if (mPort.type == 3) {
                    mCmPort.setPosition(vX0 + twoDToIso(mPort.x1, mPort.y1).x * vTileSize * mFactorX + mCmPort.getWidth() / 8, vY0 + twoDToIso(mPort.x1, mPort.y1).y * vTileSize * mFactorY + mCmPort.getHeight() / 8);
                    CmShipper mCmShipper = new CmShipper(3, mPort.item, mPort.color);
                    mCmShipper.setPosition(vX0 + twoDToIso(mPort.x1 - 0.5f, mPort.y1 - 2).x * vTileSize * mFactorX + mCmPort.getWidth() / 8, vY0 + twoDToIso(mPort.x1 - 0.5f, mPort.y1 - 2).y * vTileSize * mFactorY + mCmPort.getHeight() / 8);
                    mCargoLayer.addActor(mCmShipper);
                    mCmPort.mPortImage = mCmShipper;
                }
                mLedLayer.addActor(mCmPort);
                CmPortList.add(mCmPort);
            }

            //Tree
            for (int i = 0; i < mTrees.size(); i++) {
                Tree mTree = mTrees.get(i);
                Image mImage = null;

                // Tree types 1 to 4 select the texture, and the image is placed at its cell with
                // no offset.
                if (mTree.type == 1) {
                    mImage = new Image(CoreAssets.getInstance().getTexture("images/play/play_tree1.png"));
                    mImage.setPosition(vX0 + twoDToIso(mTree.x1, mTree.y1).x * vTileSize * mFactorX, vY0 + twoDToIso(mTree.x1, mTree.y1).y * vTileSize * mFactorY);
                } else if (mTree.type == 2) {
                    mImage = new Image(CoreAssets.getInstance().getTexture("images/play/play_tree2.png"));
                    mImage.setPosition(vX0 + twoDToIso(mTree.x1, mTree.y1).x * vTileSize * mFactorX, vY0 + twoDToIso(mTree.x1, mTree.y1).y * vTileSize * mFactorY);
                } else if (mTree.type == 3) {
                    mImage = new Image(CoreAssets.getInstance().getTexture("images/play/play_tree3.png"));
                    mImage.setPosition(vX0 + twoDToIso(mTree.x1, mTree.y1).x * vTileSize * mFactorX, vY0 + twoDToIso(mTree.x1, mTree.y1).y * vTileSize * mFactorY);
                } else if (mTree.type == 4) {
                    mImage = new Image(CoreAssets.getInstance().getTexture("images/play/play_tree4.png"));
                    mImage.setPosition(vX0 + twoDToIso(mTree.x1, mTree.y1).x * vTileSize * mFactorX, vY0 + twoDToIso(mTree.x1, mTree.y1).y * vTileSize * mFactorY);
                }
                mTreeLayer.addActor(mImage);
            }

            //Warehouse
            CmBox vCmBox = new CmBox(mBoxId, CoreAssets.getInstance().getTexture("images/play/play_box1.png"), mSpawnCount, mConveyor0.mOriginVector1, mConveyor0.mOriginVector2, vX0, vY0, vTileSize, mFactorX, mFactorY, vSpeed);
            // The box built above is always colour 1 and starts on mConveyor0. If the level has no
            // type-0 conveyor, mConveyor0 is null and setup stops in the catch of initGui. mBoxId
            // and mSpawnCount then advance, so the next spawn gets a new Id and colour 2.
            vCmBox.setConveyor(mConveyor0.mData);
            mBoxLayer.addActor(vCmBox);
            mMapLayer.addActor(mBoxLayer);
            mMapLayer.addActor(mLedLayer);
            vCmBox.setOrigin(Align.center);
            CmBoxList.add(vCmBox);
            mBoxId++;
            mSpawnCount++;
            // The warehouse and the two car images are placed relative to the start cell (x1, y1)
            // of mConveyor0, so they follow wherever the stage puts its first belt.
            vWareHouse.setPosition(vX0 + twoDToIso(mConveyor0.mData.x1 - 1.75f, mConveyor0.mData.y1 + 1.5f).x * vTileSize * mFactorX, vY0 + twoDToIso(mConveyor0.mData.x1 - 1.75f, mConveyor0.mData.y1 + 1.5f).y * vTileSize * mFactorY);
            vCar1.setPosition(vX0 + twoDToIso(mConveyor0.mData.x1 - 2.5f, mConveyor0.mData.y1 + 2f).x * vTileSize * mFactorX, vY0 + twoDToIso(mConveyor0.mData.x1 - 2.5f, mConveyor0.mData.y1 + 2f).y * vTileSize * mFactorY);
            vCar2.setPosition(vX0 + twoDToIso(mConveyor0.mData.x1 - 3.5f, mConveyor0.mData.y1).x * vTileSize * mFactorX, vY0 + twoDToIso(mConveyor0.mData.x1 - 3.5f, mConveyor0.mData.y1).y * vTileSize * mFactorY);

            //Background images
            Image vAirPort1 = new Image(CoreAssets.getInstance().getTexture("images/play/play_back1.png"));
            Image vAirPort2 = new Image(CoreAssets.getInstance().getTexture("images/play/play_back2.png"));
            Image vAirPort3 = new Image(CoreAssets.getInstance().getTexture("images/play/play_back3.png"));

            vAirPort1.setPosition(vX0 + twoDToIso(mConveyor0.mData.x1 - 6.63f, mConveyor0.mData.y1 + 14).x * vTileSize * mFactorX, vY0 + twoDToIso(mConveyor0.mData.x1 - 6.63f, mConveyor0.mData.y1 + 14).y * vTileSize * mFactorY);
            vAirPort2.setPosition(vX0 + twoDToIso(mConveyor0.mData.x1 + 3, mConveyor0.mData.y1 + 6).x * vTileSize * mFactorX, vY0 + twoDToIso(mConveyor0.mData.x1 + 6, mConveyor0.mData.y1 + 6).y * vTileSize * mFactorY);
            vAirPort3.setPosition(vX0 + twoDToIso(mConveyor0.mData.x1 + 10, mConveyor0.mData.y1 + 3).x * vTileSize * mFactorX, vY0 + twoDToIso(mConveyor0.mData.x1 + 10, mConveyor0.mData.y1 + 3).y * vTileSize * mFactorY);


            //Add Layer

            mMapLayer.addActor(vWareHouse);
            mMapLayer.addActor(vCar1);
            mMapLayer.addActor(vCar2);
            mMapLayer.addActor(vAirPort1);
            mMapLayer.addActor(vAirPort2);
            mMapLayer.addActor(vAirPort3);
            mMapLayer.addActor(mTreeLayer);
            mMapLayer.addActor(mCargoLayer);
            mStage.addActor(mMapLayer);
            mStage.addActor(mScoreLayer);
            mStage.addActor(mButtonLayer);
            // The map is scaled by mFactor and shifted by a sixteenth of the stage width and a
            // fourteenth of its height, each times mFactor. For 1920 by 1080 with mFactor 0.82,
            // the shift is 98.4 and about 63.3 pixels.
            mMapLayer.setScale(mFactor);
            mMapLayer.setPosition(mMapLayer.getX() + mStage.getWidth() / 16 * mFactor, mMapLayer.getY() + mStage.getHeight() / 14 * mFactor);

            // First runs one second after scheduling, then every second. Ticks outside the PLAY
            // state do nothing, so the clock holds during the countdown and whenever the state is
            // moved away from PLAY.
            timerHandler = Timer.schedule(new Timer.Task() {

                @Override
                public void run() {
                    if (MainGame.getInstance().state == GameState.PLAY) {
                        if (vTime > 0) {
                            vTime -= 1;
                            mTimeToolBar.setTime(vTime);

                            // The first time the clock reaches zero, the time-out popup is offered
                            // only if MainGame reports ads ready. Otherwise, and on any later
                            // run-out after updateTime added time, the stage is lost.
                            if (vTime == 0) {
                                if (mCheckRewardedVideoShow == false) {
                                    mCheckRewardedVideoShow = true;
                                    if (MainGame.getInstance().vUnityAdsReady == true) {
                                        showGameTimeOut();
                                    } else {
                                        showGameLose();
                                    }
                                } else {
                                    showGameLose();
                                }
                            }
                        }
                    }
                }

            }, 1, 1);


        } catch (Exception e) {
        }
    }

    @Override
    public void showCountDown() {
        addCountDown();

        timerCountDownHandler = Timer.schedule(new Timer.Task() {

            @Override
            public void run() {
                // Trace: 5 to 4 shows "3", 4 to 3 shows "2", 3 to 2 shows "1", 2 to 1 shows "GO",
                // and 1 to 0 removes the label.
                if (vTimeCountDown > 0) {
                    vTimeCountDown -= 1;

                    if (vTimeCountDown == 4) {
                        txtCountDown.setText("3");
                    } else if (vTimeCountDown == 3) {
                        txtCountDown.setText("2");
                    } else if (vTimeCountDown == 2) {
                        txtCountDown.setText("1");
                    } else if (vTimeCountDown == 1) {
                        txtCountDown.setText("GO");
                    } else if (vTimeCountDown == 0) {
                        txtCountDown.remove();
                        // Setting PLAY lets update spawn and route boxes and lets the stage clock
                        // tick.
                        MainGame.getInstance().state = GameState.PLAY;
                    }
                }

            }

        }, 1, 1);

    }

    private void addCountDown() {
        // Centred on the stage using the label's size when it is created. Its colour matches the
        // -10 penalty label in checkEndPath.
        txtCountDown = new Label("READY", CoreAssets.getInstance().getSkin(), "default");
        txtCountDown.setAlignment(Align.center);
        txtCountDown.setColor(1f, 33f / 255f, 63f / 255f, 1f);
        txtCountDown.setFontScale(10);
        txtCountDown.setPosition(mStage.getWidth() / 2 - txtCountDown.getWidth() / 2, mStage.getHeight() / 2 - txtCountDown.getHeight() / 2);
        mStage.addActor(txtCountDown);
    }

    /**
     * Tries to launch a box of colour mSpawnCount on mConveyor0. A box spawns only if some port of
     * that colour is not yet done. Either way mSpawnCount advances, wrapping from 5 to 1, so the
     * colours are tried in turn.
     */
    public void spawnBoxItem() {
        if (MainGame.getInstance().state == GameState.PLAY) {
            boolean checkSkip = false;
            vCheckSpawnItem = false;
            Texture vTexture = null;
            for (int i = 0; i < CmPortList.size(); i++) {
                CmPort mCmPort = CmPortList.get(i);
                // checkSkip is true when an unfinished port wants this colour, and that is the
                // case where a box is spawned.
                if (mCmPort.portColor == mSpawnCount && mCmPort.isDone == false) {
                    checkSkip = true;
                    break;
                }
            }
            if (checkSkip == true) {
                if (mSpawnCount == 1) {
                    vTexture = CoreAssets.getInstance().getTexture("images/play/play_box1.png");
                } else if (mSpawnCount == 2) {
                    vTexture = CoreAssets.getInstance().getTexture("images/play/play_box2.png");
                } else if (mSpawnCount == 3) {
                    vTexture = CoreAssets.getInstance().getTexture("images/play/play_box3.png");
                } else if (mSpawnCount == 4) {
                    vTexture = CoreAssets.getInstance().getTexture("images/play/play_box4.png");
                } else if (mSpawnCount == 5) {
                    vTexture = CoreAssets.getInstance().getTexture("images/play/play_box5.png");
                }

                CmBox vCmBox = new CmBox(mBoxId, vTexture, mSpawnCount, mConveyor0.mOriginVector1, mConveyor0.mOriginVector2, vX0, vY0, vTileSize, mFactorX, mFactorY, vSpeed);
                vCmBox.setConveyor(mConveyor0.mData);
                mBoxLayer.addActor(vCmBox);
                vCmBox.setOrigin(Align.center);
                CmBoxList.add(vCmBox);
                // mSpawnCount wraps from 5 back to 1, matching the five box textures and the five
                // port colours.
                if (mSpawnCount == 5) {
                    mSpawnCount = 1;
                } else {
                    mSpawnCount += 1;
                }
                mBoxId += 1;
            } else {
                if (mSpawnCount == 5) {
                    mSpawnCount = 1;
                } else {
                    mSpawnCount += 1;
                }
                // No open port wants this colour. Setting vTimeTemp to 300 makes the next update
                // push it to 301 and try the next colour at once. Example with ports of colours 1
                // and 3, colour 1 done and mSpawnCount 1: it skips to 2 this frame, to 3 on the
                // next, and spawns a colour-3 box on the frame after.
                vTimeTemp = 300;
            }
        }
    }


    /**
     * Handles a box that has stopped at the end cell (x2, y2) of its conveyor box.mConveyor0, in
     * three steps. First, a directioner on that cell sends the box onto the conveyor leaving in
     * the directioner's current direction. Otherwise, any conveyor starting there takes it, and a
     * port there marks it for scoring. Finally, a box marked for scoring is either kept waiting or
     * scored and removed.
     */
    public void checkEndPath(CmBox box) {
        int mLocalLength = mDirectioners.size();
        int mIndex = 0;
        boolean checkLastConveyor = false;
        for (int i = 0; i < mLocalLength; i++) {
            Directioner mDirectioner = mDirectioners.get(i);
            // Only the first directioner on the cell is used. If no conveyor leaves that cell in
            // direction0, the box keeps its conveyor. checkLastConveyor still ends the search in
            // that case, so no port check follows.
            if (mDirectioner.x1 == box.mConveyor0.x2 && mDirectioner.y1 == box.mConveyor0.y2) {
                if (mDirectioner.type == 0) {
                    vCheckSpawnItem = true;
                }
                int mDirection = mDirectioner.direction0;
                int mLocalLength2 = CmConveyorList.size();
                for (int j = 0; j < mLocalLength2; j++) {
                    CmConveyor mLocalCmConveyor = CmConveyorList.get(j);
                    if (mLocalCmConveyor.mData.x1 == mDirectioner.x1 && mLocalCmConveyor.mData.y1 == mDirectioner.y1 && mLocalCmConveyor.mData.direction == mDirection) {
                        box.setConveyor(mLocalCmConveyor.mData);
                        box.mStand = false;
                        break;
                    }
                }
                checkLastConveyor = true;
            }
            if (checkLastConveyor == true) {
                break;
            }
        }

        if (checkLastConveyor == false) {
            for (int i = 0; i < CmPortList.size(); i++) {
                CmPort mCmPort = CmPortList.get(i);
                // A port on the end cell sets checkGameOver on the box, and that flag leads to the
                // scoring below.
                if (mCmPort.mX == box.mConveyor0.x2 && mCmPort.mY == box.mConveyor0.y2) {
                    box.checkGameOver = true;
                    break;
                }
            }
            // The first conveyor starting at the end cell takes the box, whatever its direction,
            // and checkHasDirectioner is cleared.
            int mLocalLength2 = CmConveyorList.size();
            for (int j = 0; j < mLocalLength2; j++) {
                CmConveyor mLocalCmConveyor = CmConveyorList.get(j);
                if (mLocalCmConveyor.mData.x1 == box.mConveyor0.x2 && mLocalCmConveyor.mData.y1 == box.mConveyor0.y2) {
                    box.setConveyor(mLocalCmConveyor.mData);
                    box.mStand = false;
                    box.checkHasDirectioner = false;
                    break;
                }
            }
        }

        // A flagged box is scored only when no conveyor starts at the end cell of box.mConveyor0.
        // If one does, mStand goes back to true and the method returns, so update calls it again
        // on a later frame.
        if (box.checkGameOver == true) {
            boolean checkAtTarget = true;
            int mLocalLength2 = CmConveyorList.size();
            for (int j = 0; j < mLocalLength2; j++) {
                CmConveyor mLocalCmConveyor = CmConveyorList.get(j);
                if (mLocalCmConveyor.mData.x1 == box.mConveyor0.x2 && mLocalCmConveyor.mData.y1 == box.mConveyor0.y2) {
                    checkAtTarget = false;
                    break;
                }

            }

            if (checkAtTarget == false) {
                box.mStand = true;
                return;
            } else {
                for (int i = 0; i < CmPortList.size(); i++) {
                    CmPort mCmPort = CmPortList.get(i);
                    // Right colour at an unfinished port scores +100, raises the port's count and
                    // runs the shipper's setItem. A right-colour box at a port that is already
                    // done matches neither branch and is removed with no change to the score.
                    if (box.mType == mCmPort.portColor && mCmPort.mX == box.mConveyor0.x2 && mCmPort.mY == box.mConveyor0.y2 && mCmPort.isDone == false) {
                        sEat.play();
                        mCmPort.mItemEat += 1;

                        vScore += 100;

                        mScore.setText(vScore);
                        mCmPort.mPortImage.setItem();

                        // Floating label that starts above the box, rises to just past the top of
                        // the stage over 3 seconds, then removes itself.
                        final Label lblAddScore = new Label("+100", CoreAssets.getInstance().getSkin(), "default");
                        lblAddScore.setAlignment(Align.center);
                        lblAddScore.setColor(49f / 255f, 195f / 255f, 47f / 255f, 1f);
                        lblAddScore.setFontScale(1.5f);
                        lblAddScore.setPosition(box.getX() + box.getWidth() / 2, box.getY() + box.getHeight());
                        mScoreLayer.addActor(lblAddScore);
                        lblAddScore.addAction(Actions.sequence(Actions.moveTo(lblAddScore.getX(), mStage.getHeight() + lblAddScore.getHeight(), 3, Interpolation.linear), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                lblAddScore.remove();
                            }
                        })));
                        mScore.setText(vScore);
                        // When the port has all its items, its shipper moves for 10 seconds toward
                        // a point 30 cells away: along -x for type 1, and along +y for types 2 and
                        // 3. The matching move sound plays, the LED switches to the led0 texture,
                        // and isDone is set. Later spawns then skip this colour unless another
                        // port still needs it.
                        if (mCmPort.mItemEat >= mCmPort.mItem) {
                            Vector2 mVectorShipper = null;
                            if (mCmPort.portType == 1) {
                                mVectorShipper = twoDToIso(mCmPort.mX - 30, mCmPort.mY);
                                sCarMove.play();
                            } else if (mCmPort.portType == 2) {
                                mVectorShipper = twoDToIso(mCmPort.mX, mCmPort.mY + 30);
                                sShipMove.play();
                            } else if (mCmPort.portType == 3) {
                                mVectorShipper = twoDToIso(mCmPort.mX, mCmPort.mY + 30);
                                sPlaneMove.play();
                            }
                            mCmPort.mPortImage.addAction(Actions.sequence(Actions.moveTo(vX0 + mVectorShipper.x * vTileSize * mFactorX + mCmPort.mPortImage.getWidth() / 8, vY0 + mVectorShipper.y * vTileSize * mFactorY + mCmPort.mPortImage.getHeight() / 8, 10, Interpolation.linear), Actions.run(new Runnable() {
                                @Override
                                public void run() {

                                }
                            })));
                            mCmPort.setDrawable(new TextureRegionDrawable(CoreAssets.getInstance().getTexture("images/play/play_led0.png")));
                            mCmPort.isDone = true;
                            // The stage is won only when every port has mItemEat at least mItem.
                            // Example with ports needing 3 and 2 items: after the third colour-1
                            // delivery the first port is done, but the second at 1 of 2 keeps play
                            // going.
                            boolean checkDone = true;
                            for (int j = 0; j < CmPortList.size(); j++) {
                                CmPort mCmPortLC = CmPortList.get(j);
                                if (mCmPortLC.mItemEat < mCmPortLC.mItem) {
                                    checkDone = false;
                                }
                            }
                            if (checkDone == true) {
                                showGameWin(vScore);
                            }
                        }
                        break;

                    } 
                    else if (box.mType != mCmPort.portColor && mCmPort.mX == box.mConveyor0.x2 && mCmPort.mY == box.mConveyor0.y2) {
                        // A wrong colour at a port costs 10 points, floored at 0, so a score of 5
                        // becomes 0. This branch does not check isDone, so a finished port still
                        // penalises a wrong box.
                        sCrash.play();
                        vScore -= 10;
                        if (vScore < 0) {
                            vScore = 0;
                        }
                        final Label lblAddScore = new Label("-10", CoreAssets.getInstance().getSkin(), "default");
                        lblAddScore.setAlignment(Align.center);
                        lblAddScore.setColor(1f, 33f / 255f, 63f / 255f, 1f);
                        lblAddScore.setFontScale(1.5f);
                        lblAddScore.setPosition(box.getX() + box.getWidth() / 2, box.getY() + box.getHeight());
                        mScoreLayer.addActor(lblAddScore);
                        lblAddScore.addAction(Actions.sequence(Actions.moveTo(lblAddScore.getX(), mStage.getHeight() + lblAddScore.getHeight(), 3, Interpolation.linear), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                lblAddScore.remove();
                            }
                        })));
                        mScore.setText(vScore);
                        break;
                    }
                }
            }

            // Every flagged box that reaches this point leaves the stage and CmBoxList, matched by
            // Id. This frees a slot under update's spawn cap.
            box.remove();
            for (int g = 0; g < CmBoxList.size(); g++) {
                CmBox mCmBoxLocal = CmBoxList.get(g);
                if (mCmBoxLocal.Id == box.Id) {
                    CmBoxList.remove(mCmBoxLocal);
                    break;
                }
            }
        }
    }

    /**
     * Returns 1 when some conveyor ends at (mX, mY) and the pair (this direction, that conveyor's
     * direction) is (1, 4), (2, 3), (3, 4) or (4, 3); otherwise it returns 0. For example, a
     * direction-2 belt starting where a direction-3 belt ends gets 1. CmConveyor receives the
     * value at construction.
     */
    public int checkNearby(int conveyorDirection, float mX, float mY) {
        int vNearbyDirection = 0;
        for (int i = 0; i < mConveyors.size(); i++) {
            Conveyor mConveyorLocal = mConveyors.get(i);
            if (mConveyorLocal.x2 == mX && mConveyorLocal.y2 == mY) {
                if (conveyorDirection == 1 && mConveyorLocal.direction == 4) {
                    vNearbyDirection = 1;
                } else if (conveyorDirection == 2 && mConveyorLocal.direction == 3) {
                    vNearbyDirection = 1;
                } else if (conveyorDirection == 3 && mConveyorLocal.direction == 4) {
                    vNearbyDirection = 1;
                } else if (conveyorDirection == 4 && mConveyorLocal.direction == 3) {
                    vNearbyDirection = 1;
                }
            }
        }
        return vNearbyDirection;
    }

    /**
     * Converts grid cells to isometric units: x' = x - y and y' = (x + y) / 2. Screen positions
     * then use vX0 + x'·vTileSize·mFactorX and vY0 + y'·vTileSize·mFactorY. With vTileSize 54
     * and factors 1.0 and 1.15, the car port cell (14, 2) maps to (12, 8), i.e. vX0 + 648 and
     * vY0 + 496.8 before the image offsets. A new Vector2 is returned on each call.
     */
    public Vector2 twoDToIso(float mX, float mY) {
        Vector2 temp = new Vector2(0, 0);
        temp.x = mX - mY;
        temp.y = (mX + mY) / 2;
        return temp;
    }

    /**
     * True only when exactly one of direction1 to direction4 equals 1; no flags or several flags
     * give false. initGui marks such directioners Fixed and gives them the fix texture.
     */
    public boolean checkFixedDirectionerFixed(Directioner mDirectioner) {
        int availableDirection = 0;
        if (mDirectioner.direction1 == 1) {
            availableDirection++;
        }
        if (mDirectioner.direction2 == 1) {
            availableDirection++;
        }
        if (mDirectioner.direction3 == 1) {
            availableDirection++;
        }
        if (mDirectioner.direction4 == 1) {
            availableDirection++;
        }
        if (availableDirection == 1) {
            return true;
        }
        return false;
    }

    /**
     * Requests a rewarded video while mHintCount is below 6; from 6 on, it shows a popup instead.
     * The constructor loads mHintCount from storage key "vhintcount".
     */
    public void showRewardedVideo() {
        if (mHintCount < 6) {
            MainGame.getInstance().getControl().ShowUnityRewardedVideoAds();
        } else {
            CmPopup mCmPopup = new CmPopup(mStage.getWidth(), mStage.getHeight(), "You can't get more hints");
            mStage.addActor(mCmPopup);
        }
    }

    public void showFinishRewardedVideo() {
        RewardedVideoFinishPopUp vPopup = new RewardedVideoFinishPopUp(mStage.getWidth(), mStage.getHeight(), "You got +10 seconds.");
        mStage.addActor(vPopup);
    }

    /**
     * Adds 10 seconds only when the clock is at 0, so the bonus cannot stack onto remaining time.
     * The clock task, which is still scheduled, then counts down from 10 again.
     */
    public void updateTime() {
        if (vTime < 1) {
            vTime += 10;
            mTimeToolBar.setTime(vTime);
            showFinishRewardedVideo();
        }
    }

    /**
     * True when the two points are within 70 units by straight-line distance, boundary included.
     * For example, (0, 0) and (42, 56) are exactly 70 apart and count as touching.
     */
    public boolean checkPixelCollision(Vector2 pointA, Vector2 pointB) {

        // calculate
        float mX = pointA.x - pointB.x;
        float mY = pointA.y - pointB.y;

        double distance = Math.sqrt(mX * mX + mY * mY);
        if (distance <= 70) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds the time-out popup, sized to the stage. The clock task keeps running but does nothing
     * more while vTime stays 0.
     */
    public void showGameTimeOut() {
        CmTimeOutPopup mCmTimeOutPopup = new CmTimeOutPopup(mStage.getWidth(), mStage.getHeight());
        mStage.addActor(mCmTimeOutPopup);
    }

    /**
     * Builds five ColorEat totals, one for each colour 1 to 5 in that order, and passes them with
     * the stage and starting time to CmTargetPopup. A colour with no port keeps its freshly
     * constructed ColorEat values. showGameWin and showGameLose build the same list.
     */
    public void showGameTarget() {
        ArrayList<ColorEat> mPortEat = new ArrayList<ColorEat>();
        ColorEat vColorEat1 = new ColorEat();
        ColorEat vColorEat2 = new ColorEat();
        ColorEat vColorEat3 = new ColorEat();
        ColorEat vColorEat4 = new ColorEat();
        ColorEat vColorEat5 = new ColorEat();

        for (int i = 0; i < CmPortList.size(); i++) {
            CmPort mCmPort = CmPortList.get(i);

            // item is summed over every port of the colour, but eatItem is overwritten, so it
            // holds the count of the last such port in CmPortList.
            if (mCmPort.portColor == 1) {
                vColorEat1.type = 1;
                vColorEat1.item += mCmPort.mItem;
                vColorEat1.eatItem = mCmPort.mItemEat;
            } else if (mCmPort.portColor == 2) {
                vColorEat2.type = 2;
                vColorEat2.item += mCmPort.mItem;
                vColorEat2.eatItem = mCmPort.mItemEat;

            } else if (mCmPort.portColor == 3) {
                vColorEat3.type = 3;
                vColorEat3.item += mCmPort.mItem;
                vColorEat3.eatItem = mCmPort.mItemEat;

            } else if (mCmPort.portColor == 4) {
                vColorEat4.type = 4;
                vColorEat4.item += mCmPort.mItem;
                vColorEat4.eatItem = mCmPort.mItemEat;

            } else if (mCmPort.portColor == 5) {
                vColorEat5.type = 5;
                vColorEat5.item += mCmPort.mItem;
                vColorEat5.eatItem = mCmPort.mItemEat;

            }
        }

        mPortEat.add(vColorEat1);
        mPortEat.add(vColorEat2);
        mPortEat.add(vColorEat3);
        mPortEat.add(vColorEat4);
        mPortEat.add(vColorEat5);
        CmTargetPopup mCmTargetPopup = new CmTargetPopup(mStage.getWidth(), mStage.getHeight(), 1200, vCurrentStage, vTime, mPortEat);
        mStage.addActor(mCmTargetPopup);
    }

    /**
     * Stops the clock, plays the win sound and shows the win popup with the score, stage,
     * remaining time and per-colour totals. Progress moves on only when the stage played is the
     * stored one: with vStage 4, winning stage 4 stores 5, while replaying stage 2 stores nothing.
     */
    public void showGameWin(int vScoreLocal) {

        ArrayList<ColorEat> mPortEat = new ArrayList<ColorEat>();
        ColorEat vColorEat1 = new ColorEat();
        ColorEat vColorEat2 = new ColorEat();
        ColorEat vColorEat3 = new ColorEat();
        ColorEat vColorEat4 = new ColorEat();
        ColorEat vColorEat5 = new ColorEat();

        for (int i = 0; i < CmPortList.size(); i++) {
            CmPort mCmPort = CmPortList.get(i);

            if (mCmPort.portColor == 1) {
                vColorEat1.type = 1;
                vColorEat1.item += mCmPort.mItem;
                vColorEat1.eatItem = mCmPort.mItemEat;
            } else if (mCmPort.portColor == 2) {
                vColorEat2.type = 2;
                vColorEat2.item += mCmPort.mItem;
                vColorEat2.eatItem = mCmPort.mItemEat;

            } else if (mCmPort.portColor == 3) {
                vColorEat3.type = 3;
                vColorEat3.item += mCmPort.mItem;
                vColorEat3.eatItem = mCmPort.mItemEat;

            } else if (mCmPort.portColor == 4) {
                vColorEat4.type = 4;
                vColorEat4.item += mCmPort.mItem;
                vColorEat4.eatItem = mCmPort.mItemEat;

            } else if (mCmPort.portColor == 5) {
                vColorEat5.type = 5;
                vColorEat5.item += mCmPort.mItem;
                vColorEat5.eatItem = mCmPort.mItemEat;

            }
        }

        mPortEat.add(vColorEat1);
        mPortEat.add(vColorEat2);
        mPortEat.add(vColorEat3);
        mPortEat.add(vColorEat4);
        mPortEat.add(vColorEat5);

        timerHandler.cancel();
        sWin.play();
        mCheckGameWin = true; 
        GameWinPopup mCmGameWinPopup = new GameWinPopup(mStage.getWidth(), mStage.getHeight(), vScoreLocal, vCurrentStage, vTime, mPortEat);
        mStage.addActor(mCmGameWinPopup);
        if (vCurrentStage == vStage) {
            MainGame.getInstance().setLocalStorage("vstage", vStage + 1);
        }

    }

    /**
     * Stops the clock and shows the lose popup with the current score, stage, remaining time and
     * the same per-colour totals. Stored progress is left unchanged.
     */
    @Override
    public void showGameLose() {
        ArrayList<ColorEat> mPortEat = new ArrayList<ColorEat>();
        ColorEat vColorEat1 = new ColorEat();
        ColorEat vColorEat2 = new ColorEat();
        ColorEat vColorEat3 = new ColorEat();
        ColorEat vColorEat4 = new ColorEat();
        ColorEat vColorEat5 = new ColorEat();

        for (int i = 0; i < CmPortList.size(); i++) {
            CmPort mCmPort = CmPortList.get(i);

            if (mCmPort.portColor == 1) {
                vColorEat1.type = 1;
                vColorEat1.item += mCmPort.mItem;
                vColorEat1.eatItem = mCmPort.mItemEat;
            } else if (mCmPort.portColor == 2) {
                vColorEat2.type = 2;
                vColorEat2.item += mCmPort.mItem;
                vColorEat2.eatItem = mCmPort.mItemEat;

            } else if (mCmPort.portColor == 3) {
                vColorEat3.type = 3;
                vColorEat3.item += mCmPort.mItem;
                vColorEat3.eatItem = mCmPort.mItemEat;

            } else if (mCmPort.portColor == 4) {
                vColorEat4.type = 4;
                vColorEat4.item += mCmPort.mItem;
                vColorEat4.eatItem = mCmPort.mItemEat;

            } else if (mCmPort.portColor == 5) {
                vColorEat5.type = 5;
                vColorEat5.item += mCmPort.mItem;
                vColorEat5.eatItem = mCmPort.mItemEat;

            }
        }

        mPortEat.add(vColorEat1);
        mPortEat.add(vColorEat2);
        mPortEat.add(vColorEat3);
        mPortEat.add(vColorEat4);
        mPortEat.add(vColorEat5);

        timerHandler.cancel();
        GameLosePopup mCmGameLosePopup = new GameLosePopup(mStage.getWidth(), mStage.getHeight(), vScore, vCurrentStage, vTime, mPortEat);
        mStage.addActor(mCmGameLosePopup);
    }

    /**
     * Sets MainGame.vCountPlaying to 1 before showing the rating popup.
     */
    public void showReview() {
        MainGame.getInstance().vCountPlaying = 1;
        CmReviewPopup mCmPopup = new CmReviewPopup(mStage.getWidth(), mStage.getHeight(), "Please rate us !");
        mStage.addActor(mCmPopup);
    }

    public void showWarning() {
        CmPopup mCmPopup = new CmPopup(mStage.getWidth(), mStage.getHeight(), "Check your internet connection!");
        mStage.addActor(mCmPopup);
    }

    /**
     * Cancels only this screen's tasks: the next screen is built before this one is disposed, so
     * a replayed stage has already scheduled its clock. The countdown handler is null when the
     * countdown never ran.
     */
    @Override
    public void dispose() {
        super.dispose();
        timerHandler.cancel();
        if (timerCountDownHandler != null) {
            timerCountDownHandler.cancel();
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    private void backToMenu() {

    }

    public void startGame() {

    }


    /**
     * Wraps an angle into [0, 360). For example, -30 stays -30 after % and then becomes 330, and
     * 725 becomes 5.
     */
    private float normalizeAngle(float angle) {
        angle = angle % 360;
        if (angle < 0)
            angle += 360;
        return angle;
    }

    private void resetLevel() {

    }

    private void setUpLevel() {

    }

}
