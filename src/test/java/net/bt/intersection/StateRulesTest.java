/*
 * Checks the stored state behind the game: the auto-bonus list in Settings, install records,
 * question counters and answers, KeyStore flags and SpecialRandom. Each test calls the static
 * helpers against the Robolectric application context, and one writes a raw preference string to
 * test the parsing.
 */
package net.bt.intersection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import net.bt.intersection.utils.Settings;
import net.bt.intersection.utils.SpecialRandom;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StateRulesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void autoBonusListMergesRemovesAndStopsAtAMalformedEntry() {
		// The list is empty before anything is stored.
		assertTrue(Settings.getAutoBonus(context).isEmpty());
		Settings.setAutoBonus(context, new int[] {3, 7});
		// Adding skips 7, which is already present, and appends the rest in order.
		Settings.addAutoBonus(context, new int[] {7, 9, 1});
		assertEquals(Arrays.asList(3, 7, 9, 1), Settings.getAutoBonus(context));
		// Removing ignores 5, which is not in the list.
		Settings.removeAutoBonus(context, new int[] {7, 5, 1});
		assertEquals(Arrays.asList(3, 9), Settings.getAutoBonus(context));

		// The list is stored as a comma-separated string under "bonus_auto". Parsing stops at "x",
		// so 6 after it is lost.
		context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("bonus_auto", "4,x,6").commit();
		assertEquals(Arrays.asList(4), Settings.getAutoBonus(context));
	}

	@Test
	public void installDateAndVersionAreRecordedOnce() {
		SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// The first call stores the version.
		new Settings(context).setInstallDateAndVersion();
		assertEquals("1.0", prefs.getString("install_version", ""));
		prefs.edit().putString("install_date", "01.01.2020.10:00").commit();
		// A second call leaves an existing install_date unchanged.
		new Settings(context).setInstallDateAndVersion();
		assertEquals("01.01.2020.10:00", prefs.getString("install_date", ""));
	}

	@Test
	public void questionCountsAndIntervals() {
		// Before any bicyclist question the interval is Integer.MAX_VALUE / 2.
		assertEquals(Integer.MAX_VALUE / 2, Settings.getIntervalLastBicyclistQuestion(context));
		Settings.setLastBicyclistQuestion(context);
		Settings.saveCurrentQuestionAnswered(context);
		// Each call returns the new total.
		assertEquals(1, Settings.addQuestionAnsweredCount(context));
		assertEquals(2, Settings.addQuestionAnsweredCount(context));
		assertEquals(2, Settings.getIntervalLastBicyclistQuestion(context));
		assertEquals(2, Settings.getQuestionAnsweredInterval(context));

		// Not all answered until both questions 0 and 1 have an answer.
		assertFalse(Settings.isAllAnswered(context, 2));
		Settings.setUserAnswer(context, 0, 1);
		Settings.setUserAnswer(context, 1, 0);
		assertTrue(Settings.isAllAnswered(context, 2));
	}

	@Test
	public void keyIsUnblockedByTheStoredFlagOrAFullPackage() {
		assertFalse(KeyStore.isKeyUnblocked(context));
		KeyStore.setKeyStatus(context, true);
		assertTrue(KeyStore.isKeyUnblocked(context));
		KeyStore.setKeyStatus(context, false);
		assertFalse(KeyStore.isKeyUnblocked(context));

		// A context reporting this package name counts as unblocked without the stored flag.
		Context full = new ContextWrapper(context) {
			@Override
			public String getPackageName() {
				return "net.bt.intersection.full";
			}
		};
		assertTrue(KeyStore.isKeyUnblocked(full));

		// Bonus flags are kept per id, so setting 3 leaves 4 blocked.
		KeyStore.setBonusStatus(context, 3, true);
		assertTrue(KeyStore.isBonusUnblocked(context, 3));
		assertFalse(KeyStore.isBonusUnblocked(context, 4));
	}

	@Test
	public void specialRandomAvoidsRunsAndListsEachPairOnce() {
		// The first call for the pair "a", "b" records the pair.
		SpecialRandom.nextBoolean(context, "a", "b", false);
		SpecialRandom.setPrevRND(context, "a_b", 1);
		// After a stored 1 the call gives false, but true when its last argument is true; after
		// two stored 0s it gives true.
		assertFalse(SpecialRandom.nextBoolean(context, "a", "b", false));
		assertTrue(SpecialRandom.nextBoolean(context, "a", "b", true));
		SpecialRandom.setPrevRND(context, "a_b", 0);
		SpecialRandom.setPrevRND(context, "a_b", 0);
		assertTrue(SpecialRandom.nextBoolean(context, "a", "b", false));

		// The pair is listed once although it was used three times.
		assertEquals(1, SpecialRandom.getLevelsToggle(context).size());
		assertEquals("b", SpecialRandom.getLevelsToggle(context).get(0).levelName2);
		SpecialRandom.clearLevelsToggle(context);
		assertTrue(SpecialRandom.getLevelsToggle(context).isEmpty());
	}
}
