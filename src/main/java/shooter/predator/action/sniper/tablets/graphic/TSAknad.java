package shooter.predator.action.sniper.tablets.graphic;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
 * Ground model (road, grass) read from res/raw.
 */
public class TSAknad extends BH3DObject {

	public TSAknad(Context context, int rawId) {
		super(context, rawId);
	}

	/**
	 * Loads a texture that repeats over the ground.
	 */
	public void loadTexture(GL10 gl, int drawableId, Context context) {
		loadTexture(gl, drawableId, context, true);
	}
}
