/*
 * Loads a drawable named by a string, sizes it as a fraction of the screen width and draws it
 * rotated, with its centre at a point given as fractions of that width. The string path recycles
 * any held bitmap, resolves the name to a resource id with getIdentifier, decodes it, and then
 * derives the pixel position and scale. setDecorType repeats that path with the saved fractions,
 * angle and requested scale. After freeResources has released the bitmap, drawDecor draws nothing
 * until a reload.
 */
package net.bt.intersection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.Display;
import android.view.WindowManager;

public class Decor {
    private Context context;
    private Bitmap bmSprite;

    /**
     * Pixels per bitmap pixel, derived in loadDecor. It differs from signScale, which keeps the
     * requested width fraction so that a reload can derive this value again.
     */
    private float scale = 1.0f;
    /**
     * Position fractions as passed in, kept so setDecorType can place the new sprite at the same
     * spot.
     */
    private float origdx = 0.0f, origdy = 0.0f;
    private float dx = 0.0f, dy = 0.0f, w = 0.0f, h = 0.0f;
    private float sizeWidth, sizeHeight;
    public static final String TREE_01 = "tree01";
    public static final String TREE_02 = "tree02";
    private String decorType = TREE_01;
    private float angle = 0.0f;
    private float signScale = 1.0f;

    public static final String TREE_AUTUMN_01 = "tree_autumn_01";
    public static final String TREE_AUTUMN_02 = "tree_autumn_02";
    public static final String TREE_AUTUMN_03 = "tree_autumn_03";
    public static final String TREE_AUTUMN_04 = "tree_autumn_04";
    public static final String TREE_AUTUMN_05 = "tree_autumn_05";
    public static final String TREE_AUTUMN_06 = "tree_autumn_06";
    public static final String TREE_AUTUMN_07 = "tree_autumn_07";
    public static final String TREE_AUTUMN_08 = "tree_autumn_08";
    public static final String TREE_AUTUMN_09 = "tree_autumn_09";
    public static final String TREE_AUTUMN_10 = "tree_autumn_10";
    public static final String TREE_AUTUMN_11 = "tree_autumn_11";
    public static final String TREE_AUTUMN_12 = "tree_autumn_12";
    public static final String TREE_SUMMER_01 = "tree_summer_01";
    public static final String TREE_SUMMER_02 = "tree_summer_02";
    public static final String TREE_SUMMER_03 = "tree_summer_03";
    public static final String TREE_SUMMER_04 = "tree_summer_04";

    /**
     * Decor names grouped by season, in the string form that the constructor resolves with
     * getIdentifier.
     */
    public final static String[] trees_autumn = {TREE_AUTUMN_01, TREE_AUTUMN_02, TREE_AUTUMN_03, TREE_AUTUMN_04, TREE_AUTUMN_05, TREE_AUTUMN_06, TREE_AUTUMN_07, TREE_AUTUMN_08, TREE_AUTUMN_09, TREE_AUTUMN_10, TREE_AUTUMN_11, TREE_AUTUMN_12};
    public final static String[] trees_winter = {TREE_02,};
    public final static String[] trees_summer = {TREE_SUMMER_01, TREE_SUMMER_02, TREE_SUMMER_03, TREE_SUMMER_04};

    public Decor(Context context, String decorType, float dxScale, float dyScale,
                 float angle, float scale) {
        this.context = context;
        this.decorType = decorType;
        this.angle = angle;
        this.signScale = scale;

        loadDecor(decorType, dxScale, dyScale, angle, scale);

    }

    /**
     * Decodes only when no bitmap is held and the id is not negative, so any held bitmap must be
     * cleared first before another can load.
     */
    private void loadDecor(int decorType) {
        if (bmSprite == null) {
            if (decorType >= 0)
                bmSprite = BitmapFactory.decodeResource(context.getResources(), decorType);
        }
    }

    /**
     * Recycling and nulling the old bitmap first is what lets loadDecor(int) decode the new one.
     */
    private void loadDecor(String decorType, float dxScale, float dyScale, float angle, float scale) {
        if (bmSprite != null) {
            if (!bmSprite.isRecycled())
                bmSprite.recycle();
            bmSprite = null;
        }

        int sid = context.getResources().getIdentifier(decorType,
                "drawable", context.getPackageName());

        loadDecor(sid);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // the field is square, so both axes are scaled by the screen width
        w = display.getWidth();
        h = display.getWidth();

        origdx = dxScale;
        origdy = dyScale;

        // For example, a width of 1080 and a dxScale of 0.5 put the sprite centre at x = 540.
        dx = w * dxScale;
        dy = h * dyScale;

        // For example, a width of 1080 and a scale of 0.1 give a decorWidth of 108, so a bitmap
        // 216 pixels wide gets this.scale 0.5.
        int decorWidth = (int) (w*scale);
        this.scale = decorWidth * 1.0f / bmSprite.getWidth();
        // Half of the drawn size. The integer halving happens before scaling, so a width of 215
        // gives 107 * scale.
        sizeWidth = bmSprite.getWidth() / 2 * this.scale;


        sizeHeight = bmSprite.getHeight() / 2 * this.scale;

    }

    public void freeResources() {
        if (bmSprite != null) {
            bmSprite.recycle();
            bmSprite = null;
        }
    }

    /**
     * The matrix rotates about the bitmap centre, moves that centre to the origin, scales, and
     * then moves it to (dx, dy), so dx and dy mark where the centre lands.
     */
    public void drawDecor(Canvas canvas) {
        // Nothing to draw once the sprite has been released
        if (bmSprite == null)
            return;

        Matrix mxTransform = new Matrix();

        mxTransform.preRotate(angle, bmSprite.getWidth() / 2, bmSprite.getHeight() / 2);

        mxTransform.postTranslate(-bmSprite.getWidth() / 2, -bmSprite.getHeight() / 2);
        mxTransform.postScale(scale, scale);

        mxTransform.postTranslate(dx, dy);


        if (bmSprite != null) {
            canvas.drawBitmap(bmSprite, mxTransform, null);
        }
    }

    public String getDecorType() {
        return decorType;
    }

    /**
     * Reloads with the stored fractions, angle and signScale, so the new sprite keeps the old
     * position and relative width.
     */
    public void setDecorType(String decorType) {
        this.decorType = decorType;
        loadDecor(decorType, origdx, origdy, angle, signScale);
    }
}
