/*
 * Records a guard sprite switch at a given step, with the new type randomised within its set.
 */
package net.bt.intersection;

public class TrafficGuardChange {
	int step = 0;
	int newTrafficType = 0;
	
	public TrafficGuardChange(int step, int newTrafficType)
	{
		this.step = step;
		this.newTrafficType = TrafficGuardInfo.generateRNDPosition(newTrafficType);
	}
}
