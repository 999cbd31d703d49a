/*
 * Record of a step number and a traffic light mode, both defaulting to 0.
 */
package net.bt.intersection;

public class TrafficLightChange {
	int step = 0;
	int newTrafficLightMode = 0;

	public TrafficLightChange(int step, int newTrafficLightMode)
	{
		this.step = step;
		this.newTrafficLightMode = newTrafficLightMode;
	}
}
