/*
 * Static helpers with no shared state: typefaces loaded from assets, dp and pixel conversion by
 * screen density, a view's on-screen rectangle, a media title read from a content Uri, screen
 * size, and sentences describing how far away an alarm is from a millisecond span.
 */
package utilities;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class Utilities {

    /**
     * Each call loads a new Typeface from the asset file, with no caching.
     */
    public static Typeface getFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "AftaSansThin-Regular.otf");
    }

    public static Typeface getWikiHeadingFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Exo-Bold.otf");
    }

    public static Typeface getWikiDetailFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Exo-Regular.otf");
    }

    public static float convertDpToPixel(float dp, Context context) {

        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline density, so 10 dp on a 480 dpi screen gives 10 * 3 = 30 px.
        return dp * (metrics.densityDpi / 160f);
    }

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Inverse of convertDpToPixel, so 30 px at 480 dpi gives 10 dp.
        return px / (metrics.densityDpi / 160f);
    }

    /**
     * Returns null for a null view or when getLocationOnScreen throws, otherwise a
     * screen-coordinate Rect, for example a 50x20 view at (100, 200) gives (100, 200, 150, 220).
     */
    public static Rect locateView(View v) {
        int[] loc_int = new int[2];
        if (v == null)
            return null;
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    /**
     * Returns the media title of the first row, or null when the query finds no row (removed
     * media). The cursor is closed even if reading throws.
     */
    public static String getTitleFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {
                MediaStore.Audio.Media.TITLE
            };
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) {
                return null;
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns height in raw pixels, while getScreenWidth divides by density.
     */
    public static float getScreenHeight(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static float getScreenWidth(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float logicalDensity = c.getResources().getDisplayMetrics().density;
        // Width in dp, for example 1080 px at density 3.0 gives 360.
        return metrics.widthPixels / logicalDensity;
    }

    public static String getTimeFromMillis(long timeInMilliSec) {
        String minuteStr;

        // Minutes are the remainder within the hour rounded up, for example 90500 ms is 1.508
        // minutes and gives 2. Hours are whole hours modulo 24, and abs keeps both non-negative.
        int min = Math.abs((int) Math.ceil(((timeInMilliSec / 60000.0) % 60)));
        int hour = Math.abs((int) ((timeInMilliSec / 3600000) % 24));
        String hourStr = "hours";
        // Singular only for exactly 1, and the same holds for minutes below.
        if (hour == 1) {
            hourStr = "hour";
        }

        if (min == 1) {
            minuteStr = "minute";
        } else {
            minuteStr = "minutes";
        }

        // Alarm has been scheduled for 10 hours and 35 minutes approximately.
        if (hour == 0) {
            return "Alarm has been scheduled for " + min + " " + minuteStr
                    + " approximately.";
        } else {
            return "Alarm has been scheduled for " + hour + " " + hourStr
                    + " and " + min + " " + minuteStr+" approximately";
        }

    }

    /**
     * Same arithmetic and wording as getTimeFromMillis, with triggerTime also taken as
     * milliseconds.
     */
    public static String getTimeForWeekDays(long triggerTime) {
        String minuteStr;

        // For example, 3660000 ms gives hour 1 and minute 1, so the result reads "Alarm has been
        // scheduled for 1 hour and 1 minute approximately".
        int min = Math.abs((int) Math.ceil(((triggerTime / 60000.0) % 60)));
        int hour = Math.abs((int) ((triggerTime / 3600000) % 24));

        String hourStr = "hours";
        if (hour == 1) {
            hourStr = "hour";
        }

        if (min == 1) {
            minuteStr = "minute";
        } else {
            minuteStr = "minutes";
        }

        // Alarm has been scheduled for 10 hours and 35 minutes approximately.
        if (hour == 0) {
            return "Alarm has been scheduled for " + min + " " + minuteStr
                    + " approximately.";
        } else {
            return "Alarm has been scheduled for " + hour + " " + hourStr
                    + " and " + min + " " + minuteStr + " approximately";
        }

    }
}
