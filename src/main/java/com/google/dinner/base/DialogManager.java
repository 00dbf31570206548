package com.google.dinner.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

public class DialogManager {
    public static DialogManager sInstance;

    public static synchronized DialogManager getInstance() {
        if (sInstance == null) {
            sInstance = new DialogManager();
        }
        return sInstance;
    }

    /**
     * A dialog without a title whose content is the given layout.
     */
    public Dialog createDialog(Activity activity, int layoutId) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        return dialog;
    }
}
