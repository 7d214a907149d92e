package games.traffic.racer.ls;

import chipset.car;

/**
 * A traffic car.
 */
public class Auto extends car {

	public Auto(float visibilityKaugus) {
		super(visibilityKaugus);
	}

	/**
	 * 1 when the point x, z lies within this car's box, else 0.
	 */
	public int Collision(float x, float z, int autoID, int i) {
		return Math.abs(x - this.x) < dx && Math.abs(z - this.z) < dz ? 1 : 0;
	}

	/**
	 * 1 when another traffic car at x, z touches this one, else 0.
	 */
	public int CollisionOmavahelAutod(float x, float z, int autoID1, int autoID2) {
		return Math.abs(x - this.x) < dAx && Math.abs(z - this.z) < dAz ? 1 : 0;
	}

	public boolean bVisible() {
		return bVisible && z < AutodeVisibilityKaugus;
	}
}
