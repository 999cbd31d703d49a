/*
 * Loads the sixteen guard sprites (drawables guard0 to guard15) and draws the one chosen by
 * trafficGuardType, centred on a point given as a fraction of the display width. The constructor
 * loads the bitmaps, turns the fractional offsets into pixels and takes its scale and centring
 * sizes from sprite 0. After freeResources recycles the bitmaps, drawTrafficGuard returns without
 * drawing. The changes list and the flag are only held here for callers to read.
 */
package net.bt.intersection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class TrafficGuard {
	
	private Bitmap[] bmSpriteGuard = new Bitmap[16];
	
	private float scale = 1f;
	private float dx = 0f;
	private float dy = 0f;
	
	private float w = 0;
	private float h = 0;
	
	private Context context;
	private int trafficGuardType = 0;
	
    private float sizeWidth;
	private float sizeHeight;
	
	public List<TrafficGuardChange> changes = new ArrayList<TrafficGuardChange>();
	public boolean changeAfterAllPriorityCarsRunAways = false;
	
	public TrafficGuard(Context context, int trafficGuardType, float dx, float dy, List<TrafficGuardChange> changes){
		this.context = context;
		this.setTrafficGuardType(trafficGuardType);
		this.changes = changes;
		// The sprites are loaded first because the scale and half sizes below read
		// bmSpriteGuard[0].
		loadTrafficGuard();
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		
		w = display.getWidth();
		// The height also takes the display width, so dy is a fraction of the width. For example,
		// a 1080px width and dy 0.5 put the guard 540px down.
		h = display.getWidth();
		this.dx = w*dx;
		this.dy = h*dy;
		
		
		//calculate scale
		final int TrafficGuardWidth = (int)(w*0.2f);
		// The scale makes sprite 0's height equal to 20% of the display width. For example, a
		// 1000px width and a 400px-tall sprite give 200/400 = 0.5.
		this.scale = TrafficGuardWidth*1.0f/this.bmSpriteGuard[0].getHeight();
		
		
		
		// Half the sprite size in unscaled pixels, using integer division, is used to centre the
		// sprite on its point.
		this.sizeWidth = bmSpriteGuard[0].getWidth()/2;
		this.sizeHeight = bmSpriteGuard[0].getHeight()/2;
	}
	
	private void loadTrafficGuard()
	{
		for(int i = 0; i < bmSpriteGuard.length; i++)
		{
			// Slots that are already filled are skipped, so calling this again only reloads
			// sprites that freeResources cleared.
			if(bmSpriteGuard[i] == null){
				int id = context.getResources().getIdentifier("guard"+i, "drawable", context.getPackageName());
				bmSpriteGuard[i] = BitmapFactory.decodeResource(context.getResources(), id);
			}
		}
	}
	
	public void freeResources(){
		for(int i=0;i<bmSpriteGuard.length;i++){
			if(bmSpriteGuard[i] != null){
				bmSpriteGuard[i].recycle();
				bmSpriteGuard[i] = null;
			}
		}
	}
	
    public void drawTrafficGuard(Canvas canvas)
    {
    	// Nothing to draw once the sprites have been released
    	if (bmSpriteGuard[getTrafficGuardType()] == null)
    		return;
    	
    	Matrix mxTransform = new Matrix();
    	
    	mxTransform.preScale(scale, scale);
    	
    	// preTranslate acts before the scale, so the screen offset is divided back into sprite
    	// units and half the sprite size is subtracted. The sprite centre then maps to
    	// scale*(dx/scale) = dx on screen.
    	mxTransform.preTranslate(this.dx*(1.0f/scale)-this.sizeWidth,this.dy*(1.0f/scale)-this.sizeHeight);
    	
    	canvas.drawBitmap(bmSpriteGuard[getTrafficGuardType()], mxTransform, null);
    	
    }

	public int getTrafficGuardType() {
		return trafficGuardType;
	}

	public void setTrafficGuardType(int trafficGuardType) {
		this.trafficGuardType = trafficGuardType;
	}

}
