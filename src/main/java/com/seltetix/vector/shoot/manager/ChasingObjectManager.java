/*
 * Keeps a fixed pool of chaser bodies that is built once and recycled during play, with no new
 * chasers created afterwards. Each chaser starts parked as a static body at (-3,-3) with
 * isReadyToHide set, and that flag marks it as free. startCreatingChaser takes the first free
 * chaser, makes it kinematic, spins it, places it at a random x under the top boundary and gives
 * it a diagonal velocity. checkToHideChaser puts flagged chasers back into the parked static
 * state. Every launch shares the velocity list and reshuffles it.
 */
package com.seltetix.vector.shoot.manager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.World;
import com.v2.bros.framework.gl.TextureRegion;
import com.seltetix.vector.shoot.GameScreen;
import com.seltetix.vector.shoot.ds.ChasingObject;
import com.seltetix.vector.shoot.texture.GameScreenTH;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class ChasingObjectManager {
	private ArrayList<ChasingObject> chasingObjectList; 
	/**
	 * Holds +1.2 twice and -1.2 twice, so after a shuffle the first two entries give each axis a
	 * speed of 1.2 with an independent random sign, for example (-1.2, 1.2).
	 */
	private ArrayList<Float>velocity;
	Random random = new Random();
	
	
	public ChasingObjectManager(int noOfObj,World world) {
		chasingObjectList = new ArrayList<ChasingObject>();
		velocity = new ArrayList<Float>();
		
		getChaserObjectList().clear();
		
		TextureRegion[] region = new TextureRegion[]{GameScreenTH.getTR(GameScreenTH.ID_CHASER1_BLUE),
													GameScreenTH.getTR(GameScreenTH.ID_CHASER1_GREEN),
													GameScreenTH.getTR(GameScreenTH.ID_CHASER1_RED)};
		
		float radius = 0.24f;
		// Textures cycle through the three regions, so with noOfObj 5 the chasers get blue,
		// green, red, blue, green.
		for(int i=0;i<noOfObj;i++){ 
			ChasingObject chaser = new ChasingObject(BodyType.StaticBody,
													new Vector2(-3, -3),
													radius,
													region[i%region.length],
													world);
			chaser.body.setUserData(chaser);
			chaser.isReadyToHide = true;
			// Random start delay in the range [0, 3).
			chaser.fireDuration = random.nextFloat()*3;
			chaser.body.getFixtureList().get(0).setFriction(0f);
			chaser.body.getFixtureList().get(0).setRestitution(1.0f);
			chasingObjectList.add(chaser);
			
			Filter f = chaser.body.getFixtureList().get(0).getFilterData(); 
	        // Fixtures that share a negative group index never collide, so chasers pass through
	        // each other. The mask limits contacts to friendly ammo, the friendly plane and the
	        // boundary.
	        f.groupIndex = -4;
	        f.categoryBits = GameScreen.CATEGORY_ENEMY;
	        f.maskBits = GameScreen.CATEGORY_FRIENDLY_AMMO | GameScreen.CATEGORY_FRIENDLY_PLANE | GameScreen.CATEGORY_BOUNDARY;
	        chaser.body.getFixtureList().get(0).setFilterData(f);
			
		}
		//Append velocity list
		velocity.add(1.2f);
		velocity.add(-1.2f);
		velocity.add(1.2f);
		velocity.add(-1.2f);
		
	}
	
	public void startCreatingChaser(float WORLD_WIDTH,float WORLD_HEIGHT){
		int n = chasingObjectList.size();
		float width = GameScreen.boundaryWidth;

		for(int i=0;i<n;i++){
			ChasingObject chaser = chasingObjectList.get(i);
			if(chaser.isReadyToHide){
				
				// Insets the spawn range by the boundary width plus the radius so the circle fits
				// inside. For example, width 8, boundary 0.2 and twiceRadius 0.48 give minX 0.44,
				// maxX 7.56 and diff 7.12.
				float minX = width + chaser.twiceRadius/2f;
				float maxX = WORLD_WIDTH - width -chaser.twiceRadius/2f;
				float diff = maxX - minX;

				chaser.body.setType(BodyType.KinematicBody);
				chaser.body.setAngularVelocity(5);
				
				// Sets y so that the top of the circle sits just under the top boundary.
				chaser.body.setTransform(new Vector2(random.nextFloat()*diff+minX,WORLD_HEIGHT - chaser.twiceRadius/2f- width), 0);
				Collections.shuffle(velocity);
				chaser.body.setLinearVelocity(new Vector2(velocity.get(0), velocity.get(1)));
				chaser.isReadyToHide = false;
				chaser.count = 0;
				// Launches at most one chaser per call. If no chaser is free, the call does
				// nothing.
				break;
			}
		}
	}														
	
	
	/**
	 * Parks only the chasers whose flag is already set, giving them a static type, the (-3,-3)
	 * spot and zero velocity. A chaser in flight stays untouched until other code sets its flag.
	 */
	public void checkToHideChaser(){
		int n = chasingObjectList.size();
		for(int i=0;i<n;i++){
			ChasingObject chaser = chasingObjectList.get(i);
			if(chaser.isReadyToHide){
				
				chaser.body.setType(BodyType.StaticBody);
				chaser.body.setTransform(new Vector2(-3, -3), 0);
				chaser.body.setLinearVelocity(new Vector2(0, 0));
				chaser.isReadyToHide = true;
				
			}
		}
	}

	public ArrayList<ChasingObject> getChaserObjectList() {
		return chasingObjectList;
	}
	

}
