package com.v2.bros.framework.physics.shape;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.v2.bros.framework.gl.TextureRegion;

public class PhysicsCircle {
     public Body body;
     public TextureRegion texRegion;
     /**
      * Full diameter, kept so the circle can be drawn as a square sprite of this side.
      */
     public float twiceRadius;
     
     /**
      * Kept as fields, so the definitions used to build the body stay readable after construction;
      * the circle shape itself is freed once the fixture holds a copy.
      */
     public BodyDef bodyDef = new BodyDef();
     public FixtureDef fixtureDef;
     //create a physical circle
     public PhysicsCircle(BodyDef.BodyType bodyType, Vector2 pos, float radius, TextureRegion texReg, World world){
          bodyDef.type = bodyType;
          bodyDef.position.set(pos);
          
          
          Body body= world.createBody(bodyDef);

          CircleShape circle= new CircleShape();
          circle.setRadius(radius);
          
          //set fixture for the body
          fixtureDef = new FixtureDef();
          fixtureDef.shape = circle;
          fixtureDef.density = 1.0f;
          fixtureDef.restitution = 1/4f;
          

          
          body.createFixture(fixtureDef);
          circle.dispose();
          
          twiceRadius = 2*radius;
          
          this.body= body;
          texRegion = texReg;
          
          //set user data as this class
          body.setUserData(this);
     }
     

}
