/*
 * Holds a step number paired with one of the four BLINK_MODE values, both set by the constructor.
 */
package net.bt.intersection;

public class BlinkChange {
	public static final int BLINK_MODE_NOT_NEEDED = 0;
	public static final int BLINK_MODE_LEFT = 1;
	public static final int BLINK_MODE_RIGHT = 2;
	public static final int BLINK_MODE_LEFT_AND_RIGHT = 3;
	
	int step = 0;
	int blinkMode = 0;
    
	public BlinkChange(int step, int blinkMode)
    {
    	this.step = step;
    	this.blinkMode = blinkMode;
    }
}
