/*
 * Turns a drawable into a GL texture on the given context. It decodes the bitmap, creates a
 * texture name, binds it, sets linear filtering and the wrap mode, uploads the pixels, then frees
 * the bitmap. It must run on the thread that owns that context, and it leaves the new texture
 * bound.
 */
package games.traffic.racer.ls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * Makes GL textures of drawables.
 */
public class SFTextures {

	private final GL10 gl;

	public SFTextures(GL10 gl) {
		this.gl = gl;
	}

	/**
	 * Returns the new texture's id; bRepeat picks GL_REPEAT over clamping to the edge.
	 */
	public int loadTexture(Context context, int drawableId, boolean bRepeat) {
		Bitmap pilt = BitmapFactory.decodeResource(context.getResources(), drawableId);
		int[] id = new int[1];
		// Asks GL for one unused texture name in id[0].
		gl.glGenTextures(1, id, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, id[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		float wrap = bRepeat ? GL10.GL_REPEAT : GL10.GL_CLAMP_TO_EDGE;
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, wrap);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, wrap);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, pilt, 0);
		// texImage2D has already copied the pixels into GL, so the bitmap can be freed at once.
		pilt.recycle();
		return id[0];
	}
}
