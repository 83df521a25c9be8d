/*
 * Keeps a fixed pool of round third-type enemies that are built once, parked off-screen as static
 * bodies and reused. startCreatingEnemyThird launches the first idle body from a random x along
 * the top edge with a diagonal velocity. checkToHideEnemyThird parks a body again once it is
 * flagged or near the bottom. Each enemy's isReadyToHide flag is the shared state: true means idle
 * and free to launch, false means in play.
 */
package com.seltetix.vector.shoot.manager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.World;
import com.v2.bros.framework.gl.TextureRegion;
import com.seltetix.vector.shoot.GameScreen;
import com.seltetix.vector.shoot.ds.EnemyThird;
import com.seltetix.vector.shoot.ds.FriendlyShooter;
import com.seltetix.vector.shoot.texture.GameScreenTH;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * This manager manages a reusable pool of enemy third bodies
 */
public class EnemyThirdManager {

	private ArrayList<EnemyThird> enemyThirdList=new ArrayList<EnemyThird>();
	
	/**
	 * Holds two +1.5 and two -1.5 entries; shuffling it and taking the first two gives each axis a
	 * speed of 1.5 with a random sign.
	 */
	private ArrayList<Float> velocity=new ArrayList<Float>();

	Random random = new Random();

	public EnemyThirdManager(int noOfObj,World world){
		getEnemyThirdList().clear();
		TextureRegion[] region=new TextureRegion[]{
				GameScreenTH.getTR(GameScreenTH.ID_OBJ3_BLUE),
				GameScreenTH.getTR(GameScreenTH.ID_OBJ3_GREEN),
				GameScreenTH.getTR(GameScreenTH.ID_OBJ3_RED)};

		float enemyThirdRadius=0.24F;
		
		//Create multiple Enemy Third and  save into a enemyThirdList
		for (int i = 0; i < noOfObj; i++) {
			// Textures cycle with the index, so enemies 0 to 3 get blue, green, red, then blue
			// again.
			EnemyThird enemy = new EnemyThird(BodyDef.BodyType.StaticBody,new Vector2(-3,-3), enemyThirdRadius,region[i%region.length], world);
			enemy.body.setUserData(enemy);
			enemy.isReadyToHide = true;
			enemy.fireDuration = random.nextFloat()*3;
			// Restitution 1 and zero friction let the body bounce off the boundary without losing
			// speed, since the mask below includes the boundary.
			enemy.body.getFixtureList().get(0).setRestitution(1f);
			enemy.body.getFixtureList().get(0).setFriction(0f);
			enemyThirdList.add(enemy);
			Filter f=enemy.body.getFixtureList().get(0).getFilterData();
			f.groupIndex=-4; // Negative number on group index will never collide 
			f.categoryBits=GameScreen.CATEGORY_ENEMY;//this is me
			f.maskBits=GameScreen.CATEGORY_FRIENDLY_AMMO | GameScreen.CATEGORY_FRIENDLY_PLANE | GameScreen.CATEGORY_BOUNDARY;//i collide with hitable
			enemy.body.getFixtureList().get(0).setFilterData(f);
		}
		
		velocity.add(1.5F);
		velocity.add(-1.5F);
		velocity.add(1.5F);
		velocity.add(-1.5F);
	}
	
	/**
	 * Launches at most one idle enemy per call, in list order, and does nothing if all are in
	 * play. For example, with width 5, boundary 0.1 and twiceRadius 0.48, x is drawn from 0.34 to
	 * 4.66.
	 */
	public void startCreatingEnemyThird(float WORLD_WIDTH,float WORLD_HEIGHT,FriendlyShooter shooter) {
		//Get enemyThird list size
		int n = enemyThirdList.size();
		float bounary = GameScreen.boundaryWidth;
		for (int i = 0; i < n; i++) {
			EnemyThird enemy = enemyThirdList.get(i);
			//check only hidden Enemy Third, if not then continue
			if (!enemy.isReadyToHide) {
				continue;
			}
			float enemyMin = bounary + enemy.twiceRadius / 2;
			float enemyMax =WORLD_WIDTH - bounary - enemy.twiceRadius / 2;
			float enemyRange = enemyMax-enemyMin;
			enemy.body.setType(BodyDef.BodyType.DynamicBody);
			enemy.body.setAngularVelocity(5);
			enemy.body.setTransform(new Vector2(random.nextFloat() * enemyRange+ enemyMin, WORLD_HEIGHT- (enemy.twiceRadius / 2)- bounary), 0);
			Collections.shuffle(velocity);
			enemy.body.setLinearVelocity(new Vector2(velocity.get(0), velocity.get(1)));
			enemy.isReadyToHide = false;
			enemy.count = 0;
			break;
		}

	}
	
	/**
	 * HIDE ENEMY IF IT IS MARKED TO HIDE OR REACHES THE BOTTOM EDGE
	 */
	public void checkToHideEnemyThird() {
		int n = enemyThirdList.size();
		for (int i = 0; i < n; i++) {
			EnemyThird enemy = enemyThirdList.get(i);
			// Hides once the center is within one full twiceRadius of the boundary, so the lower
			// edge is still half a twiceRadius above it.
			if (enemy.isReadyToHide || enemy.body.getPosition().y <= (GameScreen.boundaryWidth + enemy.twiceRadius)) {
				enemy.body.setType(BodyDef.BodyType.StaticBody);
				// The static type, the off-screen spot and zero velocity together take the body
				// out of play until it is launched again.
				enemy.body.setTransform(new Vector2(-3,-3), 0);
				enemy.body.setLinearVelocity(new Vector2(0, 0));
				enemy.isReadyToHide = true;
			}
			
		}
	}

	public ArrayList<EnemyThird> getEnemyThirdList() {
		return enemyThirdList;
	}



}
