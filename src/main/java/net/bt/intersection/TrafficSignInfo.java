/*
 * Holds where a traffic sign goes: its type constant, fractional position, rotation angle and size
 * factor, matching TrafficSign's constructor arguments. It also holds a theme mode, which defaults
 * to THEME_MODE_ALL.
 */
package net.bt.intersection;

public class TrafficSignInfo {
	
	public int trafficSignType;
	public static final int THEME_MODE_ALL = 0;
	public static final int THEME_MODE_ONLY_SUMMER = 1;
	public static final int THEME_MODE_ONLY_WINTER = 2;
	public static final int THEME_MODE_ONLY_AUTUMN = 3;
	
	public float dx = 0;
    public float dy = 0;    
    public float angle = 0;
    public float signScale = 1;
    private int themeMode = THEME_MODE_ALL;
		
	public TrafficSignInfo(int trafficSignType, float dx, float dy, float angle, float signScale) {
        this.trafficSignType = trafficSignType;
        this.dx = dx;
        this.dy = dy;        
        this.angle = angle;
        this.signScale = signScale;
    }
	
	/**
	 * Uses a signScale of 1.
	 */
	public TrafficSignInfo(int trafficSignType, float dx, float dy, float angle) {
        this(trafficSignType, dx, dy, angle, 1);
    }
	
	public int getThemeMode() {
    	return themeMode;
    }
	
	public void setThemeMode(int themeMode) {
		this.themeMode = themeMode;
	}
}
