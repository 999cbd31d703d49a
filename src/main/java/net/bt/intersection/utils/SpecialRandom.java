/*
 * Picks per-level-pair random booleans in a way that limits how often the same outcome repeats,
 * using a private SharedPreferences file named "special_random". For each pair it keeps the last
 * two recorded outcomes (0 for false, anything else for true, -1 for none). nextBoolean reads them
 * but stores nothing, so the history moves forward only when setPrevRND is called with the chosen
 * value. Every pair that is queried is also added to a persisted list that getLevelsToggle returns
 * and clearLevelsToggle empties.
 */
package net.bt.intersection.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SpecialRandom {
	private static Random rnd = new Random();
	private static final String PREF_NAME = "special_random";

	/**
	 * Shifts the history by one: the old previous value becomes prev_prev. With prev=1 and
	 * prev_prev=-1, storing 0 leaves prev=0 and prev_prev=1.
	 */
	public static void setPrevRND(Context context, String uid, int rnd) {
		int prev = getPrevRND(context, uid);
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		Editor ed = sPref.edit();
		ed.putInt("prev_rnd_" + uid, rnd);
		ed.putInt("prev_prev_rnd_" + uid, prev);
		ed.commit();
	}

	private static int getPrevRND(Context context, String uid) {
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sPref.getInt("prev_rnd_" + uid, -1);
	}

	private static int getPrevPrevRND(Context context, String uid) {
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sPref.getInt("prev_prev_rnd_" + uid, -1);
	}

	/**
	 * Putting null removes each indexed entry, and the count goes back to 0. The per-pair prev_rnd
	 * history keys stay in place, and any exception is swallowed.
	 */
	public static void clearLevelsToggle(Context context) {
		try {
			SharedPreferences sPref = context.getSharedPreferences(PREF_NAME,
					Context.MODE_PRIVATE);
			int count = sPref.getInt("levels_toggle", 0);
			Editor ed = sPref.edit();
			for (int i = 0; i < count; i++) {
				ed.putString("levels_toggle_uid" + i, null);
				ed.putString("levels_toggle_levelname1" + i, null);
				ed.putString("levels_toggle_levelname2" + i, null);
			}
			ed.putInt("levels_toggle", 0);
			ed.commit();
		} catch (Exception exc) {
		}
	}

	/**
	 * Rebuilds the list from the stored count and indexed keys; a missing string reads as "".
	 */
	public static List<LevelToggle> getLevelsToggle(Context context) {
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		int count = sPref.getInt("levels_toggle", 0);
		List<LevelToggle> levelsToggle = new ArrayList<LevelToggle>();
		for (int i = 0; i < count; i++) {
			levelsToggle.add(new LevelToggle(sPref.getString(
					"levels_toggle_uid" + i, ""), sPref.getString(
					"levels_toggle_levelname1" + i, ""), sPref.getString(
					"levels_toggle_levelname2" + i, "")));
		}
		return levelsToggle;
	}

	/**
	 * Skips an entry already stored with the same three strings. Otherwise it appends it and
	 * rewrites every index from 0 along with the new count.
	 */
	private static void setLevelsToggle(Context context, String uid,
			String levelName1, String levelName2) {
		List<LevelToggle> levelsToggle = getLevelsToggle(context);
		for (int i = 0; i < levelsToggle.size(); i++) {
			if (levelsToggle.get(i).uid.equals(uid)
					&& levelsToggle.get(i).levelName1.equals(levelName1)
					&& levelsToggle.get(i).levelName2.equals(levelName2))
				return;
		}
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		levelsToggle.add(new LevelToggle(uid, levelName1, levelName2));
		Editor ed = sPref.edit();
		ed.putInt("levels_toggle", levelsToggle.size());
		for (int i = 0; i < levelsToggle.size(); i++) {
			ed.putString("levels_toggle_uid" + i, levelsToggle.get(i).uid);
			ed.putString("levels_toggle_levelname1" + i,
					levelsToggle.get(i).levelName1);
			ed.putString("levels_toggle_levelname2" + i,
					levelsToggle.get(i).levelName2);
		}
		ed.commit();
	}

	/**
	 * No history gives a plain random value, and loadOld returns the last stored outcome. With
	 * only one outcome the opposite is returned. With two equal outcomes, e.g. 1 and 1, the result
	 * is forced to the opposite (false); otherwise it stays random.
	 */
	public static boolean nextBoolean(Context context, String levelName1,
			String levelName2, boolean loadOld) {
		String uid = levelName1 + "_" + levelName2;
		setLevelsToggle(context, uid, levelName1, levelName2);
		int prev = getPrevRND(context, uid);
		int prevprev = getPrevPrevRND(context, uid);
		boolean res = rnd.nextBoolean();
		if (prev == -1 && prevprev == -1) {
			return res;
		} else if (loadOld) {
			res = (prev == 0) ? false : true;
			return res;
		} else if (prev != -1 && prevprev == -1) {
			res = (prev == 0) ? true : false;
			return res;
		} else {
			if (prev == prevprev) {
				res = (prev == 0) ? true : false;
				return res;
			} else
				return res;
		}
	}

}
