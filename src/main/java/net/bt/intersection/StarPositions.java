/*
 * Four star anchors, each starting at -10000 in every field, which puts an unplaced star far into
 * negative coordinates.
 */
package net.bt.intersection;

public class StarPositions {
	public StarPoint leftBack = new StarPoint(-10000,-10000,-10000,-10000);
	public StarPoint leftForward = new StarPoint(-10000,-10000,-10000,-10000);
	
	public StarPoint rightBack = new StarPoint(-10000,-10000,-10000,-10000);
	public StarPoint rightForward = new StarPoint(-10000,-10000,-10000,-10000);
}
