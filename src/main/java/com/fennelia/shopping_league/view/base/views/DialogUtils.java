package com.fennelia.shopping_league.view.base.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/**
 * 提示对话框
 * <p>
 * A button with a listener runs only that listener, which dismisses the dialog itself when it
 * should (the upgrade dialog stays open). A button without one just dismisses the dialog. A null
 * or empty title shows no title.
 */
public class DialogUtils {

    /**
     * One button: the positive button.
     */
    public static Dialog createSingleDialog(Context context, boolean cancelable, String title, String message,
                                            String buttonText, View.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText, null);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        setButtonListener(dialog, AlertDialog.BUTTON_POSITIVE, listener);
        return dialog;
    }

    /**
     * Two buttons: the left one is the negative button, the right one the positive button.
     */
    public static Dialog createDoubleButtonDialog(Context context, String title, String message,
                                                  String leftText, String rightText,
                                                  View.OnClickListener leftListener,
                                                  View.OnClickListener rightListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(leftText, null)
                .setPositiveButton(rightText, null);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        setButtonListener(dialog, AlertDialog.BUTTON_NEGATIVE, leftListener);
        setButtonListener(dialog, AlertDialog.BUTTON_POSITIVE, rightListener);
        return dialog;
    }

    private static void setButtonListener(final AlertDialog dialog, int which, View.OnClickListener listener) {
        // create() builds the buttons now, so their own listener replaces the one that always
        // dismisses.
        dialog.create();
        if (listener != null) {
            dialog.getButton(which).setOnClickListener(listener);
        } else {
            dialog.getButton(which).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }
}
