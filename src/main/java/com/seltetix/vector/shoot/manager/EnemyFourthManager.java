package com.seltetix.vector.shoot.manager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.World;
import com.v2.bros.framework.gl.TextureRegion;
import com.seltetix.vector.shoot.GameScreen;
import com.seltetix.vector.shoot.ds.EnemyFourth;
import com.seltetix.vector.shoot.texture.GameScreenTH;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * This manager manages a reusable pool of enemy fourth bodies
 */
public class EnemyFourthManager {

	/**
	 * Pool of enemies created once in the constructor; entries are recycled through isReadyToHide
	 * rather than added or removed.
	 */
	private ArrayList<EnemyFourth> enemyFourthList=new ArrayList<EnemyFourth>();
	
	/**
	 * Two equal positive and two equal negative speeds, so after a shuffle the first two give each
	 * axis a random sign at the same speed.
	 */
	private ArrayList<Float> velocity=new ArrayList<Float>();

	Random random = new Random();

	public EnemyFourthManager(int noOfObj,World world){
		getEnemyFourthList().clear();
		TextureRegion[] region=new TextureRegion[]{
				GameScreenTH.getTR(GameScreenTH.ID_OBJ4_BLUE),
				GameScreenTH.getTR(GameScreenTH.ID_OBJ4_GREEN),
				GameScreenTH.getTR(GameScreenTH.ID_OBJ4_LIGHT_BLUE),
				GameScreenTH.getTR(GameScreenTH.ID_OBJ4_RED)};

		float enemyFourthRadius=0.24F;
		
		//Create multiple Enemy Fourth and  save into a enemyFourthList
		for (int i = 0; i < noOfObj; i++) {
			// Every enemy starts as a static body parked at (-3,-3), outside the world;
			// region[i%4] cycles the four textures.
			EnemyFourth enemy = new EnemyFourth(BodyDef.BodyType.StaticBody,new Vector2(-3,-3), enemyFourthRadius,region[i%region.length], world);
			enemy.body.setUserData(enemy);
			enemy.isReadyToHide = true;
			enemy.fireDuration = random.nextFloat()*3;
			enemy.body.getFixtureList().get(0).setRestitution(1f);
			enemy.body.getFixtureList().get(0).setFriction(0f);
			enemyFourthList.add(enemy);
			Filter f=enemy.body.getFixtureList().get(0).getFilterData();
			f.groupIndex=-4; // Negative number on group index will never collide 
			f.categoryBits=GameScreen.CATEGORY_ENEMY;//this is me
			// The mask lets this enemy collide with friendly ammo, plane and boundary; the shared
			// negative group keeps it from colliding with others in group -4.
			f.maskBits=GameScreen.CATEGORY_FRIENDLY_AMMO | GameScreen.CATEGORY_FRIENDLY_PLANE | GameScreen.CATEGORY_BOUNDARY;//i collide with hitable
			enemy.body.getFixtureList().get(0).setFilterData(f);
		}
		
		velocity.add(1.2F);
		velocity.add(-1.2F);
		velocity.add(1.2F);
		velocity.add(-1.2F);
	}
	
	/**
	 * Activates at most one hidden enemy per call; if none is hidden, nothing happens.
	 */
	public void startCreatingEnemyFourth(float WORLD_WIDTH,float WORLD_HEIGHT) {
		//Get enemyFourth list size
		int n = enemyFourthList.size();
		float bounary = GameScreen.boundaryWidth;
		for (int i = 0; i < n; i++) {
			EnemyFourth enemy = enemyFourthList.get(i);
			//check only hidden Enemy Fourth, if not then continue
			if (!enemy.isReadyToHide) {
				continue;
			}
			// Spawn x is kept inside the side boundaries by half the diameter, so the whole body
			// starts within the walls.
			float enemyMin = bounary + enemy.twiceRadius / 2;
			float enemyMax =WORLD_WIDTH - bounary - enemy.twiceRadius / 2;
			float enemyRange = enemyMax-enemyMin;
			// The body must become dynamic before the velocity is set, or a static body would not
			// move.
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
	public void checkToHideEnemyFourth() {
		int n = enemyFourthList.size();
		for (int i = 0; i < n; i++) {
			EnemyFourth enemy = enemyFourthList.get(i);
			// Hides an enemy once its centre is within one diameter plus the boundary width of the
			// bottom, before it reaches the edge.
			if (enemy.isReadyToHide || enemy.body.getPosition().y <= (GameScreen.boundaryWidth + enemy.twiceRadius)) {
				enemy.body.setType(BodyDef.BodyType.StaticBody);
				enemy.body.setTransform(new Vector2(-3,-3), 0);
				enemy.body.setLinearVelocity(new Vector2(0, 0));
				enemy.isReadyToHide = true;
			}
			
		}
	}

	public ArrayList<EnemyFourth> getEnemyFourthList() {
		return enemyFourthList;
	}



}
