/*
 * Static helpers that keep unlock, bonus, test-mode and debug flags as booleans in the private
 * "keystore" preferences file, fetching the preferences afresh on each call. Each getter returns
 * false when its key was never written. The setters use commit, which writes synchronously, and
 * they ignore its result.
 */
package net.bt.intersection;

import android.content.Context;
import android.content.SharedPreferences;

public class KeyStore {

    /**
     * A case-sensitive substring test on the package name, so "full" anywhere in the name matches.
     */
    public static boolean isFullVersion(Context _context) {
        String name = _context.getPackageName();
        return name.contains("full");
    }


    /**
     * A stored true wins. Otherwise the result falls back to the package-name test, so a full
     * build counts as unlocked even when the flag is unset or set to false.
     */
    public static boolean isKeyUnblocked(Context _context) {
        SharedPreferences sPref = _context.getSharedPreferences("keystore", Context.MODE_PRIVATE);
        boolean value = sPref.getBoolean("key", false);

        if (value) {
            return true;
        } else {
            return isFullVersion(_context);
        }
    }

    public static void setKeyStatus(Context _context, boolean key) {
        SharedPreferences sPref = _context.getSharedPreferences("keystore", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putBoolean("key", key);
        ed.commit();
    }

    /**
     * Each bonus has its own key, "bonus" plus the number, so 3 gives "bonus3". No range is
     * checked, and any int forms a key.
     */
    public static boolean isBonusUnblocked(Context _context, int bonusNumber) {
        SharedPreferences sPref = _context.getSharedPreferences("keystore", Context.MODE_PRIVATE);
        boolean value = sPref.getBoolean("bonus" + bonusNumber, false);

        return value;
    }

    public static void setBonusStatus(Context _context, int bonusNumber, boolean key) {
        SharedPreferences sPref = _context.getSharedPreferences("keystore", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putBoolean("bonus" + bonusNumber, key);
        ed.commit();
    }

    /**
     * Stored under its own key, separate from the unlock key, so it has no effect on
     * isKeyUnblocked.
     */
    public static void setTestMode(Context _context, boolean testmode) {
        SharedPreferences sPref = _context.getSharedPreferences("keystore", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putBoolean("testmode", testmode);
        ed.commit();
    }

    public static boolean isTestMode(Context _context) {
        SharedPreferences sPref = _context.getSharedPreferences("keystore", Context.MODE_PRIVATE);
        return sPref.getBoolean("testmode", false);
    }

    public static void setDebugStatus(Context _context, boolean key) {
        SharedPreferences sPref = _context.getSharedPreferences("keystore", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putBoolean("debug", key);
        ed.commit();
    }

    public static boolean isDebug(Context _context) {
        SharedPreferences sPref = _context.getSharedPreferences("keystore", Context.MODE_PRIVATE);
        return sPref.getBoolean("debug", false);
    }

}
