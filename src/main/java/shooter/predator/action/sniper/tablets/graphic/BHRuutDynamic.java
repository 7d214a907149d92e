package shooter.predator.action.sniper.tablets.graphic;

import android.content.Context;

/**
 * One textured quad from four x, y, z corners.
 */
public class BHRuutDynamic extends BH3DObject {

	public BHRuutDynamic(Context context, float[] nurgad) {
		setNurgad(nurgad);
	}
}
