/*
 * Runs one level of a shooter game on a Box2D world drawn with OpenGL. Each update advances the
 * physics by a fixed step, spawns and fires pooled enemies on timers, moves the player's shooter
 * by dragging a mouse joint, and decides whether the level is won or lost. Each present draws the
 * background, every body found in the world, the hearts, the score and the additive-blended
 * effects. Objects come from managers built once in the constructor and are reused by marking them
 * isReadyToHide. Contacts reported during a step only change flags, counters, score and hearts. A
 * caller sets the level with setCurrentLevel, then calls initGameScreen (plus initLifeAndScore to
 * reset hearts and score) before updating.
 */
package com.seltetix.vector.shoot;

import android.app.Activity;
import android.view.View;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.utils.Array;
import com.v2.bros.framework.animation.GLAnimationListener;
import com.v2.bros.framework.animation.GLScaleAnimation;
import com.v2.bros.framework.game2d.GameObject;
import com.v2.bros.framework.gl.SpriteBatcher;
import com.v2.bros.framework.gl.TextureRegion;
import com.v2.bros.game.gl.framework.Input;
import com.v2.bros.game.particle.Color;
import com.seltetix.vector.shoot.ds.AlphaObject;
import com.seltetix.vector.shoot.ds.AngledGameObject;
import com.seltetix.vector.shoot.ds.Boundary;
import com.seltetix.vector.shoot.ds.Button;
import com.seltetix.vector.shoot.ds.ChasingObject;
import com.seltetix.vector.shoot.ds.EnemyAmmo;
import com.seltetix.vector.shoot.ds.EnemyFirst;
import com.seltetix.vector.shoot.ds.EnemyFourth;
import com.seltetix.vector.shoot.ds.EnemySecond;
import com.seltetix.vector.shoot.ds.EnemyThird;
import com.seltetix.vector.shoot.ds.EnemyTriangle;
import com.seltetix.vector.shoot.ds.FriendlyAmmo;
import com.seltetix.vector.shoot.ds.FriendlyShooter;
import com.seltetix.vector.shoot.ds.GLString;
import com.seltetix.vector.shoot.ds.MainEnemy;
import com.seltetix.vector.shoot.ds.PowerUp;
import com.seltetix.vector.shoot.ds.ScaleGameObject;
import com.seltetix.vector.shoot.ds.Shield;
import com.seltetix.vector.shoot.helper.Helper;
import com.seltetix.vector.shoot.manager.ChasingObjectManager;
import com.seltetix.vector.shoot.manager.EnemyAmmoManager;
import com.seltetix.vector.shoot.manager.EnemyFirstManager;
import com.seltetix.vector.shoot.manager.EnemyFourthManager;
import com.seltetix.vector.shoot.manager.EnemySecondManager;
import com.seltetix.vector.shoot.manager.EnemyThirdManager;
import com.seltetix.vector.shoot.manager.EnemyTriangleManager;
import com.seltetix.vector.shoot.manager.FriendlyAmmoManager;
import com.seltetix.vector.shoot.manager.FriendlyPlaneManager;
import com.seltetix.vector.shoot.manager.MainEnemyManager;
import com.seltetix.vector.shoot.manager.PowerUpManager;
import com.seltetix.vector.shoot.manager.ShieldManager;
import com.seltetix.vector.shoot.particleanimation.Particle;
import com.seltetix.vector.shoot.particleanimation.ParticleManager;
import com.seltetix.vector.shoot.popup.LosePopUp;
import com.seltetix.vector.shoot.popup.PlayPausePopUp;
import com.seltetix.vector.shoot.popup.SettingPopUp;
import com.seltetix.vector.shoot.popup.WinPopUp;
import com.seltetix.vector.shoot.texture.BackgroundTH;
import com.seltetix.vector.shoot.texture.GameScreenTH;
import com.seltetix.vector.shoot.texture.SettingTH;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

//Class to update and draw Game Screen
public class GameScreen implements ContactListener	{
	
	//Texture regions of the first enemy for each range of levels
	private Array<TextureRegion> firstList;
	/**
	 * secondList serves levels 7 to 13 and thirdList every later level, as chosen in
	 * initTexureRegionList. Every list holds three regions of one enemy art in a fixed order. Hits
	 * move an enemy from index 0 to 1 to 2, and index 2 is the one checkToFireEnemyFirst treats as
	 * able to fire.
	 */
	private Array<TextureRegion> secondList;
	private Array<TextureRegion> thirdList;
	/**
	 * Points at one of the three lists for currentLevel. createEnemyFirst sets it, and hit
	 * handling and checkToFireEnemyFirst index into it, so it must be set before any first enemy
	 * is live.
	 */
	private Array<TextureRegion> newRegionList;
	
	//Categories for Box2D
	public static final short CATEGORY_ENEMY 			= 0x0008;
	/**
	 * Two fixtures touch only when each one's maskBits shares a bit with the other's categoryBits,
	 * and they never touch when both have the same negative groupIndex.
	 */
	public static final short CATEGORY_FRIENDLY_PLANE	= 0x0004;
	public static final short CATEGORY_FRIENDLY_AMMO	= 0x0001;
	public static final short CATEGORY_CHASER			= 0x0002;
	/**
	 * No mask set anywhere in this class includes this bit, so giving a fixture this category
	 * takes it out of every contact that depends on those masks.
	 */
	public static final short CATEGORY_NOTHING			= 0x0100;
	public static final short CATEGORY_ENEMY_AMMO		= 0x0012;
	public static final short CATEGORY_SHIELD			= 0x0010;
	public static final short CATEGORY_POWERUP			= 0x0080;
	public static final short CATEGORY_BOUNDARY			= 0x0040;
	
	//Game states
	public static final int GAME_STARTED	= 1;
	/**
	 * currentState holds one of these four values. updateMain and presentMain switch on it, and
	 * any other value, such as the initial -1, runs and draws only the parts outside their
	 * switches.
	 */
	public static final int GAME_WON		= 2;
	public static final int GAME_LOSE		= 3;
	public static final int GAME_PAUSE		= 4;
	
	/**
	 * Thickness of the wall bodies, set to 0.25 in createWorld. The bottom parking checks use it
	 * as the floor height, and it is public and static, so it can be read without an instance.
	 */
	public static float boundaryWidth;
	
	//Flash lights
	private Button flashTopLeft;
	private Button flashBottomLeft;
	private Button flashTopRight;
	private Button flashBottomRight;
	
	//Constants to determine velocity iterations and position iterations
	private final float TIMESTEP = 1/45.0f;
	/**
	 * Each updateWorld call advances the world by exactly TIMESTEP (1/45 s) with 5 velocity and 5
	 * position solver passes, whatever deltaTime was. Game speed therefore follows the update
	 * rate.
	 */
	private final int VELOCITY_ITERATIONS = 5;
	private final int POSITION_ITERATIONS = 5;
	
	//Booleans
	private boolean ammoCircleCollision;
	/**
	 * Power-up flags. shieldActivated, fireFrequently and increaseNOofAmmo each have a timer that
	 * clears them after 10 s, 5 s and 5 s. ammoCircleCollision is cleared by the next shot
	 * instead.
	 */
	private boolean shieldActivated;
	private boolean fireFrequently;
	private boolean increaseNOofAmmo;
	private boolean isLeftTopFlashAngle;
	/**
	 * Direction flags for updateFlashLightAngle. True makes a left angle grow and a right angle
	 * shrink by one degree per update.
	 */
	private boolean isLeftBottomFlashAngle = true;
	private boolean isRightTopFlashAngle = true;
	private boolean isRightBottomFlashAngle;
	
	//Particle Object
	public ParticleManager particleManager;
	/**
	 * A second batcher with room for MAX_PARTICLES (100) sprites. It draws the additive-blended
	 * particles and the flash and burst effect objects, which number 12 in total (1 + 1 + 10).
	 */
	public SpriteBatcher particlesBatcher;
	
	//Array List for Box2D
	private ArrayList<FriendlyShooter>				friendlyPlaneList;
	/**
	 * Each list is obtained from its manager in createGameObjects and is indexed directly.
	 * friendlyPlaneList.get(0) is taken as the player's shooter everywhere, so that list must
	 * never be empty.
	 */
	private ArrayList<FriendlyAmmo>					friendlyAmmoList;
	private ArrayList<EnemyFirst> 					enemyFirstList;
	private ArrayList<EnemySecond> 					enemySecondList;
	private ArrayList<EnemyThird>					enemyThirdList;
	private ArrayList<EnemyFourth>					enemyFourthList;
	private ArrayList<EnemyAmmo>					enemyAmmoList;
	private ArrayList<PowerUp>						powerUpList;
	private ArrayList<Shield>						shieldList;
	private ArrayList<ChasingObject>				chaserList;
	private ArrayList<EnemyTriangle>				enemyTriangleList;
	private ArrayList<MainEnemy>					mainEnemyList;
	
	//Array Lists for hearts and animated effects
	private ArrayList<AngledGameObject> 			scaleShieldList = new ArrayList<AngledGameObject>();
	/**
	 * Pools of effect objects are reused by finding an entry that is not animating. When every
	 * entry is busy, a new effect is simply not shown.
	 */
	private ArrayList<ScaleGameObject> 				scaledAlphaObjList = new ArrayList<ScaleGameObject>();
	/**
	 * Eight hearts. A heart's state is its texture region, full or empty, which reduceLife and
	 * increaseLife compare by reference against the regions from GameScreenTH.
	 */
	ArrayList<Button> 								heartList = new ArrayList<Button>();
	/**
	 * Ten reusable burst objects for destroyed first enemies. An eleventh burst while all ten are
	 * running is dropped.
	 */
	ArrayList<AngledGameObject> 					scaleObjList = new ArrayList<AngledGameObject>();
	/**
	 * Each of these two lists holds one full-screen object. Hit flashes use alphaObjectList and
	 * life-loss flashes use loseAlphaObjectList, so a running flash of one kind never blocks the
	 * other.
	 */
	ArrayList<AlphaObject>							alphaObjectList = new ArrayList<AlphaObject>();
	ArrayList<AlphaObject>							loseAlphaObjectList = new ArrayList<AlphaObject>();
	
	//Box2D variables	
	private World world;
	Vector2 gravity = new Vector2(0, 0f);
	/**
	 * Wall bodies around the world. Its body also serves as the fixed bodyA of the drag joint
	 * built in createJoint.
	 */
	private Boundary boundary;
	
	//Flash light angles
	private float leftBottomFlashAngle;
	/**
	 * Angles in degrees. The left pair sweep between -90 and 90 and the right pair between 90 and
	 * 270, so the lights on each side swing through a half circle.
	 */
	private int leftTopFlashAngle = -90;
	private float rightTopFlashAngle = 180.0f;
	private int rightBottomFlashAngle = 270;
	
	//Array List to access Box2D
	private Array<Body> list = new Array<Body>();
	
	private Button title;
	
	//Score
	private int score;	
	private GLString scoreNumber;
	
	/**
	 * Scratch vector reused while drawing to turn a velocity into a rotation angle, so no vector
	 * is allocated per sprite.
	 */
	com.v2.bros.framework.math.Vector2 findAngle = new com.v2.bros.framework.math.Vector2();
	
	//Object Managers
	private PowerUpManager						powerUpManager;
	private FriendlyPlaneManager 				friendlyPlaneManager;
	private FriendlyAmmoManager 				friendlyAmmoManager;
	private EnemySecondManager 					enemySecondManager;
	private EnemyThirdManager 					enemyThirdManager;
	private EnemyFourthManager					enemyFourthManager;
	private EnemyFirstManager					enemyFirstManager;
	private EnemyAmmoManager					enemyAmmoManager;
	private ChasingObjectManager				chasingObjManager;
	private EnemyTriangleManager				enemyTriangleManager;
	private MainEnemyManager					mainEnemyManager;
	private ShieldManager						shieldManager;

	//Time Calculation to create objects
	private float timeToCreateEnemySecond;
	/**
	 * Accumulators in seconds. Each grows by deltaTime and is reset to 0 when its action happens,
	 * so any time past the threshold is discarded rather than carried over.
	 */
	private float timeToCreateEnemyThird;
	private float timeToCreateEnemyForth;
	private float timeToStartFiringFriendlyAmmo;
	private float timeToCreateChaser;
	private float timeToStartNextLevel;
	private float timeToDeactivateShield;
	private float timeToCreateEnemyTriangle;
	private float timeToCreatePowerup;
	private float timeToCreateMainEnemy;
	
	private float timeToFireMoreAmmo;
	private float fireFrequentlyTime;
	
	/**
	 * Drag joint that pulls the shooter toward the finger. It is non-null only between a
	 * touch-down and the matching touch-up, or until hideAllObjects destroys it.
	 */
	private MouseJoint mouseJoint;
	
	/**
	 * These are creation counts, not kill counts: triangles and main enemies count toward the
	 * level as soon as they are spawned.
	 */
	private int noOfEnemyTriangleCreated;
	private int noOfMainEnemyCreated;
	
	//Level target values
	private int maxSecondEnemyToDestroy;
	/**
	 * Level targets set by createLevels after initNoOfObjectValues zeroes them. A target of 0
	 * means the level needs none of that type, and that type's spawning is then off.
	 */
	private int maxThirdEnemyToDestroy;
	private int maxFourthEnemyToDestroy;
	private int maxChaserToDestroy;
	private int maxEnemyTriangleToCreate;
	private int maxMainEnemyToCreate;
	
	//No of objects destroyed
	private int noOfSecondEnemyDestroyed;
	/**
	 * Raised only when a bullet hits an object that was not already marked to hide, so two bullets
	 * on one enemy in the same step count once.
	 */
	private int noOfThirdEnemyDestroyed;
	private int noOfFourthEnemyDestroyed;
	private int noOfChaserDestroyed;

	//Scaling Animation for all objects
	private GLScaleAnimation scaleAnim;
	
	//Scaling Animation Shield
	private GLScaleAnimation scaleShieldAnim;

	//Animation for Enemy to show alpha effect
	private GLScaleAnimation scaleAlphaAnim;
	
	private ScreenHandler handler;
	
	//PopUps
	private PlayPausePopUp playPausePopUp;
	private LosePopUp losePopUp;
	private WinPopUp winPopUp;
	
	//Initial State
	public int currentState = -1;
	
	public static int ALPHA_BITMAP_WIDTH = 256;
	public static int ALPHA_BITMAP_HEIGHT = 256;
	
	//Level number going on game screen
	private int currentLevel = 1;
	
	/**
	 * Set by the checkXOnScreen chain once every pooled object of every type is hidden.
	 * checkForGameCompleted then waits more than 1.5 s before declaring a win.
	 */
	private boolean gameCompleted = false;
	
	//Times for different objects
	private final float maxTimeToCreateEnemySecond	= 1.5f;
	private final float maxTimeToCreateEnemyThird	= 1.5f;
	private final float maxTimeToCreateEnemyFourth	= 1.5f;
	private final float maxTimeToCreateChaser		= 3.0f;
	private final float maxTimeToCreateEnemyTriangle = 1.5f;
	private final float maxTimeToFireDoubleAmmo = 5.0f;			//time to fire 2 ammo at one time
	private final float maxTimeToFireFrequently = 5.0f;
	private final float maxTimeToCreateMainEnemy = 1.0f;
	/**
	 * Not final. The frequency power-up lowers it to 0.15 s, and checkFrequentlyFireDuration and
	 * initVariables restore 0.33 s. That is about 3 shots per second normally and about 6.7 while
	 * the power-up lasts.
	 */
	private float maxTimeToFireFriendlyAmmo = 0.33f;
	/**
	 * Passed to friendlyAmmoManager.startFiring. It is 2 while the ammo power-up lasts and 1
	 * otherwise.
	 */
	private int noOfAmmoToFire = 1;
	private final float maxTimeForShield = 10.0f;
	
	/**
	 * True from touch-down to touch-up. Firing needs it, and while it is false
	 * handleFriendlyShooterPosition holds the shooter still.
	 */
	private boolean isShooterTouched;
	
	/**
	 * Reused scratch vector that receives a touch in screen pixels and is then read as world
	 * coordinates after camera conversion.
	 */
	com.v2.bros.framework.math.Vector2 touchPos = new com.v2.bros.framework.math.Vector2();
	
	//Constant for Particles
	float particleWidthSmall = 0.08f;
	/**
	 * The Small pair sizes first-enemy hit bursts and the newSmall pair sizes every other burst.
	 * showParticles compares a width against particleWidthSmall to choose the burst speed.
	 */
	float particleHeightSmall = 3f;
	float newParticleWidthSmall = 0.0125f;
	float newParticleHeightSmall = 0.75f;
	int noOfSmallParticles = 5;
	
	//Bitmap sizes
	public static int BITMAP_WIDTH = 1024;
	public static int BITMAP_HEIGHT = 1024;
	
	/**
	 * Capacity shared by the particle manager and by particlesBatcher.
	 */
	private final int MAX_PARTICLES = 100;
	
	/**
	 * The build order matters. The world must exist before the managers create bodies in it, and
	 * createHeart must come before createScore, which reads the first heart's row. No level is set
	 * up here; initGameScreen does that.
	 */
	public GameScreen(ScreenHandler handler)	{
		this.handler = handler;
		currentState = GAME_STARTED;
		
		//Create physics world
		createWorld();
		
		//Initializing Alpha objects
		createAlphaObject();
		createLifeLoseAlphaObject();
		createScaledAnimation();
		createAllScaledAlphaAnimation();
		createAllScaledAlphaObjects();
		scaledGameObject();
		createShieldAnim();
		createShieldObject();
		
		//Initialize hearts
		createHeart();
		
		//Initialize game objects
		createGameObjects();
		
		GL10 gl = handler.glGraphics.getGL();
		
		particlesBatcher = new SpriteBatcher(gl, MAX_PARTICLES, true);
		initParticles();
		
		//Create Score
		createScore();
		
		//Flashlight bottom and top of game screen
		createFlashLights();
		
		//Store texture regions of the first enemy in array lists
		createTextureRegionArray();
		
		//Title
		createTitle();
		
		//Pop ups
		playPausePopUp = new PlayPausePopUp(handler);
		
		losePopUp = new LosePopUp(handler);
		
		winPopUp = new WinPopUp(handler);
	}
	
	private void createTitle()	{
		// The title fills the band between NEW_WORLD_HEIGHT and WORLD_HEIGHT, and its width
		// follows from the texture's aspect ratio.
		float titleHeight = handler.WORLD_HEIGHT - handler.NEW_WORLD_HEIGHT;
		float ratio = GameScreenTH.getTI(GameScreenTH.ID_TITLE).width/GameScreenTH.getTI(GameScreenTH.ID_TITLE).height;
		float titleWidth = Helper.getWidth(titleHeight, ratio);
		
		// The title is centered half its height below the top, so its top edge meets WORLD_HEIGHT.
		// For example, a band 1.0 high puts the center at WORLD_HEIGHT - 0.5.
		float titlePosY = handler.WORLD_HEIGHT - titleHeight/2;
		title = new Button(handler.WORLD_WIDTH/2, titlePosY, titleWidth, titleHeight);
		title.setTextureRegion(GameScreenTH.getTR(GameScreenTH.ID_TITLE));
	}
	
	/**
	 * The three entries of each list are added in the same order, so an index means the same hit
	 * stage in every list.
	 */
	private void createTextureRegionArray()	{
		firstList = new Array<TextureRegion>();
		firstList.add(GameScreenTH.getTR(GameScreenTH.ID_OBJ1_RED));
		firstList.add(GameScreenTH.getTR(GameScreenTH.ID_OBJ1_BLUE));
		firstList.add(GameScreenTH.getTR(GameScreenTH.ID_OBJ1_GREEN));
		
		secondList = new Array<TextureRegion>();
		secondList.add(GameScreenTH.getTR(GameScreenTH.ID_OBJ4_RED));
		secondList.add(GameScreenTH.getTR(GameScreenTH.ID_OBJ4_BLUE));
		secondList.add(GameScreenTH.getTR(GameScreenTH.ID_OBJ4_GREEN));
		
		thirdList = new Array<TextureRegion>();
		thirdList.add(GameScreenTH.getTR(GameScreenTH.ID_OBJ2_RED));
		thirdList.add(GameScreenTH.getTR(GameScreenTH.ID_OBJ2_BLUE));
		thirdList.add(GameScreenTH.getTR(GameScreenTH.ID_OBJ2_GREEN));
	}
	
	private void createAllScaledAlphaObjects()	{
		int noOfObjects = 10;
		for(int i = 0; i < noOfObjects; i++)	{
			ScaleGameObject scaleGameObjectObj = new ScaleGameObject(0, 0, 0, 0);
			scaledAlphaObjList.add(scaleGameObjectObj);
		}
	}
	
	private void createAllScaledAlphaAnimation()	{
		scaleAlphaAnim = new GLScaleAnimation(0, 0, 0, 0, 0);
		scaleAlphaAnim.from = 2.0f;
		scaleAlphaAnim.to = 3.0f;
		scaleAlphaAnim.scaleType = GLScaleAnimation.SCALE_BOTH;
		scaleAlphaAnim.timeDuration = 0.5f;
	}
	
	private void createShieldObject()	{
		AngledGameObject angledGameObj = new AngledGameObject(0, 0, 0, 0);
		scaleShieldList.add(angledGameObj);
	}
	
	private void createShieldAnim()	{
		scaleShieldAnim = new GLScaleAnimation(0, 0, 0, 0, 0);
		// Shield pulse from 0.8 to 1.8 over 1 s in REVERSE repeat mode.
		// startAnimation(FriendlyShooter) also restarts it from its end listener, so it keeps
		// running while the shield is up.
		scaleShieldAnim.from = 0.8f;
		scaleShieldAnim.to = 1.8f;
		scaleShieldAnim.repeatMode = GLScaleAnimation.REVERSE;
		scaleShieldAnim.scaleType = GLScaleAnimation.SCALE_BOTH;
		scaleShieldAnim.timeDuration = 1.0f;
	}
	
	//Initialize Score
	private void createScore()	{
		float width = 0.3f;
		float ratio = GameScreenTH.getTI(GameScreenTH.ID_ZERO).width/GameScreenTH.getTI(GameScreenTH.ID_ZERO).height;
		float height = Helper.getHeight(width, ratio);
		ArrayList<TextureRegion> regionList = Helper.getNumberBlueList();
		float gap = 0f;
		
		// The score sits on the first heart's row at x = WORLD_WIDTH - 1, so createHeart must have
		// filled heartList before this runs.
		float posY = heartList.get(0).position.y;
		com.v2.bros.framework.math.Vector2 position = new com.v2.bros.framework.math.Vector2(handler.WORLD_WIDTH - 1, posY);
		scoreNumber = new GLString(7, width, height, regionList, position);
		scoreNumber.setPositionGap(gap);
		scoreNumber.setString("0");
	}
	
	//Initialize game objects in array list
	private void createGameObjects()	{
		// These pool sizes cap how many of each type can be live. There are 50 first enemies,
		// enough for the largest formation of 4 × 8 = 32 in createLevels, and only one shooter and
		// one shield.
		enemyAmmoManager = new EnemyAmmoManager(50, world);
		enemyAmmoList = enemyAmmoManager.getEnemyAmmoList();
		
		friendlyPlaneManager = new FriendlyPlaneManager(1, world);
		friendlyPlaneList = friendlyPlaneManager.getFriendlyPlaneList();

		enemyFirstManager = new EnemyFirstManager(50, world);
		enemyFirstList = enemyFirstManager.getEnemyFirstList();
		
		friendlyAmmoManager = new FriendlyAmmoManager(50, world);
		friendlyAmmoList = friendlyAmmoManager.getFriendlyAmmoList();
		
		powerUpManager = new PowerUpManager(5, world);
		powerUpList = powerUpManager.getPowerUpList();
			
		enemySecondManager = new EnemySecondManager(10, world);
		enemySecondList = enemySecondManager.getEnemySecondList();
		
		enemyThirdManager = new EnemyThirdManager(10, world);
		enemyThirdList = enemyThirdManager.getEnemyThirdList();
		
		enemyFourthManager = new EnemyFourthManager(10, world);
		enemyFourthList = enemyFourthManager.getEnemyFourthList();
		
		chasingObjManager = new ChasingObjectManager(10, world);
		chaserList = chasingObjManager.getChaserObjectList();
		
		enemyTriangleManager = new EnemyTriangleManager(10, world);
		enemyTriangleList = enemyTriangleManager.getEnemyTriangleList();
		
		mainEnemyManager = new MainEnemyManager(2, world);
		mainEnemyList = mainEnemyManager.getMainEnemyList();
		
		shieldManager = new ShieldManager(1, world);
		shieldList = shieldManager.getShieldList();
	}
	
	//Initialize flash lights
	private void createFlashLights()	{
		// Each light is 80% of the world height long. In a world 8 units high that is 6.4 units.
		float width = handler.WORLD_HEIGHT * 0.8f;
		float ratio = GameScreenTH.getTI(GameScreenTH.ID_FLASH_GREEN).width/GameScreenTH.getTI(GameScreenTH.ID_FLASH_GREEN).height;
		float height = Helper.getHeight(width, ratio);
		
		// Only the sizes and regions of these buttons are used when drawing, because
		// drawFlashLight supplies its own positions at the left and right edges.
		flashBottomLeft = new Button(handler.WORLD_WIDTH/2, handler.WORLD_HEIGHT/2 - 2, width, height);
		flashBottomLeft.setTextureRegion(GameScreenTH.getTR(GameScreenTH.ID_FLASH_GREEN));
		
		flashTopLeft = new Button(handler.WORLD_WIDTH/2, handler.WORLD_HEIGHT/2 + 2, width, height);
		flashTopLeft.setTextureRegion(GameScreenTH.getTR(GameScreenTH.ID_FLASH_RED));
		
		
		flashBottomRight = new Button(handler.WORLD_WIDTH * 3/2, handler.WORLD_HEIGHT/2 - 1, width, height);
		flashBottomRight.setTextureRegion(GameScreenTH.getTR(GameScreenTH.ID_FLASH_BLUE));
		
		flashTopRight = new Button(handler.WORLD_WIDTH * 3/2, handler.WORLD_HEIGHT/2 + 1, width, height);
		flashTopRight.setTextureRegion(GameScreenTH.getTR(GameScreenTH.ID_FLASH_YELLOW));
	}

	//Initialize Friendly Shooter lives
	private void createHeart()	{
		int i=0;
		int noOfHearts = 8;
		float width = 0.45f;
		float ratio = GameScreenTH.getTI(GameScreenTH.ID_HEART_FULL).width/GameScreenTH.getTI(GameScreenTH.ID_HEART_FULL).height;
		float height = Helper.getHeight(width, ratio);
		
		// Hearts start half a width from the left edge and step by two thirds of a width, so they
		// overlap. With width 0.45 the centers are 0.225, 0.525 and so on, up to 2.325 for the
		// eighth.
		float posX = width/2;
		// The row's top edge sits at NEW_WORLD_HEIGHT, directly under the title band.
		float posY = handler.NEW_WORLD_HEIGHT - height/2;
		while(i < noOfHearts)	{
			Button button = new Button(posX, posY, width, height);
			button.setTextureRegion(GameScreenTH.getTR(GameScreenTH.ID_HEART_FULL));
			heartList.add(button);
			posX += width * 2/3;
			i++;
		}
	}

	//Initialize Enemy first
	public void createEnemyFirst(int noOfRows, int noOfObjects)	{
		// Picks the region list from currentLevel, so setCurrentLevel must run first.
		initTexureRegionList();
		float velocityX = 1;
		float velocityY = 0;
		int angularVelocity = 5;
		EnemyFirst enemyFirstPlane = null;
		
		float gapBetweenObjects = 0.1f;
		
		// The formation starts at x = 1 just under the heart row. Each enemy sits one twiceRadius
		// plus 0.1 to the right of the last, and each row one twiceRadius plus 0.1 lower. With
		// twiceRadius 0.4, a row of 8 has centers at 1.0, 1.5 and so on up to 4.5.
		float posX = 1f;
		float posY = handler.NEW_WORLD_HEIGHT - heartList.get(0).bounds.height - enemyFirstList.get(0).twiceRadius/2;
		// k runs on across rows, so pooled enemies 0 to rows × objects - 1 are used in order. The
		// pool must hold at least that many.
		int i = 0, k = 0, j = 1;
		int regionCount = 1;
		
		while(i < noOfRows)	{
			while(j <= noOfObjects)	{
				enemyFirstPlane = enemyFirstList.get(k);
				
				// Kinematic bodies follow the velocities set here exactly and are not pushed by
				// contacts, so the formation keeps its shape.
				enemyFirstPlane.body.setType(BodyDef.BodyType.KinematicBody);
				enemyFirstPlane.isReadyToHide = false;
				enemyFirstPlane.body.setAngularVelocity(angularVelocity);
				enemyFirstPlane.body.setTransform(new Vector2(posX, posY), 0);
				// All enemies start moving right at 1 unit per second while spinning.
				// checkEnemyFirstBoundary later reverses the whole formation at the walls.
				enemyFirstPlane.body.setLinearVelocity(new Vector2(velocityX, velocityY));
				// With 8 per row, the first row gets indices 0,1,2,0,1,2,0,1 and the second row
				// begins at index 2.
				if(regionCount == 1)	{
					enemyFirstPlane.texRegion = newRegionList.get(0);
				}
				else if(regionCount == 2)	{
					enemyFirstPlane.texRegion = newRegionList.get(1);
				}
				else	{
					enemyFirstPlane.texRegion = newRegionList.get(2);
				}
				//Cycle through the three regions, continuing across rows
				if(regionCount == 3)	{
					regionCount = 0;
				}
				regionCount++;
				j++;
				posX += enemyFirstPlane.twiceRadius + gapBetweenObjects;
				k++;
			}
			posX = 1f;
			// The row step uses the last placed enemy's size, which matches the column step only
			// while all first enemies share one size.
			posY -= enemyFirstPlane.twiceRadius + gapBetweenObjects;
			i++;
			j = 1;
		}
	}
	
	//Initialize Texture Regions
	private void initTexureRegionList()	{
		// Level 0 or below also gets firstList, and any level above 13 gets thirdList.
		newRegionList = null;
		if(currentLevel <= 6)	{
			newRegionList = firstList;
		}
		else if(currentLevel >= 7 && currentLevel <= 13)	{
			newRegionList = secondList;
		}
		else {
			newRegionList = thirdList;
		}
	}
	
	//Initialize Particle Manager
	private void initParticles()	{
		float PARTICLE_SIZE = 0.055f;
		particleManager = new ParticleManager(MAX_PARTICLES, PARTICLE_SIZE);
	}
	
	private void createScaledAnimation()	{
		scaleAnim = new GLScaleAnimation(0, 0, 0, 0, 0);
		// Burst for a destroyed first enemy, scaling from 0.5 to 10 over 0.5 s.
		scaleAnim.from = 0.5f;
		scaleAnim.to = 10.0f;
		scaleAnim.scaleType = GLScaleAnimation.SCALE_BOTH;
		scaleAnim.timeDuration = 0.5f;
	}
	
	private void scaledGameObject()	{
		AngledGameObject scaledObj = null;
		int j = 0;
		while(j < 10)	{
			scaledObj = new AngledGameObject(0, 0, 1, 1);
			scaleObjList.add(scaledObj);
			j++;
		}
	}
	
	/**
	 * A single full-screen object that startAlphaAnimation centers and tints. A hit while it is
	 * still running shows no new flash.
	 */
	private void createAlphaObject()	{
		AlphaObject alphaObj = new AlphaObject(0, 0, handler.WORLD_WIDTH, handler.WORLD_HEIGHT);
		alphaObjectList.add(alphaObj);
	}
	
	private void createLifeLoseAlphaObject()	{
		AlphaObject alphaObj = new AlphaObject(0, 0, handler.WORLD_WIDTH, handler.WORLD_HEIGHT);
		loseAlphaObjectList.add(alphaObj);
	}
	
	//Create Box2D world
	private void createWorld()	{
		// Zero gravity. The false argument is libGDX's doSleep flag, so bodies are never put to
		// sleep.
		world = new World(new Vector2(0, 0f), false);
		// Registers this screen, so beginContact is called from inside each world.step.
		world.setContactListener(this);
		boundaryWidth = 0.25f;
		boundary = new Boundary(world, handler.WORLD_WIDTH, handler.WORLD_HEIGHT, boundaryWidth, boundaryWidth);
		// The wall fixtures are filtered to touch only enemy-category fixtures whose masks include
		// the boundary bit. The shooter and friendly bullets, whose masks set in this class lack
		// that bit, pass through them.
		for (int j = 0; j < boundary.body.getFixtureList().size; j++) {
			Filter filter = boundary.body.getFixtureList().get(j).getFilterData();
			filter.categoryBits = CATEGORY_BOUNDARY;
			filter.maskBits = CATEGORY_ENEMY;
			boundary.body.getFixtureList().get(j).setFilterData(filter);
		}
	}
	
	//Method to update GameScreen
	public void update(float deltaTime)	{
		updateMain(deltaTime);
	}
	
	private void updateMain(float deltaTime)	{
		switch (currentState) {
		case GAME_STARTED:
			updateMainGame(deltaTime);
			break;
		// After a win or a loss the world keeps stepping and objects keep moving and being hidden
		// behind the pop-up. Spawning, firing, touch handling and scoring no longer run.
		case GAME_WON:
			updateWorld();
			checkObjectsBoundary();
			checkToHideObjects();
			updateFlashLightAngle();
			winPopUp.update(deltaTime);
			break;
		case GAME_LOSE:
			updateWorld();
			checkObjectsBoundary();
			checkToHideObjects();
			updateFlashLightAngle();
			losePopUp.update(deltaTime);
			break;
		// Pause skips the world step entirely, so every body freezes in place.
		case GAME_PAUSE:
			playPausePopUp.update(deltaTime);
			break;
		default:
			break;
		}
		// These effect updates run in every state, including pause. Particles, flashes and the
		// shield timer therefore keep advancing behind the pop-ups.
		particleManager.update(deltaTime);
		updateScaleObject(deltaTime);
		updateAlphaObjects(deltaTime);
		updateLoseAlphaObjects(deltaTime);
		checkForShield(deltaTime);
		updateShieldPosition();
		updateShieldScaledObjects(deltaTime);
	}
	
	private void updateMainGame(float deltaTime)	{
		// Respawns the shooter first if it is marked hidden, so the step below already includes
		// it.
		checkToCreateFriendlyShooter();
		// Contacts found during this step call beginContact, which marks objects. The checks
		// further down in the same update then see those marks.
		updateWorld();
		handleFriendlyShooterPosition();												//to take care positioning of the shooter
		// Touches are read after the step, so a new drag target takes effect on the next step.
		handleTouchEvents();														//to handle player touch events
		checkToFireFriendlyAmmo(deltaTime);										//to check time to fire player ammo
		checkFrequentlyFireDuration(deltaTime);
		checkToFireDurationOfMoreAmmo(deltaTime);
		checkToCreateEnemy(deltaTime);												//to check time to create enemy plane
		checkObjectsBoundary();
		checkToHideObjects();														//to hide objects which are out of sight
		checkEnemyToFire(deltaTime);												//checktime to let enemies fire ammo
		checkToCreatePowerUps(deltaTime);											//to check time to create powerups
		updateFlashLightAngle();													//to update flash light angle to rotate around this axis
		// The win check runs after hiding, so objects marked during this step already count as
		// hidden.
		checkForGameCompleted(deltaTime);											//to check if game is completed
		updateScore();																//to update score
	}
	
	private void updateScaledAlphaObjects(float deltaTime)	{
		int listSize = scaledAlphaObjList.size();
		for(int i = 0; i < listSize; i++)	{
			ScaleGameObject scaleGameObjectObj = scaledAlphaObjList.get(i);
			if(!scaleGameObjectObj.isAnimating())	continue;
			scaleGameObjectObj.update(deltaTime);
		}
	}
	
	private void updateShieldScaledObjects(float deltaTime)	{
		int listSize = scaleShieldList.size();
		FriendlyShooter fs = friendlyPlaneList.get(0);
		for(int i = 0; i < listSize; i++)	{
			AngledGameObject scaleGameObjectObj = scaleShieldList.get(i);
			// Keeps the shield sprite centered on the shooter body before advancing its pulse.
			if(scaleGameObjectObj.isAnimating())	{
				scaleGameObjectObj.position.x = fs.body.getPosition().x; 
				scaleGameObjectObj.position.y = fs.body.getPosition().y;
				scaleGameObjectObj.update(deltaTime);
			}
		}
	}
	
	private void checkForShield(float deltaTime)	{
		if(!shieldActivated)							return;
		// While the shield is active, the shield manager is asked for a shield at the shooter on
		// every update.
		shieldManager.startCreatingShield(friendlyPlaneList.get(0));
		timeToDeactivateShield += deltaTime;
		// Once more than 10 s have passed, live shields are marked to hide, the shield sprite
		// stops and the timer restarts at 0.
		if(timeToDeactivateShield > maxTimeForShield)	{
			shieldActivated = false;
			timeToDeactivateShield = 0;
			
			enableShooterCollision();					//Enable collision again for the shooter
			
			int listSize = shieldList.size();
			for(int i = 0; i < listSize; i++)	{
				Shield shield = shieldList.get(i);
				if(shield.isReadyToHide)			continue;
				shield.isReadyToHide = true;
				scaleShieldList.get(0).setAnimating(false);
			}
		}
	}
	
	private void updateShieldPosition()	{
		int listSize = shieldList.size();
		for(int i = 0; i < listSize; i++)	{
			Shield shield = shieldList.get(i);
			if(shield.isReadyToHide)			continue;
			FriendlyShooter fs = friendlyPlaneList.get(0);
			// Teleports the first live shield body onto the shooter on every update, so it follows
			// the drag without a joint. Only one shield is moved.
			shield.body.setTransform(new Vector2(fs.body.getPosition().x, fs.body.getPosition().y), 0);
			break;
		}
	}
	
	private void checkToFireDurationOfMoreAmmo(float deltaTime)	{
		if(!increaseNOofAmmo)				return;
		// Once more than 5 s have passed since the ammo power-up, shots go back to one bullet.
		timeToFireMoreAmmo += deltaTime;
		if(timeToFireMoreAmmo > maxTimeToFireDoubleAmmo)	{
			timeToFireMoreAmmo = 0;
			increaseNOofAmmo = false;
			
			noOfAmmoToFire = 1;
		}
	}
	
	private void checkFrequentlyFireDuration(float deltaTime)	{
		if(!fireFrequently)				return;
		fireFrequentlyTime += deltaTime;
		// Once more than 5 s have passed since the frequency power-up, the fire interval returns
		// to 0.33 s.
		if(fireFrequentlyTime > maxTimeToFireFrequently)	{
			fireFrequently = false;
			fireFrequentlyTime = 0;
			maxTimeToFireFriendlyAmmo = 0.33f;
		}
	}
	
	/**
	 * Used on a win or a loss, so the shooter and its live bullets stop reacting to enemies behind
	 * the pop-up.
	 */
	private void disableCollision()	{
		disableShooterCollision();
		disableFriendlyAmmoCollision();
	}
	
	private void disableFriendlyAmmoCollision()	{
		int listSize = friendlyAmmoList.size();
		for(int i = 0; i < listSize; i++)	{
			FriendlyAmmo ammo = friendlyAmmoList.get(i);
			if(ammo.isReadyToHide)		continue;
			
			Filter filter = ammo.body.getFixtureList().get(0).getFilterData();
			// The bullet's mask keeps only CATEGORY_FRIENDLY_PLANE, so enemies no longer pass its
			// mask test. Its category becomes CATEGORY_NOTHING, which no mask in this class
			// includes.
			filter.groupIndex = -1;
			filter.categoryBits = CATEGORY_NOTHING;
			filter.maskBits = CATEGORY_FRIENDLY_PLANE;
			ammo.body.getFixtureList().get(0).setFilterData(filter);
		}
	}
	
	private void disableShooterCollision()	{
		int listSize = friendlyPlaneList.size();
		for(int i = 0; i < listSize; i++)	{
			FriendlyShooter shooter = friendlyPlaneList.get(i);
			if(shooter.isReadyToHide)		continue;
			
			Filter filter = shooter.body.getFixtureList().get(0).getFilterData();
			// The mask keeps only CATEGORY_POWERUP, so enemies and enemy ammo no longer pass the
			// shooter's mask test. The same filter applies while a shield is active.
			filter.groupIndex = -1;
			filter.categoryBits = CATEGORY_NOTHING;
			filter.maskBits = CATEGORY_POWERUP;
			shooter.body.getFixtureList().get(0).setFilterData(filter);
		}
	}
	
	private void updateWorld()	{
		// Locks on the world object, so other code that synchronizes on it cannot run during the
		// step.
		synchronized(world)	{
			world.step(TIMESTEP, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
		}
	}
	
	//Check friendlyPlane and enemyPlane Boudndary
	private void checkObjectsBoundary()	{
		checkFriendlyShooterBoundary();
		checkEnemyFirstBoundary();
		checkChaserBoundary();
		checkEnemyTriangleBoundary();
		checkMainEnemyBoundary();
	}
	
	private void checkMainEnemyBoundary()	{
		int listSize = mainEnemyList.size();

		for (int j = 0; j < listSize; j++) {
			MainEnemy me = mainEnemyList.get(j);
			if(me.isReadyToHide)			continue;
			
			// Velocity signs are forced rather than negated. An enemy still past an edge on the
			// next step therefore keeps heading inward instead of flipping back out.
			if (me.body.getPosition().x > handler.WORLD_WIDTH - me.twiceRadius / 2) {
				me.body.setLinearVelocity(new Vector2(-Math.abs(me.body.getLinearVelocity().x),
						me.body.getLinearVelocity().y));
			} else if (me.body.getPosition().x < me.twiceRadius / 2) {
				me.body.setLinearVelocity(new Vector2(Math.abs(me.body.getLinearVelocity().x),
						me.body.getLinearVelocity().y));
			}
			
			// Below half the world height vy is forced upward, and near the top it is forced
			// downward, which keeps these enemies in the upper half. For example, at y = 3.9 in a
			// world 8 high, vy = -1 becomes +1.
			if (me.body.getPosition().y < handler.WORLD_HEIGHT / 2) {
				me.body.setLinearVelocity(new Vector2(me.body.getLinearVelocity().x,  
											Math.abs(me.body.getLinearVelocity().y)));
			} else if (me.body.getPosition().y > handler.WORLD_HEIGHT - me.twiceRadius / 2) {
				me.body.setLinearVelocity(new Vector2(me.body.getLinearVelocity().x, 
											-Math.abs(me.body.getLinearVelocity().y)));
			}
		}
	}
	
	private void checkEnemyForthBoundary()	{
		int listSize = enemyFourthList.size();
		for(int i = 0; i < listSize; i++)	{
			EnemyFourth enemyFourth = enemyFourthList.get(i);
			if(enemyFourth.isReadyToHide)		continue;
			if(enemyFourth.body.getPosition().y <=  boundaryWidth + enemyFourth.twiceRadius)	{
				enemyFourth.body.setType(BodyDef.BodyType.StaticBody);
				enemyFourth.body.setTransform(new Vector2(-3, -3), 0);
				enemyFourth.body.setLinearVelocity(new Vector2(0, 0));
				enemyFourth.isReadyToHide = true;
			}
		}
	}
	
	private void checkEnemyThirdBoundary()	{
		int listSize = enemyThirdList.size();
		for(int i = 0; i < listSize; i++)	{
			EnemyThird enemyThird = enemyThirdList.get(i);
			if(enemyThird.isReadyToHide)		continue;
			if(enemyThird.body.getPosition().y <=  boundaryWidth + enemyThird.twiceRadius)	{
				enemyThird.body.setType(BodyDef.BodyType.StaticBody);
				enemyThird.body.setTransform(new Vector2(-3, -3), 0);
				enemyThird.body.setLinearVelocity(new Vector2(0, 0));
				enemyThird.isReadyToHide = true;
			}
		}
	}
	
	private void checkEnemyTriangleBoundary()	{
		int listSize = enemyTriangleList.size();
		for(int j = 0; j < listSize; j++)	{
			EnemyTriangle ef = enemyTriangleList.get(j);
			if(ef.isReadyToHide)			continue;
			
			// Triangles follow the same bounce rules as checkMainEnemyBoundary: forced signs at
			// the side walls and confinement to the upper half.
			if(ef.body.getPosition().x > handler.WORLD_WIDTH - ef.twiceRadius/2)	{
				ef.body.setLinearVelocity(new Vector2(-Math.abs(ef.body.getLinearVelocity().x), ef.body.getLinearVelocity().y));
			}
			else if(ef.body.getPosition().x < ef.twiceRadius/2)	{
				ef.body.setLinearVelocity(new Vector2(Math.abs(ef.body.getLinearVelocity().x), ef.body.getLinearVelocity().y));
			}
			if(ef.body.getPosition().y < handler.WORLD_HEIGHT/2)	{
				ef.body.setLinearVelocity(new Vector2(ef.body.getLinearVelocity().x, 
					Math.abs(ef.body.getLinearVelocity().y)));
			}
			else if(ef.body.getPosition().y > handler.WORLD_HEIGHT - ef.twiceRadius/2)	{
				ef.body.setLinearVelocity(new Vector2(ef.body.getLinearVelocity().x, 
						-Math.abs(ef.body.getLinearVelocity().y)));
			}
		}
	}
	
	private void updateScore()	{
		// The digit string is rebuilt from the int score on every game update, so changes made in
		// contact handlers show on the next frame.
		scoreNumber.setString(score + "");
	}
	
	private void updateScaleObject(float deltaTime)	{
		int listSize = scaleObjList.size();
		for(int i = 0; i < listSize; i++)	{
			AngledGameObject scaledObj = scaleObjList.get(i);
			if(!scaledObj.isAnimating())	continue;
			scaledObj.update(deltaTime);
			scaledObj.updateAlpha(deltaTime);
		}
	}
	
	//Check for enemy ammo to fire
	private void checkEnemyToFire(float deltaTime)	{
		checkToFireEnemyFirst(deltaTime);	
		checkToFireEnemySecond(deltaTime);
		checkToFireEnemyThird(deltaTime);
		checkToFireEnemyFourth(deltaTime);
		checkToFireChaser(deltaTime);
		checkToFireTriangle(deltaTime);
		checkToFireMainEnemy(deltaTime);
	}
	
	private void checkToFireMainEnemy(float deltaTime)	{
		int listSize = mainEnemyList.size();
		for(int j = 0; j < listSize; j++)	{
			MainEnemy mainEnemy = mainEnemyList.get(j);
			if(mainEnemy.isReadyToHide)		continue;
			// Each main enemy keeps its own fireDuration and fires every 3 s. Hidden ones are
			// skipped, so their timer does not grow.
			mainEnemy.fireDuration += deltaTime;
			if(mainEnemy.fireDuration >= 3.0f)	{
				enemyAmmoManager.startFiringEnemyAmmo(mainEnemy);
				mainEnemy.fireDuration = 0;
			}
		}
	}
	
	private void checkToFireEnemyFourth(float deltaTime)	{
		int listSize = enemyFourthList.size();
		for(int j = 0; j < listSize; j++)	{
			EnemyFourth ef = enemyFourthList.get(j);
			if(ef.isReadyToHide)			continue;
			ef.fireDuration += deltaTime;
			if(ef.fireDuration >= 5.0f)	{
				enemyAmmoManager.startFiringEnemyAmmo(ef);
				ef.fireDuration = 0;
			}
		}
	}
	
	private void checkToFireTriangle(float deltaTime)	{
		int listSize = enemyTriangleList.size();
		for(int j = 0; j < listSize; j++)	{
			EnemyTriangle et = enemyTriangleList.get(j);
			if(et.isReadyToHide)					continue;
			et.fireDuration += deltaTime;
			if(et.fireDuration >= 3.0f)	{
				// Triangles and chasers also receive the shooter when they fire, unlike the other
				// enemy types.
				enemyAmmoManager.startFiringEnemyAmmo(et, friendlyPlaneList.get(0));
				et.fireDuration = 0;
			}
		}
	}
	
	private void checkToFireChaser(float deltaTime)	{
		int listSize = chaserList.size();
		for(int j = 0; j < listSize; j++)	{
			ChasingObject ef = chaserList.get(j);
			if(ef.isReadyToHide)					continue;
			ef.fireDuration += deltaTime;
			if(ef.fireDuration >= 5.0f)	{
				enemyAmmoManager.startFiringEnemyAmmo(ef, friendlyPlaneList.get(0));
				ef.fireDuration = 0;
			}
		}
	}
	
	private void checkToFireEnemySecond(float deltaTime)	{
		int listSize = enemySecondList.size();
		for(int j = 0; j < listSize; j++)	{
			EnemySecond es = enemySecondList.get(j);
			if(es.isReadyToHide)				continue;
			es.fireDuration += deltaTime;
			if(es.fireDuration >= 5.0f)	{
				enemyAmmoManager.startFiringEnemyAmmo(es);
				es.fireDuration = 0;
			}
		}
	}
	
	//Check if current level is completed or not
	private void checkForGameCompleted(float deltaTime)	{
		// The targets are checked first. Only after they are met must every pooled object of each
		// type also be hidden. Triangles and main enemies count on creation, so they too must be
		// marked hidden before the level can end.
		if(noOfSecondEnemyDestroyed >= maxSecondEnemyToDestroy &&
		   noOfThirdEnemyDestroyed >= maxThirdEnemyToDestroy &&
		   noOfFourthEnemyDestroyed >= maxFourthEnemyToDestroy &&
		   noOfChaserDestroyed >= maxChaserToDestroy &&
		   noOfEnemyTriangleCreated >= maxEnemyTriangleToCreate &&
		   noOfMainEnemyCreated >= maxMainEnemyToCreate)	{
			checkAllObjectsOnScreen();
		}
		// Time adds up while gameCompleted holds. After more than 1.5 s the win pop-up takes over,
		// the score goes to it, collisions are turned off and an ad is requested.
		if(gameCompleted)	{
			timeToStartNextLevel += deltaTime;
			if(timeToStartNextLevel > 1.5f)		{
				currentState = GAME_WON;
				timeToStartNextLevel = 0;
				winPopUp.setScore(score);
				winPopUp.checkToShowButtons();
				gameCompleted = false;
				disableCollision();
				displayInterstitialAd();
			}
		}
	}
	
	//Display ad after level is completed
	private void displayInterstitialAd()	{
		// getGameObj must return an Activity for this cast to work. The ad calls are posted with
		// runOnUiThread because Android views may only be changed on the UI thread.
		Activity act = (Activity)handler.getGameObj();
		act.runOnUiThread(new Runnable() {
			public void run() {
				//Fall back to the interstitial ad when no other ad is shown
				if(!handler.getChartBoostHandler().displayAd())	{
					handler.displayInterstitialAds();
				}
			}
		});
	}
	
	//To check if all the remaining objects are on the screen
	private void checkAllObjectsOnScreen()	{
		// Stops at the first type that still has a live object, leaving gameCompleted false. It
		// ends true only when all seven types are fully hidden.
		checkEnemyFirstOnScreen();
		if(gameCompleted)	{
			checkEnemySecondOnScreen();
			if(gameCompleted)	{
				checkEnemyThirdOnScreen();
				if(gameCompleted)	{
					checkEnemyFourthOnScreen();
					if(gameCompleted)	{
						checkChaserOnScreen();
						if(gameCompleted)	{
							checkEnemyTriangleOnScreen();
							if(gameCompleted)	{
								checkMainEnemyOnScreen();
								if(gameCompleted)	{
									
								}
							}
						}
					}
				}
			}
		}
	}
	
	private void checkMainEnemyOnScreen()	{
		int listSize = mainEnemyList.size();
		for(int i = 0; i < listSize; i++)	{
			MainEnemy mainEnemy = mainEnemyList.get(i);
			gameCompleted = true;
			if(!mainEnemy.isReadyToHide)	{
				gameCompleted = false;
				break;
			}
		}
	}
	
	/**
	 * Every checkXOnScreen method works the same way. gameCompleted is set true before each
	 * element is tested and false at the first live one, and an empty list would leave it
	 * unchanged.
	 */
	private void checkEnemyFirstOnScreen()	{
		int listSize = enemyFirstList.size();
		for(int i = 0; i < listSize; i++)	{
			EnemyFirst ef = enemyFirstList.get(i);
			gameCompleted = true;
			if(!ef.isReadyToHide)	{
				gameCompleted = false;
				break;
			}
		}
	}
	
	private void checkEnemyTriangleOnScreen()	{
		int listSize = enemyTriangleList.size();
		for(int i = 0; i < listSize; i++)	{
			EnemyTriangle et = enemyTriangleList.get(i);
			gameCompleted = true;
			if(!et.isReadyToHide)		{
				gameCompleted = false;
				break;
			}
		}
	}
	
	private void checkChaserOnScreen()	{
		int listSize = chaserList.size();
		for(int i = 0; i < listSize; i++)	{
			ChasingObject cs = chaserList.get(i);
			gameCompleted = true;
			if(!cs.isReadyToHide)	{
				gameCompleted = false;
				break;
			}
		}
	}
	
	private void checkEnemyFourthOnScreen()	{
		int listSize = enemyFourthList.size();
		for(int i = 0; i < listSize; i++)	{
			EnemyFourth ef = enemyFourthList.get(i);
			gameCompleted = true;
			if(!ef.isReadyToHide)	{
				gameCompleted = false;
				break;
			}
		}
	}
	
	private void checkEnemyThirdOnScreen()	{
		int listSize = enemyThirdList.size();
		for(int i = 0; i < listSize; i++)	{
			EnemyThird es = enemyThirdList.get(i);
			gameCompleted = true;
			if(!es.isReadyToHide)	{
				gameCompleted = false;
				break;
			}
		}
	}

	private void checkEnemySecondOnScreen()	{
		int listSize = enemySecondList.size();
		for(int i = 0; i < listSize; i++)	{
			EnemySecond es = enemySecondList.get(i);
			gameCompleted = true;
			if(!es.isReadyToHide)	{
				gameCompleted = false;
				break;
			}
		}
	}
	
	//Create initial level values
	private void createLevels()	{
		// Only values that differ from zero are set here, so initNoOfObjectValues must run first.
		// Levels outside 1–20 set nothing: every target stays 0 and no formation is placed.
		switch (currentLevel) {
		case 1:
			// Level 1 has one row of 8 first enemies and no other target.
			createEnemyFirst(1, 8);
			break;
		case 2:
			createEnemyFirst(1, 8);
			maxSecondEnemyToDestroy = 10;
			break;
		case 3:
			// Level 3 has no formation, only ten fourth enemies to shoot down.
			maxFourthEnemyToDestroy = 10;
			break;
		case 4:
			createEnemyFirst(2, 8);
			break;
		case 5:
			// Level 5 spawns one triangle, which must be marked hidden before the level can end.
			maxEnemyTriangleToCreate = 1;
			break;
		case 6:
			createEnemyFirst(2, 8);
			maxSecondEnemyToDestroy = 10;
			break;
		case 7:
			createEnemyFirst(2, 8);
			maxThirdEnemyToDestroy = 10;
			break;
		case 8:
			createEnemyFirst(3, 8);
			break;
		case 9:
			createEnemyFirst(3, 8);
			maxThirdEnemyToDestroy = 10;
			break;
		case 10:
			maxEnemyTriangleToCreate = 2;
			break;
		case 11:	
			createEnemyFirst(3, 8);
			maxThirdEnemyToDestroy = 10;
			break;
		case 12:
			createEnemyFirst(4, 8);
			maxSecondEnemyToDestroy = 10;
			break;
		case 13:
			createEnemyFirst(4, 8);
			maxThirdEnemyToDestroy = 10;
			break;
		case 14:
			createEnemyFirst(4, 8);
			maxFourthEnemyToDestroy = 10;
			break;
		case 15:
			maxEnemyTriangleToCreate = 3;
			break;
		case 16:
			createEnemyFirst(4, 8);
			maxChaserToDestroy = 10;
			break;
		case 17:
			maxChaserToDestroy = 5;
			maxThirdEnemyToDestroy = 10;
			break;
		case 18:
			// Level 18 needs 50 second enemies shot down. They spawn at most one per 1.5 s, so the
			// level takes at least 50 × 1.5 = 75 s.
			maxSecondEnemyToDestroy = 50;
			break;
		case 19:
			createEnemyFirst(4, 8);
			maxFourthEnemyToDestroy = 20;
			break;
		case 20:
			maxEnemyTriangleToCreate = 2;
			maxChaserToDestroy = 10;
			break;
		default:
			break;
		}
	}
	
	//Initialize no of objects to 0
	private void initNoOfObjectValues()	{
		maxSecondEnemyToDestroy = 0;
		maxThirdEnemyToDestroy = 0;
		maxFourthEnemyToDestroy = 0;
		maxChaserToDestroy = 0;
		maxEnemyTriangleToCreate = 0;
		maxMainEnemyToCreate = 0;
		
		noOfSecondEnemyDestroyed = 0;
		noOfThirdEnemyDestroyed = 0;
		noOfFourthEnemyDestroyed = 0;
		noOfChaserDestroyed = 0;
		noOfEnemyTriangleCreated = 0;
		noOfMainEnemyCreated = 0;
	}
	
	//Fire ammo for enemy 1 
	private void checkToFireEnemyFirst(float deltaTime)	{
		int listSize = enemyFirstList.size();
		for(int j = 0; j < listSize; j++)	{
			EnemyFirst ef = enemyFirstList.get(j);
			if(ef.isReadyToHide)			continue;
			// Only enemies showing region index 2 fire. That is the state after two hits, or the
			// starting region of every third enemy in a formation. The comparison is by reference.
			if(ef.texRegion != newRegionList.get(2))			continue;
			ef.fireDuration += deltaTime;
			if(ef.fireDuration >= 5.0f)	{
				enemyAmmoManager.startFiringEnemyAmmo(ef);
				ef.fireDuration = 0;
			}
		}
	}
	
	//Enemy 1 on boundary
	private void checkEnemyFirstBoundary()	{
		int listSize = enemyFirstList.size();

		for (int j = 0; j < listSize; j++) {
			EnemyFirst ef = enemyFirstList.get(j);
			if(ef.isReadyToHide)			continue;
			
			// The first live enemy found at either wall reverses the whole formation through
			// setVelocity and the method returns. Enemies therefore move as one block, and the
			// spin direction flips with the travel direction.
			if (ef.body.getPosition().x <= ef.twiceRadius / 2) {
				setVelocity(1, 0, -5);
				return;
			} else if (ef.body.getPosition().x >= handler.WORLD_WIDTH- ef.twiceRadius / 2) {
				setVelocity(-1, 0, 5);
				return;
			}
		}
	}
	
	/**
	 * Applies to every live first enemy, including the ones not touching the wall.
	 */
	private void setVelocity(int velX, int velY, int angVelocity)	{
		int listSize = enemyFirstList.size();
		for(int i = 0; i < listSize; i++)	{
			EnemyFirst ef = enemyFirstList.get(i);
			if(ef.isReadyToHide)		continue;
			ef.body.setLinearVelocity(new Vector2(velX, velY));
			ef.body.setAngularVelocity(angVelocity);
		}
	}
	
	//Update flight light angles
	private void updateFlashLightAngle()	{
		// Each light moves one degree per update, not per second. A full swing from -90 to 90
		// takes 180 updates, which is 3 s at 60 updates per second.
		if(isLeftBottomFlashAngle)	{
			leftBottomFlashAngle += 1;
			if(leftBottomFlashAngle >= 90)	{
				isLeftBottomFlashAngle = false;
			}
		}
		else	{
			leftBottomFlashAngle -= 1;
			if(leftBottomFlashAngle <= -90)		{
				isLeftBottomFlashAngle = true;
			}
		}
		// The top-left light starts at -90 with its flag false, so it first dips to -91 and then
		// turns up.
		if(isLeftTopFlashAngle)	{
			leftTopFlashAngle += 1;
			if(leftTopFlashAngle >= 90)	{
				isLeftTopFlashAngle = false;
			}
		}
		else	{
			leftTopFlashAngle -= 1;
			if(leftTopFlashAngle <= -90)		{
				isLeftTopFlashAngle = true;
			}
		}
		// The right lights mirror the left ones between 90 and 270. The top one starts at 180
		// going down, and the bottom one starts at 270 and goes to 271 before turning.
		if(isRightTopFlashAngle)	{
			rightTopFlashAngle -= 1;
			if(rightTopFlashAngle <= 90)	{
				isRightTopFlashAngle = false;
			}
		}
		else	{
			rightTopFlashAngle += 1;
			if(rightTopFlashAngle >= 270)		{
				isRightTopFlashAngle = true;
			}
		}
		if(isRightBottomFlashAngle)	{
			rightBottomFlashAngle -= 1;
			if(rightBottomFlashAngle <= 90)	{
				isRightBottomFlashAngle = false;
			}
		}
		else	{
			rightBottomFlashAngle += 1;
			if(rightBottomFlashAngle >= 270)		{
				isRightBottomFlashAngle = true;
			}
		}
	}
	
	//Enemy 3 fire ammo
	private void checkToFireEnemyThird(float deltaTime)	{
		int listSize = enemyThirdList.size();

		for (int j = 0; j < listSize; j++) {
			EnemyThird es = enemyThirdList.get(j);
			// fireDuration grows before the hide and height checks. An enemy below a third of the
			// world height keeps its timer running and fires on the first update it is back above,
			// at most every 2 s.
			es.fireDuration += deltaTime;
			if (es.isReadyToHide || es.fireDuration < 2.0f)
				continue;
			if (es.body.getPosition().y < handler.WORLD_HEIGHT / 3) continue;
			enemyAmmoManager.startFiring(es, friendlyPlaneList.get(0));
			es.fireDuration = 0;
		}
	}
	
	//Chaser Object boundary
	private void checkChaserBoundary()	{
		int listSize = chaserList.size();

		for (int j = 0; j < listSize; j++) {
			ChasingObject ef = chaserList.get(j);
			if(ef.isReadyToHide)			continue;
			
			if(ef.body.getPosition().x > handler.WORLD_WIDTH - ef.twiceRadius/2)	{
				ef.body.setLinearVelocity(new Vector2(-Math.abs(ef.body.getLinearVelocity().x), ef.body.getLinearVelocity().y));
			}
			else if(ef.body.getPosition().x < ef.twiceRadius/2)	{
				ef.body.setLinearVelocity(new Vector2(Math.abs(ef.body.getLinearVelocity().x), ef.body.getLinearVelocity().y));
			}
			if(ef.body.getPosition().y < handler.WORLD_HEIGHT/2)	{
				ef.body.setLinearVelocity(new Vector2(ef.body.getLinearVelocity().x, 
					Math.abs(ef.body.getLinearVelocity().y)));
			}
			else if(ef.body.getPosition().y > handler.WORLD_HEIGHT - ef.twiceRadius/2)	{
				ef.body.setLinearVelocity(new Vector2(ef.body.getLinearVelocity().x, 
						-Math.abs(ef.body.getLinearVelocity().y)));
			}
		}
	
	}
	
	//Enemy 2 boundary
	private void checkEnemySecondBoundary()	{
		int listSize = enemySecondList.size();
		for(int i = 0; i < listSize; i++)	{
			EnemySecond enemySecond = enemySecondList.get(i);
			if(enemySecond.isReadyToHide)		continue;
			if(enemySecond.body.getPosition().y <=  boundaryWidth + enemySecond.twiceRadius)	{
				enemySecond.body.setType(BodyDef.BodyType.StaticBody);
				enemySecond.body.setTransform(new Vector2(-3, -3), 0);
				enemySecond.body.setLinearVelocity(new Vector2(0, 0));
				enemySecond.isReadyToHide = true;
			}
		}
	}
	
	//Friendly Boundary
	private void checkFriendlyShooterBoundary()	{
		int listSize = friendlyPlaneList.size();

		for (int j = 0; j < listSize; j++) {
			// Always reads element 0 and breaks after it, so only the single shooter is clamped.
			// Its y position is not limited here.
			FriendlyShooter friendlyShooter = friendlyPlaneList.get(0);
			if(friendlyShooter.isReadyToHide)			continue;
			
			// Clamps by teleporting, so the shooter's center never comes closer than half its
			// width to either side. For example, a width of 0.6 keeps x between 0.3 and
			// WORLD_WIDTH - 0.3.
			if(friendlyShooter.body.getPosition().x <= friendlyShooter.width/2)	{
				friendlyShooter.body.setTransform(new Vector2(friendlyShooter.width/2, friendlyShooter.body.getPosition().y), 0);
			}
			else if(friendlyShooter.body.getPosition().x >= handler.WORLD_WIDTH- friendlyShooter.width/2)	{
				friendlyShooter.body.setTransform(new Vector2(handler.WORLD_WIDTH - friendlyShooter.width/2, friendlyShooter.body.getPosition().y), 0);
			}
			break;
		}
	}
	
	private void handleFriendlyShooterPosition()	{
		// With no finger down, the shooter's velocity is zeroed on every update, so it stops where
		// it was released instead of drifting.
		if(!isShooterTouched) {
			FriendlyShooter friendlyShooter = friendlyPlaneList.get(0);
			friendlyShooter.body.setLinearVelocity(new Vector2(0, 0));
		}
	}
	
	//Check to hide objects 
	private void checkToHideObjects()	{
		// Runs after the step and the boundary checks, so objects marked earlier in this update
		// are seen by the managers in the same update.
		enemyFirstManager.checkToHideEnemyFirst();
		enemySecondManager.checkToHideEnemySecond();
		enemyThirdManager.checkToHideEnemyThird();
		enemyFourthManager.checkToHideEnemyFourth();
		chasingObjManager.checkToHideChaser();
		powerUpManager.checkToHidePowerUp();
		chasingObjManager.checkToHideChaser();
		enemyAmmoManager.checkToHideEnemyAmmo(handler.WORLD_WIDTH, handler.WORLD_HEIGHT);
		
		friendlyAmmoManager.checkToHideFriendlyAmmo(handler.WORLD_WIDTH, handler.WORLD_HEIGHT);
		friendlyPlaneManager.checkToHideFriendlyPlane();
		enemyTriangleManager.checkToHideEnemyTriangle();
		mainEnemyManager.checkToHideMainEnemy();
		shieldManager.checkToHideShield();
	}
	
	//Check to create enemy
	private void checkToCreateEnemy(float deltaTime)	{
		checkToCreateEnemySecond(deltaTime);
		checkToCreateEnemyThird(deltaTime);
		checkToCreateEnemyForth(deltaTime);
		checkToCreateChaser(deltaTime);
		checkToCreateEnemyTriangle(deltaTime);
		checkToCreateMainEnemy(deltaTime);
	}
	
	//Main Enemy
	private void checkToCreateMainEnemy(float deltaTime)	{
		timeToCreateMainEnemy += deltaTime;
		// The test is != rather than <, so creation stops when the count equals the target. With
		// the target at 0, as initNoOfObjectValues leaves it, none are made.
		if(timeToCreateMainEnemy > maxTimeToCreateMainEnemy && noOfMainEnemyCreated != maxMainEnemyToCreate)	{
			mainEnemyManager.startCreatingMainEnemy(handler.WORLD_WIDTH, handler.WORLD_HEIGHT);
			noOfMainEnemyCreated++;
			timeToCreateMainEnemy = 0;
		}
	}
	
	//Enemy Triangle
	private void checkToCreateEnemyTriangle(float deltaTime)	{
		timeToCreateEnemyTriangle += deltaTime;
		// Triangles are limited by how many were made, not killed, so at most
		// maxEnemyTriangleToCreate appear in a level, more than 1.5 s apart.
		if(timeToCreateEnemyTriangle > maxTimeToCreateEnemyTriangle && noOfEnemyTriangleCreated < maxEnemyTriangleToCreate)	{
			enemyTriangleManager.startCreatingEnemyTriangle(handler.WORLD_WIDTH, handler.WORLD_HEIGHT);
			noOfEnemyTriangleCreated++;
			timeToCreateEnemyTriangle = 0;
		}
	}
	
	//Enemy 4
	private void checkToCreateEnemyForth(float deltaTime)	{
		timeToCreateEnemyForth += deltaTime;
		// Spawning continues until enough are destroyed by bullets. Enemies hidden by ramming the
		// shooter do not count, so more keep coming until the bullet count is reached.
		if(timeToCreateEnemyForth > maxTimeToCreateEnemyFourth && noOfFourthEnemyDestroyed < maxFourthEnemyToDestroy)	{
			enemyFourthManager.startCreatingEnemyFourth(handler.WORLD_WIDTH, handler.WORLD_HEIGHT);
			timeToCreateEnemyForth = 0;
		}
	}
	
	//Enemy 3
	private void checkToCreateEnemyThird(float deltaTime)	{
		timeToCreateEnemyThird += deltaTime;
		if(timeToCreateEnemyThird > maxTimeToCreateEnemyThird && noOfThirdEnemyDestroyed	< maxThirdEnemyToDestroy)	{
			enemyThirdManager.startCreatingEnemyThird(handler.WORLD_WIDTH, handler.WORLD_HEIGHT, friendlyPlaneList.get(0));
			timeToCreateEnemyThird = 0;
		}
	}

	//Enemy 2
	private void checkToCreateEnemySecond(float deltaTime)	{
		timeToCreateEnemySecond += deltaTime;
		if(timeToCreateEnemySecond > maxTimeToCreateEnemySecond && noOfSecondEnemyDestroyed	< maxSecondEnemyToDestroy)	{
			enemySecondManager.startCreatingEnemySecond(handler.WORLD_WIDTH, handler.WORLD_HEIGHT);
			timeToCreateEnemySecond = 0;
		}
	}
	
	//Friendly Shooter
	private void checkToCreateFriendlyShooter()	{
		int listSize = friendlyPlaneList.size();
		for(int i = 0; i < listSize; i++)	{
			FriendlyShooter planeds = friendlyPlaneList.get(i);
			// Asks the manager for a new shooter once the pooled one is marked hidden, as it is
			// after hideAllObjects. The break allows at most one request per update.
			if(!planeds.isReadyToHide)			continue;
			friendlyPlaneManager.startCreatingFriendlyPlane(handler.WORLD_WIDTH, handler.WORLD_HEIGHT);
			break;
		}
	}
	
	//Chaser
	private void handleChaserDirectionAndVelocity()	{
		FriendlyShooter friendlyShooter = friendlyPlaneList.get(0);
		int listSize = chaserList.size();
		
		for (int j = 0; j < listSize; j++) {
			ChasingObject c = chaserList.get(j);
			if(c.isReadyToHide)			continue;
			Vector2 myPosition =
					new Vector2(friendlyShooter.body.getPosition().x, friendlyShooter.body.getPosition().y);
					Vector2 chasePosition = new Vector2(c.body.getPosition().x, c.body.getPosition().y);
					Vector2 intersectionPoint = myPosition.sub(chasePosition);
			float angleOfDir = intersectionPoint.angle();
			double to_x = Math.cos(Math.toRadians(angleOfDir)) * 1.5f;
			double to_y = Math.sin(Math.toRadians(angleOfDir)) * 1.5f;
			c.body.setLinearVelocity(new Vector2((float) to_x, (float) to_y));
		}
	}
	
	private void checkToCreateChaser(float deltaTime)	{
		timeToCreateChaser += deltaTime;
		// Chasers appear every 3 s until maxChaserToDestroy of them have been destroyed by
		// bullets. Chasers that ram the shooter are hidden without counting.
		if(timeToCreateChaser > maxTimeToCreateChaser && noOfChaserDestroyed	< maxChaserToDestroy)	{
			chasingObjManager.startCreatingChaser(handler.WORLD_WIDTH, handler.WORLD_HEIGHT);
			timeToCreateChaser = 0;
		}
	}
	
	private void updateAlphaObjects(float deltaTime)	{
		int listSize = alphaObjectList.size();
		for(int i = 0; i < listSize; i++)	{
			AlphaObject alphaObj = alphaObjectList.get(i);
			if(alphaObj.isAnimating())
				alphaObj.updateAlpha(deltaTime);
		}
	}
	
	private void updateLoseAlphaObjects(float deltaTime)	{
		int listSize = loseAlphaObjectList.size();
		for(int i = 0; i < listSize; i++)	{
			AlphaObject alphaObj = loseAlphaObjectList.get(i);
			if(alphaObj.isAnimating())
				alphaObj.updateAlpha(deltaTime);
		}
	}
	
	private void checkToCreatePowerUps(float deltaTime)	{
		timeToCreatePowerup += deltaTime;
		// A power-up is offered every 10 s of play, whatever the level.
		if(timeToCreatePowerup > 10.0f)	{
			powerUpManager.startCreatingPowerUp(handler.WORLD_WIDTH, handler.WORLD_HEIGHT);
			timeToCreatePowerup = 0;
		}
	}
	
	//Check to fire Friendly Ammo
	private void checkToFireFriendlyAmmo(float timePassed)	{
		// The timer keeps growing while the finger is up. Touches are handled earlier in the same
		// update, so the first shot after a touch-down fires on that very update.
		timeToStartFiringFriendlyAmmo += timePassed;
		
		if(timeToStartFiringFriendlyAmmo > maxTimeToFireFriendlyAmmo && isShooterTouched)	{
			//Friendly fire sound
			handler.soundManager.playSound(3);
			
			// The all-direction power-up is spent on a single shot. That shot uses the other
			// startFiring overload and clears the flag.
			if(!ammoCircleCollision)	{
				friendlyAmmoManager.startFiring(noOfAmmoToFire, friendlyPlaneList.get(0), 90);
			}
			else	{
				friendlyAmmoManager.startFiring(friendlyPlaneList.get(0), 90);
				ammoCircleCollision = false;
			}
			timeToStartFiringFriendlyAmmo = 0;
		}
	}
	
	//Handle Touch Events
	private void handleTouchEvents()	{
		List<Input.TouchEvent> touchEventList = handler.getGameObj().getInput().getTouchEvents();
		int len = touchEventList.size();
		for(int i = 0; i < len; i++)	{
			Input.TouchEvent touchEvent = touchEventList.get(i);
			touchPos.set(touchEvent.x, touchEvent.y);
			// After touchToWorld, the code reads touchPos as world coordinates, and v2 copies them
			// into a Box2D vector.
			handler.camera.touchToWorld(touchPos.set(touchEvent.x, touchEvent.y));
			Vector2 v2 = new Vector2(touchPos.x, touchPos.y);
			FriendlyShooter planeds = friendlyPlaneList.get(0);
			
			switch (touchEvent.type) {
			case Input.TouchEvent.TOUCH_DOWN:
				handleTouchDown(v2, planeds);
				break;
		
			// Lifting the finger ends dragging and firing, and handleFriendlyShooterPosition then
			// zeroes the shooter's velocity on the next update.
			case Input.TouchEvent.TOUCH_UP:
				isShooterTouched = false;
				if(mouseJoint != null)	{
					world.destroyJoint(mouseJoint);
					mouseJoint = null;
				}
				break;
				
			case Input.TouchEvent.TOUCH_DRAGGED:
				if(mouseJoint != null)	{
					// Uses the same 1.5-height offset as createJoint, so the shooter stays above
					// the finger while dragging.
					mouseJoint.setTarget(new Vector2(touchPos.x, touchPos.y + planeds.height * 1.5f));
				}
				break;
			default:
				break;
			}
		}
	}
	
	private void handleTouchDown(Vector2 v2, FriendlyShooter planeds)	{
		createJoint(planeds, v2);
		isShooterTouched = true;
	}
	
	private void createJoint(FriendlyShooter planeds, Vector2 v2)	{
		// Teleports the shooter to the offset point on every touch-down, even when a joint already
		// exists. For example, a height of 0.4 puts it 0.6 above the touch.
		planeds.body.setTransform(v2.x, v2.y + planeds.height * 1.5f, 0);
		MouseJointDef def = new MouseJointDef();
		def.bodyA = boundary.body;
		// Box2D needs two bodies for a joint: the static boundary anchors it, and the joint only
		// pulls the shooter toward the target. The max force scales with mass (1000 × mass) so the
		// pull strength does not depend on the shooter's size.
		def.bodyB = planeds.body;
		// The target starts at the shooter's own position, so the joint pulls nothing until the
		// first drag moves the target.
		def.target.x = planeds.body.getPosition().x;
		def.target.y = planeds.body.getPosition().y;
		def.maxForce = 1000 * planeds.body.getMass();
		
		// Only one joint exists at a time. A touch-down while one exists keeps the existing joint.
		if(mouseJoint == null)	{
			mouseJoint = (MouseJoint) world.createJoint(def);
		}
	}
	
	public void present(float deltaTime)	{
		presentMain(deltaTime);
	}
	
	private void presentMain(float deltaTime)	{
		// The scene is drawn in every state, so the pop-ups appear over the frozen or
		// still-running game.
		drawGameStarted(deltaTime);
		switch (currentState) {
		case GAME_WON:
			winPopUp.present(deltaTime);
			break;
		case GAME_LOSE:
			losePopUp.present(deltaTime);
			break;
		case GAME_PAUSE:
			playPausePopUp.present(deltaTime);
			break;
		default:
			break;
		}
	}
	
	private void drawGameStarted(float deltaTime)	{
		SpriteBatcher batcher = handler.batcher;
		
		// The background has its own batch. Everything up to the score is then one batch on the
		// game texture, so every region drawn in it must come from that texture.
		batcher.beginBatch(BackgroundTH.HOMESCREEN_BG_TEXTURE);
		batcher.drawSprite(handler.WORLD_WIDTH/2, handler.WORLD_HEIGHT/2, handler.WORLD_WIDTH, handler.WORLD_HEIGHT, BackgroundTH.TR_HOMESCREEN_BG);
		batcher.endBatch();
		
		batcher.beginBatch(GameScreenTH.GAMESCREEN_TEXTURE);
		batcher.drawSprite(title.position.x, title.position.y, title.bounds.width, title.bounds.height, title.getTextureRegion());
		
		// Bodies are drawn in the world's body order, which decides which sprite lies on top. The
		// type of each body's user data picks the sprite's size and angle.
		list.clear();
		world.getBodies(list);
		int size = list.size;
		for(int i = 0; i < size; i++)	{
			Body b = list.get(i);
			Object obj = b.getUserData();
			if(obj instanceof FriendlyShooter)	{
				FriendlyShooter planeds = (FriendlyShooter)obj;
				// The shooter is drawn at 1.5 times its size and rotated 90 degrees.
				batcher.drawSprite(planeds.body.getPosition().x, 
						planeds.body.getPosition().y, planeds.width * 1.5f, planeds.height * 1.5f, 90, planeds.texRegion);
			}
			else if(obj instanceof EnemyFirst)	{
				EnemyFirst ef = (EnemyFirst)obj;
				// Box2D body angles are in radians, so they are converted to degrees for the
				// batcher.
				batcher.drawSprite(ef.body.getPosition().x, ef.body.getPosition().y, 
						ef.twiceRadius * 2, ef.twiceRadius * 2, (float)Math.toDegrees(ef.body.getAngle()), ef.texRegion);
			}
			else if(obj instanceof FriendlyAmmo)	{
				FriendlyAmmo planeda = (FriendlyAmmo)obj;
				// Bullets are rotated to their direction of travel by loading the velocity into
				// findAngle and taking its angle.
				findAngle.set(planeda.body.getLinearVelocity().x, planeda.body.getLinearVelocity().y);
				float angle = findAngle.angle();
				batcher.drawSprite(planeda.body.getPosition().x, planeda.body.getPosition().y, 
						planeda.width, planeda.height, angle, planeda.texRegion);
			}
			else if(obj instanceof EnemyAmmo)	{
				EnemyAmmo ef = (EnemyAmmo)obj;
				findAngle.set(ef.body.getLinearVelocity().x, ef.body.getLinearVelocity().y);
				float angle = findAngle.angle();
				batcher.drawSprite(ef.body.getPosition().x, ef.body.getPosition().y, ef.width, ef.height, angle, ef.texRegion);
			}
			else if(obj instanceof PowerUp)	{
				PowerUp po = (PowerUp)obj;
				batcher.drawSprite(po.body.getPosition().x, po.body.getPosition().y, 
						po.twiceRadius, po.twiceRadius, (float)Math.toDegrees(po.body.getAngle()), po.texRegion);
			}
			else if(obj instanceof EnemySecond)	{
				EnemySecond ef = (EnemySecond)obj;
				batcher.drawSprite(ef.body.getPosition().x, ef.body.getPosition().y, 
						ef.twiceRadius * 2, ef.twiceRadius * 2, (float)Math.toDegrees(ef.body.getAngle()), ef.texRegion);
			}
			else if(obj instanceof EnemyThird)	{
				EnemyThird ef = (EnemyThird)obj;
				batcher.drawSprite(ef.body.getPosition().x, ef.body.getPosition().y, 
						ef.twiceRadius * 2, ef.twiceRadius * 2, (float)Math.toDegrees(ef.body.getAngle()), ef.texRegion);
			}
			else if(obj instanceof EnemyFourth)	{
				EnemyFourth ef = (EnemyFourth)obj;
				batcher.drawSprite(ef.body.getPosition().x, ef.body.getPosition().y, 
						ef.twiceRadius * 2, ef.twiceRadius * 2, (float)Math.toDegrees(ef.body.getAngle()), ef.texRegion);
			}
			else if(obj instanceof Shield)	{
				//The shield itself is drawn through the scaled shield objects
			}
			else if(obj instanceof ChasingObject)	{
				ChasingObject ef = (ChasingObject)obj;
				// Chasers are drawn without rotation.
				batcher.drawSprite(ef.body.getPosition().x, ef.body.getPosition().y, 
						ef.twiceRadius * 2, ef.twiceRadius * 2, ef.texRegion);
			}
			else if(obj instanceof EnemyTriangle)	{
				EnemyTriangle ef = (EnemyTriangle)obj;
				// Triangles are drawn at a fixed -90 rotation, ignoring the body's angle.
				batcher.drawSprite(ef.body.getPosition().x, ef.body.getPosition().y, 
						ef.twiceRadius * 1.5f, ef.twiceRadius * 1.5f, -90, ef.texRegion);
			}
			else if(obj instanceof MainEnemy)	{
				MainEnemy ef = (MainEnemy)obj;
				batcher.drawSprite(ef.body.getPosition().x, ef.body.getPosition().y, 
						ef.twiceRadius * 1.5f, ef.twiceRadius * 1.5f, (float)Math.toDegrees(ef.body.getAngle()), ef.texRegion);
			}
		}
		
		int listSize = scaleShieldList.size();
		for(int i = 0; i < listSize; i++)	{
			AngledGameObject scaleObj = scaleShieldList.get(i);
			// The shield appears only through its pulsing sprite, whose size follows the scale
			// animation.
			if(!scaleObj.isAnimating())				continue;
			batcher.drawSprite(scaleObj.position.x, scaleObj.position.y, scaleObj.scaledWidth,
					scaleObj.scaledHeight, scaleObj.getTextureRegion());
		}
		
		drawFlashLight(batcher);
		
		/////////////Draw Heart///////////////////
		int size1 = heartList.size();
		for(int i = 0; i < size1; i++)	{
			Button heart = heartList.get(i);
			batcher.drawSprite(heart.position.x, heart.position.y, heart.bounds.width, heart.bounds.height, heart.getTextureRegion());
		}
		
		////////////Draw Score /////////////////
		ArrayList<Button> numberList = scoreNumber.getViewList();
		for(int i = 0; i < numberList.size(); i++)	{
			Button digit = numberList.get(i);
			// Only digit slots marked visible are drawn.
			if(!digit.isVisible())		continue;
			batcher.drawSprite(digit.position.x, digit.position.y, digit.bounds.width, digit.bounds.height, 
					digit.getTextureRegion());
		}
		batcher.endBatch();
		
		// Effects and particles are drawn after the main batch because they switch the blend mode.
		drawAlphaObjects();

		drawParticles();
	}
	
	private void drawFlashLight(SpriteBatcher batcher)	{
		// Flash lights are drawn only when the settings checkbox shows its active region.
		int index = SettingPopUp.checkBox.getTextureRegion() == SettingTH.getTR(SettingTH.ID_CHECKBOX_ACTIVE) ? 1 : 0;
		if(index == 0)		return;
		// Each light is drawn at x = 0 or WORLD_WIDTH, 1 or 2 units above or below the middle. The
		// pair (0, half height) and the current angle are passed with it.
		batcher.drawSprite(0, handler.WORLD_HEIGHT/2 - 2, flashBottomLeft.bounds.width, 
				flashBottomLeft.bounds.height, 0, flashBottomLeft.bounds.height/2, leftBottomFlashAngle, flashBottomLeft.getTextureRegion());
		batcher.drawSprite(0, handler.WORLD_HEIGHT/2 + 2, flashTopLeft.bounds.width, flashTopLeft.bounds.height, 
				0, flashTopLeft.bounds.height/2, leftTopFlashAngle, flashTopLeft.getTextureRegion());
		batcher.drawSprite(handler.WORLD_WIDTH, handler.WORLD_HEIGHT/2 - 1, flashBottomRight.bounds.width, flashBottomRight.bounds.height, 
				0, flashBottomRight.bounds.height/2, rightBottomFlashAngle, flashBottomRight.getTextureRegion());
		batcher.drawSprite(handler.WORLD_WIDTH, handler.WORLD_HEIGHT/2 + 1, flashTopRight.bounds.width, flashTopRight.bounds.height, 
				0, flashTopRight.bounds.height/2, rightTopFlashAngle, flashTopRight.getTextureRegion());
	}
	
	private void drawParticles()	{
		GL10 gl10 = handler.glGraphics.getGL();
		// GL_SRC_ALPHA, GL_ONE is additive blending. Each sprite's color, scaled by its alpha, is
		// added to what is already on screen, so overlaps brighten.
		gl10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		particlesBatcher.beginBatch(GameScreenTH.GAMESCREEN_TEXTURE);
		int i = 0;
		for(Particle p : particleManager.getParticles())	{
			if(!p.active)			continue;
			findAngle.set(p.dx, p.dy);
			float angle = findAngle.angle();
			// Particles without spin point along their motion, 90 degrees past their velocity
			// angle. Spinning particles use their own angle.
			if(p.angularVelocity == 0)
				particlesBatcher.drawSprite(p.x, p.y, p.width, p.height, p.getRegion(), p.color, 90 + angle);
			else
				particlesBatcher.drawSprite(p.x, p.y, p.width, p.height, p.getRegion(), p.color, p.angle);
			i++;
		}

		// endBatch runs only if at least one particle was drawn.
		if(i != 0)	particlesBatcher.endBatch();
	}

	private void drawAlphaObjects()	{
		GL10 gl10 = handler.glGraphics.getGL();
		gl10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		// Shares particlesBatcher and the game texture. It draws hit flashes, then life-loss
		// flashes, then bursts, so the bursts lie on top.
		particlesBatcher.beginBatch(GameScreenTH.GAMESCREEN_TEXTURE);
		int alphaCount = 0;
		int listSize = alphaObjectList.size();
		
		for(int i = 0; i < listSize; i++)	{
			AlphaObject obj = alphaObjectList.get(i);
			if(!obj.isAnimating())					continue;
			alphaCount++;
			particlesBatcher.drawSprite(obj.position.x, obj.position.y, 
					obj.bounds.width, obj.bounds.height, obj.region, obj.color);
		}
		
		listSize = loseAlphaObjectList.size();
		for(int i = 0; i < listSize; i++)	{
			AlphaObject obj = loseAlphaObjectList.get(i);
			if(!obj.isAnimating())					continue;
			alphaCount++;
			particlesBatcher.drawSprite(obj.position.x, obj.position.y, 
					obj.bounds.width, obj.bounds.height, obj.region, obj.color);
		}
		
		listSize = scaleObjList.size();
		for(int i = 0; i < listSize; i++)	{
			AngledGameObject scaleObj = scaleObjList.get(i);
			if(!scaleObj.isAnimating())				continue;
			alphaCount++;
			particlesBatcher.drawSprite(scaleObj.position.x, scaleObj.position.y, scaleObj.scaledWidth,
					scaleObj.scaledHeight, scaleObj.getTextureRegion(), scaleObj.color, scaleObj.getAngle());
		}
		
		if(alphaCount != 0)		particlesBatcher.endBatch();
	}
	
	public void onBackPressed() {
		switch (currentState) {
		case GAME_STARTED:
			//Fill with Play Pause PopUp
			handler.soundManager.playSound(2);
			// From play, back pauses the game, starts the pop-up animation and shows the large ad
			// layout.
			currentState = GAME_PAUSE;
			playPausePopUp.startAnimation();
			handler.largeAdLayout.setVisibility(View.VISIBLE);
			break;
		case GAME_PAUSE:
			handler.soundManager.playSound(2);
			// From pause, the pop-up's out animation handles leaving, and the state is not changed
			// here.
			playPausePopUp.handleOutAnimation();
			break;
		case GAME_WON:
			// On the win screen, back goes to the ad helper. During a loss, back does nothing.
			handler.getChartBoostHandler().isAdVisbileonBackPress();
			break;
		default:
			break;
		}
	}

	@Override
	public void beginContact(Contact contact) {
		// Called by Box2D inside world.step. Handlers change flags, counters, hearts, score and
		// filters, and create or destroy no bodies. The fixture order in a contact is arbitrary,
		// which is why every check tests both orders.
		Fixture fixtureA = contact.getFixtureA();
		Fixture fixtureB = contact.getFixtureB();
		
		Object objectA = fixtureA.getBody().getUserData();
		Object objectB = fixtureB.getBody().getUserData();
		
		// Each check matches one pair of types, so at most one of them reacts to a given contact.
		checkCollisionForEnemyFirstAndFriendlyAmmo(objectA, objectB);
		checkCollisionForEnemySecondAndFriendlyAmmo(objectA, objectB);
		checkCollisionForEnemyThirdAndFriendlyAmmo(objectA, objectB);
		checkCollisionForEnemyForthAndFriendlyAmmo(objectA, objectB);
		checkCollisionForEnemyTriangleAndFriendlyAmmo(objectA, objectB);
		checkCollisionForMainEnemyAndFriendlyAmmo(objectA, objectB);
		
		checkCollisionForFriendlyShooterAndEnemyFirst(objectA, objectB);
		checkCollisionForFriendlyShooterAndEnemySecond(objectA, objectB);
		checkCollisionForFriendlyShooterAndEnemyThird(objectA, objectB);
		checkCollisionForFriendlyShooterAndEnemyFourth(objectA, objectB);
		checkCollisionForFriendlyShooterAndEnemyTriangle(objectA, objectB);
		
		checkCollisionForFriendlyPlaneAndPowerUp(objectA, objectB);
		
		checkCollisionForFriendlyAmmoAndChaser(objectA, objectB);
		checkCollisionForFriendlyShooterAndChaser(objectA, objectB);
		
		checkCollisionForFriendlyPlaneAndEnemyAmmo(objectA, objectB);
	}
	
	private void checkCollisionForShieldAndEnemyTriangle(Object obj1, Object obj2)	{
		if(obj1 instanceof Shield && obj2 instanceof EnemyTriangle)	{
			prepareToHideEnemyTriangle(obj1, obj2);
		}
		else if(obj2 instanceof Shield && obj1 instanceof EnemyTriangle)	{
			prepareToHideEnemyTriangle(obj2, obj1);
		}
	}
	
	private void prepareToHideEnemyTriangle(Object obj1, Object obj2)	{
		EnemyTriangle et = (EnemyTriangle)obj2;
		et.isReadyToHide = true;
	}
	
	private void checkCollisionForShieldAndChasingObject(Object obj1, Object obj2)	{
		if(obj1 instanceof Shield && obj2 instanceof ChasingObject)	{
			prepareToHideChasingObject(obj1, obj2);
		}
		else if(obj2 instanceof Shield && obj1 instanceof ChasingObject)	{
			prepareToHideChasingObject(obj2, obj1);
		}
	}
	
	private void prepareToHideChasingObject(Object obj1, Object obj2)	{
		ChasingObject ce = (ChasingObject)obj2;
		ce.isReadyToHide = true;
	}
	
	private void checkCollisionForShieldAndEnemyFourth(Object obj1, Object obj2)	{
		if(obj1 instanceof Shield && obj2 instanceof EnemyFourth)	{
			prepareToHideEnemyFourth(obj1, obj2);
		}
		else if(obj2 instanceof Shield && obj1 instanceof EnemyFourth)	{
			prepareToHideEnemyFourth(obj2, obj1);
		}
	}
	
	private void prepareToHideEnemyFourth(Object obj1, Object obj2)	{
		EnemyFourth ef = (EnemyFourth)obj2;
		ef.isReadyToHide = true;
	}
	
	private void checkCollisionForShieldAndEnemyThird(Object obj1, Object obj2)	{
		if(obj1 instanceof Shield && obj2 instanceof EnemyThird)	{
			prepareToHideEnemyThird(obj1, obj2);
		}
		else if(obj2 instanceof Shield && obj1 instanceof EnemyThird)	{
			prepareToHideEnemyThird(obj2, obj1);
		}
	}
	
	private void prepareToHideEnemyThird(Object obj1, Object obj2)	{
		EnemyThird en3 = (EnemyThird)obj2;
		en3.isReadyToHide = true;
	}
	
	private void checkCollisionForShieldAndEnemySecond(Object obj1, Object obj2)	{
		if(obj1 instanceof Shield && obj2 instanceof EnemySecond)	{
			prepareToHideEnemySecond(obj1, obj2);
		}
		else if(obj2 instanceof Shield && obj1 instanceof EnemySecond)	{
			prepareToHideEnemySecond(obj2, obj1);
		}
	}
	
	private void prepareToHideEnemySecond(Object obj1, Object obj2)	{
		EnemySecond en3 = (EnemySecond)obj2;
		en3.isReadyToHide = true;
	}
	
	private void checkCollisionForShieldAndEnemyFirst(Object obj1, Object obj2)	{
		if(obj1 instanceof Shield && obj2 instanceof EnemyFirst)	{
			prepareToHideEnemyFirst(obj1, obj2);
		}
		else if(obj2 instanceof Shield && obj1 instanceof EnemyFirst)	{
			prepareToHideEnemyFirst(obj2, obj1);
		}
	}
	
	private void prepareToHideEnemyFirst(Object obj1, Object obj2)	{
		EnemyFirst en3 = (EnemyFirst)obj2;
		en3.isReadyToHide = true;
	}
	
	//Collision for Enemy Triangle and Friendly Shooter
	private void checkCollisionForFriendlyShooterAndEnemyTriangle(Object obj1, Object obj2)	{
		if(obj1 instanceof FriendlyShooter && obj2 instanceof EnemyTriangle)	{
			prepareToRemoveFriendlyShooterAndEnemyTriangle(obj1, obj2);
		}
		else if(obj2 instanceof FriendlyShooter && obj1 instanceof EnemyTriangle)	{
			prepareToRemoveFriendlyShooterAndEnemyTriangle(obj2, obj1);
		}
	}
	
	private void prepareToRemoveFriendlyShooterAndEnemyTriangle(Object obj1, Object obj2)	{
		// The triangle stays alive, so touching it costs a life each time a new contact with it
		// begins.
		FriendlyShooter fs = (FriendlyShooter)obj1;
		reduceLife(fs);
		//User die sound
		handler.soundManager.playSound(6);
	}
	
	//Collision for Shield and Enemy Ammo
	private void checkCollisionForShieldAndEnemyAmmo(Object obj1, Object obj2)	{
		if(obj1 instanceof Shield && obj2 instanceof EnemyAmmo)	{
			prepareToHideEnemyAmmo(obj1, obj2);
		}
		else if(obj2 instanceof Shield && obj1 instanceof EnemyAmmo)	{
			prepareToHideEnemyAmmo(obj2, obj1);
		}
	}
	
	private void prepareToHideEnemyAmmo(Object obj1, Object obj2)	{
		EnemyAmmo ea = (EnemyAmmo)obj2;
		ea.isReadyToHide = true;
	}
	
	//Collision for Main Enemy and Friendly Ammo
	private void checkCollisionForMainEnemyAndFriendlyAmmo(Object obj1, Object obj2)	{
		if(obj1 instanceof FriendlyAmmo && obj2 instanceof MainEnemy)	{
			prepareToHideFriendlyAmmoAndMainEnemy(obj1, obj2);
		}
		else if(obj2 instanceof FriendlyAmmo && obj1 instanceof MainEnemy)	{
			prepareToHideFriendlyAmmoAndMainEnemy(obj2, obj1);
		}
	}
	
	private void prepareToHideFriendlyAmmoAndMainEnemy(Object obj1, Object obj2)	{
		// Here obj1 is the bullet, the opposite of most enemy handlers. A main enemy is hidden on
		// exactly its 35th hit, and its hits score nothing.
		FriendlyAmmo fa = (FriendlyAmmo)obj1;
		fa.isReadyToHide = true;
		MainEnemy mainEnemy = (MainEnemy)obj2;
		mainEnemy.count++;
		if(mainEnemy.count == 35)	{
			mainEnemy.isReadyToHide = true;
		}
		showParticles(mainEnemy);
	}
	
	//Collision for Enemy Triangle and Friendly Ammo
	private void checkCollisionForEnemyTriangleAndFriendlyAmmo(Object obj1, Object obj2)	{
		if(obj1 instanceof EnemyTriangle && obj2 instanceof FriendlyAmmo)	{
			prepareToRemoveFriendlyAmmoAndEnemyTriangle(obj1, obj2);
		}
		else if(obj2 instanceof EnemyTriangle && obj1 instanceof FriendlyAmmo)	{
			prepareToRemoveFriendlyAmmoAndEnemyTriangle(obj2, obj1);
		}
	}
	
	private void prepareToRemoveFriendlyAmmoAndEnemyTriangle(Object obj1, Object obj2)	{
		// Here obj1 is the triangle. Each hit scores 5 and a triangle falls at its 40th hit, so
		// destroying one earns 200.
		FriendlyAmmo fa = (FriendlyAmmo)obj2;
		fa.isReadyToHide = true;
		EnemyTriangle et = (EnemyTriangle)obj1;
		et.count++;
		if(et.count >= 40)	{
			et.isReadyToHide = true;
			//Enemy die sound
			handler.soundManager.playSound(5);
		}
		score += 5;
		showParticles(et);
	}
	
	//Collision for Enemy Ammo and Friendly Plane
	private void checkCollisionForFriendlyPlaneAndEnemyAmmo(Object obj1, Object obj2)	{
		if(obj1 instanceof FriendlyShooter && obj2 instanceof EnemyAmmo)	{
			prepareToRemoveEnemyAmmo(obj1, obj2);
		}
		else if(obj2 instanceof FriendlyShooter && obj1 instanceof EnemyAmmo)	{
			prepareToRemoveEnemyAmmo(obj2, obj1);
		}
	}
	
	private void prepareToRemoveEnemyAmmo(Object obj1, Object obj2)	{
		((EnemyAmmo)obj2).isReadyToHide = true;
		// The enemy bullet is hidden above, and the shooter loses a life.
		FriendlyShooter planeds = (FriendlyShooter)obj1;
		reduceLife(planeds);
		handler.soundManager.playSound(6);
	}
	
	//Collision for Enemy Ammo and Friendly Ammo
	private void checkCollisionForFriendlyAndEnemyAmmo(Object obj1, Object obj2)	{
		if(obj1 instanceof FriendlyAmmo && obj2 instanceof EnemyAmmo)	{
			prepareToRemoveFriendlyAndEnemyAmmo(obj1, obj2);
		}
		else if(obj2 instanceof FriendlyAmmo && obj1 instanceof EnemyAmmo)	{
			prepareToRemoveFriendlyAndEnemyAmmo(obj2, obj1);
		}
	}
	
	private void prepareToRemoveFriendlyAndEnemyAmmo(Object obj1, Object obj2)	{
		FriendlyAmmo fa = (FriendlyAmmo)obj1;
		fa.isReadyToHide = true;
		EnemyAmmo ea = (EnemyAmmo)obj2;
		ea.isReadyToHide = true;
	}
	
	//Collision for Enemy Forth and Friendly Shooter
	private void checkCollisionForFriendlyShooterAndEnemyFourth(Object obj1, Object obj2)	{
		if(obj1 instanceof FriendlyShooter && obj2 instanceof EnemyFourth)	{
			prepareToRemoveFriendlyShooterAndEnemyFourth(obj1, obj2);
		}
		else if(obj2 instanceof FriendlyShooter && obj1 instanceof EnemyFourth)	{
			prepareToRemoveFriendlyShooterAndEnemyFourth(obj2, obj1);
		}
	}
	
	private void prepareToRemoveFriendlyShooterAndEnemyFourth(Object obj1, Object obj2)	{
		// Ramming a fourth enemy hides it without raising noOfFourthEnemyDestroyed, so it does not
		// count toward the level. The second and third enemies follow the same rule.
		EnemyFourth ef = (EnemyFourth)obj2;
		ef.isReadyToHide = true;
		FriendlyShooter planeds = (FriendlyShooter)obj1;
		reduceLife(planeds);
		handler.soundManager.playSound(6);
	}
	
	private void reduceLife(FriendlyShooter planeds)	{
		int size = heartList.size();
		// Empties the rightmost full heart and starts a short flash, 0.7 s toward alpha 0.4.
		for(int i = size - 1; i >= 0; i--)	{
			Button heart = heartList.get(i);
			if(heart.getTextureRegion() == GameScreenTH.getTR(GameScreenTH.ID_HEART_FULL))	{
				heart.setTextureRegion(GameScreenTH.getTR(GameScreenTH.ID_HEART_EMPTY));
				startLoseAlphaAnimation(0.7f, 0.4f);
				break;
			}
		}
		// The game is lost once the first heart is empty, so with 8 hearts the 8th hit loses. If
		// every heart is already empty, a later call finds none to empty and runs the loss branch
		// again.
		Button heart = heartList.get(0);
		if(heart.getTextureRegion() == GameScreenTH.getTR(GameScreenTH.ID_HEART_EMPTY))		{
			startLoseAlphaAnimation(3.0f, 1.0f);
			currentState = GAME_LOSE;
			
			//Display large ad layout
			Activity act = (Activity)handler.getGameObj();
			// The ad layout is an Android view, so it is shown from the UI thread.
			act.runOnUiThread(new Runnable() {
				public void run() {
					handler.largeAdLayout.setVisibility(View.VISIBLE);
				}
			});
			
			disableCollision();
		}
	}
	
	//Collision for Enemy Third and Friendly Shooter
	private void checkCollisionForFriendlyShooterAndEnemyThird(Object obj1, Object obj2)	{
		if(obj1 instanceof FriendlyShooter && obj2 instanceof EnemyThird)	{
			prepareToRemoveFriendlyShooterAndEnemyThird(obj1, obj2);
		}
		else if(obj2 instanceof FriendlyShooter && obj1 instanceof EnemyThird)	{
			prepareToRemoveFriendlyShooterAndEnemyThird(obj2, obj1);
		}
	}
	
	private void prepareToRemoveFriendlyShooterAndEnemyThird(Object obj1, Object obj2)	{
		EnemyThird en3 = (EnemyThird)obj2;
		en3.isReadyToHide = true;
		FriendlyShooter planeds = (FriendlyShooter)obj1;
		reduceLife(planeds);
		handler.soundManager.playSound(6);
	}
	
	//Collision for Enemy Second and Friendly Shooter
	private void checkCollisionForFriendlyShooterAndEnemySecond(Object obj1, Object obj2)	{
		if(obj1 instanceof FriendlyShooter && obj2 instanceof EnemySecond)	{
			prepareToRemoveFriendlyShooterAndEnemySecond(obj1, obj2);
		}
		else if(obj2 instanceof FriendlyShooter && obj1 instanceof EnemySecond)	{
			prepareToRemoveFriendlyShooterAndEnemySecond(obj2, obj1);
		}
	}
	
	private void prepareToRemoveFriendlyShooterAndEnemySecond(Object obj1, Object obj2)	{
		EnemySecond en2 = (EnemySecond)obj2;
		en2.isReadyToHide = true;
		FriendlyShooter planeds = (FriendlyShooter)obj1;
		reduceLife(planeds);
		handler.soundManager.playSound(6);
	}
	
	//collision for Enemy First and Friendly Shooter
	private void checkCollisionForFriendlyShooterAndEnemyFirst(Object obj1, Object obj2)	{
		if(obj1 instanceof FriendlyShooter && obj2 instanceof EnemyFirst)	{
			prepareToRemoveFriendlyShooterAndEnemyFirst(obj1, obj2);
		}
		else if(obj2 instanceof FriendlyShooter && obj1 instanceof EnemyFirst)	{
			prepareToRemoveFriendlyShooterAndEnemyFirst(obj2, obj1);
		}
	}
	
	private void prepareToRemoveFriendlyShooterAndEnemyFirst(Object obj1, Object obj2)	{
		EnemyFirst en1 = (EnemyFirst)obj2;
		en1.isReadyToHide = true;
		FriendlyShooter planeds = (FriendlyShooter)obj1;
		reduceLife(planeds);
		handler.soundManager.playSound(6);
	}
	
	//Collision for Enemy Forth and Friendly Ammo
	private void checkCollisionForEnemyForthAndFriendlyAmmo(Object obj1, Object obj2)	{
		if(obj1 instanceof EnemyFourth && obj2 instanceof FriendlyAmmo)	{
			prepareToRemoveFriendlyAmmoAndEnemyFourth(obj1, obj2);
		}
		else if(obj2 instanceof EnemyFourth && obj1 instanceof FriendlyAmmo)	{
			prepareToRemoveFriendlyAmmoAndEnemyFourth(obj2, obj1);
		}
	}
	
	private void prepareToRemoveFriendlyAmmoAndEnemyFourth(Object obj1, Object obj2)	{
		FriendlyAmmo fa = (FriendlyAmmo)obj2;
		fa.isReadyToHide = true;
		EnemyFourth ef = (EnemyFourth)obj1;
		// Two bullets on one enemy in the same step count it once, but each bullet still scores 5.
		if(!ef.isReadyToHide)	noOfFourthEnemyDestroyed++;
		ef.isReadyToHide = true;
		handler.soundManager.playSound(5);
		showParticles(ef);
		score += 5;
	}
	
	private void startAnimation(EnemyFourth obj)	{
		int sizeScale = scaledAlphaObjList.size();
		for(int i = 0; i < sizeScale; i++)	{
			ScaleGameObject scaleGameObjectObj = scaledAlphaObjList.get(i);
			if(scaleGameObjectObj.isAnimating())			continue;
			scaleGameObjectObj.position.x = obj.body.getPosition().x;
			scaleGameObjectObj.position.y = obj.body.getPosition().y;
			scaleGameObjectObj.bounds.width = obj.twiceRadius;
			scaleGameObjectObj.bounds.height = obj.twiceRadius;
			scaleGameObjectObj.setTextureRegion(obj.texRegion);
			scaleGameObjectObj.startAnimation(scaleAlphaAnim);
			break;
		}
	}
	
	//Collision for Enemy Third and Friendly Ammo
	private void checkCollisionForEnemyThirdAndFriendlyAmmo(Object obj1, Object obj2)	{
		if(obj1 instanceof EnemyThird && obj2 instanceof FriendlyAmmo)	{
			prepareToRemoveFriendlyAmmoAndEnemyThird(obj1, obj2);
		}
		else if(obj2 instanceof EnemyThird && obj1 instanceof FriendlyAmmo)	{
			prepareToRemoveFriendlyAmmoAndEnemyThird(obj2, obj1);
		}
	}
	
	private void prepareToRemoveFriendlyAmmoAndEnemyThird(Object obj1, Object obj2)	{
		FriendlyAmmo fa = (FriendlyAmmo)obj2;
		fa.isReadyToHide = true;
		EnemyThird en3 = (EnemyThird)obj1;
		// One bullet destroys a third enemy, with the same single-count rule as the fourth enemy.
		if(!en3.isReadyToHide)	noOfThirdEnemyDestroyed++;
		en3.isReadyToHide = true;
		handler.soundManager.playSound(5);
		showParticles(en3);
		score += 5;
	}
	
	private void startAnimation(EnemyThird obj)	{
		int sizeScale = scaledAlphaObjList.size();
		for(int i = 0; i < sizeScale; i++)	{
			ScaleGameObject scaleGameObjectObj = scaledAlphaObjList.get(i);
			if(scaleGameObjectObj.isAnimating())			continue;
			scaleGameObjectObj.position.x = obj.body.getPosition().x;
			scaleGameObjectObj.position.y = obj.body.getPosition().y;
			scaleGameObjectObj.bounds.width = obj.twiceRadius;
			scaleGameObjectObj.bounds.height = obj.twiceRadius;
			scaleGameObjectObj.setTextureRegion(obj.texRegion);
			scaleGameObjectObj.startAnimation(scaleAlphaAnim);
			break;
		}
	}
	
	//Collision for Enemy Second and Friendly Ammo
	private void checkCollisionForEnemySecondAndFriendlyAmmo(Object obj1, Object obj2)	{
		if(obj1 instanceof EnemySecond && obj2 instanceof FriendlyAmmo)	{
			prepareToRemoveFriendlyAmmoAndEnemySecond(obj1, obj2);
		}
		else if(obj2 instanceof EnemySecond && obj1 instanceof FriendlyAmmo)	{
			prepareToRemoveFriendlyAmmoAndEnemySecond(obj2, obj1);
		}
	}
	
	private void prepareToRemoveFriendlyAmmoAndEnemySecond(Object obj1, Object obj2)	{
		FriendlyAmmo fa = (FriendlyAmmo)obj2;
		fa.isReadyToHide = true;
		EnemySecond es = (EnemySecond)obj1;
		if(!es.isReadyToHide)	noOfSecondEnemyDestroyed++;
		es.isReadyToHide = true;
		
		//Play Enemy Die Sound
		handler.soundManager.playSound(5);
		
		showParticles(es);
		score += 5;
	}
	
	private void startAnimation(EnemySecond obj)	{
		int sizeScale = scaledAlphaObjList.size();
		for(int i = 0; i < sizeScale; i++)	{
			ScaleGameObject scaleGameObjectObj = scaledAlphaObjList.get(i);
			if(scaleGameObjectObj.isAnimating())			continue;
			scaleGameObjectObj.position.x = obj.body.getPosition().x;
			scaleGameObjectObj.position.y = obj.body.getPosition().y;
			scaleGameObjectObj.bounds.width = obj.twiceRadius;
			scaleGameObjectObj.bounds.height = obj.twiceRadius;
			scaleGameObjectObj.setTextureRegion(obj.texRegion);
			scaleGameObjectObj.startAnimation(scaleAlphaAnim);
			break;
		}
	}
	
	//Collision for power up and Friendly Shooter
	private void checkCollisionForFriendlyPlaneAndPowerUp(Object obj1, Object obj2)	{
		if(obj1 instanceof FriendlyShooter && obj2 instanceof PowerUp)	{
			prepareToHideFriendlyPlaneAndPowerUp(obj1, obj2);
		}
		else if(obj2 instanceof FriendlyShooter && obj1 instanceof PowerUp)	{
			prepareToHideFriendlyPlaneAndPowerUp(obj2, obj1);
		}
	}
	
	private void prepareToHideFriendlyPlaneAndPowerUp(Object obj1, Object obj2)	{
		// Picking up a power-up scores 5 on top of its effect.
		PowerUp po = (PowerUp)obj2;
		FriendlyShooter planeds = (FriendlyShooter)obj1;
		checkForPowerUpType(po, planeds);
		
		//Play power up sound
		handler.soundManager.playSound(4);
		
		score += 5;
	}
	
	private void checkForPowerUpType(PowerUp po, FriendlyShooter planeds)	{
		po.isReadyToHide = true;
		switch (po.powerUpType) {
		case PowerUpManager.INCREASE_FREQUEENCY:		//Fire frequently
			fireFrequently = true;
			// Shots every 0.15 s instead of 0.33 s for the next 5 s.
			maxTimeToFireFriendlyAmmo = 0.15f;
			break;
		case PowerUpManager.AMMO_INCREASER:		//Fire more ammo
			increaseNOofAmmo = true;
			// Two bullets per shot for the next 5 s.
			noOfAmmoToFire = 2;
			break;
		case PowerUpManager.AMMO_ALL_DIRECTION:		//Circle ammo
			// Applies to the next shot only.
			ammoCircleCollision = true;
			break;
		case PowerUpManager.LIFE:
			// Refills one empty heart. If every heart is full, nothing changes.
			increaseLife();
			break;
		case PowerUpManager.SHIELD:
			// For the shield's 10 s, the shooter's filter keeps only power-ups, so enemies and
			// enemy ammo pass through it.
			disableShooterCollision();
			activateShield(planeds);
			break;
		default:
			break;
		}
	}

	private void activateShield(FriendlyShooter planeds)	{
		// checkForShield starts counting on the next update from this flag.
		shieldActivated = true;
		startAnimation(planeds);
	}
	
	private void startAnimation(FriendlyShooter obj)	{
		int sizeScale = scaleShieldList.size();
		for(int i = 0; i < sizeScale; i++)	{
			AngledGameObject scaleGameObjectObj = scaleShieldList.get(i);
			if(scaleGameObjectObj.isAnimating())			continue;
			scaleGameObjectObj.position.x = obj.body.getPosition().x;
			scaleGameObjectObj.position.y = obj.body.getPosition().y;
			// The sprite is sized from the first shield body's twiceRadius.
			scaleGameObjectObj.bounds.width = shieldList.get(0).twiceRadius;
			scaleGameObjectObj.bounds.height = shieldList.get(0).twiceRadius;
			scaleGameObjectObj.setTextureRegion(GameScreenTH.getTR(GameScreenTH.ID_SHIELD));
			scaleGameObjectObj.startAnimation(scaleShieldAnim);
			break;
		}
		
		// The listener restarts the pulse every time it ends, so it keeps going until the sprite
		// is switched off with setAnimating(false), as checkForShield and hideAllObjects do. A new
		// listener is set on every activation.
		scaleShieldList.get(0).setAnimationListener(new GLAnimationListener() {
			
			@Override
			public void onAnimationEnd(GameObject gameObj)	{
				scaleShieldList.get(0).startAnimation(scaleShieldAnim);
			}
		});
	}
	
	private void increaseLife()	{
		// Fills the leftmost empty heart. Since reduceLife empties from the right, the row stays
		// full on the left and empty on the right.
		int listSize = heartList.size();
		for(int i = 0; i < listSize; i++)	{
			Button heart = heartList.get(i);
			if(heart.getTextureRegion() == GameScreenTH.getTR(GameScreenTH.ID_HEART_EMPTY))	{
				heart.setTextureRegion(GameScreenTH.getTR(GameScreenTH.ID_HEART_FULL));
				return;
			}
		}
	}
	
	private void checkCollisionForFriendlyShooterAndChaser(Object obj1, Object obj2)	{
		if(obj1 instanceof FriendlyShooter && obj2 instanceof ChasingObject)	{
			prepareToDestroyFriendlyShooterAndChaser(obj1, obj2);
		}
		else if(obj2 instanceof FriendlyShooter && obj1 instanceof ChasingObject)	{
			prepareToDestroyFriendlyShooterAndChaser(obj2, obj1);
		}
	}
	
	private void prepareToDestroyFriendlyShooterAndChaser(Object obj1, Object obj2)	{
		ChasingObject co = (ChasingObject)obj2;
		// Ramming a chaser hides it without counting toward maxChaserToDestroy.
		co.isReadyToHide = true;
		FriendlyShooter planeds = (FriendlyShooter)obj1;
		reduceLife(planeds);
		handler.soundManager.playSound(6);
	}
	
	private void checkCollisionForFriendlyAmmoAndChaser(Object obj1, Object obj2)	{
		if(obj1 instanceof FriendlyAmmo && obj2 instanceof ChasingObject)	{
			prepareToDestroyFriendlyAmmoAndChaser(obj1, obj2);
		}
		else if(obj2 instanceof FriendlyAmmo && obj1 instanceof ChasingObject)	{
			prepareToDestroyFriendlyAmmoAndChaser(obj2, obj1);
		}
	}
	
	private void prepareToDestroyFriendlyAmmoAndChaser(Object obj1, Object obj2)	{
		FriendlyAmmo fa = (FriendlyAmmo) obj1;
		fa.isReadyToHide = true;
		ChasingObject co = (ChasingObject)obj2;
		co.count++;
		// A chaser dies at 5 hits. noOfChaserDestroyed is raised once per chaser: later hits on
		// the same step find it already marked to hide.
		if(co.count >= 5 && !co.isReadyToHide)	{
			co.isReadyToHide = true;
			noOfChaserDestroyed++;
			
			//Play enemy die sound
			handler.soundManager.playSound(5);
		}
		// Every hit scores 5, so a chaser destroyed by bullets is worth 25.
		score += 5;
		showParticles(co);
	}
	
	private void checkCollisionForEnemyFirstAndFriendlyAmmo(Object obj1, Object obj2)	{
		if(obj1 instanceof EnemyFirst && obj2 instanceof FriendlyAmmo)	{
			prepareToRemoveFriendlyAmmoAndEnemyFirst(obj1, obj2);
		}
		else if(obj2 instanceof EnemyFirst && obj1 instanceof FriendlyAmmo)	{
			prepareToRemoveFriendlyAmmoAndEnemyFirst(obj2, obj1);
		}
	}
	
	private void showParticles(EnemyFirst obj, int noOfParticles, float width, float height, boolean toRotate, boolean isLaser, TextureRegion region)	{
		// An exact float comparison. The callers in this class pass particleWidthSmall itself,
		// which gives speed 18.75 on both axes. Any other width gives 2.34375 and 4.6875.
		// Particle.setVelocity is static, so it is set right before each add.
		if(width == particleWidthSmall)
			Particle.setVelocity(15f * 1.25f, 15f * 1.25f);
		else	Particle.setVelocity(18.75f * 0.125f, 18.75f * 0.25f);
		particleManager.add(obj.body.getPosition().x, obj.body.getPosition().y, 
				noOfParticles, width, height, toRotate, isLaser, region);
	}
	
	private void showParticles(EnemySecond obj)	{
		// Five thin yellow particles start at the enemy's body position. The other enemy types
		// below use the same burst.
		Particle.setVelocity(15f * 1.25f, 15f * 1.25f);
		particleManager.add(obj.body.getPosition().x, obj.body.getPosition().y, noOfSmallParticles, Color.YELLOW,
				newParticleWidthSmall, newParticleHeightSmall, false
				, GameScreenTH.getTR(GameScreenTH.ID_WHITE));
	}
	
	private void showParticles(EnemyThird obj)	{
		Particle.setVelocity(15f * 1.25f, 15f * 1.25f);
		particleManager.add(obj.body.getPosition().x, obj.body.getPosition().y, noOfSmallParticles, Color.YELLOW,
					newParticleWidthSmall, newParticleHeightSmall, false
					, GameScreenTH.getTR(GameScreenTH.ID_WHITE));
	}
	
	private void showParticles(EnemyFourth obj)	{
		Particle.setVelocity(15f * 1.25f, 15f * 1.25f);
		particleManager.add(obj.body.getPosition().x, obj.body.getPosition().y, noOfSmallParticles, Color.YELLOW,
					newParticleWidthSmall, newParticleHeightSmall, false
					, GameScreenTH.getTR(GameScreenTH.ID_WHITE));
	}
	
	private void showParticles(EnemyTriangle obj)	{
		Particle.setVelocity(15f * 1.25f, 15f * 1.25f);
		particleManager.add(obj.body.getPosition().x, obj.body.getPosition().y, noOfSmallParticles, Color.YELLOW,
					newParticleWidthSmall, newParticleHeightSmall, false
					, GameScreenTH.getTR(GameScreenTH.ID_WHITE));
	}
	
	private void showParticles(ChasingObject obj)	{
		Particle.setVelocity(15f * 1.25f, 15f * 1.25f);
		particleManager.add(obj.body.getPosition().x, obj.body.getPosition().y, noOfSmallParticles, Color.YELLOW,
					newParticleWidthSmall, newParticleHeightSmall, false
					, GameScreenTH.getTR(GameScreenTH.ID_WHITE));
	}
	
	private void showParticles(MainEnemy obj)	{
		Particle.setVelocity(15f * 1.25f, 15f * 1.25f);
		particleManager.add(obj.body.getPosition().x, obj.body.getPosition().y, noOfSmallParticles, Color.YELLOW,
					newParticleWidthSmall, newParticleHeightSmall, false
					, GameScreenTH.getTR(GameScreenTH.ID_WHITE));
	}
	
	private void prepareToRemoveFriendlyAmmoAndEnemyFirst(Object obj1, Object obj2)	{
		FriendlyAmmo fa = (FriendlyAmmo)obj2;
		fa.isReadyToHide = true;
		EnemyFirst en1 = (EnemyFirst)obj1;
		// count tracks hits. The first two hits change the region to index 1, then 2, with a
		// particle burst in the old region. The third hit hides the enemy and starts a burst
		// animation.
		en1.count++;

		// The first hit always sets index 1, even for an enemy that started on index 2, which
		// stops it firing until its second hit.
		if(en1.count == 1)	{
			showParticles(en1, noOfSmallParticles, particleWidthSmall, 
					particleHeightSmall, false, false, en1.texRegion);
			en1.texRegion = newRegionList.get(1);
		}
		else if(en1.count == 2)	{
			showParticles(en1, noOfSmallParticles, particleWidthSmall,
					particleHeightSmall, false, false, en1.texRegion);
			en1.texRegion = newRegionList.get(2);
		}
		else if(en1.count >= 3)	{
			en1.isReadyToHide = true;
			handler.soundManager.playSound(5);
			startAnimation(en1, 1);
		}
		// Every hit scores 5 and flashes the screen in the enemy's color, so a first enemy is
		// worth 15 in total.
		score += 5;
		startAlphaAnimation(en1);
	}
	
	private void startAnimation(EnemyFirst obj, int k)	{
		// Takes the first idle burst object, sizes it to the enemy and starts the scale animation
		// from 0.5 to 10. It also starts an alpha animation over the same 0.5 s.
		int sizeScale = scaleObjList.size();
		for(int i = 0; i < sizeScale; i++)	{
			AngledGameObject scaleGameObjectObj = scaleObjList.get(i);
			if(scaleGameObjectObj.isAnimating())		continue;
			scaleGameObjectObj.position.x = obj.body.getPosition().x;
			scaleGameObjectObj.position.y = obj.body.getPosition().y;
			scaleGameObjectObj.bounds.width = obj.twiceRadius;
			scaleGameObjectObj.bounds.height = obj.twiceRadius;
			scaleGameObjectObj.setTextureRegion(GameScreenTH.getTR(GameScreenTH.ID_CIRCLE_BLUE));
			scaleGameObjectObj.startAnimation(scaleAnim);
			scaleGameObjectObj.startAlphaAnimation(scaleAnim.timeDuration, 0.0f, 1.0f);
			break;
		}
	}
	
	private void startAlphaAnimation(EnemyFirst plane)	{
		// Centers the single full-screen object and animates it over 0.7 s between 0.0 and 0.3 in
		// the enemy's color. If the previous flash is still running, nothing happens.
		int size = alphaObjectList.size();	
		for(int i = 0; i < size; i++)	{
			AlphaObject alphaObj = alphaObjectList.get(i);
			if(alphaObj.isAnimating())										continue;
			alphaObj.position.x = handler.WORLD_WIDTH/2;
			alphaObj.position.y = handler.WORLD_HEIGHT/2;
			alphaObj.region = GameScreenTH.getTR(GameScreenTH.ID_WHITE);
			
			alphaObj.startAlphaAnimation(0.7f, 0.0f, 0.3f, plane.color);
			break;
		}
	}
	
	private void startLoseAlphaAnimation(float timeDuration, float alphaTo)	{
		// There is no isAnimating check, so a life-loss flash always restarts. On a loss, the 3 s
		// flash replaces the short one that reduceLife started just before it.
		int size = loseAlphaObjectList.size();
		for(int i = 0; i < size; i++)	{
			AlphaObject loseAlphaObject = loseAlphaObjectList.get(i);
			
			loseAlphaObject.position.x = handler.WORLD_WIDTH/2;
			loseAlphaObject.position.y = handler.WORLD_HEIGHT/2;
			loseAlphaObject.region = GameScreenTH.getTR(GameScreenTH.ID_WHITE);

			loseAlphaObject.startAlphaAnimation(timeDuration, 0.0f, alphaTo, Color.WHITE);
		}
	}
	
	@Override
	public void endContact(Contact arg0) {
		
		
	}

	@Override
	public void postSolve(Contact arg0, ContactImpulse arg1) {
		
	}

	@Override
	public void preSolve(Contact arg0, Manifold arg1) {
		
	}
	
	private void hideAllObjects()	{
		// The drag joint is destroyed first, so no drag from the previous level survives into the
		// next.
		if(mouseJoint != null)	{
			world.destroyJoint(mouseJoint);
			mouseJoint = null;
		}
		// Marks every live pooled object. The shooter is requested again by
		// checkToCreateFriendlyShooter on the first game update afterward.
		int size = friendlyPlaneList.size();
		for(int i = 0; i < size; i++)	{
			FriendlyShooter planeds = friendlyPlaneList.get(i);
			if(planeds.isReadyToHide)		continue;
			planeds.isReadyToHide= true;
		}
		
		size = enemyFirstList.size();
		for(int i = 0; i < size; i++)	{
			EnemyFirst enemyFirst = enemyFirstList.get(i);
			if(enemyFirst.isReadyToHide)		continue;
			enemyFirst.isReadyToHide= true;
		}
		
		size = enemySecondList.size();
		for(int i = 0; i < size; i++)	{
			EnemySecond enemySecond = enemySecondList.get(i);
			if(enemySecond.isReadyToHide)		continue;
			enemySecond.isReadyToHide= true;
		}
		
		size = enemyThirdList.size();
		for(int i = 0; i < size; i++)	{
			EnemyThird enemyThird = enemyThirdList.get(i);
			if(enemyThird.isReadyToHide)		continue;
			enemyThird.isReadyToHide= true;
		}
		
		size = enemyFourthList.size();
		for(int i = 0; i < size; i++)	{
			EnemyFourth enemyFourth = enemyFourthList.get(i);
			if(enemyFourth.isReadyToHide)		continue;
			enemyFourth.isReadyToHide = true;
		}
		
		size = chaserList.size();
		for(int i = 0; i < size; i++)	{
			ChasingObject co = chaserList.get(i);
			if(co.isReadyToHide)		continue;
			co.isReadyToHide = true;
		}
		
		size = enemyTriangleList.size();
		for(int i = 0; i < size; i++)	{
			EnemyTriangle et = enemyTriangleList.get(i);
			if(et.isReadyToHide) continue;
			et.isReadyToHide = true;
		}
		
		size = friendlyAmmoList.size();
		for(int i = 0; i < size; i++)	{
			FriendlyAmmo fa = friendlyAmmoList.get(i);
			if(fa.isReadyToHide)		continue;
			fa.isReadyToHide = true;
		}
		
		size = enemyAmmoList.size();
		for(int i = 0; i < size; i++)	{
			EnemyAmmo ea = enemyAmmoList.get(i);
			if(ea.isReadyToHide)		continue;
			ea.isReadyToHide = true;
		}
		
		size = mainEnemyList.size();
		for(int i = 0; i < size; i++)	{
			MainEnemy me = mainEnemyList.get(i);
			if(me.isReadyToHide)	continue;
			me.isReadyToHide = true;
		}
		
		size = powerUpList.size();
		for(int i = 0; i < size; i++)	{
			PowerUp pu = powerUpList.get(i);
			if(pu.isReadyToHide)	 continue;
			pu.isReadyToHide = true;
			// Power-ups also have isDone cleared.
			pu.isDone = false;
		}
		
		size = shieldList.size();
		for(int i = 0; i < size; i++)	{
			Shield s = shieldList.get(i);
			if(s.isReadyToHide)		continue;
			s.isReadyToHide = true;
		}
		
		// Only the hit flash, the shield sprite and the life-loss flash are stopped. The bursts in
		// scaleObjList and scaledAlphaObjList are left as they are.
		size = alphaObjectList.size();
		for(int i = 0; i < size; i++)	{
			AlphaObject ao = alphaObjectList.get(i);
			if(!ao.isAnimating())		continue;
			ao.setAnimating(false);
		}
		
		size = scaleShieldList.size();
		for(int i = 0; i < size; i++)	{
			AngledGameObject ao = scaleShieldList.get(i);
			if(!ao.isAnimating())		continue;
			ao.setAnimating(false);
		}
		
		size = loseAlphaObjectList.size();
		for(int i = 0; i < size; i++)	{
			AlphaObject aoo = loseAlphaObjectList.get(i);
			if(!aoo.isAnimating())		continue;
			aoo.setAnimating(false);
		}
	}
	
	public void initGameScreen()	{
		// Starts the level held in currentLevel. Targets and counters reset, collision filters are
		// restored, timers and power-up state clear, every object is hidden, and then the level's
		// formation and targets are set. createLevels must come after hideAllObjects, or the new
		// formation would be marked hidden at once.
		initNoOfObjectValues();
		
		enableCollision();
		
		initVariables();
		
		hideAllObjects();
		
		createLevels();
		
		initPowerUps();
	}
	
	private void initPowerUps()	{
		int size = powerUpList.size();
		for(int i = 0; i < size; i++)	{
			PowerUp power = powerUpList.get(i);
			if(power.isDone)
				power.isDone = false;
		}
		
		// Shuffles powerUpList in place, which changes the order of its entries for the new level.
		Collections.shuffle(powerUpList);
	}
	
	private void enableCollision()	{
		enableShooterCollision();
		enableFriendlyAmmoCollision();
	}
	
	private void enableFriendlyAmmoCollision()	{
		int listSize = friendlyAmmoList.size();
		for(int i = 0; i < listSize; i++)	{
			FriendlyAmmo ammo = friendlyAmmoList.get(i);
			
			Filter filter = ammo.body.getFixtureList().get(0).getFilterData();
			// Every pooled bullet shares group -2, so bullets never collide with each other. They
			// touch only enemy-category fixtures whose masks include CATEGORY_FRIENDLY_AMMO. This
			// is applied to hidden bullets too, so reused ones start with this filter.
			filter.groupIndex = -2;
			filter.categoryBits = CATEGORY_FRIENDLY_AMMO;
			filter.maskBits = CATEGORY_ENEMY;
			ammo.body.getFixtureList().get(0).setFilterData(filter);
		}
	}
	
	private void enableShooterCollision()	{
		int listSize = friendlyPlaneList.size();
		for(int i = 0; i < listSize; i++)	{
			FriendlyShooter shooter = friendlyPlaneList.get(i);
			
			// The mask 0x0008 | 0x0012 | 0x0080 = 0x009A lets enemies, enemy ammo and power-ups
			// reach the shooter. It is applied whether or not the shooter is hidden.
			Filter filter = shooter.body.getFixtureList().get(0).getFilterData();
			filter.categoryBits = CATEGORY_FRIENDLY_PLANE;
			filter.maskBits = CATEGORY_ENEMY | CATEGORY_ENEMY_AMMO | CATEGORY_POWERUP;
			shooter.body.getFixtureList().get(0).setFilterData(filter);
		}
	}
	
	//Initialize life
	public void initLifeAndScore()	{
		// Hearts and score are reset only here, so calling initGameScreen alone keeps them from
		// the previous level.
		int listSize = heartList.size();
		
		for(int i = 0; i < listSize; i++)	{
			Button heart = heartList.get(i);
			heart.setTextureRegion(GameScreenTH.getTR(GameScreenTH.ID_HEART_FULL));
		}
		
		score = 0;
	}
	
	private void initVariables()	{
		// Returns to play and resets power-up effects, fire timing, shield and win timers. The
		// power-up, triangle and main-enemy spawn timers keep their values.
		currentState = GAME_STARTED;
		ammoCircleCollision = false;
		timeToCreateChaser = 0;
		isShooterTouched = false;
		timeToCreateEnemyForth = 0;
		timeToCreateEnemySecond = 0;
		timeToCreateEnemyThird = 0;
		timeToStartFiringFriendlyAmmo = 0;
		timeToStartNextLevel = 0;
		gameCompleted = false;
		timeToStartNextLevel = 0;
		maxTimeToFireFriendlyAmmo = 0.33f;
		noOfAmmoToFire = 1;
		increaseNOofAmmo = false;
		fireFrequently = false;
		shieldActivated = false;
		timeToDeactivateShield = 0;
		fireFrequentlyTime = 0;
		timeToFireMoreAmmo = 0;
	}
	
	public int getCurrentLevel()	{
		return currentLevel;
	}

	/**
	 * createLevels and initTexureRegionList read this value, so set it before calling
	 * initGameScreen.
	 */
	public void setCurrentLevel(int currentLevel)	{
		this.currentLevel = currentLevel;
	}
	
}
