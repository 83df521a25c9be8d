/*
 * Builds an interleaved vertex array on the CPU, four vertices per sprite, and then issues one
 * indexed triangle draw. beginBatch resets the counters and records the texture, each drawSprite
 * appends one rotated quad, and endBatch binds that texture, copies the filled floats into a
 * direct buffer, points the GL arrays at it and draws. Calls must follow that order. The index
 * table is built once, because every quad uses the same pattern.
 */
package com.v2.bros.framework.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.v2.bros.framework.game2d.Texture;
import com.v2.bros.game.particle.Color;

/**
 * Collects sprites of one texture and draws them in one call. Positions are sprite centres in world
 * units, angles in degrees. The constructors make no GL calls.
 */
public class SpriteBatcher {
	/**
	 * Degrees to radians; for example, 90 * TO_RADIANS ≈ 1.5708.
	 */
	private static final float TO_RADIANS = (float) Math.PI / 180;

	private final GL10 gl;
	private final boolean hasColor;
	private final int vertexSize;
	private final float[] verticesBuffer;
	private final FloatBuffer vertices;
	private final ShortBuffer indices;
	private final int maxSprites;
	private int bufferIndex;
	private int numSprites;
	private Texture texture;

	public SpriteBatcher(GL10 gl, int maxSprites) {
		this(gl, maxSprites, false);
	}

	public SpriteBatcher(GL10 gl, int maxSprites, boolean hasColor) {
		this.gl = gl;
		this.hasColor = hasColor;
		this.maxSprites = maxSprites;
		// Bytes per vertex: 2 position floats, 4 optional colour floats and 2 texture floats, at 4
		// bytes each, giving 16 without colour and 32 with it.
		this.vertexSize = (2 + (hasColor ? 4 : 0) + 2) * 4;
		// Floats for all quads: 100 sprites without colour need 100 * 4 * 16 / 4 = 1600.
		this.verticesBuffer = new float[maxSprites * 4 * vertexSize / 4];
		this.vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Six 2-byte indices per sprite; the values are read as unsigned shorts, so vertex numbers
		// up to 65535 (16384 sprites) index correctly.
		this.indices = ByteBuffer.allocateDirect(maxSprites * 6 * 2)
				.order(ByteOrder.nativeOrder()).asShortBuffer();
		short[] indexArray = new short[maxSprites * 6];
		// Vertices 0..3 of a quad, as drawSprite adds them (bottom-left, bottom-right, top-right,
		// top-left), form triangles (0,1,2) and (2,3,0); sprite 1 uses 4..7.
		for (int i = 0, j = 0; i < indexArray.length; i += 6, j += 4) {
			indexArray[i] = (short) j;
			indexArray[i + 1] = (short) (j + 1);
			indexArray[i + 2] = (short) (j + 2);
			indexArray[i + 3] = (short) (j + 2);
			indexArray[i + 4] = (short) (j + 3);
			indexArray[i + 5] = (short) j;
		}
		indices.put(indexArray).flip();
	}

	public void beginBatch(Texture texture) {
		this.texture = texture;
		numSprites = 0;
		bufferIndex = 0;
	}

	public void endBatch() {
		texture.bind();
		vertices.clear();
		// Only the bufferIndex floats written in this batch are copied, and flip limits the buffer
		// to them.
		vertices.put(verticesBuffer, 0, bufferIndex).flip();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		vertices.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, vertexSize, vertices);
		if (hasColor) {
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			// The position is counted in floats and picks where each attribute starts (colour at
			// 2, texcoords at 6 or 2), while the stride in bytes steps to the next vertex.
			vertices.position(2);
			gl.glColorPointer(4, GL10.GL_FLOAT, vertexSize, vertices);
		}
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		vertices.position(hasColor ? 6 : 2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, vertexSize, vertices);
		indices.position(0);
		// Six indices per sprite; with no sprites nothing is drawn.
		gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		if (hasColor) {
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		}
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
		drawSprite(x, y, width, height, width / 2, height / 2, 0, region, Color.WHITE);
	}

	public void drawSprite(float x, float y, float width, float height, float angle,
			TextureRegion region) {
		drawSprite(x, y, width, height, width / 2, height / 2, angle, region, Color.WHITE);
	}

	/**
	 * Rotates about the point (originX, originY) of the sprite, measured from its bottom left, and
	 * puts that point at (x, y).
	 */
	public void drawSprite(float x, float y, float width, float height, float originX,
			float originY, float angle, TextureRegion region) {
		drawSprite(x, y, width, height, originX, originY, angle, region, Color.WHITE);
	}

	public void drawSprite(float x, float y, float width, float height, TextureRegion region,
			Color color) {
		drawSprite(x, y, width, height, width / 2, height / 2, 0, region, color);
	}

	public void drawSprite(float x, float y, float width, float height, TextureRegion region,
			Color color, float angle) {
		drawSprite(x, y, width, height, width / 2, height / 2, angle, region, color);
	}

	private void drawSprite(float x, float y, float width, float height, float originX,
			float originY, float angle, TextureRegion region, Color color) {
		// Sprites past maxSprites in one batch are dropped silently.
		if (numSprites == maxSprites) {
			return;
		}
		// Corner offsets from the origin: width 2 and height 1 with the default origin (1, 0.5)
		// give left -1, right 1, bottom -0.5 and top 0.5.
		float left = -originX;
		float bottom = -originY;
		float right = width - originX;
		float top = height - originY;
		float cos = (float) Math.cos(angle * TO_RADIANS);
		float sin = (float) Math.sin(angle * TO_RADIANS);

		// Each corner is rotated, then shifted by (x, y): at 90° the corner (1, 0.5) becomes
		// (-0.5, 1). The bottom corners take v2 because the region's v is measured from the
		// texture's top.
		addVertex(x + left * cos - bottom * sin, y + left * sin + bottom * cos, region.u1, region.v2, color);
		addVertex(x + right * cos - bottom * sin, y + right * sin + bottom * cos, region.u2, region.v2, color);
		addVertex(x + right * cos - top * sin, y + right * sin + top * cos, region.u2, region.v1, color);
		addVertex(x + left * cos - top * sin, y + left * sin + top * cos, region.u1, region.v1, color);
		numSprites++;
	}

	private void addVertex(float x, float y, float u, float v, Color color) {
		verticesBuffer[bufferIndex++] = x;
		verticesBuffer[bufferIndex++] = y;
		// Colour is written only in colour mode; otherwise the color argument is ignored.
		if (hasColor) {
			verticesBuffer[bufferIndex++] = color.r;
			verticesBuffer[bufferIndex++] = color.g;
			verticesBuffer[bufferIndex++] = color.b;
			verticesBuffer[bufferIndex++] = color.a;
		}
		verticesBuffer[bufferIndex++] = u;
		verticesBuffer[bufferIndex++] = v;
	}
}
