/*
 * Drives MainActivity, CarPath, CarInfo, TrafficGuardInfo, DecorInfo and the sprite classes under
 * Robolectric. Native graphics make the path geometry real. The tap helper dispatches a touch-down
 * at a car's centre, and drive advances the paused main looper so the tick runnable moves cars.
 * Other tests build the path and info objects directly and compare their numbers.
 */
package net.bt.intersection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import net.bt.intersection.utils.Settings;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

// real Path and PathMeasure for the car paths
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private final Context context = RuntimeEnvironment.getApplication();
	// the display is 320 px wide: field units (600) to pixels
	private static final float PX = 320f / 600;

	/**
	 * Touches the car's current centre, which is distance 0 from the point MainActivity's hit test
	 * uses.
	 */
	private static void tap(MainActivity main, MainActivity.Car car) {
		// The first child of the content frame is the game view passed to setContentView.
		View game = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, car.pos[0], car.pos[1], 0));
	}

	private static void drive() {
		// Three seconds of looper time run tick about 3000 / 40 = 75 times.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	@Test
	public void wrongTapRestartsTheLevelAndTheRightOrderSolvesIt() {
		// With fresh preferences the game starts at level 0: bottom and top cars with priority 1,
		// and the left car with priority 2.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivity.Car fromBottom = main.cars.get(0);
		// Tapping the priority-2 car first must raise the mistake toast and the tone, and restart
		// the level.
		tap(main, main.cars.get(2));
		assertEquals(main.getString(R.string.mistake), ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
		assertEquals(3, main.cars.size());
		// A restart builds new Car objects even though the count stays 3.
		assertNotSame(fromBottom, main.cars.get(0));

		// Both priority-1 cars may start, in either order.
		tap(main, main.cars.get(1));
		tap(main, main.cars.get(0));
		drive();
		// Only the turning car is left once the other two have passed their path ends.
		assertEquals(1, main.cars.size());
		tap(main, main.cars.get(0));
		drive();
		// The last car leaving calls levelSolved, which saves level 1 and loads it.
		assertEquals(1, Settings.getSavedLevel(main));
		assertEquals(CarPath.PATH_TYPE_FROM_LEFT_FORWARD, main.cars.get(0).info.pathType);
		// Cars of the new level wait for taps.
		assertFalse(main.cars.get(0).running);
	}

	private static void assertPoint(float x, float y, float[] pos) {
		assertEquals(x * PX, pos[0], 0.01f);
		assertEquals(y * PX, pos[1], 0.01f);
	}

	@Test
	public void carPathAppliesItsFileSettings() {
		float[] pos = new float[2];
		CarPath top = new CarPath(context, CarPath.PATH_TYPE_FROM_TOP_FORWARD);
		top.getPathMeasure().getPosTan(0, pos, null);
		// 240 and −60 field units become 128 and −32 px on the 320 px display.
		assertPoint(240, -60, pos);
		CarPath left = new CarPath(context, CarPath.PATH_TYPE_FROM_LEFT_FORWARD);
		left.getPathMeasure().getPosTan(0, pos, null);
		assertPoint(-60, 360, pos);

		CarPath turnLeft = new CarPath(context, CarPath.PATH_TYPE_FROM_BOTTOM_TURN_LEFT);
		turnLeft.getPathMeasure().getPosTan(turnLeft.getPathMeasure().getLength(), pos, null);
		assertPoint(-200, 240, pos);

		// This path has 45 steps, and the step length is its measured length divided by 45.
		assertEquals(45, turnLeft.getMaxAnimationStep());
		assertEquals(turnLeft.getPathMeasure().getLength() / 45, turnLeft.getSegmentLen(), 0.001f);
		assertEquals(60, new CarPath(context, CarPath.PATH_TYPE_FROM_LEFT_TURN_RIGHT).getMaxAnimationStep());
	}

	@Test
	public void carPathSpeedSetsTheStepCount() {
		CarPath path = new CarPath(context, CarPath.PATH_TYPE_FROM_LEFT_TURN_RIGHT);
		// At speed 0.5 the path gets 75 steps; speeds of 0 and 2 hit the MAX and MIN step counts.
		path.changeAnimSpeed(0.5f);
		assertEquals(75, path.getMaxAnimationStep());
		assertEquals(path.getPathMeasure().getLength() / 75, path.getSegmentLen(), 0.001f);
		path.changeAnimSpeed(0);
		assertEquals(CarPath.MAX_ANIMATION_STEP, path.getMaxAnimationStep());
		path.changeAnimSpeed(2);
		assertEquals(CarPath.MIN_ANIMATION_STEP, path.getMaxAnimationStep());
	}

	@Test
	public void carTypeHonoursBonusCarsAndExclusions() {
		int[] types = {1, 2, 3};
		String path = CarPath.PATH_TYPE_FROM_BOTTOM_FORWARD;
		// Auto bonus 3 forces type 3 unless type 3 is the excluded one.
		Settings.setAutoBonus(context, new int[] {3});
		// Repeated because the type is picked at random.
		for (int i = 0; i < 30; i++) {
			assertEquals(3, new CarInfo(context, types, path, 1, false, false).carType);
			assertNotEquals(3, new CarInfo(context, types, 3, path, 1, false, false).carType);
			// excluding the bus (32) excludes the trolleybus (201) too
			assertEquals(1, new CarInfo(context, new int[] {32, 201, 1}, 32, path, 1, false, false).carType);
		}
	}

	@Test
	public void guardPositionsStayWithinTheirSet() {
		for (int i = 0; i < 30; i++) {
			assertTrue(TrafficGuardInfo.checkGuard(TrafficGuardInfo.GUARD_0, TrafficGuardInfo.generateRNDPosition(2)));
			assertTrue(TrafficGuardInfo.checkGuard(TrafficGuardInfo.GUARD_5, new TrafficGuardInfo(9, 0.5f, 0.5f).trafficGuardType));
		}
		// A position of 16 comes back unchanged.
		assertEquals(16, TrafficGuardInfo.generateRNDPosition(16));
	}

	@Test
	public void decorBoxBecomesCentreFractions() {
		DecorInfo decor = new DecorInfo(DecorInfo.THEME_MODE_ONLY_WINTER, Decor.TREE_02, 100, 100, 50, 50, 0);
		assertEquals(125f / 600, decor.dx, 0.0001f);
		// The box at y 100 with height 50 gives a centre fraction of 475/600.
		assertEquals(475f / 600, decor.dy, 0.0001f);
		assertEquals(50f / 600, decor.signScale, 0.0001f);
		assertEquals(DecorInfo.THEME_MODE_ONLY_WINTER, decor.getThemeMode());
	}

	@Test
	public void freedSpritesAreNotDrawn() {
		Bitmap screen = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		Decor decor = new Decor(context, Decor.TREE_01, 0.5f, 0.5f, 0, 0.2f);
		decor.freeResources();
		decor.drawDecor(canvas);
		TrafficGuard guard = new TrafficGuard(context, 0, 0.5f, 0.5f, new ArrayList<TrafficGuardChange>());
		guard.freeResources();
		guard.drawTrafficGuard(canvas);
		// Nothing was drawn, so the centre pixel is still 0.
		assertEquals(0, screen.getPixel(160, 160));
	}
}
