/*
 * Shows a settings popup with a background, a label and one checkbox that toggles the flashlight
 * preference. The constructor sizes and places the three sprites around the world centre and
 * stores them in drawing order. update reads the frame's touch events and flips the checkbox on a
 * tap inside it. present draws the list in one sprite batch from the settings texture.
 */
package com.seltetix.vector.shoot.popup;

import javax.microedition.khronos.opengles.GL10;

import com.v2.bros.framework.gl.SpriteBatcher;
import com.v2.bros.framework.math.OverlapTester;
import com.v2.bros.framework.math.Vector2;
import com.v2.bros.game.gl.framework.Input;
import com.seltetix.vector.shoot.ScreenHandler;
import com.seltetix.vector.shoot.ds.Button;
import com.seltetix.vector.shoot.helper.Helper;
import com.seltetix.vector.shoot.texture.SettingTH;

import java.util.ArrayList;
import java.util.List;

public class SettingPopUp {


	public static final int BITMAP_WIDTH = 256;
	public static final int BITMAP_HEIGHT = 256;
	
	private ScreenHandler handler;
	private Vector2 touchPos = new Vector2();
	
	ArrayList<Button> buttonList = new ArrayList<Button>();
	/**
	 * Static, so code outside this class can reach the box, and each new SettingPopUp replaces the
	 * one that handleActionDown tests.
	 */
	public static Button checkBox;
	
	public SettingPopUp(ScreenHandler handler){
		
		this.handler = handler;
		
		float bg_width = 4.9f;
		float bg_ratio = SettingTH.getTI(SettingTH.ID_BACKGROUND).width / SettingTH.getTI(SettingTH.ID_BACKGROUND).height ;
		float bg_height = Helper.getHeight(bg_width, bg_ratio);
		float bg_posx = handler.WORLD_WIDTH / 2;
		float bg_posy = handler.WORLD_HEIGHT / 2;
		
		// Only 70% of the aspect-derived height is used, so the background is drawn flatter than
		// its texture.
		Button background = new Button(bg_posx,bg_posy,bg_width,bg_height*0.7f);
		background.setTextureRegion(SettingTH.getTR(SettingTH.ID_BACKGROUND));
		buttonList.add(background);
		
		float txt_width = 2.8f;
		float txt_ratio = SettingTH.getTI(SettingTH.ID_TEXT).width / SettingTH.getTI(SettingTH.ID_TEXT).height;
		float txt_height = Helper.getHeight(txt_width, txt_ratio);
		// With bg_width 4.9 and txt_width 2.8 the centre is WORLD_WIDTH/2 + 0.5, so the label's
		// right edge sits 0.55 inside the background's right edge.
		float txt_posx =  handler.WORLD_WIDTH / 2 + bg_width/2 - txt_width/2 - 0.55f ;
		float txt_posy = handler.WORLD_HEIGHT / 2 ;
		
		Button flashText = new Button(txt_posx,txt_posy,txt_width,txt_height);
		flashText.setTextureRegion(SettingTH.getTR(SettingTH.ID_TEXT));
		buttonList.add(flashText);	
		
		float chck_width = 1f;
		float chck_ratio = SettingTH.getTI(SettingTH.ID_CHECKBOX_INACTIVE).width / SettingTH.getTI(SettingTH.ID_CHECKBOX_INACTIVE).height;
		float chck_height = Helper.getHeight(chck_width, chck_ratio);
		// With chck_width 1 this gives WORLD_WIDTH/2 - 2.05, the box's left edge.
		float chck_posx =  handler.WORLD_WIDTH / 2 - bg_width/2 + chck_width/2 - 0.1f ;
		float chck_posy = handler.WORLD_HEIGHT / 2 ;
		
		 // Adding half the width again moves the centre to WORLD_WIDTH/2 - 1.55, so the left edge
		 // lands 0.4 inside the background's left edge (WORLD_WIDTH/2 - 2.45).
		 checkBox = new Button(chck_width/2 + chck_posx,chck_posy,chck_width,chck_height);
		// Always starts unchecked; the stored flashlight value is not read here.
		checkBox.setTextureRegion(SettingTH.getTR(SettingTH.ID_CHECKBOX_INACTIVE));
		buttonList.add(checkBox);
		
		
	}
	
	public void update(float deltaTime){
		handleTouch();
	}
	
	private void handleTouch() {
		List<Input.TouchEvent> touchEvents = handler.getGameObj().getInput().getTouchEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent touchEvent = touchEvents.get(i);
			touchPos.set(touchEvent.x, touchEvent.y);
			// Touch coordinates arrive in screen pixels and must be converted before they are
			// compared with the world-space button bounds.
			handler.camera.touchToWorld(touchPos);
			switch (touchEvent.type) {
			
			case Input.TouchEvent.TOUCH_DOWN:
				handleActionDown();
				break;
				
			}
		}
	}
	private void handleActionDown() {
		
		// The checkbox state lives only in which texture region is shown: ID_CHECKBOX_ACTIVE means
		// flash on and ID_CHECKBOX_INACTIVE means off, and each tap flips it and stores the new value.
		if(OverlapTester.pointInRectangle(checkBox.bounds, touchPos)){
				if(checkBox.getTextureRegion() == SettingTH.getTR(SettingTH.ID_CHECKBOX_ACTIVE) ){
					checkBox.setTextureRegion(SettingTH.getTR(SettingTH.ID_CHECKBOX_INACTIVE));
					handler.sharedPreferences.setFlashLight(false);
					
				}else{
					checkBox.setTextureRegion(SettingTH.getTR(SettingTH.ID_CHECKBOX_ACTIVE));
					handler.sharedPreferences.setFlashLight(true);
				}
				
		}
		
		// Runs on every touch-down, whether or not it hit the checkbox.
		handler.soundManager.playSound(1);
	}
	
	public void present(float deltaTime) {
		// Blending with GL_ONE on the source expects premultiplied-alpha textures.
		handler.glGraphics.getGL().glBlendFunc(GL10.GL_ONE,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		SpriteBatcher batcher = handler.batcher;

		batcher.beginBatch(SettingTH.SETTING_TEXTURE);
		int n = buttonList.size();
		// List order is draw order, so the background goes first and the label and checkbox are
		// drawn over it.
		for (int i = 0; i < n; i++) {
			Button button = buttonList.get(i);
			batcher.drawSprite(button.position.x, button.position.y,button.bounds.width, button.bounds.height, button.getTextureRegion());
		}
		
		batcher.endBatch();
	}

}
