/*
 * Builds one star outline from a list of coordinates in assets, sized by the display width, and
 * draws copies of it at the four StarPositions points. The constructor has to run fillCurvePoints
 * before smoothCurve, because smoothCurve reads the first entry of the point list. The finished
 * Path is kept untouched and copied for each star drawn.
 */
package net.bt.intersection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import net.bt.intersection.utils.Utils;

public class StarPath {
	public Paint paint;
	private Context context;
	private List<PointF> aPoints = new ArrayList<PointF>();
	private Path ptCurve = new Path();
	
	public StarPath(Context context){
		this.context = context;
		fillCurvePoints();
		smoothCurve();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(3f);
		paint.setColor(Color.rgb(255, 255, 0));
		
	}
	
	public void fillCurvePoints(){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		
		// Both axes use 2% of the display width so the shape keeps its proportions. For example,
		// on a 1000px-wide display the pair 0 0 becomes (153/68)*20 = 45 and (245/68)*20 ≈ 72.1.
		float w = display.getWidth()*0.02f;
		float h = display.getWidth()*0.02f;
		
		String pts = Utils.readTextFromAssetsFile(context,"pathes/star.txt");
		
		// The file must hold an even count of space-separated numbers, since each step reads one x
		// y pair.
		String[] pairs = pts.split(" ");
		
		float transformx = 153;
		float transformy = 245;
		
		for(int i=0;i<pairs.length;i+=2) {
			float p1 = (Float.parseFloat(pairs[i]) + transformx)/68f;
			float p2 = (Float.parseFloat(pairs[i + 1]) + transformy)/68f;
			aPoints.add(new PointF(p1*w,p2*h));
		}	
	}
	
	public void smoothCurve(){
		// Each input point is the control point of a quadratic segment that ends halfway to the
		// next point, which gives a smooth outline. The curve finishes at the midpoint of the last
		// two points.
		PointF point = aPoints.get(0);
		ptCurve.moveTo(point.x, point.y);
		for (int i = 0; i < aPoints.size() - 1; i++) {
			PointF cp = aPoints.get(i);
			PointF np = aPoints.get(i+1);
			ptCurve.quadTo(cp.x, cp.y, (np.x+cp.x)/2, (cp.y+np.y)/2);
		}
	}
	
	private void drawStarAtPoint(Canvas canvas, Matrix mxTransform, StarPoint pt, float scale){
		float k = 0.27f;
		
		// Saving and restoring the canvas keeps the setMatrix call from carrying over into
		// whatever is drawn next.
		canvas.save();
		canvas.setMatrix(mxTransform);
		
		Matrix matrix = new Matrix();
		
		// The shift is the StarPoint centre divided by k. For example, x=10 and w=4 give
		// (10+2)/0.27 ≈ 44.4.
		float dx = (pt.x+pt.w/2)/k;
		float dy = (pt.y+pt.h/2)/k;
		
		matrix.preTranslate(dx,dy);
		
		// The stored curve is copied so that ptCurve stays untranslated for the next star.
		Path newPath = new Path(ptCurve);
		newPath.transform(matrix);
		
		canvas.drawPath(newPath, paint);
		
		canvas.restore();
		
	}

	public void drawStarPath(Canvas canvas, Matrix mxTransform, StarPositions stars, float scale)
	{
		drawStarAtPoint(canvas, mxTransform, stars.leftBack, scale);
		drawStarAtPoint(canvas, mxTransform, stars.leftForward, scale);
		drawStarAtPoint(canvas, mxTransform, stars.rightBack, scale);
		drawStarAtPoint(canvas, mxTransform, stars.rightForward, scale);
	}
}
