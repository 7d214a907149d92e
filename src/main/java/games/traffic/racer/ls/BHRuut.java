package games.traffic.racer.ls;

import javax.microedition.khronos.opengles.GL10;

import shooter.predator.action.sniper.tablets.graphic.BH3DObject;

/**
 * A textured quad set by its x, y and z ranges.
 */
public class BHRuut extends BH3DObject {

	/**
	 * Corners x1 y1 z1, x2 y1 z1, x2 y2 z2, x1 y2 z2: flat when y1 equals y2, upright when z1
	 * equals z2.
	 */
	public void setCoords(float x1, float x2, float y1, float y2, float z1, float z2) {
		setNurgad(new float[] { x1, y1, z1, x2, y1, z1, x2, y2, z2, x1, y2, z2 });
	}

	public void draw(GL10 gl, int i) {
		draw(gl);
	}
}
