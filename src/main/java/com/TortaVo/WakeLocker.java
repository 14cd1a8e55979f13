/*
 * Holds at most one static wake lock that turns the screen on when acquired and keeps it on until
 * release is called.
 */
package com.TortaVo;

import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLocker {
    private static PowerManager.WakeLock wakeLock;

    @SuppressWarnings("deprecation")
    public static void acquire(Context context) {
        // Releasing the previous lock first keeps repeated acquire calls from stacking locks.
        if (wakeLock != null) wakeLock.release();

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ON_AFTER_RELEASE lets the screen stay on a little longer after the lock is released.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | 
                PowerManager.ACQUIRE_CAUSES_WAKEUP | 
                PowerManager.ON_AFTER_RELEASE, "alarm");
        wakeLock.acquire();
    }

    public static void release() {
    	 if (wakeLock != null) wakeLock.release(); wakeLock = null;
    }
}
