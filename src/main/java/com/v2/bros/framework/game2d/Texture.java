package com.v2.bros.framework.game2d;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.v2.bros.game.gl.framework.impl.GLGame;

/**
 * A bitmap and its GL texture. The constructors make no GL calls; the upload runs on the GL
 * thread.
 */
public class Texture {
	private final GLGame game;
	public Bitmap bitmap;
	public final int width, height;
	private int textureId;
	private boolean uploaded;

	public Texture(GLGame game, String fileName) {
		// An IOException becomes a RuntimeException. A file that does not decode gives a null
		// bitmap, and the next constructor fails reading its size.
		this(game, decode(game, fileName));
	}

	public Texture(GLGame game, Bitmap bitmap) {
		this.game = game;
		this.bitmap = bitmap;
		this.width = bitmap.getWidth();
		this.height = bitmap.getHeight();
	}

	private static Bitmap decode(GLGame game, String fileName) {
		InputStream in = null;
		try {
			in = game.getAssets().open(fileName);
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
		} finally {
			// Errors while closing are ignored because the bitmap has already been read.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Uploads again, as after the GL context was lost.
	 */
	public void reload() {
		// The flag is cleared because the old id is no longer valid after context loss. Otherwise
		// upLoadToGPU would return at once.
		uploaded = false;
		upLoadToGPU();
	}

	public void upLoadToGPU() {
		// Uploading runs once, and later calls do nothing. It must run on the GL thread with the
		// context current.
		if (uploaded) {
			return;
		}
		GL10 gl = game.getGLGraphics().getGL();
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		textureId = ids[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		// This copies the bitmap into the texture bound just above.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Unbinding keeps later texture calls from changing this texture.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		uploaded = true;
	}

	public void removeTextureFromGPU() {
		if (!uploaded) {
			return;
		}
		GL10 gl = game.getGLGraphics().getGL();
		gl.glDeleteTextures(1, new int[] { textureId }, 0);
		uploaded = false;
	}

	/**
	 * Before the first upload textureId is 0, so this binds no texture.
	 */
	public void bind() {
		game.getGLGraphics().getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}

	/**
	 * Frees the bitmap. Called on the UI thread when the activity ends, where the GL context is
	 * already gone, so it makes no GL call.
	 */
	public void dispose() {
		// After recycle the bitmap cannot be uploaded again.
		uploaded = false;
		bitmap.recycle();
	}
}
