/*
 * Loads one traffic-sign bitmap chosen by an integer type constant, places it from fractional
 * coordinates, and draws it rotated and scaled onto a Canvas. The constructor and
 * setTrafficSignType both go through the five-argument loadTrafficSign. That method recycles any
 * old bitmap, decodes the new one, and recomputes pixel position and scale from the display width.
 * drawTrafficSign then only reads those cached values. After freeResources, drawing does nothing
 * until setTrafficSignType loads a bitmap again.
 */
package net.bt.intersection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.Display;
import android.view.WindowManager;

public class TrafficSign  {
	
	/**
	 * Codes are grouped by leading digit, and each code below selects one drawable in
	 * loadTrafficSign.
	 */
	public static final int TRAFFIC_SIGN_1_13 = 1000;
	public static final int TRAFFIC_SIGN_1_14 = 1001;
	public static final int TRAFFIC_SIGN_1_25 = 1002;
	public static final int TRAFFIC_SIGN_1_30 = 1003;
	
	public static final int TRAFFIC_SIGN_2_1 = 2000;
	public static final int TRAFFIC_SIGN_2_4 = 2001;
	public static final int TRAFFIC_SIGN_2_5 = 2002;
	public static final int TRAFFIC_SIGN_2_6 = 2003;
	public static final int TRAFFIC_SIGN_2_7 = 2004;
	
	public static final int TRAFFIC_SIGN_5_21 = 5001;
	public static final int TRAFFIC_SIGN_5_22 = 5002;
	
	public static final int TRAFFIC_SIGN_8_13 = 8000;
		
	private Bitmap bmSprite;    
    private Context context;
    /**
     * Factor from bitmap pixels to screen pixels, set in loadTrafficSign and applied in
     * drawTrafficSign.
     */
    private float scale = 1;
    /**
     * Fractional coordinates as passed in, kept so setTrafficSignType can recompute the pixel
     * position.
     */
    private float origdx = 0;
    private float origdy = 0;
    private float dx = 0;
    private float dy = 0;      
    private float w = 0;   
    private float h = 0;    
    private float sizeWidth;    
    private float sizeHeight;
    private int trafficSignType = TRAFFIC_SIGN_1_30;
    private float angle = 0;
    private float signScale = 1;
    
    public TrafficSign(Context context, int trafficSignType, float dx, float dy, float angle, float signScale) {
        this.context = context;
        this.trafficSignType = trafficSignType;
        this.angle = angle;
        this.signScale = signScale;
        loadTrafficSign(trafficSignType, dx, dy, angle, signScale);    
    }
    
    /**
     * Decodes only when no bitmap is held and the id is non-negative; the caller clears bmSprite
     * first, so each load decodes anew.
     */
    private void loadTrafficSign(int spriteRes) {    	        
        if (bmSprite == null) {
            if (spriteRes >= 0)
                bmSprite = BitmapFactory.decodeResource(this.context.getResources(), spriteRes);            
        }
    }
    
    private void loadTrafficSign(int trafficSignType, float dx, float dy, float angle, float signScale) {
        // Recycle previous traffic sign
    	if (bmSprite != null) {
    		if (!bmSprite.isRecycled())
    			bmSprite.recycle(); 
    		bmSprite = null;
    	}
    	
    	// At most one check matches, and the type must be one of the constants, because the size
    	// calculation below reads the decoded bitmap.
    	if (trafficSignType == TRAFFIC_SIGN_1_13)
    		loadTrafficSign(R.drawable.sign_1_13);
    	if (trafficSignType == TRAFFIC_SIGN_1_14)
    		loadTrafficSign(R.drawable.sign_1_14);
    	if (trafficSignType == TRAFFIC_SIGN_1_25)
    		loadTrafficSign(R.drawable.sign_1_25);
    	if (trafficSignType == TRAFFIC_SIGN_1_30)
    		loadTrafficSign(R.drawable.sign_1_30);
    	
    	if (trafficSignType == TRAFFIC_SIGN_2_1)
    		loadTrafficSign(R.drawable.sign_2_1);
    	if (trafficSignType == TRAFFIC_SIGN_2_4)
    		loadTrafficSign(R.drawable.sign_2_4);
    	if (trafficSignType == TRAFFIC_SIGN_2_5)
    		loadTrafficSign(R.drawable.sign_2_5);
    	if (trafficSignType == TRAFFIC_SIGN_2_6)
    		loadTrafficSign(R.drawable.sign_2_6);
    	if (trafficSignType == TRAFFIC_SIGN_2_7)
    		loadTrafficSign(R.drawable.sign_2_7);
    	
    	if (trafficSignType == TRAFFIC_SIGN_8_13)
    		loadTrafficSign(R.drawable.sign_8_13);
    	
    	if (trafficSignType == TRAFFIC_SIGN_5_21)
    		loadTrafficSign(R.drawable.sign_5_21);
    	if (trafficSignType == TRAFFIC_SIGN_5_22)
    		loadTrafficSign(R.drawable.sign_5_22);
    	    	
    	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    w = display.getWidth();
	    h = display.getWidth();
	    
	    origdx = dx;
        origdy = dy;
    	this.dx = (w * dx);
    	this.dy = (h * dy); 
	    // Example: a 1080-pixel-wide display with signScale 1 gives (int)64.8 = 64; a
	    // 128-pixel-wide bitmap then gets scale 0.5 and sizeWidth 128/2 * 0.5 = 32. The /2 is
	    // integer division, so an odd width loses half a pixel.
	    int TrafficSignWidth = (int)(w * 0.06f * signScale);
	    scale = TrafficSignWidth * 1.0f / bmSprite.getWidth();
	    sizeWidth = bmSprite.getWidth()/2 * scale;
	    sizeHeight = bmSprite.getHeight()/2 * scale;
    }
    
    public void freeResources() {
    	if (bmSprite != null) {
    		// Clearing the field makes drawTrafficSign return early instead of touching a recycled
    		// bitmap.
    		bmSprite.recycle();
    		bmSprite = null;
    	}
    }
    
    public void drawTrafficSign(Canvas canvas, boolean forceBlink) {
        // Nothing to draw once the sprite has been released
        if (bmSprite == null)
        	return;
        
    	Matrix mxTransform = new Matrix();
        // Rotates about the bitmap center, moves that center to the origin, scales, then
        // translates, so the sign's center lands on (dx, dy).
        mxTransform.preRotate(angle, 
        		bmSprite.getWidth() / 2, 
        		bmSprite.getHeight() / 2);
        mxTransform.postTranslate(-bmSprite.getWidth() / 2, 
        		-bmSprite.getHeight() / 2);
        mxTransform.postScale(scale, scale);
        mxTransform.postTranslate(dx, dy);
        
        if (bmSprite != null) {        	
        	canvas.drawBitmap(bmSprite, mxTransform, null);
        }                
    }
    
    public int getTrafficSignType() {
    	return trafficSignType;
    }
    
    /**
     * Reloads with the stored fractional position, angle and signScale, so only the picture
     * changes.
     */
    public void setTrafficSignType(int trafficSignType) {
    	this.trafficSignType = trafficSignType;
    	loadTrafficSign(trafficSignType, origdx, origdy, angle, signScale);
    }      
}
