/*
 * Mutable pixel coordinate; col is x and row is y.
 */
package net.zendetra.scratchpad.lorriza;

class GridPoint {

	public int col;
	public int row;

	public GridPoint() {
		col = 0;
		row = 0;
	}

	public GridPoint(final int inX, final int inY) {
		col = inX;
		row = inY;
	}
}
