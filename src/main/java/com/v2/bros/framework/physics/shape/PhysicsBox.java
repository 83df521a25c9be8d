package com.v2.bros.framework.physics.shape;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.v2.bros.framework.gl.TextureRegion;

public class PhysicsBox {
     public Body body;
     public TextureRegion texRegion;
     public float width, height;
     
     /**
      * Creates a Box shape
      * @param bodyType static, kinematic or dynamic body type
      * @param positionVec position of the body's center
      * @param lengthVec width and height of the box
      * @param texReg  texture that we use in physics object
      * @param world physics world we want to operate on
      */
     public PhysicsBox(BodyDef.BodyType bodyType, Vector2 positionVec, Vector2 lengthVec, TextureRegion texReg, World world){
          BodyDef bodyDef = new BodyDef();
          bodyDef.type = bodyType;
          bodyDef.position.set(positionVec);
          
          Body body= world.createBody(bodyDef);
          PolygonShape box= new PolygonShape();
          // setAsBox takes half extents, so a lengthVec of (2, 1) gives a box 2 wide and 1 high
          // centred on the body position.
          box.setAsBox(lengthVec.x / 2, lengthVec.y / 2);
          FixtureDef fdef = new FixtureDef();
          fdef.shape = box;
          fdef.density = 1.0f;
          // Restitution 0.25 makes collisions keep a quarter of the normal velocity, so bodies
          // bounce slightly.
          fdef.restitution = 1/4f;
          body.createFixture(fdef);
          box.dispose();
          width = lengthVec.x;
          height = lengthVec.y;

          this.body= body;
          texRegion = texReg;
          
          //set user data as physicsBox
          body.setUserData(this);
     }
}
