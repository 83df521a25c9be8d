/*
 * Runs a recycled pool of EnemyFirst bodies in the same park-and-flag pattern: each starts static
 * at (-3,-3) with isReadyToHide set to mark it free. startCreatingEnemyFirst takes the first free
 * enemy, makes it dynamic, places it at a random x under the top boundary and sends it left at
 * speed 1. checkToHideEnemyFirst parks flagged enemies. Spawning and hiding both restore
 * originalTexture and reset count, which undoes any texture swap made while the enemy was active.
 */
package com.seltetix.vector.shoot.manager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.World;
import com.v2.bros.framework.gl.TextureRegion;
import com.v2.bros.game.particle.Color;
import com.seltetix.vector.shoot.GameScreen;
import com.seltetix.vector.shoot.ds.EnemyFirst;
import com.seltetix.vector.shoot.ds.FriendlyShooter;
import com.seltetix.vector.shoot.texture.GameScreenTH;

import java.util.ArrayList;
import java.util.Random;

public class EnemyFirstManager {
	
	private ArrayList<EnemyFirst> enemyFirstList;
	private static final float ENEMY_VELOCITY_Y = 0f;
	private static final float ENEMY_VELOCITY_X = -1f;
	Random random = new Random();
	
	public EnemyFirstManager(int noOfObj,World world) {
		enemyFirstList = new ArrayList<EnemyFirst>();
		getEnemyFirstList().clear();

		TextureRegion[] region = new TextureRegion[]{GameScreenTH.getTR(GameScreenTH.ID_OBJ1_BLUE),GameScreenTH.getTR(GameScreenTH.ID_OBJ1_GREEN),GameScreenTH.getTR(GameScreenTH.ID_OBJ1_RED)};
		// Cycles in the same order as the textures, so each enemy's color matches its sprite.
		Color[] color = new Color[]{Color.BLUE,Color.GREEN,Color.RED};

		float radius = 0.24f;
		for(int i=0;i<noOfObj;i++){ 
			EnemyFirst enemy = new EnemyFirst(BodyType.StaticBody,
													  new Vector2(-3, -3),
													  radius,
													  region[i%region.length],
													  world);
			enemy.originalTexture = enemy.texRegion;
			enemy.body.setUserData(enemy);
			// Random start delay in the range [0, 3).
			enemy.fireDuration = random.nextFloat()*3;
			enemy.isReadyToHide = true;
			enemy.color = color[i%color.length];
			// With full restitution and no friction, a dynamic enemy that hits the boundary
			// rebounds elastically.
			enemy.body.getFixtureList().get(0).setRestitution(1.0f);
			enemy.body.getFixtureList().get(0).setFriction(0f);
			enemyFirstList.add(enemy);
			
			Filter f = enemy.body.getFixtureList().get(0).getFilterData(); 
	        // Uses the same negative group as the chasers, so enemies and chasers never collide
	        // with one another or among themselves.
	        f.groupIndex = -4;
	        f.categoryBits = GameScreen.CATEGORY_ENEMY;
	        f.maskBits = GameScreen.CATEGORY_FRIENDLY_AMMO | GameScreen.CATEGORY_FRIENDLY_PLANE | GameScreen.CATEGORY_BOUNDARY;
	        enemy.body.getFixtureList().get(0).setFilterData(f);
		}
		
		
	}
	

							
	
	public void startCreatingEnemyFirst(float WORLD_WIDTH,float WORLD_HEIGHT,
			FriendlyShooter shooter){
		int n = enemyFirstList.size();
		float width = GameScreen.boundaryWidth;

		
		for(int i=0;i<n;i++){
			EnemyFirst enemy = enemyFirstList.get(i);
			// Skips active enemies. Only free ones can be spawned.
			if(!enemy.isReadyToHide)
				continue;
					// Same inset as the chasers, so the circle spawns fully inside the side
					// boundaries.
					float minX = width + enemy.twiceRadius/2f;
					float maxX = WORLD_WIDTH - width -enemy.twiceRadius/2f;
					float diff = maxX - minX;
				
					enemy.body.setType(BodyType.DynamicBody);
					enemy.texRegion = enemy.originalTexture;
					enemy.body.setTransform(new Vector2(random.nextFloat()*diff+minX,WORLD_HEIGHT - enemy.twiceRadius/2f- width), 0);

					// The y component is zero, so the enemy starts moving straight left at speed
					// 1.
					enemy.body.setLinearVelocity(new Vector2(ENEMY_VELOCITY_X,ENEMY_VELOCITY_Y));
				
					enemy.isReadyToHide = false;
					enemy.count = 0;
			// Spawns at most one enemy per call. When all enemies are active, nothing happens.
			break;
				}
			}
		


/**
 * Acts only on enemies already flagged: they become static at (-3,-3) with zero velocity and their
 * original texture.
 */
public void checkToHideEnemyFirst(){
	int n = enemyFirstList.size();

	for(int i=0;i<n;i++){
		EnemyFirst enemy = enemyFirstList.get(i);
		if(enemy.isReadyToHide){
			
			enemy.body.setType(BodyType.StaticBody);
			enemy.body.setTransform(new Vector2(-3, -3), 0);
			enemy.body.setLinearVelocity(new Vector2(0, 0));
			enemy.isReadyToHide = true;
			enemy.texRegion = enemy.originalTexture;
			enemy.count = 0;
			
		}
	}
}
	
public ArrayList<EnemyFirst> getEnemyFirstList() {
	return enemyFirstList;
}
	

}
