/*
 * Gives LoginActivity an extend-subscription dialog whose confirm action does nothing, so pressing
 * OK only closes the dialog.
 */
package com.media.OctopusTelecomBox;

import android.content.Context;

//Inner ExtendSubscriptionDialog subclass for LoginActivity
class LoginSubscriptionDialog extends ExtendSubscriptionDialog {

    final LoginActivity activity;

    LoginSubscriptionDialog(LoginActivity activity, Context context, int resourceId) {

        super(context, resourceId);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
