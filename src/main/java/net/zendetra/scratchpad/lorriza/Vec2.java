/*
 * Mutable float 2D point with Euclidean distance.
 */
package net.zendetra.scratchpad.lorriza;

class Vec2 {

	public float posX;
	public float posY;

	public Vec2() {
		posX = 0;
		posY = 0;
	}

	public Vec2(final float x, final float y) {
		posX = x;
		posY = y;
	}

	/**
	 * Straight-line distance; (0,0) to (3,4) gives 5.
	 */
	public float distanceTo(final Vec2 in) {
		return (float) Math.sqrt((posX - in.posX) * (posX - in.posX) + ((posY - in.posY) * (posY - in.posY)));
	}

	@Override
	public String toString() {
		return posX + ", " + posY;
	}
}
