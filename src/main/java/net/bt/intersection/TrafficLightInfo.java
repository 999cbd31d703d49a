package net.bt.intersection;

/**
 * Placement record for one traffic light; dx and dy are fractions of the screen width.
 */
public class TrafficLightInfo {
	public int trafficLightType;
	public float dx = 0;
	public float dy = 0;
	public float angle = 0;

	public TrafficLightInfo(int trafficLightType, float dx, float dy, float angle) {
		this.trafficLightType = trafficLightType;
		this.dx = dx;
		this.dy = dy;
		this.angle = angle;
	}
}
