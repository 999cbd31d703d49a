/*
 * Holds a uid and two level names; all three fields are public and can be reassigned.
 */
package net.bt.intersection.utils;

public class LevelToggle {

	public String uid;
	public String levelName1;
	public String levelName2;
	
	public LevelToggle(String uid, String levelName1, String levelName2) {
		this.uid = uid;
		this.levelName1 = levelName1;
		this.levelName2 = levelName2;
	}
}
