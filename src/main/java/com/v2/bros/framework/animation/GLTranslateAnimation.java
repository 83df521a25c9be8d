/*
 * Computes a constant velocity that carries a point from (fromX, fromY) to (toX, toY) in
 * timeDuration, which the constructor copies from pivotTime.
 */
package com.v2.bros.framework.animation;

import com.v2.bros.framework.math.Vector2;

public class GLTranslateAnimation extends GLAnimation 
{	
	public Vector2 velocity;
	public float fromX;
	public float fromY;
	public float toX;
	public float toY;
	
	public float timeDuration = 0;
	
	public GLTranslateAnimation(float fromX, float toX, float pivotTime,int repeatCount, int frameType) 
	{
		super(fromX, toX, pivotTime, repeatCount, frameType);
		
		velocity = new Vector2();
		
		timeDuration = pivotTime;
	}
	
	/**
	 * Callers must set the from and to fields first. E.g. a distance of 5 over a timeDuration of 2
	 * gives a speed of 2.5, so the direction (0.6, 0.8) yields a velocity of (1.5, 2.0).
	 */
	public void init()
	{
		Vector2 from = new Vector2(fromX,fromY);
		Vector2 to = new Vector2(toX,toY);
		
		Vector2 dist = to.sub(from);
		
		float length = dist.length();
		
		float vel = length/timeDuration;
		
		dist.normalize();
		
		velocity.x = dist.x * vel;
		velocity.y = dist.y * vel;
	}
}
