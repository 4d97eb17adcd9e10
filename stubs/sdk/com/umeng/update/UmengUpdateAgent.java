// Stand-in for the Umeng update SDK: the check never finds an update, and says so to the dialog
// listener on the main thread.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    /** The status the app's listener takes as "stay": no update to install. */
    private static final int STATUS_NO_UPDATE = 5;

    private static UmengDialogButtonListener dialogListener;

    public static void update(Context context) {
        // Posted, so that a listener set right after this call is told.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (dialogListener != null) {
                dialogListener.onClick(STATUS_NO_UPDATE);
            }
        });
    }

    /**
     * Ignored here; Umeng's agent uses it to check for updates only over Wi-Fi.
     */
    public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }
}
