/*
 * Acts as the single top-level game screen that routes update, draw, back-press and lifecycle
 * calls to one of three sub-screens chosen by currentScreen. The constructor sizes a camera whose
 * world width is fixed and whose height follows the display's aspect ratio. It shows the loading
 * screen, then on the UI thread builds the ad views and starts a background task that loads
 * textures and creates the home and game screens. Textures are uploaded lazily: setCurrentScreen
 * clears isTextureUploaded, and the next present or resume frees GPU textures and uploads only the
 * set the new screen needs, recording that screen in uploadedScreen. A review prompt and
 * interstitial ads are driven from the same object using stored preferences.
 */
package com.seltetix.vector.shoot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.v2.bros.framework.game2d.Texture;
import com.v2.bros.framework.gl.Camera2D;
import com.v2.bros.framework.gl.SpriteBatcher;
import com.v2.bros.game.gl.framework.Game;
import com.v2.bros.game.gl.framework.Screen;
import com.v2.bros.game.gl.framework.impl.AndroidInput;
import com.v2.bros.game.gl.framework.impl.GLGame;
import com.v2.bros.game.gl.framework.impl.GLGraphics;
import com.seltetix.app.promo.PromotionHandler;
import com.seltetix.app.promo.PromotionListener;
import com.seltetix.vector.shoot.R;
import com.seltetix.vector.shoot.db.VectorShootSharedPreferences;
import com.seltetix.vector.shoot.helper.AdsLoader;
import com.seltetix.vector.shoot.helper.AppStoreType;
import com.seltetix.vector.shoot.helper.ChartBoostHandler;
import com.seltetix.vector.shoot.helper.Helper;
import com.seltetix.vector.shoot.helper.ReviewHandler;
import com.seltetix.vector.shoot.helper.SoundManager;
import com.seltetix.vector.shoot.texture.BackgroundTH;
import com.seltetix.vector.shoot.texture.GameScreenTH;
import com.seltetix.vector.shoot.texture.HomeScreenTH;
import com.seltetix.vector.shoot.texture.LoadingScreenTH;
import com.seltetix.vector.shoot.texture.PopUpTH;
import com.seltetix.vector.shoot.texture.SettingTH;
import com.seltetix.vector.shoot.texture.TextureHandler;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class ScreenHandler extends Screen implements PromotionListener {
    public RelativeLayout largeAdLayout;

    private Game gameObj;
    public SoundManager soundManager;
    public VectorShootSharedPreferences sharedPreferences;

    /**
     * Screen ids held in currentScreen and accepted by setCurrentScreen and getScreenObject; any
     * other value makes update and present do nothing and getScreenObject return null.
     */
    public static final int LOADING_SCREEN = 1;
    public static final int HOME_SCREEN = 2;
    public static final int GAME_SCREEN = 3;



    /**
     * World units across the screen; WORLD_HEIGHT is derived from it in the constructor so one
     * world unit covers the same number of pixels on both axes.
     */
    public final float WORLD_WIDTH = 6.4f;
    public float WORLD_HEIGHT = 00.0f;
    /**
     * Set in initUI to the world height left above an ad strip, e.g. WORLD_HEIGHT 11.38 on a 1280
     * px tall display with a 52 px strip gives 11.38 - 11.38 / 1280 * 52 ≈ 10.92.
     */
    public float NEW_WORLD_HEIGHT;
    public Camera2D camera;
    public SpriteBatcher batcher;
    public GLGraphics glGraphics;

    /**
     * Changed only through setCurrentScreen, which also clears isTextureUploaded so the next frame
     * uploads this screen's textures.
     */
    private int currentScreen = LOADING_SCREEN;
	private boolean isTextureUploaded = false;
	private LoadingScreen loadingScreen;
	private HomeScreen homeScreen;
	public GameScreen gameScreen;
	/**
	 * Screen whose texture set is currently on the GPU.
	 */
	private int uploadedScreen=-1;
	private PromotionHandler promotionHandler ;
	public GLGame glGame;
	/**
	 * Refilled by onDestroy with every managed texture so each can be disposed in one loop.
	 */
	ArrayList<Texture> textureList=new ArrayList<Texture>();
	public InterstitialAd interstitialAd;

	
    public ScreenHandler(Game game) {
        super(game);
        sharedPreferences = null;
        setGameObj(game);
        glGame = (GLGame) game;
        glGraphics = ((GLGame) game).getGLGraphics();
        GL10 gl = glGraphics.getGL();
        // The height must be known before Camera2D is built; a 720x1280 display gives 6.4 * 1280 /
        // 720 ≈ 11.38.
        WORLD_HEIGHT = getWorldHeight(WORLD_WIDTH, glGraphics);
        camera = new Camera2D(gl, WORLD_WIDTH, WORLD_HEIGHT,
        		glGraphics.getWidth(), glGraphics.getHeight());
        batcher = new SpriteBatcher(gl, 1500);
        // Only the loading texture is prepared here so the loading screen can draw at once;
        // homeScreen and gameScreen stay null until the background task in loadBitmaps finishes.
        LoadingScreenTH.init(glGame);
        loadingScreen=new LoadingScreen(this);
        glGame.runOnUiThread(loadBitmaps);
    }
    
	@Override
    public void update(float deltaTime) {
        // Caps the frame time, so a 0.5 s frame advances the screens by only 0.1 s.
        if (deltaTime > .1f) deltaTime = 0.1f;   
        // homeScreen and gameScreen exist only after the loading task has run, so the current
        // screen must stay LOADING_SCREEN until then.
        switch (getCurrentScreen()) {
	        case LOADING_SCREEN: loadingScreen.update(deltaTime);
	        break;
	        case HOME_SCREEN: homeScreen.update(deltaTime);
	        break;
	        case GAME_SCREEN :gameScreen.update(deltaTime);
	        break;
        	}	      
    }

	@Override
    public void present(float deltaTime) {
		// Runs before the draw check so a screen switch made during update gets its textures bound
		// in this same frame.
		checkForTextureUpload();
        int currentScreen = getCurrentScreen();
        // Draw only when the screen whose textures were just bound matches the current screen;
        // until the first upload uploadedScreen is -1 and nothing is drawn, so a frame never renders
        // with another screen's textures.
        if(currentScreen == uploadedScreen) {
        GL10 gl = glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        // Source colour is added unscaled, which suits textures whose colour is already multiplied
        // by alpha.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        
        switch (currentScreen) {
	        case LOADING_SCREEN: loadingScreen.present(deltaTime);
	        break;
	        case HOME_SCREEN: homeScreen.present(deltaTime);
	        break;
	        case GAME_SCREEN :gameScreen.present(deltaTime);
	        break;
	    }
        }
        
    }
    
    private void checkForTextureUpload() {
		// The switch runs once per screen change; the flag is set true afterwards even if no case
		// matched.
		if(isTextureUploaded==false){
			uploadedScreen = getCurrentScreen();  
			 switch (uploadedScreen) {
        	 case LOADING_SCREEN: LoadingScreenTH.LOADING_TEXTURE.reload();
        	 break;
        	 // Home and game first free all five shared textures and then upload their own set, so
        	 // the background and popup textures are uploaded again on each switch between them.
        	 case HOME_SCREEN:freeVM();
        	 HomeScreenTH.HOMESCREEN_TEXTURE.upLoadToGPU();
        	 BackgroundTH.HOMESCREEN_BG_TEXTURE.upLoadToGPU();
        	 PopUpTH.POPUP_TEXTURE.upLoadToGPU();
        	 SettingTH.SETTING_TEXTURE.upLoadToGPU();
        	 break;
        	 case GAME_SCREEN: freeVM();
        	 BackgroundTH.HOMESCREEN_BG_TEXTURE.upLoadToGPU();
         	 GameScreenTH.GAMESCREEN_TEXTURE.upLoadToGPU();
         	 PopUpTH.POPUP_TEXTURE.upLoadToGPU(); 
        	 break;
			}
		}
		isTextureUploaded=true;
	}

	/**
	 * Removes every managed texture from the GPU whether or not it is loaded; callers upload what
	 * they need afterwards.
	 */
	public void freeVM() {
		HomeScreenTH.HOMESCREEN_TEXTURE.removeTextureFromGPU();
		GameScreenTH.GAMESCREEN_TEXTURE.removeTextureFromGPU();
		BackgroundTH.HOMESCREEN_BG_TEXTURE.removeTextureFromGPU();
		PopUpTH.POPUP_TEXTURE.removeTextureFromGPU();
		SettingTH.SETTING_TEXTURE.removeTextureFromGPU();
		}
	
	@Override
    public void pause() {   
    }
	
	@Override
    public void resume() {       
		GL10 gl = glGraphics.getGL();
		// Tell the current surface what we're going to draw on
        camera.setViewportAndMatrices();
		gl.glClearColor(0, 0, 0, 1);

		// Enable blending
		gl.glEnable(GL10.GL_BLEND);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Forcing the flag false makes the upload run even without a screen change, because an
		// Android GL context can lose its textures while paused.
		isTextureUploaded = false;
		checkForTextureUpload();
		isTextureUploaded = true;
		if(getCurrentScreen() == GAME_SCREEN) {
			// Drops touch events queued before the resume so they do not act on the game screen.
			AndroidInput input = ((AndroidInput)getGameObj().getInput());
			input.clearInputEvents();
			// A game left running is paused on resume
			if(gameScreen.currentState == GameScreen.GAME_STARTED) {
				gameScreen.currentState = GameScreen.GAME_PAUSE;
			}
		}		
		
    }    
    
	@Override
    public void dispose() {          
    }
	
	@Override
	public void onDestroy() {
		// Cleared first so repeated calls do not add duplicates; null entries are skipped in the
		// loop.
		textureList.clear();
		textureList.add(HomeScreenTH.HOMESCREEN_TEXTURE);
		textureList.add(GameScreenTH.GAMESCREEN_TEXTURE);
		textureList.add(BackgroundTH.HOMESCREEN_BG_TEXTURE);
		textureList.add(PopUpTH.POPUP_TEXTURE);
		textureList.add(SettingTH.SETTING_TEXTURE);
		
		
		for(int i=0,to=textureList.size();i<to;++i) {
			if(textureList.get(i)!=null) {
				textureList.get(i).dispose();
			}
		}
		// Both objects are created only in onPostExecute, so they are null if the activity is
		// destroyed before loading finishes.
		if(soundManager!=null) {
			soundManager.onDestroy();
		}
		if(promotionHandler != null) {
			promotionHandler.destroy();
		}
	}
	
	@Override
    public boolean onBackPressed() {
        boolean isBackPressedHandled = false;
        // Back presses are ignored until the current screen's textures are uploaded; home and game
        // delegate to their screens and the method then returns false.
        if (isTextureUploaded == true) {

            switch (getCurrentScreen()) {
            case LOADING_SCREEN:
                if (task != null) {
                    // Cancelling makes onPostExecute skip all setup, since it checks isCancelled
                    // first.
                    task.cancel(true);
                }
                isBackPressedHandled = true;
                break;
            case HOME_SCREEN:
                homeScreen.onBackPressed();
                break;
            case GAME_SCREEN:
                gameScreen.onBackPressed();
                break;
            }
        }
        return isBackPressedHandled;
    }
	
	public Game getGameObj() {
		return gameObj;
	}

	public void setGameObj(Game gameObj) {
		this.gameObj = gameObj;
	}

	
  public synchronized int getCurrentScreen() {
        return currentScreen;
    }

    public synchronized void setCurrentScreen(int currentScreen) {
    	// Setting the same screen again leaves the flag alone, so no needless re-upload happens.
    	if(this.currentScreen != currentScreen){
    		this.currentScreen = currentScreen;
    		isTextureUploaded=false;
    	}
    }
  
  private float getWorldHeight(float worldWidth, GLGraphics glGraphics)
    {
        // Height equals width times the pixel height over the pixel width, keeping world units
        // square on screen.
        return (worldWidth * glGraphics.getHeight())
                / (float) glGraphics.getWidth();
    }

	  
    /**
     * Runs on the UI thread because initUI adds views; texture loading is moved into the AsyncTask
     * so the loading screen keeps drawing.
     */
    private Runnable loadBitmaps = new Runnable() {
		
		@Override
		public void run() {
			initUI();
			task = new AsyncTask<Void, Void, Boolean>() {

                @Override
                protected Boolean doInBackground(Void... arg0) {
                    Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                    // Textures must be loaded before the screens that use them are constructed;
                    // progress is set to 90 between the two screen builds.
                    TextureHandler.init(((GLGame) game), loadingScreen);
                    homeScreen = new HomeScreen(ScreenHandler.this);
                    loadingScreen.setPercentageCompleted(90);
                    gameScreen =new GameScreen(ScreenHandler.this);
                    return true;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                	
                	 Log.e("ScreenHandler","Inside Post");
                    // Preferences are created before soundManager.playSound is read from them, and
                    // both must exist before the home screen sets its icon states.
                    if (isCancelled() == false) {
                        if (result == true) {
                            initpromotion();
                            soundManager =new SoundManager(ScreenHandler.this,loadingScreen);
                            sharedPreferences = new VectorShootSharedPreferences(((GLGame) (getGameObj())));
                            soundManager.playSound = sharedPreferences.isSoundEnabled();
                            homeScreen.initSoundIconState();
                            homeScreen.initFlashLightIconState();
                        }
                    }
                }
            };
            task.execute();
			
		}
	};
	
    public void checkForAppPromotion() {
    
        // Requires initpromotion to have run, since promotionHandler is null until loading
        // completes; the dialog is posted to the UI thread so this may be called from the GL
        // thread.
        if (promotionHandler.isPromotionReady() == true) {
            glGame.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    promotionHandler.showPromotionDialog(glGame);
                }
            });
        }

    }
    
    private void initpromotion() {
        promotionHandler = PromotionHandler.getInstance();
        promotionHandler.setListener(this);
        int storeId;
        // The first true store flag, checked in this order, picks the id; if none is set the id is
        // 4.
        if (AppStoreType.GOOGLE) {
            storeId = 1;
        } else if (AppStoreType.SAMSUNG) {
            storeId = 2;
        } else if (AppStoreType.AMAZON) {
            storeId = 3;
        } else {
            storeId = 4;
        }
        promotionHandler.init(glGame, storeId, glGraphics.getWidth(), glGraphics.getHeight());

    }
    private AsyncTask<Void, Void, Boolean> task;

    @Override
    public void onReadyForPromotion() {
    }

    @Override
    public void onListofAppsReady() {

    }
    
	protected void initUI() {
		int height = 50;
		// Banner height is 50 dp, or 90 dp when the display is at least 600 px wide, plus 2 px
		// added after conversion.
		if (glGraphics.getWidth() >= 600) {
			height = 90;
		}

		float adHeightInPx = Helper.convertDpToPx(height, glGame) + 2;
		RelativeLayout mainLayout = (RelativeLayout) glGame
				.findViewById(R.id.mainLayout);
		mainLayout.setKeepScreenOn(true);
		initLargeAd(mainLayout);
		AdsLoader.loadLargeAd(glGame, largeAdLayout);
		initInterestitialAds();
		NEW_WORLD_HEIGHT = WORLD_HEIGHT - (WORLD_HEIGHT / glGraphics.getHeight() * adHeightInPx);
	}
   
	private void initLargeAd(RelativeLayout mainLayout) {
		// The pixel size of 2.5 world units; the ad container takes the rest of the screen height,
		// e.g. 2.5 * 1280 / 11.38 ≈ 281, leaving 999 px.
		int height = (int) ((2.5 * glGraphics.getHeight() / (WORLD_HEIGHT)));
		largeAdLayout = new RelativeLayout(glGame);
		largeAdLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				(glGraphics.getHeight() - height));
		mainLayout.addView(largeAdLayout, layoutParams);
		RelativeLayout r = new RelativeLayout(glGame);
		RelativeLayout.LayoutParams relL = new RelativeLayout.LayoutParams(200,
				200);
		r.setLayoutParams(relL);
		largeAdLayout.addView(r);
		// The container starts hidden, holding one 200x200 px child.
		largeAdLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Returns the untyped screen object, so callers must cast it to the matching class.
	 */
	public Object getScreenObject(int screenNo) {
		Object obj;
		switch(screenNo) {
			case ScreenHandler.HOME_SCREEN:obj = homeScreen;
			break;
			case ScreenHandler.GAME_SCREEN:obj = gameScreen;
			break;
			case ScreenHandler.LOADING_SCREEN : obj = loadingScreen;
			break;
			default : obj = null;
			break;
		}
		return obj;
	}

	public void initInterestitialAds() {

		Activity act = (Activity) (getGameObj());
		String adUnitId = act.getString(R.string.interstitial_ad_id);
		// A new InterstitialAd is built on each call, replacing the previous field value.
		interstitialAd = new InterstitialAd(act);
		interstitialAd.setAdUnitId(adUnitId);

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// A network error stops further attempts; any other failure starts a fresh load
				// immediately.
				if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
				} else {
					initInterestitialAds();
					Log.e("Reloading", "Reloading Interstitial");
				}
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				Log.e("onAdClosed", "admob interestitial onAdClosed");
				// A new ad is loaded after one closes so another is ready for the next show.
				initInterestitialAds();
			}
		});

	}

	public void displayInterstitialAds() {

		// If none is loaded yet, a new load is started instead of showing anything.
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			initInterestitialAds();
		}
	}
    
    public ChartBoostHandler getChartBoostHandler() {
        // Works only when glGame is a MainActivity, since it reads that class's field.
        return ((MainActivity) (glGame)).boostHandler;
    }
    
    public void checkForReviewPopUp() {
		// Needs sharedPreferences, which is set only after loading finishes; the counter rises on
		// each call and on reaching 4 is reset to 0, so every fourth call shows the prompt.
		if (sharedPreferences.isReviewDone() == false) {
			int n= sharedPreferences.getGameLaunched();
			++n;
      	  	sharedPreferences.setGameLaunched(n);
			if ( sharedPreferences.getGameLaunched() == 4) {
				sharedPreferences.setGameLaunched(0);
	             final Activity act = (Activity)(getGameObj());
	             act.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						showReviewPopUP();
					}
				});
	           
	        }

		}
	}
	
	/**
	 * The review button opens the review flow and marks it done, which stops all further counting;
	 * the later button only closes the dialog while the counter continues from 0.
	 */
	void showReviewPopUP() {
		Activity activity = (Activity) (getGameObj());
		Resources res = activity.getResources();
		String title = res.getString(R.string.title);
		String message = res.getString(R.string.reviewMessage);
		String  reviewBtn = res.getString(R.string.review);
		String  laterBtn =res.getString(R.string.buttonLater);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		Drawable icon = res.getDrawable(R.drawable.ic_launcher);
		if (icon != null)
			builder.setIcon(icon);

		builder.setTitle(title);
		builder.setMessage(message).setCancelable(true)
				.setPositiveButton(reviewBtn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						ReviewHandler.startReview((Context) (getGameObj()));
						sharedPreferences.setReviewDone();
					}
				}).setNegativeButton(laterBtn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	
	  }
}
