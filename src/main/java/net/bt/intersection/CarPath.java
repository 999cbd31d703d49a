/*
 * Builds an on-screen guide curve for one vehicle route and provides the measure needed to animate
 * along it. The constructor reads the asset file named by the path type. In that file, setting
 * lines adjust offsets, point order, x-mirroring and a step multiplier, and the last other line
 * lists x y pairs in a 600-unit square; these points are scaled to the display width and stored in
 * aPoints. smoothCurve then joins the points with quadratic segments into ptCurve, and a
 * PathMeasure is built over it; its length divided by the step count gives the distance per step.
 * changeAnimSpeed later recomputes that distance, and drawCarPath paints the curve and its points.
 */
package net.bt.intersection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import net.bt.intersection.utils.Utils;

public class CarPath {

	/**
	 * Path type strings. When one is passed to the constructor, its value, not the constant's
	 * name, becomes the base name of the asset file read, pathes/<value>.path.txt.
	 */
	public final static String PATH_TYPE_FROM_BOTTOM_FORWARD = "from_bottom_forward";
	public final static String PATH_TYPE_FROM_BOTTOM_TURN_LEFT = "from_bottom_turn_left";
	public final static String PATH_TYPE_FROM_BOTTOM_TURN_LEFT2 = "from_bottom_turn_left2";
	public final static String PATH_TYPE_FROM_BOTTOM_TURN_RIGHT = "from_bottom_turn_right";
	public final static String PATH_TYPE_FROM_BOTTOM_TURN_RIGHT0 = "from_bottom_turn_right0";
	public final static String PATH_TYPE_FROM_BOTTOM_TURN_RIGHT2 = "from_bottom_turn_right2";
	public final static String PATH_TYPE_CAR_CRASH = "car_crash";
	public final static String PATH_TYPE_FROM_BOTTOM_TURN_LEFT_Y = "from_bottom_turn_left_y";
	public final static String PATH_TYPE_FROM_BOTTOM_TURN_RIGHT_Y = "from_bottom_turn_right_y";
	public final static String PATH_TYPE_FROM_BOTTOM_TURN_LEFT_TRAFFIC_GUARD = "from_bottom_turn_left_traffic_guard";
	public final static String PATH_TYPE_VUEZD2_BOTTOM_LEFT = "path_vuezd2_bottom_left";
	public final static String PATH_TYPE_VUEZD2_BOTTOM_LEFT_RETURN = "path_vuezd2_bottom_left_return";
	public final static String PATH_TYPE_VUEZD2_BOTTOM_FORWARD = "path_vuezd2_bottom_forward";
	
	public final static String PATH_TYPE_FROM_LEFT_TURN_RIGHT = "from_left_turn_right";
	public final static String PATH_TYPE_LEFT_ROTATE_LEFT = "path_left_rotate_left";	
	public final static String PATH_TYPE_FROM_LEFT_TURN_LEFT = "from_left_turn_left";
	public final static String PATH_TYPE_FROM_LEFT_TURN_LEFT2 = "from_left_turn_left2";
	public final static String PATH_TYPE_FROM_LEFT_TURN_LEFT_PARKING = "from_left_turn_left_parking";
	public final static String PATH_TYPE_FROM_LEFT_TURN_LEFT_TRAFFIC_GUARD = "from_left_turn_left_traffic_guard";
	public final static String PATH_TYPE_FROM_LEFT_TURN_RIGHT_PARKING = "from_left_turn_right_parking";
	public final static String PATH_TYPE_FROM_LEFT_FORWARD = "from_left_forward";
	public final static String PATH_TYPE_FROM_LEFT_FORWARD_GROUP = "path_left_forward_group";
	public final static String PATH_TYPE_FROM_LEFT2_FORWARD = "from_left2_forward";
	public final static String PATH_TYPE_FROM_LEFT2_TURN_LEFT = "from_left2_turn_left";	
	//circle multiline
	//1 multiline
	public final static String PATH_TYPE_CIRCLE2_1 = "path_circle2_1";
	public final static String PATH_TYPE_CIRCLE2_2 = "path_circle2_2";
	public final static String PATH_TYPE_CIRCLE2_3 = "path_circle2_3";
	//2 multiline
	public final static String PATH_TYPE_CIRCLE1 = "path_circle";
	public final static String PATH_TYPE_CIRCLE2 = "path_circle2";
	//4 multiline
	public final static String PATH_TYPE_CIRCLE4_1 = "path_circle4_1";
	public final static String PATH_TYPE_CIRCLE4_2 = "path_circle4_2";	
	
	//razvorot multiline
	public final static String PATH_TYPE_ROAD2_1 = "path_road2_1";
	public final static String PATH_TYPE_ROAD2_2 = "path_road2_2";
	public final static String PATH_TYPE_ROAD2_3 = "path_road2_3";
	
	public final static String PATH_TYPE_ROAD4_1 = "path_road4_1";
	public final static String PATH_TYPE_ROAD4_2 = "path_road4_2";
	public final static String PATH_TYPE_ROAD4_3 = "path_road4_3";
	
	
	public final static String PATH_TYPE_RAZVOROT = "path_razvorot";
	public final static String PATH_TYPE_RAZVOROT2 = "path_razvorot2";
	//parking multiline
	public final static String PATH_TYPE_PARKING3_RIGHT_LEFT = "path_parking3_right_left";
	public final static String PATH_TYPE_PARKING3_TOP_LEFT = "path_parking3_top_left";
	
	public final static String PATH_TYPE_FROM_RIGHT_FORWARD = "from_right_forward";
	public final static String PATH_TYPE_FROM_RIGHT_TURN_LEFT = "from_right_turn_left";
	public final static String PATH_TYPE_FROM_RIGHT_TURN_RIGHT = "from_right_turn_right";
	public final static String PATH_TYPE_FROM_RIGHT_TURN_LEFT_TRAFFIC_GUARD = "from_right_turn_left_traffic_guard";
	public final static String PATH_TYPE_FROM_RIGHT_TURN_LEFT_Y = "from_right_turn_left_y";
	public final static String PATH_TYPE_FROM_RIGHT2_FORWARD = "from_right2_forward";
	public final static String PATH_TYPE_FROM_RIGHT2_TURN_LEFT = "from_right2_turn_left";
	public final static String PATH_TYPE_FROM_TOP_FORWARD = "from_top_forward";
	public final static String PATH_TYPE_FROM_TOP_TURN_LEFT = "from_top_turn_left";
	public final static String PATH_TYPE_FROM_TOP_TURN_LEFT2 = "from_top_turn_left2";
	public final static String PATH_TYPE_FROM_TOP_TURN_RIGHT = "from_top_turn_right";
	public final static String PATH_TYPE_FROM_TOP_TURN_RIGHT2 = "from_top_turn_right2";
	public final static String PATH_TYPE_FROM_TOP_TURN_RIGHT_Y = "from_top_turn_right_y";
	public final static String PATH_TYPE_FROM_TOP_TURN_LEFT_TRAFFIC_GUARD = "from_top_turn_left_traffic_guard";
	public final static String PATH_TYPE_FROM_TOP_TURN_LEFT_Y = "from_top_turn_left_y";
	public final static String PATH_TYPE_FROM_TOP2_FORWARD = "from_top2_forward";
	public final static String PATH_TYPE_FROM_TOP2_TURN_RIGHT = "from_top2_turn_right";
	public final static String PATH_TYPE_FROM_BOTTOM_FORWARD_SLOWLY = "from_bottom_forward_slowly";
	public final static String PATH_TYPE_FROM_BOTTOM_FORWARD_FASTER = "from_bottom_forward_faster";
	public final static String PATH_TYPE_FROM_BOTTOM_FORWARD_PARKING = "from_bottom_forward_parking";
	public final static String PATH_TYPE_FROM_TOP_FORWARD_PARKING = "from_top_forward_parking";
	public final static String PATH_TYPE_FROM_TOP_FORWARD_RAZVOROT = "from_top_forward_razvorot";
	public final static String PATH_TYPE_FROM_BOTTOM2_TURN_LEFT = "from_bottom2_turn_left";
	public final static String PATH_TYPE_FROM_BOTTOM2_FORWARD = "from_bottom2_forward";
	public final static String PATH_TYPE_FROM_BOTTOM2_TURN_RIGHT = "from_bottom2_turn_right" ;
	public final static String PATH_TYPE_FROM_BOTTOM2_TURN_RIGHT2 = "from_bottom2_turn_right2";
	public final static String PATH_TYPE_VUEZD_FROM_BOTTOM2_FORWARD = "vuezd_from_bottom2_forward";
	public final static String PATH_TYPE_VUEZD_FROM_BOTTOM_TURN_RIGHT = "vuezd_from_bottom_turn_right";
	public final static String PATH_TYPE_VUEZD_FROM_RIGHT_TURN_RIGHT = "vuezd_from_right_turn_right";
	public final static String PATH_TYPE_ROUNDABOUT_LEFT_FORWARD = "roundabout_2";
	public final static String PATH_TYPE_ROUNDABOUT_BOTTOM_RIGHT = "roundabout_1";
	public final static String PATH_TYPE_SYZHENIE_FROM_BOTTOM_FORWARD = "syzhenie_from_bottom_forward";
	public final static String PATH_TYPE_SYZHENIE = "path_syzhenie";
	public final static String PATH_TYPE_TRAM_FROM_BOTTOM_FORWARD = "tram_from_bottom_forward";
	public final static String PATH_TYPE_TRAM_FROM_BOTTOM2_TURN_LEFT = "tram_from_bottom2_turn_left";	
	public final static String PATH_TYPE_TRAM_FROM_TOP_FORWARD = "tram_from_top_forward";
	public final static String PATH_TYPE_TRAM2_FROM_TOP_FORWARD = "tram2_from_top_forward";
	public final static String PATH_TYPE_TRAM_FROM_RIGHT_FORWARD = "tram_from_right_forward";
	public final static String PATH_TYPE_TRAM_FROM_RIGHT_FORWARD2 = "tram_from_right_forward2";
	public final static String PATH_TYPE_TRAM_FROM_LEFT_FORWARD = "tram_from_left_forward";
	public final static String PATH_TYPE_TRAM_FROM_BOTTOM_TURN_LEFT = "path_tram_bottom_turn_left";
	public final static String PATH_TYPE_TRAM_FROM_TOP_TURN_RIGHT = "path_tram_top_turn_right";
	public final static String PATH_TYPE_TRAM_CROSS = "path_tram_cross";
	public final static String PATH_TYPE_TRAM_CENTER_FROM_RIGHT_FORWARD = "tram_center_from_right_forward";
	public final static String PATH_TYPE_CENTER_FROM_RIGHT_FORWARD = "center_from_right_forward";
	public final static String PATH_TYPE_CENTER_FROM_TOP_TURN_LEFT = "center_from_top_turn_left";	
	public final static String PATH_TYPE_CENTER_FROM_BOTTOM_TURN_LEFT = "center_from_bottom_turn_left";
	public final static String PATH_TYPE_PEDIASTRIAN_FROM_LEFT_FORWARD = "pediastrian_from_left_forward";
	public final static String PATH_TYPE_PEDIASTRIAN_FROM_RIGHT_FORWARD = "pediastrian_from_right_forward";
	public final static String PATH_TYPE_PEDIASTRIAN_FROM_BOTTOM = "pediastrian_from_bottom";
	public final static String PATH_TYPE_TRAM_FROM_BOTTOM_CENTER_TURN_LEFT = "tram_from_bottom_center_turn_left";
	
	public final static String PATH_TYPE_TRAM_T_FROM_BOTTOM_FORWARD = "tram_t_from_bottom_forward";
	public final static String PATH_TYPE_TRAM_FROM_RIGHT_TURN_RIGHT = "tram_path_from_right_turn_right";
	public final static String PATH_TYPE_T_BOTTOM_4X2_RIGHT_LEFT1 = "path_t_bottom4x2_right_left1";
	public final static String PATH_TYPE_T_BOTTOM_4X2_RIGHT_LEFT2 = "path_t_bottom4x2_right_left2";
	public final static String PATH_TYPE_T_BOTTOM_4X2_RIGHT_LEFT3 = "path_t_bottom4x2_right_left3";
	/**
	 * Here the constant names and their values differ, so, for example, PATH_TYPE_HELICOPTER loads
	 * path_plain_curve.path.txt.
	 */
	public final static String PATH_TYPE_HELICOPTER = "path_plain_curve";	
	public final static String PATH_TYPE_HELICOPTER2 = "path_plain_curve2";
	public final static String PATH_TYPE_HELICOPTER3 = "helicopter3";
	public final static String PATH_TYPE_HELICOPTER4 = "helicopter4";
	public final static String PATH_TYPE_HELICOPTER5 = "helicopter5";
	public final static String PATH_TYPE_HELICOPTER6 = "helicopter6";
	public final static String PATH_TYPE_BEND1 = "bend1";
	public final static String PATH_TYPE_BEND2 = "bend2";
	public final static String PATH_TYPE_BEND3 = "bend3";
	public final static String PATH_TYPE_REPAIR_ROAD_BOTTOM = "repair_road_bottom";
	public final static String PATH_TYPE_REPAIR_ROAD_TOP = "repair_road_top";
	public final static String PATH_TYPE_REPAIR_ROAD_TRACKTOR = "repair_road_tracktor";
	public final static String PATH_TYPE_DPS_FROM_RIGHT_FORWARD = "dps_from_right_forward";
	public final static String PATH_TYPE_DPS_FROM_BOTTOM2_TURN_LEFT = "dps_from_bottom2_turn_left";
	public final static String PATH_TYPE_DPS_FROM_LEFT_FORWARD = "dps_from_left_forward";
	public final static String PATH_TYPE_DPS_FROM_LEFT2_FORWARD = "dps_from_left2_forward";
	public final static String PATH_TYPE_DPS_FROM_TOP_FORWARD = "dps_from_top_forward";
	public final static String PATH_TYPE_TRAM_LEFT_BOTTOM_NEW1 = "tram_left_bottom_new1";
	public final static String PATH_TYPE_TRAM_LEFT_BOTTOM_NEW2 = "tram_left_bottom_new2";
	public final static String PATH_TYPE_TRAM_LEFT_BOTTOM_NEW3 = "tram_left_bottom_new3";
	public final static String PATH_TYPE_T_BOTTOM4x2_3_PATH1 = "t_bottom4x2_3_path1";
	public final static String PATH_TYPE_T_BOTTOM4x2_3_PATH2 = "t_bottom4x2_3_path2";
	public final static String PATH_TYPE_T_BOTTOM4x2_3_PATH3 = "t_bottom4x2_3_path3";
	public final static String PATH_TYPE_T_BOTTOM4x2_3_PATH4 = "t_bottom4x2_3_path4";
	public final static String PATH_TYPE_TRAM_T_Y_LEFT_RIGHT1 = "tram_t_y_left_right1";
	public final static String PATH_TYPE_TRAM_T_Y_LEFT_RIGHT2 = "tram_t_y_left_right2";
	public final static String PATH_TYPE_TRAM_T_Y_LEFT_RIGHT3 = "tram_t_y_left_right3";
	public final static String PATH_TYPE_TRAM_T_Y_LEFT_RIGHT4 = "tram_t_y_left_right4";
	public final static String PATH_TYPE_VUEZD6_FROM_LEFT_FORWARD = "vuezd6_from_left_forward";
	public final static String PATH_TYPE_VUEZD4_FROM_RIGHT_TURN_RIGHT = "vuezd4_from_right_turn_right";
	public final static String PATH_TYPE_VUEZD4_FROM_BOTTOM2_FORWARD = "vuezd4_from_bottom2_forward";
	
	public final static String PATH_TYPE_VUEZD5_LEFT_LEFT = "vuezd5_left_left";
	public final static String PATH_TYPE_VUEZD5_BOTTOM_LEFT = "path_vuezd5_bottom_left";
	public final static String PATH_TYPE_VUEZD_4_FROM_BOTTOM_TURN_RIGHT = "vuezd_4_from_bottom_turn_right";
	public final static String PATH_TYPE_VUEZD11_TOP_LEFT = "path_vuezd11_top_left";
	public final static String PATH_TYPE_VUEZD11_LEFT_RIGHT = "path_vuezd11_left_right";
	public final static String PATH_TYPE_VUEZD12_TOP_LEFT = "path_vuezd12_top_left";
	public final static String PATH_TYPE_VUEZD12_LEFT_RIGHT = "path_vuezd12_left_right";
	public final static String PATH_TYPE_VUEZD14_TOP_BOTTOM = "path_vuezd14_top_bottom";
	public final static String PATH_TYPE_VUEZD14_BOTTOM_TOP = "path_vuezd14_bottom_top";
	
	public final static String PATH_TYPE_VUEZD2_TOP_FORWARD = "path_vuezd2_top_forward";
	public final static String PATH_TYPE_VUEZD2_RIGHT_RIGHT = "path_vuezd2_top_right";
	public final static String PATH_TYPE_VUEZD2_RIGHT_FORWARD = "path_vuezd2_right_forward";
	public final static String PATH_TYPE_VUEZD2_LEFT_LEFT = "path_vuezd2_left_left";
	public final static String PATH_TYPE_VUEZD2_LEFT_FORWARD = "path_vuezd2_left_forward";
	
	
	public final static String PATH_TYPE_VUEZD7_BOTTOM_LEFT_RIGHT = "path_vuezd7_bottom_left_right";
	public final static String PATH_TYPE_VUEZD7_RIGHT_LEFT = "path_vuezd7_right_left";
	
	public final static String PATH_TYPE_VUEZD7_BOTTOM_FORWARD = "path_vuezd7_bottom_forward";
	public final static String PATH_TYPE_VUEZD7_RIGHT_RIGHT = "path_vuezd7_right_right";
	
	public final static String PATH_TYPE_PARKING_BOTTOM_LEFT = "parking_bottom_left";
	public final static String PATH_TYPE_ALL_TURN_RIGHT_WITH_GUARD_DPS1 = "all_turn_right_with_guard_dps1";
	public final static String PATH_TYPE_ALL_TURN_RIGHT_WITH_GUARD_DPS2 = "all_turn_right_with_guard_dps2";
	public final static String PATH_TYPE_PARKING_TOP_RIGHT = "parking_top_right";
	public final static String PATH_TYPE_VUEZD6_REVERSE_BOTTOM_RIGHT = "path_vuezd6_reverse_bottom_right";
	public final static String PATH_TYPE_RAZEZD_BOTTOM_FORWARD = "path_razezd_bottom_forward";
	public final static String PATH_TYPE_RAZEZD_RIGHT_RIGHT = "path_razezd_right_right";
	public final static String PATH_TYPE_SYZHENIE2_LEFT_RIGHT = "path_syzhenie2_left_right";
	public final static String PATH_TYPE_SYZHENIE2_RIGHT_LEFT = "path_syzhenie2_right_left";
	public final static String PATH_TYPE_SYZHENIE2_BOTTOM2_FORWARD = "path_syzhenie2_bottom2_forward";
	public final static String PATH_TYPE_SYZHENIE2_BOTTOM_FORWARD = "path_syzhenie2_bottom_forward";
		
	public final static String PATH_TYPE_BRIDGE_OBEZD = "path_bridge_obezd";
	
	public final static String PATH_TYPE_BUS_PRIORITY_TRAIN_FROM_LEFT_FORWARD = "bus_priority_train_from_left_forward";
	public final static String PATH_TYPE_BUS_PRIORITY_TRAIN_LONG_FROM_LEFT_FORWARD = "bus_priority_train_long_from_left_forward";
	public final static String PATH_TYPE_BUS_PRIORITY_TRAIN_FROM_RIGHT_FORWARD = "bus_priority_train_from_right_forward";
	public final static String PATH_TYPE_TRAIN_FROM_LEFT_FORWARD = "train_from_left_forward";
	public final static String PATH_TYPE_TRAIN2_FROM_LEFT_FORWARD = "train2_from_left_forward";
	public final static String PATH_TYPE_BUS_PRIORITY_TRAIN_FROM_RIGHT_FORWARD_SLOWER = "bus_priority_train_from_right_forward_slower";
	public final static String PATH_TYPE_BUS_PRIORITY_TRAIN_LONG_FROM_LEFT_FORWARD_SLOWER = "bus_priority_train_long_from_left_forward_slower";
	public final static String PATH_TYPE_BUS_PRIORITY = "path_bus_priority";
	
	public final static String PATH_TYPE_MAIN_ROAD_STOP_1 = "path_main_road_stop_1";
	public final static String PATH_TYPE_MAIN_ROAD_STOP_2 = "path_main_road_stop_2";
	public final static String PATH_TYPE_MAIN_ROAD_STOP_3 = "path_main_road_stop_3";
	public final static String PATH_TYPE_TO_MAIN_THREAD = "path_to_main_thread";
	public final static String PATH_TYPE_TO_MAIN_THREAD2 = "path_to_main_thread2";
	public final static String PATH_TYPE_TO_MAIN_THREAD3 = "path_to_main_thread3";
	
	public final static String PATH_TYPE_SYZHENIE2_KATOK = "path_syzhenie2_katok";
	public final static String PATH_TYPE_SYZHENIE2_KATOK2 = "path_syzhenie2_katok2";
	public final static String PATH_TYPE_CAR_EVACUATOR = "car_evacuator";
	
	public final static String PATH_TYPE_TRAIN_ANGLE="crossing_train_angle";
	public final static String PATH_TYPE_TRAIN_ANGLE2="crossing_train_angle2";
	
	public final static String PATH_TYPE_BOAT="crossing_bridge_path";
	public final static String PATH_TYPE_TRAIN_CAR_ANGLE="crossing_train_car_angle";
	public final static String PATH_TYPE_TRAIN_CAR_TURN_RIGHT="crossing_train_car_turn_right";
	/**
	 * Number of animation steps needed to cover the whole curve. It starts from the static default
	 * of 60, because static fields are initialized before instance fields; the constructor and
	 * changeAnimSpeed then overwrite it.
	 */
	private int currMaxAnimationStep = iMaxAnimationStep;
	private Context context;
	/**
	 * Holds the type string given to the constructor, which also served as the asset file name.
	 */
	private String pathType = PATH_TYPE_FROM_BOTTOM_TURN_RIGHT;
	
	/**
	 * Points in screen pixels after offset, scaling, optional reversal and mirroring;
	 * fillCurvePointsFromFile appends to this list and smoothCurve reads it.
	 */
	private List<PointF> aPoints = new ArrayList<PointF>();
	/**
	 * Curve built from aPoints by smoothCurve; it is never reset, so each smoothCurve call appends
	 * to it.
	 */
	private Path ptCurve = new Path();
	/**
	 * Measure over ptCurve, created once after the curve is complete, so later changes to ptCurve
	 * would not be reflected in its length.
	 */
	private PathMeasure pm;
	/**
	 * Distance along the curve per animation step, always recomputed as total length divided by
	 * currMaxAnimationStep.
	 */
	private float fSegmentLen;
	
	/**
	 * Default step count before a file's maxStepMultiplier is applied.
	 */
	private static int iMaxAnimationStep = 60;
	/**
	 * Bounds used only by changeAnimSpeed: 30 steps is the fastest pace and 120 the slowest.
	 */
	public static final int MIN_ANIMATION_STEP = 30;
	public static final int MAX_ANIMATION_STEP = 120;
	/**
	 * Stroke paint used for both the curve and the point circles, so the circles are drawn as
	 * outlines.
	 */
	public Paint paint;
	/**
	 * Scales the default step count and is set only by a maxStepMultiplier line in the path file;
	 * 1.0 keeps 60 steps.
	 */
	private float maxStepMultiplier = 1.0f;
	
	/**
	 * Advancing this distance once per step covers the full curve in getMaxAnimationStep steps.
	 */
	public float getSegmentLen() {
		return fSegmentLen;
	}
	
	public int getMaxAnimationStep(){
		return currMaxAnimationStep;
	}
	
	public PathMeasure getPathMeasure(){
		return pm;
	}

	/**
	 * The order of steps matters: points must be loaded before smoothCurve reads them, the curve
	 * must be complete before the PathMeasure measures it, and the file must be parsed before
	 * maxStepMultiplier is used. An empty point list makes smoothCurve throw.
	 */
	public CarPath(Context c, String pathTypeStr) {		
		
		context = c;
		pathType = pathTypeStr;
		fillCurvePointsFromFile(pathType);
		smoothCurve();
		
		// false means the curve is measured open, so no closing segment back to the start is added
		// to the length.
		pm = new PathMeasure(ptCurve, false);
		
		// The result is truncated to an int; for example, with a multiplier of 1.5, 60 * 1.5 gives
		// 90 steps.
		currMaxAnimationStep = (int) (iMaxAnimationStep * maxStepMultiplier);
		
		// For example, a curve 900 px long with 90 steps gives 10 px per step. A zero step count,
		// from a multiplier below 1/60, would give an infinite or NaN length here.
		fSegmentLen = pm.getLength() / currMaxAnimationStep;
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(Color.rgb(0, 148, 255));
        
	}
	
	/**
	 * Parses the path file and appends scaled points to aPoints. The argument is used as the file
	 * base name, and calling this method again adds the new points after the existing ones.
	 */
	public void fillCurvePointsFromFile(String filePath){
		
		// Offsets in the file's 600-unit space, added to every raw coordinate before scaling.
		float transformx=0.0f, transformy=0.0f;
		boolean bReverseOrder = false, bMirrorY=false;		
		
		// The display size is looked up on every load, so the scale follows the current screen
		// width.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		
		//noinspection deprecation
		float fscreenWidth = display.getWidth();
		// points are scaled from a square 600x600 field, so the width is used for both axes
		float fscreenHeight = display.getWidth();
		
		// Assumes the helper returns the file's text; the content is then split into lines below.
		String sFileContent = Utils.readTextFromAssetsFile(context, "pathes/"+filePath+".path.txt");

		// Each line is either a key=value setting or a point line; the loop classifies them.
		String[] asLines = sFileContent.split("\n");
		
		// the last line that is not a setting holds the points
		String notCommentLine = sFileContent;
		
		for (int i=0; i < asLines.length ; i++){
			String currLine = asLines[i].trim();
			
			// Blank lines, including the empty piece after a trailing newline, are neither
			// settings nor points.
			if (currLine.isEmpty())
				continue;
			
			// Spaces are removed only for key matching, so "dx = 5" is read as dx=5. The point
			// line keeps its spaces because currLine is stored, not this string.
			String searchStrLine = currLine.replaceAll(" ", "");
			
			// Offsets accumulate, so two lines dx=10 and dx=-4 give a total of 6. A value that is
			// not a number throws NumberFormatException.
			if (searchStrLine.startsWith("dx=")){
				float dx = Float.parseFloat(searchStrLine.replace("dx=", ""));
				transformx += dx;
			}
			else if (searchStrLine.startsWith("dy=")){
				float dy = Float.parseFloat(searchStrLine.replace("dy=", ""));
				transformy += dy;
			}
			else if (searchStrLine.startsWith("reverseOrder=")){
				bReverseOrder = Boolean.parseBoolean(searchStrLine.replace("reverseOrder=", ""));
			}
			else if (searchStrLine.startsWith("mirrorY=")){
				bMirrorY = Boolean.parseBoolean(searchStrLine.replace("mirrorY=", ""));
			}
			else if (searchStrLine.startsWith("maxStepMultiplier=")){
				maxStepMultiplier = Float.parseFloat(searchStrLine.replace("maxStepMultiplier=", ""));
			}
			else{
				notCommentLine = currLine;
			}
		}
		
		// Tokens must be separated by single spaces and alternate x and y. A doubled space
		// produces an empty token, which makes parseFloat throw, and an odd token count makes the
		// forward loop read past the end.
		String[] asPointsStringArray = notCommentLine.split(" ");
		
		// Forward order keeps the file order of x y pairs.
		if (!bReverseOrder){
			for (int i=0; i < asPointsStringArray.length ; i+=2){
				float tempfx = Float.parseFloat(asPointsStringArray[i]);
				float tempfy = Float.parseFloat(asPointsStringArray[i+1]);
				// The raw value plus the offset is divided by the 600-unit field and multiplied by
				// the width. For example, on a 1080 px wide screen, x=300 with dx=0 maps to 540,
				// and y=150 with dy=30 maps to 180/600*1080 = 324.
				float fx = (tempfx+transformx)/600;
				float fy = (tempfy+transformy)/600;
				aPoints.add(new PointF(fx * fscreenWidth, fy * fscreenHeight));
			}
		}
		else{
			// Starts at the last pair and steps back two tokens, so pairs stay as x then y while
			// the point order is reversed.
			for (int i=asPointsStringArray.length-2; i >=0 ; i-=2){
				float tempfx = Float.parseFloat(asPointsStringArray[i]);
				float tempfy = Float.parseFloat(asPointsStringArray[i+1]);
				float fx = (tempfx+transformx)/600;
				float fy = (tempfy+transformy)/600;
				aPoints.add(new PointF(fx * fscreenWidth, fy * fscreenHeight));
			}
		}
		
		// Runs after reversal, so the pivot is the first point of the final order.
		if (bMirrorY)
			mirrorPathY();
	}
	
	/**
	 * Reflects every point's x across the vertical line through the first point and leaves y
	 * unchanged. For example, with a start x of 100, x=130 becomes 70. The first point is skipped
	 * because it is the pivot.
	 */
	private void mirrorPathY(){
		PointF startPt =  aPoints.get(0);
		
		for (int i=1; i < aPoints.size(); i++){
			PointF aPoint = aPoints.get(i);
			// These PointF objects are the ones held in aPoints, so each is changed in place.
			aPoint.x = startPt.x - (aPoint.x - startPt.x);
		}
	}
	
	/**
	 * Maps a fraction in [0,1] onto a step count between 120 and 30. For example, 0.5 gives 120 -
	 * (int)(90 * 0.5) = 75 steps. The result does not depend on the file's maxStepMultiplier.
	 */
	public void changeAnimSpeed(float changePercent){
		// Values at or near zero select the slowest pace.
		if (changePercent <= 0.001f){
			currMaxAnimationStep = MAX_ANIMATION_STEP;
		}else if (changePercent >= 1){
			currMaxAnimationStep = MIN_ANIMATION_STEP;
		}else{
			// The product is truncated, so 0.333 gives 120 - 29 = 91 steps.
			currMaxAnimationStep = MAX_ANIMATION_STEP -
								   (int) ((MAX_ANIMATION_STEP - MIN_ANIMATION_STEP) * changePercent);
		}
		
		// The per-step distance is recomputed from the unchanged curve length so that the new step
		// count still spans the whole path.
		fSegmentLen = pm.getLength() / currMaxAnimationStep; 
	}
	
	// Description - Make a smooth curve segment base with 2 points on screen
	public void smoothCurve(){		
		// Throws if aPoints is empty. With a single point, only a moveTo is made and the measured
		// length is 0.
		PointF firstPoint = aPoints.get(0);
		ptCurve.moveTo(firstPoint.x, firstPoint.y);
		// Each segment ends halfway to the next point and bends through the current point, which
		// rounds every corner. For example, (0,0),(10,0),(10,10) gives a straight piece to (5,0)
		// and then a curve through (10,0) to (10,5).
		for (int i = 0; i < aPoints.size() - 1; i++) {
			PointF p1 = aPoints.get(i);
			PointF p2 = aPoints.get(i + 1);
			//control point x is immedically left side point X
			//control point y is immedically left side point Y
			//end point X is average x of the two points
			//end point Y is average y of the two points
			float ctrlPtX = p1.x;
			float ctrlPtY = p1.y;
			float endPtX = (p1.x + p2.x)/2;
			float endPtY = (p1.y + p2.y)/2; 
			
			// Because each segment ends at a midpoint, the curve stops halfway between the last
			// two points rather than at the last point.
			ptCurve.quadTo(ctrlPtX, ctrlPtY, endPtX, endPtY);
		}
	}
	
	/**
	 * Draws the curve together with every source point, so both the smoothed line and the points
	 * it was built from are visible.
	 */
	public void drawCarPath(Canvas canvas){
		
		canvas.drawPath(ptCurve, paint);
		
		for(int i=0; i<aPoints.size(); i++){			
			// Coordinates are cast to int before drawing, and each circle has a radius of 5 px in
			// the stroke paint.
			canvas.drawCircle((int)aPoints.get(i).x, (int)aPoints.get(i).y, 5, paint);
		}
	}
	
	/**
	 * Returns the type string given to the constructor.
	 */
	public String getPathType(){
		return pathType;
	}
}
