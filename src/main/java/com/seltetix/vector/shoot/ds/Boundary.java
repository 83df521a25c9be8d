/*
 * Builds one static Box2D body at the origin carrying four rectangular fixtures that frame the
 * area from (0,0) to (width,height). The top and bottom strips span the full width and are
 * boxHeight thick. The left and right strips span the full height and are boxWidth thick, each set
 * just inside the edges. infoList records each strip's size and center in the order top, bottom,
 * left, right. The body's user data points back to this Boundary so contact code can identify it.
 */
package com.seltetix.vector.shoot.ds;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

public class Boundary {
	public ArrayList<FixtureInfo> infoList;
	public Body body;

	public Boundary(World world, float width, float height, float boxWidth,
			float boxHeight) {
		infoList = new ArrayList<FixtureInfo>();

		BodyDef bodyDef = new BodyDef();
		bodyDef.position.set(0, 0);
		bodyDef.type = BodyDef.BodyType.StaticBody;
		body = world.createBody(bodyDef);

		// Top strip. For width 10, height 20 and boxHeight 1, its center is (5, 19.5), so it
		// covers y from 19 to 20.
		FixtureInfo info = createBox(width, boxHeight, width / 2f, height
				- boxHeight / 2f, body);
		infoList.add(info);

		info = createBox(width, boxHeight, width / 2f,
				0 + boxHeight / 2f, body);
		infoList.add(info);

		info = createBox(boxWidth, height, boxWidth / 2f, height / 2f, body);
		infoList.add(info);

		info = createBox(boxWidth, height, width - boxWidth / 2f, height / 2f,
				body);
		infoList.add(info);
		body.setUserData(this);
	}

	private FixtureInfo createBox(float width, float height, float x, float y,
			Body body) {
		FixtureInfo info = new FixtureInfo(width, height, x, y);
		PolygonShape squareShape = new PolygonShape();
		// setAsBox takes half-extents and a center in body coordinates. Because the body sits at
		// (0,0), these equal world coordinates.
		squareShape.setAsBox(width / 2, height / 2, new Vector2(x, y), 0);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = squareShape;
		fixtureDef.density = 1f;

		body.createFixture(fixtureDef);
		// Box2D copies the shape into the fixture, so the shape can be freed once createFixture
		// returns.
		squareShape.dispose();

		return info;
	}

}
