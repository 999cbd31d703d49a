package net.bt.intersection;

/**
 * Box of one blinker lamp: x and y its corner, w and h its size, in the car's coordinates.
 */
public class StarPoint {
	public float x = 0;
	public float y = 0;
	public float w = 0;
	public float h = 0;

	public StarPoint(float x, float y, float w, float h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
}
