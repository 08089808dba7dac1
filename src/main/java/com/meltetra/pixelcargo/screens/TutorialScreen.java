/*
 * Runs the scripted three-box tutorial level on an isometric map of conveyors, directioners and
 * ports. The constructor reads levels/tutorial.json into Port, Tree, Conveyor and Directioner
 * records, initGui turns them into scene2d actors in layered Groups, and then a welcome popup goes
 * on top. Each render calls update, which works only in PLAY: it pauses the game at each step to
 * show a hint, and it passes every box that has stopped to checkEndPath. checkEndPath either moves
 * the box onto the next conveyor or delivers it to a port, which can release the next box or show
 * the win popup. A directioner tap is the one place here that sets PLAY again.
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
import com.meltetra.pixelcargo.assets.CoreAssets;
import com.meltetra.pixelcargo.corelib.enums.GameState;
import com.meltetra.pixelcargo.corelib.interfaces.MainGameCallBack;
import com.meltetra.pixelcargo.corelib.screen.AbstractScreen;
import com.meltetra.pixelcargo.main.MainGame;
import com.meltetra.pixelcargo.models.Conveyor;
import com.meltetra.pixelcargo.models.Directioner;
import com.meltetra.pixelcargo.models.Port;
import com.meltetra.pixelcargo.models.Tree;
import com.meltetra.pixelcargo.models.Warehouse;
import com.meltetra.pixelcargo.objects.CmBox;
import com.meltetra.pixelcargo.objects.CmConveyor;
import com.meltetra.pixelcargo.objects.CmDirectioner;
import com.meltetra.pixelcargo.objects.CmPort;
import com.meltetra.pixelcargo.objects.CmShipper;
import com.meltetra.pixelcargo.objects.CmTutorialPopup;
import com.meltetra.pixelcargo.objects.CmWelcomePopup;

import java.util.ArrayList;

/**
 * mStage and mScreenType are inherited from AbstractScreen; every actor created here is added to
 * mStage, directly or through one of the layer Groups.
 */
public class TutorialScreen extends AbstractScreen {

    /**
     * Plain records filled from the JSON in the constructor; initGui builds one actor per record,
     * and checkEndPath and checkNearby scan mDirectioners and mConveyors by cell coordinates for
     * path lookups.
     */
    ArrayList<Port> mPorts = new ArrayList<Port>();
    ArrayList<Tree> mTrees = new ArrayList<Tree>();
    ArrayList<Conveyor> mConveyors = new ArrayList<Conveyor>();
    ArrayList<Directioner> mDirectioners = new ArrayList<Directioner>();
    /**
     * Filled from the "warehouse" object, but the warehouse image is placed from mConveyor0's
     * start cell rather than from these values.
     */
    Warehouse mWarehouse = new Warehouse();
    /**
     * Actor for the conveyor whose type is 0; every box starts on its path, and its start cell
     * anchors the warehouse, car and back images. If several conveyors have type 0, the last one
     * wins; if none does, it stays null and box creation in initGui throws.
     */
    CmConveyor mConveyor0;
    /**
     * Last directioner created in initGui; each tutorial step puts the hand hint just under it.
     */
    CmDirectioner mCheckCmDirectioner;

    /**
     * Boxes currently on the map; update scans them for mStand each frame, and checkEndPath
     * removes a finished box by matching its Id.
     */
    ArrayList<CmBox> CmBoxList = new ArrayList<CmBox>();
    ArrayList<CmDirectioner> CmDirectionerList = new ArrayList<CmDirectioner>();
    ArrayList<CmConveyor> CmConveyorList = new ArrayList<CmConveyor>();
    ArrayList<CmPort> CmPortList = new ArrayList<CmPort>();
    /**
     * The three scripted boxes, all built in initGui on mConveyor0; box N is added to the map only
     * after the port served by box N-1 has been filled.
     */
    CmBox vBox1;
    CmBox vBox2;
    CmBox vBox3;

    /**
     * mPoint is the coloured marker drawn under the chat text, and mHand is the tap hint; both
     * start off screen or detached and are moved in at each step.
     */
    private Image mPoint, mHeader, mChat, mHand;
    private Label mContent;
    boolean mCheckGameWin = false;
    int vStage = 1;
    int vIsMuted = 0;
    int vMode = 0;
    int vX = 0;
    int vY = 0;
    int vBox = 0;
    /**
     * Default tile size in pixels; initGui replaces it with 54 before any actor is placed.
     */
    float vTileSize = 60f;
    private int mHintCount = 0;
    /**
     * Per-axis multipliers applied after twoDToIso; initGui sets them to 1 and 1.15, so the map is
     * drawn taller than plain 2:1 isometric.
     */
    float mFactorX = 1f;
    float mFactorY = 1.08f;
    int mSpawnCount = 1;
    /**
     * Number of the tutorial step being shown (1 to 3). update keys each pause on it, and the
     * directioner listener keys the forced direction on it.
     */
    int mBoxId = 0;
    boolean vCheckSpawnItem = true;

    /**
     * Sub-layers of mMapLayer; a Group draws its children in insertion order, so the order of the
     * addActor calls in initGui decides what is drawn over what.
     */
    Group mConveyorLayer = new Group();
    Group mLedLayer = new Group();
    Group mDirectionerLayer = new Group();
    Group mPortLayer = new Group();
    Group mBoxLayer = new Group();
    Group mButtonLayer = new Group();
    Group mCargoLayer = new Group();
    Group mMapLayer = new Group();
    Group mTreeLayer = new Group();

    private Image vWareHouse, vCarPort, vSeaPort, vAirPort, mBackground;

    /**
     * Map cell positions of the static car, sea and air port images, converted to pixels with
     * twoDToIso in initGui.
     */
    Vector2 mVectorCarPort = new Vector2(14f, 2f);
    Vector2 mVectorSeaPort = new Vector2(6f, 16f);
    Vector2 mVectorAirPort = new Vector2(31f, 7f);
    Vector2 mVectorOrigin = new Vector2(21f, 20f);

    private Sound sClick, sTick, sEnd, sWin, sCarMove, sShipMove, sPlaneMove,
            sCrash, sEat;
    private MainGameCallBack mainGame;

    /**
     * Uniform scale applied to mMapLayer, chosen from the stage aspect ratio in initGui.
     */
    float mFactor = 0;

    private Music mBackgroundMusic;
    int vTime = 0;
    /**
     * Set by checkEndPath when a port of the matching type is filled; update reads them on the
     * next PLAY frame to bring in the next box.
     */
    boolean checkEatBox1 = false;
    boolean checkEatBox2 = false;
    boolean checkEatBox3 = false;

    /**
     * Per-step hint flags; a "Done" flag is set by the directioner tap and stops that step's hint
     * from being shown again.
     */
    boolean checkShowBox1 = false;
    boolean checkShowBox1Done = false;
    boolean checkShowBox2 = false;
    boolean checkShowBox2Done = false;
    boolean checkShowBox3 = false;
    boolean checkShowBox3Done = false;

    int vLevel;
    int vCurrentLevel;
    int vCurrentStage;
    int vGold;
    float vSpeed;

    /**
     * vStageNo is stored but then overwritten with 1, so the same JSON is used whatever is passed
     * in. Any exception while loading or building the level ends the process through the outer
     * catch.
     */
    public TutorialScreen(MainGameCallBack mainGame, int vStageNo) {
        super();

        try {

            mScreenType = 3;

            // The screen starts in PAUSE, so update does nothing until a state change to PLAY; the
            // welcome popup shown at the end is what the player sees first.
            MainGame.getInstance().state = GameState.PAUSE;

            //add mainGame callBack
            this.mainGame = mainGame;

            vStage = MainGame.getInstance().getLocalStorage("vstage");
            vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");

            // The hint count is read with the same accessor as the mute flag.
            mHintCount = MainGame.getInstance().getLocalStorageIsMuted("vhintcount");

            // These globals on the MainGame singleton are shared with other screens; the tutorial
            // sets play mode 1 and marks this as the first play.
            MainGame.getInstance().vPlayMode = 1;
            MainGame.getInstance().vIsFirstPlay = true;

            vLevel = MainGame.getInstance().getLocalStorage("vlevel");

            vCurrentLevel = 1;
            vCurrentStage = vStageNo;

            vGold = MainGame.getInstance().getLocalStorage("vgold");

            MainGame.getInstance().vIsMoving = false;

            // the tutorial always plays stage 1
            vCurrentStage = 1;

            vScore = 0;

            vSpeed = 0.05f;

            // parseJSONData returns null if the file cannot be read or parsed, and the getInt
            // below then throws into the outer catch, which exits.
            JsonValue mData = parseJSONData(vCurrentStage);
            vMode = mData.getInt("mode");
            vX = mData.getInt("x");
            vY = mData.getInt("y");
            // vX0 and vY0 are the pixel origin added to every twoDToIso result when placing map
            // actors.
            vX0 = mData.getInt("x0");
            vY0 = mData.getInt("y0");
            vTime = mData.getInt("time");
            vBox = mData.getInt("box");

            //warehouse
            JsonValue mWarehouse0 = mData.get("warehouse");
            mWarehouse.type = mWarehouse0.getInt("type");
            mWarehouse.x1 = mWarehouse0.getInt("x1");
            mWarehouse.y1 = mWarehouse0.getInt("y1");

            //ports
            for (JsonValue mPortJson = mData.get("ports").child; mPortJson != null; mPortJson = mPortJson.next) {
                // Each record has its own try, and a record missing any key exits the process
                // instead of being skipped.
                try {
                    int mType = mPortJson.getInt("type");
                    int mColor = mPortJson.getInt("color");
                    int mX1 = mPortJson.getInt("x1");
                    int mY1 = mPortJson.getInt("y1");
                    int mItem = mPortJson.getInt("item");

                    Port mPortTmp = new Port();
                    mPortTmp.color = mColor;
                    mPortTmp.type = mType;
                    mPortTmp.x1 = mX1;
                    mPortTmp.y1 = mY1;
                    mPortTmp.item = mItem;
                    mPorts.add(mPortTmp);
                } catch (Exception e) {

                    System.exit(0);
                }
            }

            //tree
            for (JsonValue mTreeJson = mData.get("trees").child; mTreeJson != null; mTreeJson = mTreeJson.next) {
                try {
                    int mType = mTreeJson.getInt("type");
                    int mX1 = mTreeJson.getInt("x1");
                    int mY1 = mTreeJson.getInt("y1");

                    Tree mTreeTmp = new Tree();
                    mTreeTmp.type = mType;
                    mTreeTmp.x1 = mX1;
                    mTreeTmp.y1 = mY1;
                    mTrees.add(mTreeTmp);
                } catch (Exception e) {

                    System.exit(0);
                }
            }

            //conveyor
            for (JsonValue mConveyorJson = mData.get("conveyors").child; mConveyorJson != null; mConveyorJson = mConveyorJson.next) {
                try {
                    int mType = mConveyorJson.getInt("type");
                    int mX1 = mConveyorJson.getInt("x1");
                    int mY1 = mConveyorJson.getInt("y1");
                    int mX2 = mConveyorJson.getInt("x2");
                    int mY2 = mConveyorJson.getInt("y2");
                    int mDirection = mConveyorJson.getInt("direction");

                    Conveyor mConveyorTmp = new Conveyor();
                    mConveyorTmp.type = mType;
                    mConveyorTmp.x1 = mX1;
                    mConveyorTmp.y1 = mY1;
                    mConveyorTmp.x2 = mX2;
                    mConveyorTmp.y2 = mY2;
                    mConveyorTmp.direction = mDirection;
                    mConveyors.add(mConveyorTmp);
                } catch (Exception e) {

                    System.exit(0);
                }
            }

            //directioner
            for (JsonValue mDirectionerJson = mData.get("directioner").child; mDirectionerJson != null; mDirectionerJson = mDirectionerJson.next) {
                try {
                    int mX1 = mDirectionerJson.getInt("x1");
                    int mY1 = mDirectionerJson.getInt("y1");
                    int mDirection0 = mDirectionerJson.getInt("direction0");
                    int mDirection1 = mDirectionerJson.getInt("direction1");
                    int mDirection2 = mDirectionerJson.getInt("direction2");
                    int mDirection3 = mDirectionerJson.getInt("direction3");
                    int mDirection4 = mDirectionerJson.getInt("direction4");

                    Directioner mDirectionerTmp = new Directioner();
                    mDirectionerTmp.x1 = mX1;
                    mDirectionerTmp.y1 = mY1;
                    mDirectionerTmp.direction0 = mDirection0;
                    mDirectionerTmp.direction1 = mDirection1;
                    mDirectionerTmp.direction2 = mDirection2;
                    mDirectionerTmp.direction3 = mDirection3;
                    mDirectionerTmp.direction4 = mDirection4;
                    mDirectioners.add(mDirectionerTmp);
                } catch (Exception e) {

                    System.exit(0);
                }
            }

            vLineWidth = 10f;


            isGameover = false;

            // initGui must run after all four lists are filled, because it builds actors from them
            // and looks up mConveyor0.
            this.initGui();

            // Added after initGui, so the welcome popup is the last actor on the stage and is
            // drawn above the map and the chat UI.
            this.showGameWelcome();

        } catch (Exception e) {
            System.exit(0);
        }
    }

    /**
     * Always reads levels/tutorial.json; the id argument does not pick the file. A read or parse
     * failure prints the stack trace and returns null.
     */
    public JsonValue parseJSONData(int id) {
        JsonValue mData = null;
        try {
            FileHandle mHandle = Gdx.files.internal("levels/tutorial.json");
            JsonReader mReader = new JsonReader();
            mData = mReader.parse(mHandle.readString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mData;
    }

    @Override
    public void show() {

        super.show();
    }

    /**
     * Runs once per frame from render, and only while the state is PLAY. It checks, in this order,
     * the hint for the current step, the boxes that have stopped, and the flags that release the
     * next box.
     */
    public void update(float delta) {
        if (MainGame.getInstance().state == GameState.PLAY) {

            if (mBoxId == 1) {
                // Step 1 fires once box 1 has moved more than 4 pixels below its start y; for a
                // start y of 300, that is when y drops below 296. Pausing here freezes update
                // until the directioner tap sets PLAY again.
                if (vBox1.y < vBox1.mOriginVector1.y - 4) {
                    if (!checkShowBox1Done) {
                        MainGame.getInstance().state = GameState.PAUSE;
                        checkShowBox1 = true;

                        if (checkShowBox1) {
                            mContent.setText("Click to arrow's direction to a red destination.");
                            // Centres the marker under the label: x is the label centre minus half
                            // the marker width, and y is 1.5 marker heights below the label's
                            // bottom edge.
                            mPoint.setPosition(mContent.getX() + mContent.getWidth() / 2 - mPoint.getWidth() / 2, mContent.getY() - mPoint.getHeight() * 1.5f);
                            checkShowBox1 = false;
                            // The hand is placed just below the directioner and added to the
                            // directioner layer, so it is scaled and offset together with the map.
                            mHand.setPosition(mCheckCmDirectioner.getX(), mCheckCmDirectioner.getY() - mHand.getHeight());
                            mDirectionerLayer.addActor(mHand);
                        }
                    }
                }
            }
            if (mBoxId == 2) {
                if (vBox2.y < vBox2.mOriginVector1.y - 4) {
                    if (!checkShowBox2Done) {
                        MainGame.getInstance().state = GameState.PAUSE;
                        checkShowBox2 = true;

                        if (checkShowBox2) {
                            checkShowBox2 = false;
                            mContent.setText("Click to arrow's direction to a yellow destination.");
                            // Steps 2 and 3 swap the marker texture; step 1 keeps the red marker
                            // created in initGui.
                            mPoint.setDrawable(new TextureRegionDrawable(CoreAssets.getInstance().getTexture("images/tutorial/tutorial_point_yellow.png")));
                            mPoint.setPosition(mContent.getX() + mContent.getWidth() / 2 - mPoint.getWidth() / 2, mContent.getY() - mPoint.getHeight() * 1.5f);
                            mHand.setPosition(mCheckCmDirectioner.getX(), mCheckCmDirectioner.getY() - mHand.getHeight());
                            mDirectionerLayer.addActor(mHand);
                        }
                    }
                }
            }

            if (mBoxId == 3) {
                if (vBox3.y < vBox3.mOriginVector1.y - 4) {
                    if (!checkShowBox3Done) {
                        MainGame.getInstance().state = GameState.PAUSE;
                        checkShowBox3 = true;

                        if (checkShowBox3) {
                            checkShowBox3 = false;
                            mContent.setText("Click to arrow's direction to a green destination.");
                            mPoint.setDrawable(new TextureRegionDrawable(CoreAssets.getInstance().getTexture("images/tutorial/tutorial_point_green.png")));
                            mPoint.setPosition(mContent.getX() + mContent.getWidth() / 2 - mPoint.getWidth() / 2, mContent.getY() - mPoint.getHeight() * 1.5f);
                            mHand.setPosition(mCheckCmDirectioner.getX(), mCheckCmDirectioner.getY() - mHand.getHeight());
                            mDirectionerLayer.addActor(mHand);
                        }
                    }
                }
            }

            // mStand is cleared before checkEndPath, so a box is handled once per stop unless
            // checkEndPath sets it again. If checkEndPath removes the box at index i, the next box
            // moves into slot i and is checked on the next frame.
            for (int i = 0; i < CmBoxList.size(); i++) {
                CmBox mData = CmBoxList.get(i);
                if (mData.mStand == true) {
                    mData.mStand = false;
                    checkEndPath(mData);
                }
            }

            // Box 2 goes on the map only after checkEndPath has filled the type-1 port; mBoxId
            // moves to 2 so the step-2 hint can fire.
            if (checkEatBox1) {
                checkEatBox1 = false;
                mBoxLayer.addActor(vBox2);
                CmBoxList.add(vBox2);
                mBoxId = 2;
            }

            // Box 3 follows the same way after the type-2 port is filled.
            if (checkEatBox2) {
                checkEatBox2 = false;
                mBoxLayer.addActor(vBox3);
                CmBoxList.add(vBox3);
                mBoxId = 3;
            }
        }
    }

    boolean isGameover;

    @Override
    public void render(float delta) {

        try {
            // Clears with the dark grey set in initGui, then advances game logic before the stage
            // acts, so any state changed in update is drawn in the same frame.
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            update(delta);

            mStage.act();

            mStage.draw();

        } catch (Exception e) {

        }
    }

    /**
     * Pixel origin of the map, read from "x0" and "y0" in the constructor.
     */
    float vX0;
    float vY0;

    float vLineWidth;

    /**
     * Builds every actor in one pass. The try has an empty catch, so an exception at any step
     * skips the rest of the layout without a message.
     */
    private void initGui() {

        try {

            // Sets the clear colour to a dark grey (41/255, about 0.16, on each channel) used by
            // render.
            Gdx.gl.glClearColor(41f / 255f, 41f / 255f, 41f / 255f, 1f);
            isGameover = false;

            mBackground = new Image(CoreAssets.getInstance().getTexture("images/play/play_background.png"));

            mBackground.setPosition(0f, 0f);
            mBackground.setSize(mStage.getWidth(), mStage.getHeight());
            // Width divided by height picks the map scale; for example, 1920 by 1080 gives about
            // 1.78 and so 0.82, while 4:3 (1.33) falls to the default 0.85.
            double mResolution = mStage.getWidth() / mStage.getHeight();

            // map scale by screen aspect ratio
            if (1.7 <= mResolution && mResolution < 1.8) {
                mFactor = 0.82f;
            } else if (1.8 <= mResolution && mResolution < 1.9)
                mFactor = 0.84f;
            else if (1.9 <= mResolution && mResolution < 2.0)
                mFactor = 0.86f;
            else if (2.0 <= mResolution && mResolution < 2.1)
                mFactor = 0.88f;
            else mFactor = 0.85f;

            vTileSize = 54f;

            mFactorX = 1f;
            mFactorY = 1.15f;

            // The hand is created here but added to a layer only when a step's hint is shown.
            mHand = new Image(CoreAssets.getInstance().getTexture("images/common/common_hand.png"));

            mHeader = new Image(CoreAssets.getInstance().getTexture("images/tutorial/tutorial_header.png"));
            mHeader.setPosition(mStage.getWidth() - mHeader.getWidth() - 60f, 60f);

            mChat = new Image(CoreAssets.getInstance().getTexture("images/tutorial/tutorial_chat.png"));
            mChat.setPosition(mStage.getWidth() - mChat.getWidth() - 60f, mStage.getHeight() - mChat.getHeight() - 10f);

            mPoint = new Image(CoreAssets.getInstance().getTexture("images/tutorial/tutorial_point_red.png"));
            // Parks the marker at minus twice its own size, off the bottom-left corner, until the
            // first hint moves it.
            mPoint.setPosition(-mPoint.getWidth() * 2, -mPoint.getHeight() * 2);

            mContent = new Label("Start game with a tutorial", CoreAssets.getInstance().getSkin(), "default");
            mContent.setAlignment(Align.left);
            mContent.setWrap(true);
            // The label wraps within 70% of the chat bubble width and sits 50 pixels in from its
            // left edge, at 60% of its height.
            mContent.setWidth(mChat.getWidth() * 0.7f);
            mContent.setColor(0f, 56f / 255f, 99f / 255f, 1f);
            mContent.setFontScale(1f);
            mContent.setPosition(mChat.getX() + 50f, mChat.getY() + mChat.getHeight() * 0.6f);

            vWareHouse = new Image(CoreAssets.getInstance().getTexture("images/play/play_warehouse.png"));

            Image vCar1 = new Image(CoreAssets.getInstance().getTexture("images/play/play_car.png"));
            Image vCar2 = new Image(CoreAssets.getInstance().getTexture("images/play/play_car.png"));

            vCarPort = new Image(CoreAssets.getInstance().getTexture("images/play/play_carport.png"));
            // Each static port image is anchored at its cell through twoDToIso, then shifted by a
            // fraction of its own size, so its artwork lines up with the cell.
            vCarPort.setPosition(vX0 + twoDToIso(mVectorCarPort.x, mVectorCarPort.y).x * vTileSize * mFactorX - vCarPort.getWidth() * 0.68f, vY0 + twoDToIso(mVectorCarPort.x, mVectorCarPort.y).y * vTileSize * mFactorY - vCarPort.getHeight() * 0.48f);

            vSeaPort = new Image(CoreAssets.getInstance().getTexture("images/play/play_port.png"));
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

            mStage.addActor(mBackground);

            mPortLayer.addActor(vCarPort);
            mPortLayer.addActor(vSeaPort);
            mPortLayer.addActor(vAirPort);
            mMapLayer.addActor(mPortLayer);

            // Reloads the same four sounds loaded above, so the fields end up pointing at whatever
            // CoreAssets returns the second time.
            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
            sTick = CoreAssets.getInstance().getSound("sounds/tick.mp3");
            sEnd = CoreAssets.getInstance().getSound("sounds/end.mp3");
            sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");

            //set Conveyors
            for (int i = 0; i < mConveyors.size(); i++) {

                Conveyor mData = mConveyors.get(i);
                // The neighbour flag (0 or 1) is passed into CmConveyor with the conveyor's cells
                // and geometry.
                int checkNearby = checkNearby(mData.direction, mData.x1, mData.y1);
                CmConveyor mCmConveyor = null;
                // All four direction branches build the conveyor the same way; only a direction of
                // 1 to 4 creates an actor.
                if (mData.direction == 1) {
                    mCmConveyor = new CmConveyor(mData.x1, mData.y1, mData.x2, mData.y2, mData.direction, vX0, vY0, vTileSize, mFactorX, mFactorY, vSpeed, checkNearby);
                    mCmConveyor.setPosition(0f, 0f);
                    mConveyorLayer.addActor(mCmConveyor);
                    mCmConveyor.setConveyor(mData);

                    if (mData.type == 0) {
                        // A type-0 conveyor becomes the spawn conveyor for every box.
                        mConveyor0 = mCmConveyor;
                    }
                } else if (mData.direction == 2) {
                    mCmConveyor = new CmConveyor(mData.x1, mData.y1, mData.x2, mData.y2, mData.direction, vX0, vY0, vTileSize, mFactorX, mFactorY, vSpeed, checkNearby);
                    mCmConveyor.setPosition(0f, 0f);
                    mConveyorLayer.addActor(mCmConveyor);
                    mCmConveyor.setConveyor(mData);

                    if (mData.type == 0) {
                        mConveyor0 = mCmConveyor;
                    }
                } else if (mData.direction == 3) {
                    mCmConveyor = new CmConveyor(mData.x1, mData.y1, mData.x2, mData.y2, mData.direction, vX0, vY0, vTileSize, mFactorX, mFactorY, vSpeed, checkNearby);
                    mCmConveyor.setPosition(0f, 0f);
                    mConveyorLayer.addActor(mCmConveyor);
                    mCmConveyor.setConveyor(mData);

                    if (mData.type == 0) {
                        mConveyor0 = mCmConveyor;
                    }
                } else if (mData.direction == 4) {
                    mCmConveyor = new CmConveyor(mData.x1, mData.y1, mData.x2, mData.y2, mData.direction, vX0, vY0, vTileSize, mFactorX, mFactorY, vSpeed, checkNearby);
                    mCmConveyor.setPosition(0f, 0f);
                    mConveyorLayer.addActor(mCmConveyor);
                    mCmConveyor.setConveyor(mData);

                    if (mData.type == 0) {
                        mConveyor0 = mCmConveyor;
                    }
                }

                // For a direction outside 1 to 4, mCmConveyor is still null here, so this call
                // throws and the outer catch abandons the rest of initGui.
                mCmConveyor.setScrollAnimation();
                CmConveyorList.add(mCmConveyor);
            }
            mMapLayer.addActor(mConveyorLayer);

            //add directioners
            for (int i = 0; i < mDirectioners.size(); i++) {
                final CmDirectioner mCmDirectioner = new CmDirectioner();
                mCmDirectioner.mData = mDirectioners.get(i);
                if (mCmDirectioner.mData.direction0 == 1) {
                    Button.ButtonStyle mButtonStyles = new Button.ButtonStyle();
                    if (this.checkFixedDirectionerFixed(mCmDirectioner.mData)) {
                        mCmDirectioner.Fixed = true;
                        mButtonStyles.up = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_fix_directioner1.png")));
                    } else {
                        mButtonStyles.up = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_directioner1.png")));
                    }
                    mCmDirectioner.setStyle(mButtonStyles);
                } else if (mCmDirectioner.mData.direction0 == 2) {
                    Button.ButtonStyle mButtonStyles = new Button.ButtonStyle();
                    if (this.checkFixedDirectionerFixed(mCmDirectioner.mData)) {
                        mCmDirectioner.Fixed = true;
                        mButtonStyles.up = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_fix_directioner2.png")));
                    } else {
                        mButtonStyles.up = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_directioner2.png")));
                    }
                    mCmDirectioner.setStyle(mButtonStyles);
                } else if (mCmDirectioner.mData.direction0 == 3) {
                    Button.ButtonStyle mButtonStyles = new Button.ButtonStyle();
                    if (this.checkFixedDirectionerFixed(mCmDirectioner.mData)) {
                        mCmDirectioner.Fixed = true;
                        mButtonStyles.up = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_fix_directioner3.png")));
                    } else {
                        mButtonStyles.up = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_directioner3.png")));
                    }
                    mCmDirectioner.setStyle(mButtonStyles);
                } else if (mCmDirectioner.mData.direction0 == 4) {
                    Button.ButtonStyle mButtonStyles = new Button.ButtonStyle();
                    if (this.checkFixedDirectionerFixed(mCmDirectioner.mData)) {
                        mCmDirectioner.Fixed = true;
                        mButtonStyles.up = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_fix_directioner4.png")));
                    } else {
                        mButtonStyles.up = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_directioner4.png")));
                    }
                    mCmDirectioner.setStyle(mButtonStyles);
                }
                // Placed at its cell through twoDToIso, then nudged 15 pixels left and 8 down, so
                // the button sits centred on the conveyor junction.
                mCmDirectioner.setPosition(vX0 + twoDToIso(mDirectioners.get(i).x1, mDirectioners.get(i).y1).x * vTileSize * mFactorX - 15f, vY0 + twoDToIso(mDirectioners.get(i).x1, mDirectioners.get(i).y1).y * vTileSize * mFactorY - 8f);
                // Transform and a centre origin are needed for the press pulse to scale around the
                // button's middle.
                mCmDirectioner.setTransform(true);
                mCmDirectioner.setOrigin(Align.center);
                mCmDirectioner.addListener(new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                        // Scales to 1.1 over 0.05 s and back over 0.05 s, a 0.1 s pulse on each
                        // press.
                        mCmDirectioner.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.05f, Interpolation.sine), Actions.scaleTo(1f, 1f, 0.05f)));
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                        sClick.play();
                        // A fixed directioner only plays the click sound. A free one is set to the
                        // direction the current step needs, rather than cycling through
                        // directions.
                        if (!mCmDirectioner.Fixed) {
                            // the tutorial forces the direction expected for the current box
                            if (mBoxId == 1) {
                                // Box 1 needs direction 2, box 2 needs direction 1 and box 3 needs
                                // direction 3; checkEndPath later uses direction0 to pick the
                                // outgoing conveyor.
                                mCmDirectioner.mData.direction0 = 2;
                                checkShowBox1Done = true;
                                // Moves the hand off screen at minus twice its own size instead of
                                // removing it, so the next step can reposition and re-add it.
                                mHand.setPosition(-mHand.getWidth() * 2, -mHand.getHeight() * 2);
                                mContent.setText("Good Job !");
                            } else if (mBoxId == 2) {
                                mCmDirectioner.mData.direction0 = 1;
                                checkShowBox2Done = true;
                                mHand.setPosition(-mHand.getWidth() * 2, -mHand.getHeight() * 2);
                                mContent.setText("Good Job !");
                            } else if (mBoxId == 3) {
                                mCmDirectioner.mData.direction0 = 3;
                                checkShowBox3Done = true;
                                mHand.setPosition(-mHand.getWidth() * 2, -mHand.getHeight() * 2);
                                mContent.setText("Good Job !");
                            }

                            // Restyles the button to match the new direction0, using the non-fixed
                            // art.
                            if (mCmDirectioner.mData.direction0 == 1) {
                                Button.ButtonStyle mButtonStyles = new Button.ButtonStyle();
                                mButtonStyles.up = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_directioner1.png")));
                                mCmDirectioner.setStyle(mButtonStyles);
                            } else if (mCmDirectioner.mData.direction0 == 2) {
                                Button.ButtonStyle mButtonStyles = new Button.ButtonStyle();
                                mButtonStyles.up = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_directioner2.png")));
                                mCmDirectioner.setStyle(mButtonStyles);
                            } else if (mCmDirectioner.mData.direction0 == 3) {
                                Button.ButtonStyle mButtonStyles = new Button.ButtonStyle();
                                mButtonStyles.up = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_directioner3.png")));
                                mCmDirectioner.setStyle(mButtonStyles);
                            } else if (mCmDirectioner.mData.direction0 == 4) {
                                Button.ButtonStyle mButtonStyles = new Button.ButtonStyle();
                                mButtonStyles.up = new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/play/play_directioner4.png")));
                                mCmDirectioner.setStyle(mButtonStyles);
                            }

                            // Resumes play, which lets update and box movement continue until the
                            // next step's pause.
                            MainGame.getInstance().state = GameState.PLAY;
                        }
                    }
                });
                mDirectionerLayer.addActor(mCmDirectioner);
                // Reassigned on every pass, so after the loop it refers to the last directioner in
                // the JSON order.
                mCheckCmDirectioner = mCmDirectioner;
            }
            mMapLayer.addActor(mDirectionerLayer);

            //add ports
            for (int i = 0; i < mPorts.size(); i++) {

                Port mData = mPorts.get(i);
                CmPort mCmPort = null;
                // The LED texture follows the port colour; a colour outside 1 to 5 leaves mCmPort
                // null, and the setPosition below then throws into initGui's catch.
                if (mData.color == 1) {
                    mCmPort = new CmPort(CoreAssets.getInstance().getTexture("images/play/play_led1.png"), mData.type, mData.color, mData.x1, mData.y1, mData.item);
                } else if (mData.color == 2) {
                    mCmPort = new CmPort(CoreAssets.getInstance().getTexture("images/play/play_led2.png"), mData.type, mData.color, mData.x1, mData.y1, mData.item);
                } else if (mData.color == 3) {
                    mCmPort = new CmPort(CoreAssets.getInstance().getTexture("images/play/play_led3.png"), mData.type, mData.color, mData.x1, mData.y1, mData.item);
                } else if (mData.color == 4) {
                    mCmPort = new CmPort(CoreAssets.getInstance().getTexture("images/play/play_led4.png"), mData.type, mData.color, mData.x1, mData.y1, mData.item);
                } else if (mData.color == 5) {
                    mCmPort = new CmPort(CoreAssets.getInstance().getTexture("images/play/play_led5.png"), mData.type, mData.color, mData.x1, mData.y1, mData.item);
                }
                // Port type 1 puts its LED one cell lower in y and its shipper 2 cells back in x;
                // types 2 and 3 put the LED on the cell and the shipper half a cell back in x and
                // 2 cells up or down in y. In each case an eighth of the LED size is added as an
                // offset.
                if (mData.type == 1) {
                    mCmPort.setPosition(vX0 + twoDToIso(mData.x1, mData.y1 - 1).x * vTileSize * mFactorX + mCmPort.getWidth() / 8,
                            vY0 + twoDToIso(mData.x1, mData.y1 - 1).y * vTileSize * mFactorY + mCmPort.getHeight() / 8);

                    CmShipper mCmShipper = new CmShipper(1, mData.item, mData.color);
                    mCmShipper.setPosition(vX0 + twoDToIso(mData.x1 - 2, mData.y1).x * vTileSize * mFactorX + mCmPort.getWidth() / 8,
                            vY0 + twoDToIso(mData.x1 - 2, mData.y1).y * vTileSize * mFactorY + mCmPort.getHeight() / 8);
                    mCargoLayer.addActor(mCmShipper);
                    // Links the shipper to its port, so checkEndPath can update its load and drive
                    // it away.
                    mCmPort.mPortImage = mCmShipper;
                } else if (mData.type == 2) {
                    mCmPort.setPosition(vX0 + twoDToIso(mData.x1, mData.y1).x * vTileSize * mFactorX + mCmPort.getWidth() / 8,
                            vY0 + twoDToIso(mData.x1, mData.y1).y * vTileSize * mFactorY + mCmPort.getHeight() / 8);

                    CmShipper mCmShipper = new CmShipper(2, mData.item, mData.color);
                    mCmShipper.setPosition(vX0 + twoDToIso(mData.x1 - 0.5f, mData.y1 + 2).x * vTileSize * mFactorX + mCmPort.getWidth() / 8,
                            vY0 + twoDToIso(mData.x1 - 0.5f, mData.y1 + 2).y * vTileSize * mFactorY + mCmPort.getHeight() / 8);
                    mCargoLayer.addActor(mCmShipper);
                    mCmPort.mPortImage = mCmShipper;
                } else if (mData.type == 3) {
                    mCmPort.setPosition(vX0 + twoDToIso(mData.x1, mData.y1).x * vTileSize * mFactorX + mCmPort.getWidth() / 8,
                            vY0 + twoDToIso(mData.x1, mData.y1).y * vTileSize * mFactorY + mCmPort.getHeight() / 8);

                    CmShipper mCmShipper = new CmShipper(3, mData.item, mData.color);
                    mCmShipper.setPosition(vX0 + twoDToIso(mData.x1 - 0.5f, mData.y1 - 2).x * vTileSize * mFactorX + mCmPort.getWidth() / 8,
                            vY0 + twoDToIso(mData.x1 - 0.5f, mData.y1 - 2).y * vTileSize * mFactorY + mCmPort.getHeight() / 8);
                    mCargoLayer.addActor(mCmShipper);
                    mCmPort.mPortImage = mCmShipper;
                }
                // LEDs go in their own layer, which initGui adds after the box layer, so LEDs are
                // drawn over passing boxes.
                mLedLayer.addActor(mCmPort);

                CmPortList.add(mCmPort);
            }

            //Tree
            for (int i = 0; i < mTrees.size(); i++) {
                // Trees of types 1 to 4 are placed directly on their cell with no size offset.
                Tree mData = mTrees.get(i);
                Image mTree = null;
                if (mData.type == 1) {
                    mTree = new Image(CoreAssets.getInstance().getTexture("images/play/play_tree1.png"));
                    mTree.setPosition(vX0 + twoDToIso(mData.x1 - 0f, mData.y1 - 0f).x * vTileSize * mFactorX,
                            vY0 + twoDToIso(mData.x1 - 0f, mData.y1 - 0f).y * vTileSize * mFactorY);
                } else if (mData.type == 2) {
                    mTree = new Image(CoreAssets.getInstance().getTexture("images/play/play_tree2.png"));
                    mTree.setPosition(vX0 + twoDToIso(mData.x1 - 0f, mData.y1 - 0f).x * vTileSize * mFactorX,
                            vY0 + twoDToIso(mData.x1 - 0f, mData.y1 - 0f).y * vTileSize * mFactorY);
                } else if (mData.type == 3) {
                    mTree = new Image(CoreAssets.getInstance().getTexture("images/play/play_tree3.png"));
                    mTree.setPosition(vX0 + twoDToIso(mData.x1 - 0f, mData.y1 - 0f).x * vTileSize * mFactorX,
                            vY0 + twoDToIso(mData.x1 - 0f, mData.y1 - 0f).y * vTileSize * mFactorY);
                } else if (mData.type == 4) {
                    mTree = new Image(CoreAssets.getInstance().getTexture("images/play/play_tree4.png"));
                    mTree.setPosition(vX0 + twoDToIso(mData.x1 - 0f, mData.y1 - 0f).x * vTileSize * mFactorX,
                            vY0 + twoDToIso(mData.x1 - 0f, mData.y1 - 0f).y * vTileSize * mFactorY);
                }
                mTreeLayer.addActor(mTree);
            }

            //boxes; only the first one is placed on the map now
            vBox1 = new CmBox(1, CoreAssets.getInstance().getTexture("images/play/play_box1.png"), 1, mConveyor0.mOriginVector1, mConveyor0.mOriginVector2,
                    vX0, vY0, vTileSize, mFactorX, mFactorY, vSpeed);
            // Each box's path starts as the spawn conveyor's record; checkEndPath later swaps it
            // for the next segment.
            vBox1.setConveyor(mConveyor0.mData);
            vBox1.setOrigin(Align.center);


            vBox2 = new CmBox(2, CoreAssets.getInstance().getTexture("images/play/play_box2.png"), 2, mConveyor0.mOriginVector1, mConveyor0.mOriginVector2,
                    vX0, vY0, vTileSize, mFactorX, mFactorY, vSpeed);
            vBox2.setConveyor(mConveyor0.mData);
            vBox2.setOrigin(Align.center);

            vBox3 = new CmBox(3, CoreAssets.getInstance().getTexture("images/play/play_box3.png"), 3, mConveyor0.mOriginVector1, mConveyor0.mOriginVector2,
                    vX0, vY0, vTileSize, mFactorX, mFactorY, vSpeed);
            vBox3.setConveyor(mConveyor0.mData);
            vBox3.setOrigin(Align.center);

            // Only box 1 is on the map and in CmBoxList at first; mBoxId 1 makes update watch it
            // for the step-1 hint.
            CmBoxList.add(vBox1);
            mBoxLayer.addActor(vBox1);
            mBoxId = 1;
            mMapLayer.addActor(mBoxLayer);

            mMapLayer.addActor(mLedLayer);

            // Warehouse, cars and back images are placed at fixed cell offsets from the spawn
            // conveyor's start cell, so they follow it if the level moves it.
            vWareHouse.setPosition(vX0 + twoDToIso(mConveyor0.mData.x1 - 1.75f, mConveyor0.mData.y1 + 1.5f).x * vTileSize * mFactorX, vY0 + twoDToIso(mConveyor0.mData.x1 - 1.75f, mConveyor0.mData.y1 + 1.5f).y * vTileSize * mFactorY);

            vCar1.setPosition(vX0 + twoDToIso(mConveyor0.mData.x1 - 2.5f, mConveyor0.mData.y1 + 2).x * vTileSize * mFactorX, vY0 + twoDToIso(mConveyor0.mData.x1 - 2.5f, mConveyor0.mData.y1 + 2).y * vTileSize * mFactorY);
            vCar2.setPosition(vX0 + twoDToIso(mConveyor0.mData.x1 - 3.5f, mConveyor0.mData.y1).x * vTileSize * mFactorX, vY0 + twoDToIso(mConveyor0.mData.x1 - 3.5f, mConveyor0.mData.y1).y * vTileSize * mFactorY);

            Image vImage1 = new Image(CoreAssets.getInstance().getTexture("images/play/play_back1.png"));
            Image vImage2 = new Image(CoreAssets.getInstance().getTexture("images/play/play_back2.png"));
            Image vImage3 = new Image(CoreAssets.getInstance().getTexture("images/play/play_back3.png"));
            vImage1.setPosition(vX0 + twoDToIso(mConveyor0.mData.x1 - 6.63f, mConveyor0.mData.y1 + 14f).x * vTileSize * mFactorX, vY0 + twoDToIso(mConveyor0.mData.x1 - 6.63f, mConveyor0.mData.y1 + 14f).y * vTileSize * mFactorY);
            vImage2.setPosition(vX0 + twoDToIso(mConveyor0.mData.x1 + 3f, mConveyor0.mData.y1 + 6f).x * vTileSize * mFactorX, vY0 + twoDToIso(mConveyor0.mData.x1 + 6f, mConveyor0.mData.y1 + 6f).y * vTileSize * mFactorY);
            vImage3.setPosition(vX0 + twoDToIso(mConveyor0.mData.x1 + 10f, mConveyor0.mData.y1 + 3f).x * vTileSize * mFactorX, vY0 + twoDToIso(mConveyor0.mData.x1 + 10f, mConveyor0.mData.y1 + 3f).y * vTileSize * mFactorY);

            // These are added after the box and LED layers, so the warehouse, cars, back images,
            // trees and shippers are drawn over them.
            mMapLayer.addActor(vWareHouse);

            mMapLayer.addActor(vCar1);
            mMapLayer.addActor(vCar2);

            mMapLayer.addActor(vImage1);
            mMapLayer.addActor(vImage2);
            mMapLayer.addActor(vImage3);

            mMapLayer.addActor(mTreeLayer);
            mMapLayer.addActor(mCargoLayer);

            // The map goes above the background; the header, chat, marker and label added next sit
            // above the map and are not scaled with it.
            mStage.addActor(mMapLayer);

            mStage.addActor(mHeader);
            mStage.addActor(mChat);
            mStage.addActor(mPoint);
            mStage.addActor(mContent);

            // Scales the map around its own origin, then shifts it by a sixteenth of the stage
            // width and a fourteenth of the height, both times the scale; at 1920 by 1080 and
            // 0.82, that is 98.4 and about 63.3 pixels.
            mMapLayer.setScale(mFactor);
            mMapLayer.setPosition(mMapLayer.getX() + (mStage.getWidth() / 16) * mFactor, mMapLayer.getY() + (mStage.getHeight() / 14) * mFactor);
        } catch (Exception e) {
        }
    }

    /**
     * Works only in PLAY. mId picks the box type and texture (1–5), then the counter advances and
     * wraps from 5 to 1: mId 5 gives a box5 and leaves mSpawnCount at 1. The new box takes the
     * current mBoxId as its Id, and mBoxId then grows by one. An mId outside 1–5 gives a null
     * texture.
     */
    public void spawnBoxItem(int mId) {
        if (MainGame.getInstance().state == GameState.PLAY) {
            // Clears vCheckSpawnItem, which checkEndPath sets true again when a box reaches a
            // type-0 directioner.
            vCheckSpawnItem = false;
            this.mSpawnCount = mId;

            CmBox mBox = null;
            Texture vTexture = null;
            if (this.mSpawnCount == 1) {
                vTexture = CoreAssets.getInstance().getTexture("images/play/play_box1.png");
            } else if (this.mSpawnCount == 2) {
                vTexture = CoreAssets.getInstance().getTexture("images/play/play_box2.png");
            } else if (this.mSpawnCount == 3) {
                vTexture = CoreAssets.getInstance().getTexture("images/play/play_box3.png");
            } else if (this.mSpawnCount == 4) {
                vTexture = CoreAssets.getInstance().getTexture("images/play/play_box4.png");
            } else if (this.mSpawnCount == 5) {
                vTexture = CoreAssets.getInstance().getTexture("images/play/play_box5.png");
            }
            // The new box starts from the same spawn conveyor origin vectors as the three tutorial
            // boxes.
            mBox = new CmBox(mBoxId, vTexture, this.mSpawnCount, mConveyor0.mOriginVector1, mConveyor0.mOriginVector2,
                    vX0, vY0, vTileSize, mFactorX, mFactorY, vSpeed);
            mBox.setConveyor(mConveyor0.mData);
            mBoxLayer.addActor(mBox);
            mBox.setOrigin(Align.center);

            //add list
            CmBoxList.add(mBox);
            if (this.mSpawnCount == 5) {
                this.mSpawnCount = 1;
            } else this.mSpawnCount += 1;

            mBoxId++;

        }
    }

    int vScore = 0;

    /**
     * Called by update for each box that has stopped at the end of its conveyor segment, meaning
     * the cell at mConveyor0's x2 and y2. In order, it tries a directioner at that cell, then a
     * port or any conveyor starting there, and if a port was hit and nothing leads on, it delivers
     * the box and removes it.
     */
    public void checkEndPath(CmBox mBox) {
        boolean checkFindPort = false;
        for (int i = 0; i < mDirectioners.size(); i++) {
            Directioner mData = mDirectioners.get(i);
            // A directioner on the end cell decides the next segment: the conveyor that starts on
            // the same cell with direction equal to direction0.
            if (mData.x1 == mBox.mConveyor0.x2 && mData.y1 == mBox.mConveyor0.y2) {
                if (mData.type == 0) {

                    vCheckSpawnItem = true;
                }
                checkFindPort = true;

                int mTmpId = mBox.Id;
                int vDirection = mData.direction0;
                //get conveyors
                for (int j = 0; j < CmConveyorList.size(); j++) {
                    CmConveyor mTmp = CmConveyorList.get(j);
                    // If no conveyor from that cell matches direction0, the box keeps its old path
                    // with mStand still cleared.
                    if (mTmp.mData.x1 == mData.x1 && mTmp.mData.y1 == mData.y1 && mTmp.mData.direction == vDirection) {
                        mBox.setConveyor(mTmp.mData); //set new path
                        mBox.mStand = false;
                        break;
                    }
                }

                break;
            }
            if (checkFindPort) {
                break;
            }
        }

        // Without a directioner, hitting a port cell marks the box for delivery, and the first
        // conveyor in the list that starts at the end cell, in any direction, becomes the new
        // path.
        if (!checkFindPort) {
            for (int i = 0; i < CmPortList.size(); i++) {
                CmPort mTmp = CmPortList.get(i);
                if (mTmp.mX == mBox.mConveyor0.x2 && mTmp.mY == mBox.mConveyor0.y2) {
                    mBox.checkGameOver = true;
                    break;
                }
            }
            for (int i = 0; i < CmConveyorList.size(); i++) {
                CmConveyor mTmp = CmConveyorList.get(i);
                if (mTmp.mData.x1 == mBox.mConveyor0.x2 && mTmp.mData.y1 == mBox.mConveyor0.y2) {
                    mBox.setConveyor(mTmp.mData); //set new path
                    mBox.mStand = false;
                    mBox.checkHasDirectioner = false;
                    break;
                }
            }
        }

        if (mBox.checkGameOver) {
            // a conveyor continuing from this point keeps the box moving
            boolean checkAlready = true;
            // If a conveyor still starts at the end cell now being read, the box is set to stand
            // again and returns, so update checks it once more on a later frame instead of
            // delivering it.
            for (int i = 0; i < CmConveyorList.size(); i++) {
                CmConveyor mTmp = CmConveyorList.get(i);
                if (mTmp.mData.x1 == mBox.mConveyor0.x2 && mTmp.mData.y1 == mBox.mConveyor0.y2) {
                    checkAlready = false;
                    break;
                }
            }

            if (!checkAlready) {
                mBox.mStand = true;
                return;
            }

            for (int i = 0; i < CmPortList.size(); i++) {
                CmPort mTmp = CmPortList.get(i);

                // A box is taken only by a port whose colour equals the box type, that sits on the
                // end cell and is not yet done. When no port matches, the box is still removed
                // below without any score.
                if (mBox.mType == mTmp.portColor) {
                    if (mTmp.mX == mBox.mConveyor0.x2 && mTmp.mY == mBox.mConveyor0.y2 && !mTmp.isDone) {
                        sEat.play();
                        mTmp.mItemEat += 1;

                        // Each delivery adds 100 to vScore and floats a green "+100" label from
                        // the top centre of the box.
                        vScore = vScore + 100;
                        final Label lblAddScore = new Label("+100", CoreAssets.getInstance().getSkin(), "default");
                        lblAddScore.setAlignment(Align.center);
                        lblAddScore.setColor(49f / 255f, 195f / 255f, 47f / 255f, 1f);

                        lblAddScore.setFontScale(1.5f);
                        lblAddScore.setPosition(mBox.getX() + mBox.getWidth() / 2, mBox.getY() + mBox.getHeight());
                        mStage.addActor(lblAddScore);

                        // The label rises linearly to just above the top of the stage over 3
                        // seconds and then removes itself.
                        lblAddScore.addAction(Actions.sequence(Actions.moveTo(lblAddScore.getX(), mStage.getHeight() + lblAddScore.getHeight(), 3f, Interpolation.linear), Actions.run(new Runnable() {
                            @Override
                            public void run() {

                                lblAddScore.remove();
                            }
                        })));
                        mTmp.mPortImage.setItem();
                        // A port is full once its count reaches its item total; for example, with
                        // an item total of 3 the third delivery sends the shipper away.
                        if (mTmp.mItemEat >= mTmp.mItem) {
                            // the full shipper leaves the map
                            Vector2 mPortPath = null;
                            // The exit point is 30 cells out: a car goes -30 in x, and a ship or
                            // plane goes +30 in y. For a car port at (14, 2), twoDToIso(-16, 2)
                            // gives (-18, -7).
                            if (mTmp.portType == 1) {
                                mPortPath = twoDToIso(mTmp.mX - 30, mTmp.mY);
                                sCarMove.play();
                            } else if (mTmp.portType == 2) {
                                mPortPath = twoDToIso(mTmp.mX, mTmp.mY + 30);
                                sShipMove.play();
                            } else if (mTmp.portType == 3) {
                                mPortPath = twoDToIso(mTmp.mX, mTmp.mY + 30);
                                sPlaneMove.play();
                            }

                            // The shipper drives to the exit over 10 seconds, using the same pixel
                            // mapping as its placement in initGui.
                            mTmp.mPortImage.addAction(Actions.sequence(Actions.moveTo(vX0 + mPortPath.x * vTileSize * mFactorX + mTmp.mPortImage.getWidth() / 8,
                                    vY0 + mPortPath.y * vTileSize * mFactorY + mTmp.mPortImage.getHeight() / 8, 10f, Interpolation.linear), Actions.run(new Runnable() {
                                @Override
                                public void run() {

                                }
                            })));

                            // Switches the LED to the led0 texture, and isDone keeps further boxes
                            // from being delivered to this port.
                            mTmp.setDrawable(new TextureRegionDrawable(CoreAssets.getInstance().getTexture("images/play/play_led0.png")));
                            mTmp.isDone = true;

                            // Filling the car port releases box 2 and filling the ship port
                            // releases box 3 on the next update; the plane port only sets its flag
                            // and message.
                            if (mTmp.portType == 1) {
                                checkEatBox1 = true;
                                mContent.setText("Car is moving !");
                            } else if (mTmp.portType == 2) {
                                checkEatBox2 = true;
                                mContent.setText("Ship is moving !");
                            } else if (mTmp.portType == 3) {
                                checkEatBox3 = true;
                                mContent.setText("Plane is moving !");
                            }

                            // The level is won only when every port in CmPortList has reached its
                            // item total; GAMEOVER stops update before the win popup is added.
                            boolean checkWin = true;
                            for (int lp = 0; lp < CmPortList.size(); lp++) {
                                CmPort mTmpLP = CmPortList.get(lp);
                                if (mTmpLP.mItemEat < mTmpLP.mItem) {
                                    checkWin = false;
                                }
                            }

                            if (checkWin) {
                                MainGame.getInstance().state = GameState.GAMEOVER;
                                showGameWin(vScore);
                            }
                        }

                        break;
                    }
                }
            }
            // The box leaves the stage and is then removed from CmBoxList by the first entry with
            // the same Id.
            mBox.remove();

            //clear box
            for (int i = 0; i < CmBoxList.size(); i++) {
                CmBox mData = CmBoxList.get(i);
                if (mData.Id == mBox.Id) {
                    CmBoxList.remove(mData);
                    break;
                }
            }
        }
    }

    /**
     * Returns 1 if any conveyor ends on the cell (x1, y1) with the direction paired to the given
     * one (1 with 4, 2 with 3, 3 with 4, 4 with 3), otherwise 0. For example, a direction-1
     * conveyor starting at (5, 5) gets 1 when a direction-4 conveyor ends at (5, 5); several
     * matches still give 1.
     */
    public int checkNearby(int direction, float x1, float y1) {
        int result = 0;

        for (int i = 0; i < mConveyors.size(); i++) {
            Conveyor mData = mConveyors.get(i);

            if (mData.x2 == x1 && mData.y2 == y1) {
                if (direction == 1) {
                    if (mData.direction == 4) result = 1;
                } else if (direction == 2) {
                    if (mData.direction == 3) result = 1;
                } else if (direction == 3) {
                    if (mData.direction == 4) result = 1;
                } else if (direction == 4) {
                    if (mData.direction == 3) result = 1;
                }
            }
        }

        return result;
    }

    /**
     * Converts map cell coordinates to isometric units: x' = x − y and y' = (x + y) / 2. For the
     * car port at (14, 2) this gives (12, 8). Callers then multiply by vTileSize and the axis
     * factor, e.g. 12 × 54 × 1 = 648 and 8 × 54 × 1.15 = 496.8, and add vX0 and vY0. Each call
     * returns a new Vector2.
     */
    public Vector2 twoDToIso(float x, float y) {
        Vector2 tempPoint = new Vector2(0, 0);
        tempPoint.x = x - y;
        tempPoint.y = (x + y) / 2;
        return tempPoint;
    }

    /**
     * True only when exactly one of direction1 to direction4 equals 1. For example, 1, 0, 0, 0
     * gives true, while 1, 1, 0, 0 or all zeros give false.
     */
    public boolean checkFixedDirectionerFixed(Directioner mData) {
        boolean result = false;
        int checkX = 0;
        if (mData.direction1 == 1) checkX += 1;
        if (mData.direction2 == 1) checkX += 1;
        if (mData.direction3 == 1) checkX += 1;
        if (mData.direction4 == 1) checkX += 1;

        if (checkX == 1) result = true;

        return result;
    }

    /**
     * Called from checkEndPath after the state is set to GAMEOVER. It plays the win sound, records
     * the win and adds a CmTutorialPopup the size of the stage, drawn above everything added
     * before it.
     */
    public void showGameWin(int vScore) {
        sWin.play();
        mCheckGameWin = true;
        CmTutorialPopup mCmMenuPopup = new CmTutorialPopup(mStage.getWidth(), mStage.getHeight());
        mStage.addActor(mCmMenuPopup);
    }

    /**
     * Called last in the constructor while the state is still PAUSE; the popup is sized to the
     * full stage.
     */
    public void showGameWelcome() {
        CmWelcomePopup mCmWelcomePopup = new CmWelcomePopup(mStage.getWidth(), mStage.getHeight());
        mStage.addActor(mCmWelcomePopup);
    }

    @Override
    public void dispose() {

        super.dispose();
    }

    @Override
    public void resize(int width, int height) {

        super.resize(width, height);
    }
}
