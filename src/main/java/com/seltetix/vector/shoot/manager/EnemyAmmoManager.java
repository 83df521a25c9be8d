/*
 * Manages one shared pool of enemy bullets, each parked as a static body at (-1,-1) while it is
 * free. Each enemy kind has a firing method that scans the list in order, claims free bullets,
 * places them next to the shooter, makes them dynamic and sets their velocity. Single shots claim
 * one bullet, spreads claim two, and the boss burst claims up to 36. checkToHideEnemyAmmo parks
 * any bullet that has left the world rectangle, which returns it to the pool. All firing calls
 * draw from the same list, so when no bullet is free a shot is skipped.
 */
package com.seltetix.vector.shoot.manager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.World;
import com.seltetix.vector.shoot.GameScreen;
import com.seltetix.vector.shoot.ds.ChasingObject;
import com.seltetix.vector.shoot.ds.EnemyAmmo;
import com.seltetix.vector.shoot.ds.EnemyFirst;
import com.seltetix.vector.shoot.ds.EnemyFourth;
import com.seltetix.vector.shoot.ds.EnemySecond;
import com.seltetix.vector.shoot.ds.EnemyThird;
import com.seltetix.vector.shoot.ds.EnemyTriangle;
import com.seltetix.vector.shoot.ds.FriendlyShooter;
import com.seltetix.vector.shoot.ds.MainEnemy;
import com.seltetix.vector.shoot.helper.Helper;
import com.seltetix.vector.shoot.texture.GameScreenTH;

import java.util.ArrayList;

public class EnemyAmmoManager {
	
	private ArrayList<EnemyAmmo> enemyAmmoList;
	/**
	 * Negative, so plain shots move down. The aimed shots also multiply by this value, and the
	 * sign flips their direction.
	 */
	private static final float AMMO_VELOCITY_Y = -2.5f;
	private static final float AMMO_VELOCITY_X = 0f;
	
	public EnemyAmmoManager(int noOfAmmos,World world) {
		enemyAmmoList = new ArrayList<EnemyAmmo>();
		getEnemyAmmoList().clear();
		float ammoWidth = 0.4f;
		// Width over height of ID_AMMO3_BLUE keeps the 0.4 wide bullet in proportion.
		float ammoRatio = (GameScreenTH.getTI(GameScreenTH.ID_AMMO3_BLUE).width /
				 GameScreenTH.getTI(GameScreenTH.ID_AMMO3_BLUE).height);
		
		float ammoHeight = Helper.getHeight(ammoWidth, ammoRatio);
		
		
		for(int i=0;i<noOfAmmos;i++){
			// Starts at (-1,-1), the same spot where checkToHideEnemyAmmo parks spent bullets.
			EnemyAmmo ammo = new EnemyAmmo(BodyType.StaticBody, 
											new Vector2(-1, -1),
											new Vector2(ammoWidth, ammoHeight), 
											GameScreenTH.getTR(GameScreenTH.ID_AMMO3_GREEN), 
											world);
			
				ammo.isReadyToHide = true;
			ammo.body.setUserData(ammo);
			enemyAmmoList.add(ammo);
			
			//Fixture filter 
	        Filter f = ammo.body.getFixtureList().get(0).getFilterData(); 
	        // Bullets share group -3, so they never hit each other, and the mask lets them collide
	        // only with the friendly plane.
	        f.groupIndex = -3;
	        f.categoryBits = GameScreen.CATEGORY_ENEMY_AMMO;
	        f.maskBits = GameScreen.CATEGORY_FRIENDLY_PLANE;
	        ammo.body.getFixtureList().get(0).setFilterData(f);

		}

	}
	
	
	
	/**
	 * Fires one straight-down bullet from EnemyFirst. The bullet's top touches the enemy's bottom,
	 * so an enemy at y 5 with twiceRadius 0.48 and bullet height 0.6 spawns it at y 4.46.
	 */
	public void startFiringEnemyAmmo(EnemyFirst enemy){
		int l = enemyAmmoList.size();
		
		for(int i=0;i<l;i++){
			EnemyAmmo ammo = enemyAmmoList.get(i);

			if(ammo.isReadyToHide){

							float posX = enemy.body.getPosition().x;
							float posY = enemy.body.getPosition().y -
									(enemy.twiceRadius/2)-(ammo.height/2);
	
							ammo.body.setType(BodyType.DynamicBody);
							ammo.body.setTransform(new Vector2(posX, posY), 0);
							ammo.body.setLinearVelocity(new Vector2(AMMO_VELOCITY_X,AMMO_VELOCITY_Y));
										
						ammo.isReadyToHide = false;
						break;
						
			
		}//if isReadyToHide
	}
}
	
/**
 * Fires a two-bullet spread from MainEnemy. It picks bullets by x < 0, a test that parked bullets
 * at x -1 pass.
 */
public void startFiring(MainEnemy plane){
	int count = 0;
	float margin = 0.1f;
	float velocityAngle = 105f;


	// Needs a non-empty pool, because get(0) supplies the bullet height used for the spawn y.
	EnemyAmmo ammo1 = enemyAmmoList.get(0);

	float posX = plane.body.getPosition().x;
	float posY = plane.body.getPosition().y -
			(plane.twiceRadius/2f) - (ammo1.height/2f); 
	
	int n = enemyAmmoList.size();
	for(int i=0;i<n;i++){
		EnemyAmmo ammo = enemyAmmoList.get(i);
		if(ammo.body.getPosition().x<0){
			ammo.body.setTransform(new Vector2(posX, posY), 0);
			ammo.body.setType(BodyType.DynamicBody);
			// The negative speed flips the angle, so 105 and 75 degrees send the pair downward.
			ammo.body.setLinearVelocity(new Vector2((float)(Math.cos(Math.toRadians(velocityAngle))*AMMO_VELOCITY_Y),
					(float)(Math.sin(Math.toRadians(velocityAngle))*AMMO_VELOCITY_Y)));
			ammo.isReadyToHide = false;
			count ++;
			// Sets the second bullet's spawn point left of the plane's centre by half a bullet
			// width plus the margin.
			posX = plane.body.getPosition().x - ammo.width/2 - margin;
			// Mirrors the angle around 90, so 105 becomes 75. The pair then gets velocities of
			// about (0.65, -2.41) and (-0.65, -2.41).
			velocityAngle =90 - (velocityAngle-90);
			
			// Stops after two bullets. If fewer than two qualify, only those fire.
			if(count==2){return;}
		}
	}
}

/**
 * Same straight-down shot as the EnemyFirst version, but it moves the bullet before changing its
 * type.
 */
public void startFiring(EnemyThird enemy){
	int l = enemyAmmoList.size();
	
	for(int i=0;i<l;i++){
		EnemyAmmo ammo = enemyAmmoList.get(i);
		if(ammo.isReadyToHide){
						float posX = enemy.body.getPosition().x;
						float posY = enemy.body.getPosition().y -
								(enemy.twiceRadius/2)-(ammo.height/2);
						
						ammo.body.setTransform(new Vector2(posX, posY), 0);
						ammo.body.setType(BodyType.DynamicBody);
						ammo.body.setLinearVelocity(new Vector2(AMMO_VELOCITY_X,AMMO_VELOCITY_Y));
						ammo.isReadyToHide = false;
						break;

	}
}
}

	/**
	 * Parks bullets outside [0, worldWidth] x [0, worldHeight] and bullets already flagged.
	 * Re-parking a flagged bullet only sets the same state again.
	 */
	public void checkToHideEnemyAmmo(float worldWidth,float worldHeight){
		int l = enemyAmmoList.size();
		
		for(int i=0;i<l;i++){
			EnemyAmmo ammo = enemyAmmoList.get(i);
			if((ammo.body.getPosition().y > worldHeight) ||
			   (ammo.body.getPosition().y < 0f) ||
			   (ammo.body.getPosition().x > worldWidth)||
			   (ammo.body.getPosition().x < 0)||
			   (ammo.isReadyToHide)
			   ){
				ammo.isReadyToHide = true;
				ammo.body.setType(BodyType.StaticBody);
				ammo.body.setTransform(new Vector2(-1f, -1f), 0);
				ammo.body.setLinearVelocity(new Vector2(0, 0));
			}
		}
	}

	public ArrayList<EnemyAmmo> getEnemyAmmoList() {
		return enemyAmmoList;
	}


	/**
	 * Aims one bullet from EnemyThird at the shooter at speed 2.5.
	 */
	public void startFiring(EnemyThird enemy, FriendlyShooter shooter) {
		int l = enemyAmmoList.size();

		
		for(int i=0;i<l;i++){
			EnemyAmmo ammo = enemyAmmoList.get(i);
			if(ammo.isReadyToHide){
						Vector2 shooterPosVec= new Vector2(shooter.body.getPosition().x,shooter.body.getPosition().y);
						float posX = enemy.body.getPosition().x;
						float posY = enemy.body.getPosition().y -
								(enemy.twiceRadius/2)-(ammo.height/2);
						

						ammo.body.setTransform(new Vector2(posX, posY), 0);
						// Reads the position back after setTransform, because the aim is taken
						// from the bullet's actual spawn point.
						Vector2 ammoPosVec= new Vector2(ammo.body.getPosition().x,ammo.body.getPosition().y);
						// Vector2.angle() returns, in degrees, the direction that points from the
						// shooter toward the bullet. Multiplying by the negative speed reverses
						// it. For example, bullet (2,5) and shooter (2,1) give 90 degrees and a
						// velocity of (0, -2.5).
						float angle= ammoPosVec.sub(shooterPosVec).angle();

						
						ammo.body.setType(BodyType.DynamicBody);	
						
						double x = Math.cos(Math.toRadians(angle))*(AMMO_VELOCITY_Y);
						double y = Math.sin(Math.toRadians(angle))*(AMMO_VELOCITY_Y);

						ammo.body.setLinearVelocity(new Vector2((float)x, (float)y));
						ammo.isReadyToHide = false;
						 break;
									
		}
	}
}


	public void startFiringEnemyAmmo(EnemySecond enemy) {
		int l = enemyAmmoList.size();
		
		for(int i=0;i<l;i++){
			EnemyAmmo ammo = enemyAmmoList.get(i);

			if(ammo.isReadyToHide){

							float posX = enemy.body.getPosition().x;
							float posY = enemy.body.getPosition().y -
									(enemy.twiceRadius/2)-(ammo.height/2);
	
							ammo.body.setType(BodyType.DynamicBody);
							ammo.body.setTransform(new Vector2(posX, posY), 0);
							ammo.body.setLinearVelocity(new Vector2(AMMO_VELOCITY_X,AMMO_VELOCITY_Y));
										
						ammo.isReadyToHide = false;
						break;
						
			
		}//if isReadyToHide
	}
}
	
	/**
	 * Aims one bullet from a chaser at the shooter with the same math as the EnemyThird version.
	 */
	public void startFiringEnemyAmmo(ChasingObject enemy, FriendlyShooter shooter) {
		int l = enemyAmmoList.size();
		
		for(int i=0;i<l;i++){
			EnemyAmmo ammo = enemyAmmoList.get(i);
			if(ammo.isReadyToHide){
						Vector2 shooterPosVec= new Vector2(shooter.body.getPosition().x,shooter.body.getPosition().y);
						float posX = enemy.body.getPosition().x;
						float posY = enemy.body.getPosition().y -
								(enemy.twiceRadius/2)-(ammo.height/2);
						

						ammo.body.setTransform(new Vector2(posX, posY), 0);
						Vector2 ammoPosVec= new Vector2(ammo.body.getPosition().x,ammo.body.getPosition().y);
						float angle= ammoPosVec.sub(shooterPosVec).angle();
						
						ammo.body.setType(BodyType.DynamicBody);	
						
						double x = Math.cos(Math.toRadians(angle))*(AMMO_VELOCITY_Y);
						double y = Math.sin(Math.toRadians(angle))*(AMMO_VELOCITY_Y);

						ammo.body.setLinearVelocity(new Vector2((float)x, (float)y));
						ammo.isReadyToHide = false;
						 break;
									
		}//if isReadyToHide
	}
}


	/**
	 * Fires three bullets: the angled pair first, then a straight one. Each call claims the first
	 * free bullets left in the list.
	 */
	public void startFiringEnemyAmmo(EnemyTriangle enemy, FriendlyShooter shooter) {
		startFiringDoubleAngledAmmo(enemy,shooter);
		startFiringSingleAmmo(enemy);
		

		
	}


	private void startFiringSingleAmmo(EnemyTriangle enemy) {
		
		int l = enemyAmmoList.size();
		
		for(int i=0;i<l;i++){
			EnemyAmmo ammo = enemyAmmoList.get(i);

			
			if(ammo.isReadyToHide){

						float posX = enemy.body.getPosition().x;
						float posY = enemy.body.getPosition().y -
								(enemy.twiceRadius/2)-(ammo.height/2);

						ammo.body.setType(BodyType.DynamicBody);
						ammo.body.setTransform(new Vector2(posX, posY), 0);
						ammo.body.setLinearVelocity(new Vector2(AMMO_VELOCITY_X,AMMO_VELOCITY_Y));
			
			
			
			

			       ammo.isReadyToHide = false;
					break;
				

			}//if isReadyToHide
		}
		
	}


	private void startFiringDoubleAngledAmmo(EnemyTriangle enemy,FriendlyShooter shooter) {
		// -90 points straight down, and the ±15 offset gives bullets at -75 and -105 degrees.
		int planeAngle = -90;
		int angleDiff = 15;
		int count = 0;
		
		EnemyAmmo ammo1 = enemyAmmoList.get(0);
		int l = enemyAmmoList.size();
		for(int i=0;i<l;i++){
			EnemyAmmo ammo = enemyAmmoList.get(i);
			if(ammo.isReadyToHide){

				// Spawns each bullet along its travel direction at a distance of
				// twiceRadius*2*bulletHeight. With 0.48 and 0.6 that is 0.576, so at -75 degrees
				// the offset is about (0.15, -0.56).
				float posX = (float) Math.cos( Math.toRadians(planeAngle+angleDiff) ) * enemy.twiceRadius * 2f * ammo1.height;
				float posY = (float) Math.sin( Math.toRadians(planeAngle+angleDiff) ) * enemy.twiceRadius * 2f * ammo1.height;
							
				ammo.body.setTransform(new Vector2(enemy.body.getPosition().x+posX, enemy.body.getPosition().y+posY), 0);
				

				ammo.body.setType(BodyType.DynamicBody);	
				// Sets a speed of 2.5 along the same direction, about (0.65, -2.41) at -75
				// degrees.
				double x = Math.cos( Math.toRadians(planeAngle+angleDiff))*2.5;
				double y = Math.sin( Math.toRadians(planeAngle+angleDiff))*2.5;
				
				ammo.body.setLinearVelocity(new Vector2((float)x, (float)y));

			       ammo.isReadyToHide = false;
				   count ++;
					// Flips the sign so the second bullet mirrors the first around straight down.
					angleDiff = -angleDiff;

					if(count==2){
						return;
					}	
				}
			}
		
	}
	
	
	



	/**
	 * Fires the EnemyFourth straight-down shot, which is identical to the EnemyFirst version.
	 */
	public void startFiringEnemyAmmo(EnemyFourth enemy) {
		int l = enemyAmmoList.size();
		
		for(int i=0;i<l;i++){
			EnemyAmmo ammo = enemyAmmoList.get(i);

			if(ammo.isReadyToHide){

							float posX = enemy.body.getPosition().x;
							float posY = enemy.body.getPosition().y -
									(enemy.twiceRadius/2)-(ammo.height/2);
	
							ammo.body.setType(BodyType.DynamicBody);
							ammo.body.setTransform(new Vector2(posX, posY), 0);
							ammo.body.setLinearVelocity(new Vector2(AMMO_VELOCITY_X,AMMO_VELOCITY_Y));
										
						ammo.isReadyToHide = false;
						break;
						
			
		}//if isReadyToHide
	}
	
		
	}



	/**
	 * Makes 18 paired calls with angleDiff 18, 36, … 324 around angle 0. Together they need up to
	 * 36 free bullets, and once the pool runs dry the later pairs are skipped.
	 */
	public void startFiringEnemyAmmo(MainEnemy enemy) {
		int angle = 18;
		int n = 18;
		for(int i=0;i<n;i++)
		startFiringDoubleAngleAmmo(enemy,00f,(i+1)*angle);
	}


	/**
	 * Works like the triangle pair but at speed 3.5, with the caller choosing the base angle and
	 * the offset. The spawn distance also uses get(0), so the pool must not be empty.
	 */
	private void startFiringDoubleAngleAmmo(MainEnemy enemy,float planeAngle, int angleDiff) {
int count = 0;
		
		EnemyAmmo ammo1 = enemyAmmoList.get(0);
		int l = enemyAmmoList.size();
		for(int i=0;i<l;i++){
			EnemyAmmo ammo = enemyAmmoList.get(i);
			if(ammo.isReadyToHide){

				float posX = (float) Math.cos( Math.toRadians(angleDiff+planeAngle) ) * enemy.twiceRadius * 2f * ammo1.height;
				float posY = (float) Math.sin( Math.toRadians(angleDiff+planeAngle) ) * enemy.twiceRadius * 2f * ammo1.height;
							
				ammo.body.setTransform(new Vector2(enemy.body.getPosition().x+posX, enemy.body.getPosition().y+posY), 0);				

				ammo.body.setType(BodyType.DynamicBody);	
				double x = Math.cos( Math.toRadians(angleDiff+planeAngle))*3.5;
				double y = Math.sin( Math.toRadians(angleDiff+planeAngle))*3.5;
				
				ammo.body.setLinearVelocity(new Vector2((float)x, (float)y));

			       ammo.isReadyToHide = false;
				   count ++;
					angleDiff = -angleDiff;

					if(count==2){
						return;
					}	
				}
			}
		
	}
	


}
