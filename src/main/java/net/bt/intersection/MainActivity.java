/*
 * Runs the crossing game on one square field as wide as the display. onCreate builds a view whose
 * onDraw calls drawGame and whose touch-downs go to tap, then loads the saved level. loadLevel
 * turns the Level records into drawable decors, signs, an optional guard and fresh Car objects.
 * Between onResume and onPause the tick runnable reposts itself every FRAME_DELAY ms: it advances
 * running cars, drops those past their path end, and calls levelSolved once none are left. tap,
 * tick and drawGame all run on the main thread and share the cars list.
 */
package net.bt.intersection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.tordelin.flurryapi.FlurryUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.bt.intersection.utils.Settings;

/**
 * The game: the player taps the waiting cars in the order in which they may pass. The field is a
 * square as wide as the display, as in CarPath and the other parts.
 */
public class MainActivity extends Activity {
	/**
	 * Passed to Banner.loadBanner, and only while KeyStore reports the key as blocked.
	 */
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * Must match the levels createLevel builds (0, 1 and the default case); levelSolved wraps with
	 * it, so after level 2 comes level 0.
	 */
	private static final int LEVEL_COUNT = 3;
	/**
	 * Car types CarInfo may pick from; the chosen type names the sprite drawable "car" plus the
	 * type.
	 */
	private static final int[] CAR_TYPES = {1, 2, 3};
	// drawn car length as a fraction of the field width
	private static final float CAR_LENGTH = 0.1f;
	/**
	 * Milliseconds between ticks: a car with speed 1 on a 60-step path needs 60 ticks, about 2.4
	 * s.
	 */
	private static final int FRAME_DELAY = 40;
	/**
	 * Blinkers show for 8 frames, then hide for 8: frame / 8 % 2 is 0 for frames 0 to 7, 16 to 23,
	 * and so on.
	 */
	private static final int BLINK_FRAMES = 8;

	/**
	 * Posting tick to the main looper keeps it on the same thread as tap and drawGame, so the cars
	 * list needs no locking.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ToneGenerator toneGenerator;
	private StarPath starPath;
	private View gameView;
	/**
	 * Display width in pixels; the car size, the tap radius and the drawn field all scale with it.
	 */
	private float w;
	/**
	 * Counts ticks only to set the blink phase; loadLevel does not reset it.
	 */
	private int frame = 0;

	/**
	 * Kept so that a wrong tap can rebuild the same level.
	 */
	private int levelNumber;
	private Bitmap crossing;
	private List<Decor> decors;
	private List<TrafficSign> signs;
	private TrafficGuard guard;
	/**
	 * Package-private so the tests can read it; its order follows the level's CarInfo list.
	 */
	List<Car> cars;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Records the install date and version only once, as StateRulesTest checks.
		new Settings(this).setInstallDateAndVersion();
		if (!KeyStore.isKeyUnblocked(this))
			Banner.loadBanner(this, AD_UNIT_ID);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Read before any layout because each Car built by loadLevel computes its scale from w.
		w = wm.getDefaultDisplay().getWidth();
		// Released in onDestroy.
		toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
		starPath = new StarPath(this);
		gameView = new View(this) {
			@Override
			protected void onDraw(Canvas canvas) {
				drawGame(canvas);
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				// Only the touch-down counts; returning true for every action keeps the rest of
				// the gesture coming to this view.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					tap(event.getX(), event.getY());
				return true;
			}
		};
		setContentView(gameView);
		// Comes last because Car needs w and loadLevel calls gameView.invalidate.
		loadLevel(Settings.getSavedLevel(this));
	}

	/**
	 * Numbers 0 and 1 have their own layouts; any other number, negative ones too, takes the
	 * default case.
	 */
	private Level createLevel(int number) {
		Level level;
		switch (number) {
		case 0:
			// The guard's side faces the top and bottom roads: their cars go first, whatever the signs
			// say, then the car from the left.
			level = new Level(Level.CROSSING_LEFT_RIGHT,
					new CarInfo(this, CAR_TYPES, CarPath.PATH_TYPE_FROM_BOTTOM_FORWARD, 1, false, false),
					new CarInfo(this, CAR_TYPES, CarPath.PATH_TYPE_FROM_TOP_FORWARD, 1, false, false),
					new CarInfo(this, CAR_TYPES, CarPath.PATH_TYPE_FROM_LEFT_TURN_RIGHT, 2, false, true));
			// The guard stands at the centre of the field.
			level.setTrafficGuard(new TrafficGuardInfo(TrafficGuardInfo.GUARD_0[0], 0.5f, 0.5f));
			break;
		case 1:
			// The main road runs left-right: its cars go in either order, then the car turning left.
			level = new Level(Level.CROSSING_LEFT_RIGHT,
					new CarInfo(this, CAR_TYPES, 1, CarPath.PATH_TYPE_FROM_LEFT_FORWARD, 1, false, false),
					new CarInfo(this, CAR_TYPES, 1, CarPath.PATH_TYPE_FROM_RIGHT_FORWARD, 1, false, false),
					new CarInfo(this, 3, CarPath.PATH_TYPE_FROM_BOTTOM_TURN_LEFT, 2, true, false));
			break;
		default:
			// Equal roads: the car coming from the right goes first.
			level = new Level(Level.CROSSING_RAVN,
					new CarInfo(this, CAR_TYPES, CarPath.PATH_TYPE_FROM_RIGHT_FORWARD, 1, false, false),
					new CarInfo(this, CAR_TYPES, CarPath.PATH_TYPE_FROM_BOTTOM_FORWARD, 2, false, false));
		}
		// Only the left-right crossing gets signs; the default equal-roads level has none.
		if (level.crossingType == Level.CROSSING_LEFT_RIGHT) {
			// main road signs on the left and right roads, give way on the top and bottom ones
			level.addTrafficSign(new TrafficSignInfo(TrafficSign.TRAFFIC_SIGN_2_1, 0.25f, 0.73f, 0));
			level.addTrafficSign(new TrafficSignInfo(TrafficSign.TRAFFIC_SIGN_2_1, 0.75f, 0.27f, 0));
			level.addTrafficSign(new TrafficSignInfo(TrafficSign.TRAFFIC_SIGN_2_4, 0.73f, 0.75f, 0));
			level.addTrafficSign(new TrafficSignInfo(TrafficSign.TRAFFIC_SIGN_2_4, 0.27f, 0.25f, 0));
		}

		// Tree i shows only under theme mode ONLY_SUMMER + i, so each corner keeps one tree for
		// the current theme. Boxes are in 600-unit field coordinates, which DecorInfo turns into
		// centre fractions.
		String[] trees = {Decor.TREE_SUMMER_01, Decor.TREE_02, Decor.TREE_AUTUMN_01};
		for (int i = 0; i < trees.length; i++) {
			level.addDecor(DecorInfo.THEME_MODE_ONLY_SUMMER + i, trees[i], 40, 460, 100, 100, 0);
			level.addDecor(DecorInfo.THEME_MODE_ONLY_SUMMER + i, trees[i], 460, 40, 100, 100, 0);
		}
		// Tree shown under every theme.
		level.addDecor(DecorInfo.THEME_MODE_ALL, Decor.TREE_01, 460, 460, 80, 80, 0);
		return level;
	}

	private void loadLevel(int number) {
		levelNumber = number;
		Level level = createLevel(number);
		// The crossing picture is found by the name "crossing" plus the crossing type.
		crossing = BitmapFactory.decodeResource(getResources(),
				getResources().getIdentifier("crossing" + level.crossingType, "drawable", getPackageName()));

		// Decor theme modes count from 1 (summer), Settings themes from 0.
		int themeMode = Settings.getTheme(this) + 1;
		// A decor is kept if it belongs to all themes or to the current one; the rest are never
		// built.
		decors = new ArrayList<Decor>();
		for (DecorInfo info : level.decors)
			if (info.getThemeMode() == DecorInfo.THEME_MODE_ALL || info.getThemeMode() == themeMode)
				decors.add(new Decor(this, info.decorType, info.dx, info.dy, info.angle, info.signScale));
		signs = new ArrayList<TrafficSign>();
		for (TrafficSignInfo info : level.trafficSigns)
			signs.add(new TrafficSign(this, info.trafficSignType, info.dx, info.dy, info.angle, info.signScale));
		// Reset first so that a level without a guard does not keep the previous level's guard.
		guard = null;
		if (level.trafficGuard != null)
			guard = new TrafficGuard(this, level.trafficGuard.trafficGuardType, level.trafficGuard.dx,
					level.trafficGuard.dy, level.trafficGuard.changes);
		// Every load builds new Car objects, so a restart also replaces the cars that were already
		// running.
		cars = new ArrayList<Car>();
		for (CarInfo info : level.cars)
			cars.add(new Car(info));
		gameView.invalidate();
	}

	private void drawGame(Canvas canvas) {
		// Limits drawing to the w by w field; the background, the crossing bitmap and everything
		// after it stay inside it.
		canvas.clipRect(0, 0, w, w);
		canvas.drawColor(Color.rgb(90, 160, 70));
		canvas.drawBitmap(crossing, null, new RectF(0, 0, w, w), null);
		// Draw order sets layering: grass, crossing, decor, signs, guard, then the cars on top.
		for (Decor decor : decors)
			decor.drawDecor(canvas);
		for (TrafficSign sign : signs)
			sign.drawTrafficSign(canvas, false);
		if (guard != null)
			guard.drawTrafficGuard(canvas);
		for (Car car : cars) {
			Matrix mxCar = car.getMatrix();
			canvas.drawBitmap(car.sprite, mxCar, null);
			// Blinkers of every car flash together in the shared phase set by frame.
			if (frame / BLINK_FRAMES % 2 == 0) {
				// StarPath replaces the canvas matrix, so it gets the view's matrix with the car's.
				Matrix mxStars = canvas.getMatrix();
				mxStars.preConcat(mxCar);
				starPath.drawStarPath(canvas, mxStars, car.stars, car.scale);
			}
		}
	}

	/**
	 * The waiting car with the lowest priority may go; cars of equal priority in either order.
	 */
	private void tap(float x, float y) {
		Car tapped = null;
		// Ends as the lowest priority among the cars still waiting, or Integer.MAX_VALUE if none
		// wait; running cars no longer count.
		int first = Integer.MAX_VALUE;
		for (Car car : cars) {
			if (car.running)
				continue;
			first = Math.min(first, car.info.priority);
			// The hit radius is half a car length: on a 320 px display, 320 × 0.1 / 2 = 16 px. If
			// two cars are in range, the later one in the list wins.
			if (Math.hypot(car.pos[0] - x, car.pos[1] - y) < w * CAR_LENGTH / 2)
				tapped = car;
		}
		if (tapped == null)
			return;
		// In level 0 (priorities 1, 1, 2), tapping the priority-2 car first is a mistake. Either
		// priority-1 car may start; once both run, 2 becomes the lowest waiting priority.
		if (tapped.info.priority == first) {
			tapped.running = true;
		} else {
			Toast.makeText(this, R.string.mistake, Toast.LENGTH_SHORT).show();
			if (Settings.isSoundEnabled(this))
				toneGenerator.startTone(ToneGenerator.TONE_PROP_NACK, 300);
			// The restart rebuilds every car, so the whole level must be played again.
			loadLevel(levelNumber);
		}
	}

	private void levelSolved() {
		// Example: after level 2, (2 + 1) % 3 gives level 0.
		int next = (levelNumber + 1) % LEVEL_COUNT;
		// Saved so that getSavedLevel in a later onCreate starts at the next level.
		Settings.setCurrentLevel(this, next, 0);
		if (!KeyStore.isKeyUnblocked(this))
			Banner.show();
		loadLevel(next);
	}

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			frame++;
			// An explicit iterator is needed so that finished cars can be removed during the loop.
			Iterator<Car> it = cars.iterator();
			while (it.hasNext()) {
				Car car = it.next();
				if (car.running) {
					car.step += car.info.speed;
					// A car is removed once step reaches the path's step count; for that last step
					// move is skipped.
					if (car.step >= car.path.getMaxAnimationStep())
						it.remove();
					else
						car.move();
				}
			}
			// Also true right after a level is solved? No: levelSolved loads a level with new
			// cars, so the next tick sees a full list again.
			if (cars.isEmpty())
				levelSolved();
			gameView.invalidate();
			// Reposting keeps the loop running until onPause removes the callback.
			handler.postDelayed(this, FRAME_DELAY);
		}
	};

	/**
	 * A car on its path. The sprite faces right, its left side on top.
	 */
	class Car {
		final CarInfo info;
		final CarPath path;
		final Bitmap sprite;
		/**
		 * Makes the sprite w × 0.1 wide on screen: a 200 px sprite on a 320 px display gets 32 /
		 * 200 = 0.16.
		 */
		final float scale;
		final StarPositions stars = new StarPositions();
		final float[] pos = new float[2];
		final float[] tan = new float[2];
		/**
		 * Starts at the CarInfo's minCurStep and grows by its speed each tick once the car runs.
		 */
		int step;
		boolean running = false;

		Car(CarInfo info) {
			this.info = info;
			path = new CarPath(MainActivity.this, info.pathType);
			sprite = BitmapFactory.decodeResource(getResources(),
					getResources().getIdentifier("car" + info.carType, "drawable", getPackageName()));
			// Length in pixels divided by the sprite width, so every car type is drawn at the same
			// length.
			scale = w * CAR_LENGTH / sprite.getWidth();
			step = info.minCurStep;

			// StarPath takes lamp boxes in sprite pixels times 0.27; the lamps sit in the corners.
			float k = 0.27f;
			// For a 200×100 sprite: lamp = 100 × 0.27 / 4 = 6.75, front = 54 − 6.75 = 47.25, right
			// = 27 − 6.75 = 20.25.
			float lamp = sprite.getHeight() * k / 4;
			float front = sprite.getWidth() * k - lamp;
			float right = sprite.getHeight() * k - lamp;
			// The left side is the top edge (y 0) because the sprite faces right.
			if (info.blinkLeftNeeded) {
				stars.leftBack = new StarPoint(0, 0, lamp, lamp);
				stars.leftForward = new StarPoint(front, 0, lamp, lamp);
			}
			if (info.blinkRightNeeded) {
				stars.rightBack = new StarPoint(0, right, lamp, lamp);
				stars.rightForward = new StarPoint(front, right, lamp, lamp);
			}
			// Sets pos and tan before the first draw or tap reads them.
			move();
		}

		void move() {
			// Distance along the path is step × segmentLen; segmentLen is length / step count, so
			// the last step lands on the path end.
			path.getPathMeasure().getPosTan(step * path.getSegmentLen(), pos, tan);
		}

		Matrix getMatrix() {
			Matrix mxTransform = new Matrix();
			// The post-order applies these steps in turn: centre the sprite on the origin, scale
			// it, rotate it about its centre, then move it to pos. Reordering them would rotate or
			// scale about the corner.
			mxTransform.postTranslate(-sprite.getWidth() / 2f, -sprite.getHeight() / 2f);
			mxTransform.postScale(scale, scale);
			// The path's heading in degrees: a tangent of (0, 1), pointing down the screen, gives
			// 90°, turning the right-facing sprite to face down.
			mxTransform.postRotate((float) Math.toDegrees(Math.atan2(tan[1], tan[0])));
			mxTransform.postTranslate(pos[0], pos[1]);
			return mxTransform;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session opens here and is closed in onStop.
		FlurryUtils.onStartSession(this);
		FlurryUtils.logEvent("MainActivity onStart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Ticks run only while the activity is resumed; onPause removes them, so cars stop while
		// hidden.
		handler.postDelayed(tick, FRAME_DELAY);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(tick);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryUtils.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		toneGenerator.release();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each item starts its own screen; any other item goes to the superclass.
		switch (item.getItemId()) {
		case R.id.menu_settings:
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		case R.id.menu_about:
			startActivity(new Intent(this, AboutActivity.class));
			return true;
		case R.id.menu_how_to:
			startActivity(new Intent(this, HowToActivity.class));
			return true;
		case R.id.menu_pdd:
			startActivity(new Intent(this, PDDActivity.class));
			return true;
		case R.id.menu_pdd_crossing:
			startActivity(new Intent(this, PDDCrossingActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
