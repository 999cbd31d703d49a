/*
 * Holds the setup for one traffic guard and groups sprite indices into interchangeable sets. Both
 * this constructor and TrafficGuardChange pass the requested type through generateRNDPosition,
 * which replaces it with a random member of the same set.
 */
package net.bt.intersection;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TrafficGuardInfo {
	//Guard sets
		public static final int[] GUARD_0 = {0, 2, 12, 14};
		public static final int[] GUARD_1 = {1, 3, 13, 15};
		public static final int[] GUARD_4 = {4, 8};
		public static final int[] GUARD_5 = {5, 9};
		public static final int[] GUARD_6 = {6, 10};
		public static final int[] GUARD_7 = {7, 11};
		
    public int trafficGuardType;
	
	public float dx = 0f;
	public float dy = 0f;
	
	public List<TrafficGuardChange> changes = new ArrayList<TrafficGuardChange>();
	public boolean changeAfterAllPriorityCarsRunAways = false;
	
	public TrafficGuardInfo(int type, float dx, float dy){
		this.trafficGuardType = generateRNDPosition(type);
		this.dx = dx;
		this.dy = dy;
	}
	
	public static boolean checkGuard(int[] set, int cell)
	{
		boolean exist = false;
		
		for(int i = 0; i< set.length; i++){
			if (set[i] == cell){
				exist = true;
				break;
			}
		}
		
		return exist;
	}
	
	public static int generateRNDPosition(int type)
	{
		Random rand = new Random();
		
		// The sets are disjoint, so at most one branch changes the result. For example, type 8
		// becomes 4 or 8 with equal odds, while a value outside 0 to 15 is returned unchanged.
		int new_pos = type;
		
		if(checkGuard(GUARD_0, type))
		{
			new_pos = GUARD_0[rand.nextInt(GUARD_0.length)];
		}
		
		if(checkGuard(GUARD_1, type))
		{
			new_pos = GUARD_1[rand.nextInt(GUARD_1.length)];
		}
		
		if(checkGuard(GUARD_4, type))
		{
			new_pos = GUARD_4[rand.nextInt(GUARD_4.length)];
		}
		
		if(checkGuard(GUARD_5, type))
		{
			new_pos = GUARD_5[rand.nextInt(GUARD_5.length)];
		}
		
		if(checkGuard(GUARD_6, type))
		{
			new_pos = GUARD_6[rand.nextInt(GUARD_6.length)];
		}
		
		if(checkGuard(GUARD_7, type))
		{
			new_pos = GUARD_7[rand.nextInt(GUARD_7.length)];
		}
		
		return new_pos;
	}

}
