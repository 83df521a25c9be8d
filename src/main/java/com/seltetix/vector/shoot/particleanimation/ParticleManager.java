/*
 * Keeps a fixed pool of particles, all created up front, and reuses them in ring order. Each add
 * call respawns the next slots at a point and sets their size, spin and DECAY, then wraps the
 * cursor at the pool's end. New bursts therefore overwrite the oldest slots, whether or not those
 * are still active. update advances only active particles, and clear deactivates them all without
 * freeing any.
 */
package com.seltetix.vector.shoot.particleanimation;

import com.v2.bros.framework.gl.TextureRegion;
import com.v2.bros.game.particle.Color;

import java.util.ArrayList;
import java.util.Random;

public class ParticleManager 
{
	private final ArrayList<Particle> particles;
	private final int maxParticles;
	/**
	 * Next pool slot to reuse, kept in 0..maxParticles-1 and carried across add calls, so each
	 * burst continues where the last one stopped.
	 */
	private int index;
	
	private Random random = new Random();
	
	public ParticleManager(int maxParticles, float size)
	{
		this.particles = new ArrayList<Particle>(maxParticles);
		this.maxParticles = maxParticles;

		for(int i=0; i<maxParticles; i++) 
		{		
			particles.add(new Particle(size));
		}
		
		index = 0;
	}

	public ArrayList<Particle> getParticles()
	{
		return particles;
	}
	
	public void clear() 
	{
		for(Particle particle : particles)
		{
			particle.active = false;
		}
	}
	
	public void add(float x, float y, int n, float width, float height, boolean toRotate, boolean isLaser, TextureRegion region)
	{
		float angularVelocityStart = 0.f;
		
		if(toRotate)
			angularVelocityStart = 360f;
		
		// If n exceeds the pool size the loop wraps and overwrites particles from this same burst;
		// with an empty pool particles.get(0) throws IndexOutOfBoundsException.
		for(int i=0; i<n; i++) 
		{
			Particle particle = particles.get(index);
			particle.spawn(Color.WHITE, x, y);	
			particle.setRegion(region);	
			
			particle.width = width;
			particle.height = height;
			
			if(toRotate)
			{
				// Spin is drawn from 360 up to but not including 540; a nextFloat of 0.5 gives
				// 450.
				particle.angularVelocity = angularVelocityStart + (random.nextFloat() * 180f);
				particle.angle = 0;
			}
			else
			{
				particle.angularVelocity = 0.f;
			}
			
			if(isLaser)
				particle.DECAY = 10.f;
			else
				particle.DECAY = 2f;
					
			
			if(++index == maxParticles)
				index = 0;
		}
	}
	
	public void add(float x, float y, int n, Color c, float width, float height, boolean toRotate, TextureRegion region)
	{
		float angularVelocityStart = 360f;
		float smallWidth = width;
		float largeWidth = width * 2;
		float smallHeight = height;
		float largeHeight = height * 2;
		int count = 0;
		
		for(int i=0; i<n; i++) 
		{
			Particle particle = particles.get(index);
			particle.spawn(c, x, y);	
			particle.setRegion(region);	
			
			// Sizes alternate in spawn order within this call: with width 1 the particles get
			// widths 1, 2, 1, 2 and so on, and heights double on the same odd counts.
			if(count%2 == 0)
			{
				particle.width = smallWidth;
				particle.height = smallHeight;
			}
			else {
				particle.width = largeWidth;
				particle.height = largeHeight;
			}
			
			if(toRotate)
			{
				particle.angularVelocity = angularVelocityStart + (random.nextFloat() * 180f);
				particle.angle = 0;
			}
			else
			{
				particle.angularVelocity = 0.f;
			}
			
			count++;
			particle.DECAY = 1.25f;		
			
			if(++index == maxParticles)
				index = 0;
		}
	}
	
	public void update(float delta) 
	{
		for(Particle particle : particles)
		{
			if(particle.active)
				particle.update(delta);
		}
	}
}
