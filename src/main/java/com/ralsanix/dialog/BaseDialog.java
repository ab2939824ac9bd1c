/*
 * Adds no behaviour of its own. Both constructors pass straight to Dialog, so subclasses pick
 * either the default theme or a given one.
 */
package com.ralsanix.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Common base of the app's dialogs; a theme id, when given, is passed on to Dialog.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
