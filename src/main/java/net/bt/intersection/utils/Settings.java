/*
 * Stores game and app state in one private SharedPreferences file named "settings". Static getters
 * and setters take a Context, and a few instance methods use the Context given to the constructor.
 * Every setter opens an editor, writes its keys and commits synchronously, and every getter passes
 * a default for an absent key. Per-question and per-widget values share the file by appending the
 * number to a key prefix. Some counters and one-time flags also send analytics through FlurryUtils
 * and MixPanel, and every MixPanel post is skipped on a test device.
 */
package net.bt.intersection.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tordelin.flurryapi.FlurryUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class Settings {
	/**
	 * Every method in this class reads and writes this single preferences file, so all keys below
	 * share one namespace.
	 */
	private static final String PREF_NAME = "settings";
	/**
	 * Theme values stored under "theme"; getTheme falls back to THEME_SUMMER when nothing was
	 * saved.
	 */
	public static final int THEME_SUMMER = 0;
	public static final int THEME_WINTER = 1;
	public static final int THEME_AUTUMN = 2;

	/**
	 * Orientation values stored under "orientation" by the instance methods; ORIENTATION_AUTO is
	 * the default.
	 */
	public static final int ORIENTATION_AUTO = 0;
	public static final int ORIENTATION_PORTRAIT = 1;
	public static final int ORIENTATION_LANDSCAPE = 2;

	/**
	 * Order values stored under "order"; ORDER_RND is the default.
	 */
	public static final int ORDER_RND = 0;
	public static final int ORDER_NEXT = 1;
	public static final int ORDER_REPEAT = 2;
	/**
	 * Per-question status values; an unset "question_status<n>" key reads as
	 * QUESTION_STATUS_NOT_ANSWERED.
	 */
	public static final int QUESTION_STATUS_NOT_ANSWERED = 0;
	public static final int QUESTION_STATUS_RIGHT_ANSWER = 1;
	public static final int QUESTION_STATUS_WRONG_ANSWER = 2;

	/**
	 * Level and angle are written in one commit, so getSavedLevel and getSavedAngle never see one
	 * updated without the other; both read 0 before the first save.
	 */
	public static void setCurrentLevel(Context context, int currentLevel, int angle) {
		SharedPreferences sPref;
		Editor ed;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		ed = sPref.edit();
		ed.putInt("save_current_level", currentLevel);
		ed.putInt("save_current_angle", angle);
		ed.commit();
	}

	public static int getSavedLevel(Context context) {
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

		return sPref.getInt("save_current_level", 0);
	}

	public static int getSavedAngle(Context context) {
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

		return sPref.getInt("save_current_angle", 0);
	}

	/**
	 * Parses the comma-joined string written by setAutoBonus back into integers in stored order.
	 */
	public static List<Integer> getAutoBonus(Context context) {
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

		// An absent key gives "", which splits into one empty part; parseInt throws on it, the
		// catch swallows it, and the result is an empty list.
		String[] parts = sPref.getString("bonus_auto", "").split(",");
		List<Integer> auto = new ArrayList<Integer>();
		// Parsing stops at the first bad part but keeps what came before, e.g. "3,x,7" yields [3].
		try {
			for (int i = 0; i < parts.length; i++) {
				int index = Integer.parseInt(parts[i]);
				auto.add(index);
			}
		} catch (Exception exc) {
		}
		return auto;
	}

	/**
	 * Replaces the whole stored list; {3, 7} is saved as "3,7", and an empty array as "", which
	 * getAutoBonus reads back as an empty list.
	 */
	public static void setAutoBonus(Context context, int[] cars) {
		SharedPreferences sPref;
		Editor ed;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		ed = sPref.edit();
		// The comma goes after every element except the last, so the string never ends with a
		// separator.
		String s = "";
		for (int i = 0; i < cars.length; i++)
			if (i == cars.length - 1) {
				s += cars[i];
			} else {
				s += cars[i] + ",";
			}
		ed.putString("bonus_auto", s);
		ed.commit();
	}

	/**
	 * Merges cars into the stored list, keeping stored order and appending only values not yet
	 * present. Because contains checks the growing list, repeats inside cars are dropped too:
	 * stored [1,2] plus {2,5,5} gives [1,2,5].
	 */
	public static void addAutoBonus(Context context, int[] cars) {
		List<Integer> bonus = Settings.getAutoBonus(context);
		for (int i = 0; i < cars.length; i++)
			if (!bonus.contains(cars[i]))
				bonus.add(cars[i]);
		int[] allCars = new int[bonus.size()];
		for (int i = 0; i < bonus.size(); i++)
			allCars[i] = bonus.get(i);
		Settings.setAutoBonus(context, allCars);
	}

	public static void setShowLevelBonus(Context context, int showLevelBonus) {
		SharedPreferences sPref;
		Editor ed;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		ed = sPref.edit();
		ed.putInt("showLevelBonus", showLevelBonus);
		ed.commit();
	}

	public static int getShowLevelBonus(Context context) {
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sPref.getInt("showLevelBonus", 0);
	}

	/**
	 * Rewrites the stored list without any value that appears in cars; stored [1,2,5] minus {2,9}
	 * gives [1,5], and values absent from the list are ignored.
	 */
	public static void removeAutoBonus(Context context, int[] cars) {
		List<Integer> bonus = Settings.getAutoBonus(context);
		List<Integer> newbonus = new ArrayList<Integer>();
		// keep every stored bonus car that is not in the removal list
		for (int i = 0; i < bonus.size(); i++) {
			boolean removed = false;
			for (int car : cars)
				if (car == bonus.get(i))
					removed = true;
			if (!removed)
				newbonus.add(bonus.get(i));
		}
		int[] allCars = new int[newbonus.size()];
		for (int i = 0; i < newbonus.size(); i++)
			allCars[i] = newbonus.get(i);
		Settings.setAutoBonus(context, allCars);
	}

	public static int getTheme(Context context) {
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sPref.getInt("theme", THEME_SUMMER);
	}

	public static void setTheme(Context context, int theme) {
		SharedPreferences sPref;
		Editor ed;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		ed = sPref.edit();
		ed.putInt("theme", theme);
		ed.commit();
	}

	public static boolean isSoundEnabled(Context context) {
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sPref.getBoolean("sound", true);
	}

	public static void setSoundEnabled(Context context, boolean soundEnabled) {
		SharedPreferences sPref;
		Editor ed;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		ed = sPref.edit();
		ed.putBoolean("sound", soundEnabled);
		ed.commit();
	}

	public static int getOrder(Context context) {
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sPref.getInt("order", ORDER_RND);
	}

	public static void setOrder(Context context, int order) {
		SharedPreferences sPref;
		Editor ed;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		ed = sPref.edit();
		ed.putInt("order", order);
		ed.commit();
	}

	public static boolean isDrawLevelInfo(Context context) {
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sPref.getBoolean("draw_level_info", false);
	}

	public static void setDrawLevelInfo(Context context, boolean drawLevelInfo) {
		SharedPreferences sPref;
		Editor ed;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		ed = sPref.edit();
		ed.putBoolean("draw_level_info", drawLevelInfo);
		ed.commit();
	}
	
	/**
	 * Each widget id gets its own key, e.g. id 12 reads "widget_theme_position12"; an unset widget
	 * reads position 0.
	 */
	public static int getWidgetThemePosition(Context context, int widgetId) {
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		int value = sPref.getInt("widget_theme_position"+widgetId, 0);
		return value;
	}

	public static void setWidgetThemePosition(Context context, int position, int widgetId) {
		SharedPreferences sPref;
		Editor ed;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		ed = sPref.edit();
		ed.putInt("widget_theme_position"+widgetId, position);
		ed.commit();
	}

	/**
	 * Returns false at the first question whose stored answer is still the -1 default. Only when
	 * all questionCount answers exist does it return true; a count of 0 returns true at once.
	 */
	public static boolean isAllAnswered(Context context, int questionCount) {
		for (int i = 0; i < questionCount; i++)
			if (getUserAnswer(context, i) == -1)
				return false;
		// The analytics post runs on every call that returns true, not just the first.
		if (!FlurryUtils.isTestDevice(context)) {
			MixPanel mix = new MixPanel(context);
			mix.postValue("AllAnswered", "solved", "1");
		}
		return true;
	}

	/**
	 * Snapshots the current total answered count so getQuestionAnsweredInterval can measure
	 * progress from this point.
	 */
	public static void saveCurrentQuestionAnswered(Context context) {
		int count = getQuestionAnsweredCount(context);
		SharedPreferences sPref;
		Editor ed;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		ed = sPref.edit();
		ed.putInt("current_question_answered", count);
		ed.commit();
	}

	/**
	 * Questions answered since the last snapshot: a total of 25 with a snapshot of 20 gives 5.
	 * With no snapshot the baseline is 0, so the whole total is returned.
	 */
	public static int getQuestionAnsweredInterval(Context context) {
		int count = getQuestionAnsweredCount(context);
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		int value = sPref.getInt("current_question_answered", 0);
		return count - value;
	}	
	
	public static int getQuestionAnsweredCount(Context context) {
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		int value = sPref.getInt("question_answered_count", 0);
		return value;
	}

	/**
	 * Records the total answered count at this moment, which getIntervalLastBicyclistQuestion
	 * later subtracts from.
	 */
	public static void setLastBicyclistQuestion(Context context){
		SharedPreferences sPref;
		Editor ed;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		ed = sPref.edit();
		ed.putInt("last_bicyclist_question", getQuestionAnsweredCount(context));
		ed.commit();
	}
	
	public static int getLastBicyclistQuestion(Context context){
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// The large default makes the interval huge before any record exists: a count of 10 gives
		// |10 - 1073741823| = 1073741813. Halving MAX_VALUE keeps the subtraction from overflowing
		// for non-negative counts.
		return sPref.getInt("last_bicyclist_question", Integer.MAX_VALUE/2);
	}
	
	public static int getIntervalLastBicyclistQuestion(Context context){
		return Math.abs(Settings.getQuestionAnsweredCount(context) - Settings.getLastBicyclistQuestion(context));
	}
	
	/**
	 * Reads the total, writes total + 1 and returns the new total. The FlurryUtils event carries
	 * the new count on every call, and the MixPanel post fires only when the new count is exactly
	 * 60.
	 */
	public static int addQuestionAnsweredCount(Context context) {
		int questionAnsweredCount = getQuestionAnsweredCount(context);
		SharedPreferences sPref;
		Editor ed;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		ed = sPref.edit();
		ed.putInt("question_answered_count", questionAnsweredCount + 1);
		
		if (!FlurryUtils.isTestDevice(context) && questionAnsweredCount + 1 == 60) {
			MixPanel mix = new MixPanel(context);
			mix.postValue("QuestionAnsweredCount", "count", "60");
		}
		FlurryUtils.logEvent("QuestionAnsweredCount", questionAnsweredCount + 1 + "");

		// The commit runs after both analytics calls, so the new count is persisted only once they
		// have returned.
		ed.commit();

		return questionAnsweredCount + 1;
	}

	public static boolean isBetaWarningShowing(Context context) {
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sPref.getBoolean("beta", false);
	}

	public static void setBetaWarningShowing(Context context) {
		SharedPreferences sPref;
		Editor ed;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		ed = sPref.edit();
		ed.putBoolean("beta", true);
		ed.commit();
	}

	public static int getQuestionAnsweredRight(Context context) {
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		int value = sPref.getInt("question_answered_right", 0);
		return value;
	}

	public static void addQuestionAnsweredRight(Context context) {
		int questionAnsweredRight = getQuestionAnsweredRight(context);
		SharedPreferences sPref;
		Editor ed;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		ed = sPref.edit();
		ed.putInt("question_answered_right", questionAnsweredRight + 1);
		ed.commit();
	}

	public static int getCurrentQuestionAnsweredRight(Context context,
			int questionCount) {
		int count = 0;
		for (int i = 0; i < questionCount; i++)
			if (getQuestionStatus(context, i) == QUESTION_STATUS_RIGHT_ANSWER)
				count++;
		return count;
	}

	/**
	 * The question number is appended to the key, e.g. question 3 uses "question_status3".
	 */
	public static int getQuestionStatus(Context context, int questionNumber) {
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		int value = sPref.getInt("question_status" + questionNumber,
				QUESTION_STATUS_NOT_ANSWERED);
		return value;
	}

	public static void setQuestionStatus(Context context, int questionNumber,
			int questionStatus) {
		SharedPreferences sPref;
		Editor ed;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		ed = sPref.edit();
		ed.putInt("question_status" + questionNumber, questionStatus);
		ed.commit();
	}

	/**
	 * -1 marks an unanswered question; isAllAnswered relies on this default.
	 */
	public static int getUserAnswer(Context context, int questionNumber) {
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		int value = sPref.getInt("user_answer" + questionNumber, -1);
		return value;
	}

	public static void setUserAnswer(Context context, int questionNumber,
			int userAnswer) {
		SharedPreferences sPref;
		Editor ed;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		ed = sPref.edit();
		ed.putInt("user_answer" + questionNumber, userAnswer);
		ed.commit();
	}

	public static String getCurrentThemePath(Context context) {
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sPref.getString("current_theme_path", null);
	}

	public static void setCurrentThemePath(Context context, String path) {
		SharedPreferences sPref;
		Editor ed;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		ed = sPref.edit();
		ed.putString("current_theme_path", path);
		ed.commit();
	}

	/**
	 * Defaults to true, so it reports that clearing is needed until setNeedClearQuestionData
	 * stores false.
	 */
	public static boolean isNeedClearQuestionData(Context context){
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sPref.getBoolean("need_clear_data", true);
	}
	
	public static void setNeedClearQuestionData(Context context, boolean need) {
		SharedPreferences sPref;
		Editor ed;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		ed = sPref.edit();
		ed.putBoolean("need_clear_data", need);
		ed.commit();
	}
		
	/**
	 * Used only by the instance methods; the static methods take their Context as a parameter.
	 */
	private Context context;

	public Settings(Context context) {
		this.context = context;
	}

	/**
	 * Returns the stored identifier, or builds one from the device name followed by a random UUID.
	 * The value is written back and committed on every call, so the first generated id is reused
	 * afterwards.
	 */
	public String getStateUID() {
		SharedPreferences sPref;
		Editor ed;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String value = sPref.getString("uid", null);
		if (value == null)
			value = getDeviceName() + UUID.randomUUID().toString();

		ed = sPref.edit();
		ed.putString("uid", value);
		ed.commit();
		return value;
	}

	/**
	 * Avoids repeating the manufacturer when the model already starts with it. With manufacturer
	 * "abc" and model "xyz 2" the result is "Abc xyz 2", and the model is left as is.
	 */
	private static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Uppercases the first letter after the start or after any whitespace, e.g. "abc def" becomes
	 * "Abc Def". Null or empty input is returned unchanged.
	 */
	private static String capitalize(String str) {
		if (!TextUtils.isEmpty(str)) {
			char[] arr = str.toCharArray();
			boolean capitalizeNext = true;
			String phrase = "";
			for (char c : arr) {
				// A non-letter such as a digit keeps the flag set, so "9tab" becomes "9Tab".
				if (capitalizeNext && Character.isLetter(c)) {
					phrase += Character.toUpperCase(c);
					capitalizeNext = false;
					continue;
				} else if (Character.isWhitespace(c)) {
					capitalizeNext = true;
				}
				phrase += c;
			}
			return phrase;
		}
		return str;
	}

	public boolean isKeepScreenOn() {
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		boolean value = sPref.getBoolean("keep_screen_on", false);
		return value;
	}

	public void setKeepScreen(boolean value) {
		SharedPreferences sPref;
		Editor ed;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		ed = sPref.edit();
		ed.putBoolean("keep_screen_on", value);
		ed.commit();
	}

	public int getOrientation() {
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		int value = sPref.getInt("orientation", ORIENTATION_AUTO);
		return value;
	}

	public void setOrientation(int value) {
		SharedPreferences sPref;
		Editor ed;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		ed = sPref.edit();
		ed.putInt("orientation", value);
		ed.commit();
	}

	public String getLanguage() {
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String value = sPref.getString("language", null);
		return value;
	}

	public void setLanguage(String value) {
		SharedPreferences sPref;
		Editor ed;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		ed = sPref.edit();
		ed.putString("language", value);
		ed.commit();
	}

	/**
	 * A null language leaves the configuration untouched. Otherwise the code is lowercased, so
	 * "EN" and "en" give the same locale. The change goes to this Context's Resources through
	 * updateConfiguration.
	 */
	public void applyLanguage(String lang) {
		if (lang != null) {
			Resources res = context.getResources();
			// Change locale settings in the app.
			DisplayMetrics dm = res.getDisplayMetrics();
			Configuration conf = res.getConfiguration();
			conf.locale = new Locale(lang.toLowerCase());
			res.updateConfiguration(conf, dm);
		}
	}

	/**
	 * On the first call stores the install date, as text and millis, and the app version name,
	 * then logs install events. Each key is filled only while still empty, so later calls do
	 * nothing once both exist.
	 */
	public void setInstallDateAndVersion() {
		SharedPreferences sPref;
		Editor ed;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String valueDate = sPref.getString("install_date", "");
		String valueVersion = sPref.getString("install_version", "");
		boolean needToEvent = false;
		
		String date = "";
		String version = "";
		String installHour = "";
		// Date and hour are filled only when the date is recorded in this call. If only the
		// version was missing, the "install" and "installHour" events carry an empty date and an
		// empty hour.
		if (valueDate.equals("")) {
			ed = sPref.edit();
			Date d = new Date();
			SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy.HH:mm");
			date = df.format(d);
			ed.putString("install_date", date);
			ed.putLong("install_date_millis", d.getTime());
			ed.commit();
			needToEvent = true;
			
			SimpleDateFormat dfHour = new SimpleDateFormat("HH");
			installHour = dfHour.format(d);
		}
		// If the package lookup throws, the version stays unsaved, so a later call tries again;
		// needToEvent is still set and the events below are logged with an empty version.
		if (valueVersion.equals("")) {
			PackageInfo pInfo;
			try {
				ed = sPref.edit();
				pInfo = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
				version = pInfo.versionName;
				ed.putString("install_version", version);
				ed.commit();
				FlurryUtils.logEvent("installVersion", version);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			needToEvent = true;
		}
		
		
		// Fires once per newly recorded field set, together with the current locale; MixPanel gets
		// the locale string as "code_lang".
		if (needToEvent) {
			FlurryUtils.logEvent("install", date + " " + version);
			FlurryUtils.logEvent("installHour", installHour);
			Locale current = context.getResources().getConfiguration().locale;
			FlurryUtils.logEvent("installLocale", current.toString());
			if (!FlurryUtils.isTestDevice(context)) {
				MixPanel mix = new MixPanel(context);
				mix.postValue("Country", "code_lang", current.toString());
			}
		}
	}

	/**
	 * One-time report: the "widget_was_installed" flag is set only after the events are sent, so
	 * every later call does nothing.
	 */
	public static void reportInstallWidget(Context context) {
		SharedPreferences sPref;
		Editor ed;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Boolean installed = sPref.getBoolean("widget_was_installed", false);
		if (!installed) {
			FlurryUtils.logEvent("widget_was_installed");
			Locale current = context.getResources().getConfiguration().locale;
			FlurryUtils.logEvent("installLocale", current.toString());
			if (!FlurryUtils.isTestDevice(context))  {
				MixPanel mix = new MixPanel(context);
				mix.postValue("WidgetCountry", "code", current.getCountry(), "lang", current.getLanguage(), "code_lang", current.toString());
			}
			
			ed = sPref.edit();
			ed.putBoolean("widget_was_installed", true);
			ed.commit();
			
		}
	}
}
