package com.seltetix.vector.shoot.manager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.World;
import com.v2.bros.framework.gl.TextureRegion;
import com.seltetix.vector.shoot.GameScreen;
import com.seltetix.vector.shoot.ds.EnemySecond;
import com.seltetix.vector.shoot.texture.GameScreenTH;

import java.util.ArrayList;
import java.util.Random;

/**
 * This class will manage the all enemySecond journey. by reading this you can create or change the journey.
 */
public class EnemySecondManager {

	private ArrayList<EnemySecond> enemySecondList = new ArrayList<EnemySecond>();

	Random random = new Random();
	
	//Vertical speed of the enemy
	private float VELOCITY_Y= - 1f;
	
	/**
	 * Builds the whole pool up front; all enemies start hidden and static at (-3,-3).
	 */
	public EnemySecondManager(int noOfObj,World world) {
		getEnemySecondList().clear();
		
		TextureRegion[] region=new TextureRegion[]{
				GameScreenTH.getTR(GameScreenTH.ID_OBJ2_BLUE),
				GameScreenTH.getTR(GameScreenTH.ID_OBJ2_GREEN),
				GameScreenTH.getTR(GameScreenTH.ID_OBJ2_LIGHT_BLUE),
				GameScreenTH.getTR(GameScreenTH.ID_OBJ2_RED)};
	
		float enemySecondRadius=0.24F;
		
		//Create multiple Enemy Second and  save into a enemySecondList
		for (int i = 0; i < noOfObj; i++) {
			EnemySecond enemy = new EnemySecond(BodyDef.BodyType.StaticBody,new Vector2(-3,-3), enemySecondRadius,region[i%region.length], world);
			enemy.body.setUserData(enemy);
			enemy.isReadyToHide = true;
			enemy.fireDuration = random.nextFloat()*3;
			enemy.body.getFixtureList().get(0).setRestitution(1f);
			enemy.body.getFixtureList().get(0).setFriction(0f);
			enemySecondList.add(enemy);
			Filter f=enemy.body.getFixtureList().get(0).getFilterData();
			f.groupIndex=-4; // Negative number on group index will never collide 
			f.categoryBits=GameScreen.CATEGORY_ENEMY;//this is me
			// This enemy collides only with friendly ammo and the friendly plane, not the boundary,
			// unlike the mask used by the fourth and third managers.
			f.maskBits=GameScreen.CATEGORY_FRIENDLY_AMMO | GameScreen.CATEGORY_FRIENDLY_PLANE;//i collide with hitable
			enemy.body.getFixtureList().get(0).setFilterData(f);
		}
	}
	

	/**
	 * Wakes the first hidden enemy at a random x along the top and sends it straight down at
	 * VELOCITY_Y; at most one is spawned per call.
	 */
	public void startCreatingEnemySecond(float WORLD_WIDTH,float WORLD_HEIGHT) {
		//Get enemySecond list size
		int n = enemySecondList.size();
		float bounary = GameScreen.boundaryWidth;
		for (int i = 0; i < n; i++) {
			EnemySecond enemy = enemySecondList.get(i);
			//check only hidden Enemy Second, if not then continue
			if (!enemy.isReadyToHide) {
				continue;
			}
			float enemyMin = bounary + enemy.twiceRadius / 2;
			float enemyMax =WORLD_WIDTH - bounary - enemy.twiceRadius / 2;
			float enemyRange = enemyMax-enemyMin;
			enemy.body.setType(BodyDef.BodyType.DynamicBody);
			enemy.body.setAngularVelocity(5);
			enemy.body.setTransform(new Vector2(random.nextFloat() * enemyRange+ enemyMin, WORLD_HEIGHT- (enemy.twiceRadius / 2)- bounary), 0);
			// With no horizontal speed this enemy falls vertically; the restitution of 1 and zero
			// friction only matter when it hits something.
			enemy.body.setLinearVelocity(new Vector2(0, VELOCITY_Y));
			enemy.isReadyToHide = false;
			enemy.count = 0;
			break;
		}

	}


	/**
	 * HIDE ENEMY IF IT IS MARKED TO HIDE OR FALLS BELOW THE BOTTOM EDGE
	 */
	public void checkToHideEnemySecond() {
		int n = enemySecondList.size();
		for (int i = 0; i < n; i++) {
			EnemySecond enemy = enemySecondList.get(i);
			// This enemy is hidden only after its centre falls half a diameter below y=0, meaning
			// fully off screen, not at the boundary.
			if (enemy.isReadyToHide || enemy.body.getPosition().y <= -(enemy.twiceRadius / 2)) {
				enemy.body.setType(BodyDef.BodyType.StaticBody);
				enemy.body.setTransform(new Vector2(-3,-3), 0);
				enemy.body.setLinearVelocity(new Vector2(0, 0));
				enemy.isReadyToHide = true;
			}
			
		}
	}
	
	/**
	 * GET ENEMY LIST
	 */
	public ArrayList<EnemySecond> getEnemySecondList() {
		return enemySecondList;
	}


}
