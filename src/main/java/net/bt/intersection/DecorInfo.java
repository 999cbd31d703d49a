/*
 * Holds the placement of one decoration: its name, centre position, angle, size fraction and theme
 * mode.
 */
package net.bt.intersection;

public class DecorInfo {
    public String decorType;
    public float dx = 0.0f, dy = 0.0f;
    public float angle = 0.0f;
    public float signScale = 1.0f;

    public final static int THEME_MODE_ALL = 0;
    public final static int THEME_MODE_ONLY_SUMMER = 1;
    public final static int THEME_MODE_ONLY_WINTER = 2;
    public final static int THEME_MODE_ONLY_AUTUMN = 3;

    private int themeMode = THEME_MODE_ALL; // 0 - all, 1 - summer, 2 - winter, 3 - autumn

    public DecorInfo(String decorType, float dx, float dy, float angle,
                     float signScale) {
        this.decorType = decorType;
        this.dx = dx;
        this.dy = dy;
        this.angle = angle;
        this.signScale = signScale;
    }

    public DecorInfo(int themeMode, String decorType, float dx, float dy, float w, float h,
                     float angle) {
        this.decorType = decorType;
        // Turns a box in a 600-unit field into centre fractions, with y flipped so it counts from
        // the opposite edge. For example, dx 100, dy 100, w 50 and h 50 give dx = 125/600 and dy =
        // 475/600.
        this.dx = (dx + w / 2) / 600;
        this.dy = (600 - (dy + h / 2)) / 600;
        this.angle = angle;
        // Size comes from the width alone, which gives 50/600 for the example; h affects only the
        // centre.
        this.signScale = w / 600;

        setThemeMode(themeMode);
    }

    /**
     * Does the same conversion as above but leaves themeMode at THEME_MODE_ALL.
     */
    public DecorInfo(String decorType, float dx, float dy, float w, float h,
                     float angle) {
        this.decorType = decorType;
        this.dx = (dx + w / 2) / 600;
        this.dy = (600 - (dy + h / 2)) / 600;
        this.angle = angle;
        this.signScale = w / 600;
    }

    /**
     * Uses a signScale of 1.
     */
    public DecorInfo(String decorType, float dx, float dy, float angle) {
        this(decorType, dx, dy, angle, 1);
    }

    public int getThemeMode() {
        return themeMode;
    }

    public void setThemeMode(int themeMode) {
        this.themeMode = themeMode;
    }
}
