/*
 * Keeps a fixed pool of larger triangle enemies, parked off-screen as static bodies and reused.
 * startCreatingEnemyTriangle launches the first idle one from the top edge as a kinematic body
 * moving diagonally. checkToHideEnemyTriangle parks any that are flagged or have dropped below the
 * bottom edge. isReadyToHide marks a body as idle (true) or in play (false).
 */
package com.seltetix.vector.shoot.manager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.World;
import com.seltetix.vector.shoot.GameScreen;
import com.seltetix.vector.shoot.ds.EnemyTriangle;
import com.seltetix.vector.shoot.texture.GameScreenTH;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * This manager manages a reusable pool of enemy triangle bodies
 */
public class EnemyTriangleManager {

	private ArrayList<EnemyTriangle> enemyTriangleList=new ArrayList<EnemyTriangle>();
	
	/**
	 * Holds 1.2 and -1.2 twice each; after a shuffle, the first two entries set the x and y
	 * velocity.
	 */
	private ArrayList<Float> velocity=new ArrayList<Float>();

	Random random = new Random();

	public EnemyTriangleManager(int noOfObj,World world){
		getEnemyTriangleList().clear();

		float enemyTriangleRadius=0.48F;
		
		//Create multiple Enemy Triangle and  save into a enemyTriangleList
		for (int i = 0; i < noOfObj; i++) {
			EnemyTriangle enemy = new EnemyTriangle(BodyDef.BodyType.StaticBody,new Vector2(-3,-3), enemyTriangleRadius,GameScreenTH.getTR(GameScreenTH.ID_TRIANGLE_RED), world);
			enemy.body.setUserData(enemy);
			enemy.isReadyToHide = true;
			enemy.fireDuration = random.nextFloat()*3;
			enemy.body.getFixtureList().get(0).setRestitution(1f);
			enemy.body.getFixtureList().get(0).setFriction(0f);
			enemyTriangleList.add(enemy);
			Filter f=enemy.body.getFixtureList().get(0).getFilterData();
			f.groupIndex=-4; // Negative number on group index will never collide 
			f.categoryBits=GameScreen.CATEGORY_ENEMY;//this is me
			// Unlike the mask used for third enemies, this one leaves out the boundary, so
			// triangles do not collide with the walls.
			f.maskBits=GameScreen.CATEGORY_FRIENDLY_AMMO | GameScreen.CATEGORY_FRIENDLY_PLANE;//i collide with hitable
			enemy.body.getFixtureList().get(0).setFilterData(f);
		}
		
		velocity.add(1.2F);
		velocity.add(-1.2F);
		velocity.add(1.2F);
		velocity.add(-1.2F);
	}
	
	/**
	 * Launches at most one idle triangle per call, scanning the list in order.
	 */
	public void startCreatingEnemyTriangle(float WORLD_WIDTH,float WORLD_HEIGHT) {
		//Get enemyTriangle list size
		int n = enemyTriangleList.size();
		float bounary = GameScreen.boundaryWidth;
		for (int i = 0; i < n; i++) {
			EnemyTriangle enemy = enemyTriangleList.get(i);
			//check only hidden Enemy Triangle, if not then continue
			if (!enemy.isReadyToHide) {
				continue;
			}
			float enemyMin = bounary + enemy.twiceRadius / 2;
			float enemyMax =WORLD_WIDTH - bounary - enemy.twiceRadius / 2;
			float enemyRange = enemyMax-enemyMin;
			// As a kinematic body, it moves at the set velocity and is not affected by gravity or
			// impacts; no spin is given here.
			enemy.body.setType(BodyDef.BodyType.KinematicBody);
			enemy.body.setTransform(new Vector2(random.nextFloat() * enemyRange+ enemyMin, WORLD_HEIGHT- (enemy.twiceRadius / 2)- bounary), 0);
			// Both axes get the same sign in 1 of 3 shuffles and opposite signs in 2 of 3, because
			// the second value is picked from the three that remain.
			Collections.shuffle(velocity);
			enemy.body.setLinearVelocity(new Vector2(velocity.get(0), velocity.get(1)));
			enemy.isReadyToHide = false;
			enemy.count = 0;
			break;
		}

	}
	
	
	/**
	 * HIDE ENEMY IF IT IS MARKED TO HIDE OR FALLS BELOW THE BOTTOM EDGE
	 */
	public void checkToHideEnemyTriangle() {
		int n = enemyTriangleList.size();
		for (int i = 0; i < n; i++) {
			EnemyTriangle enemy = enemyTriangleList.get(i);
			// A triangle is hidden only once its center is half a twiceRadius below y = 0; its x
			// position is never checked.
			if (enemy.isReadyToHide || enemy.body.getPosition().y <= -(enemy.twiceRadius / 2)) {
				enemy.body.setType(BodyDef.BodyType.StaticBody);
				enemy.body.setTransform(new Vector2(-3,-3), 0);
				enemy.body.setLinearVelocity(new Vector2(0, 0));
				enemy.isReadyToHide = true;
			}
			
		}
	}

	public ArrayList<EnemyTriangle> getEnemyTriangleList() {
		return enemyTriangleList;
	}



}
