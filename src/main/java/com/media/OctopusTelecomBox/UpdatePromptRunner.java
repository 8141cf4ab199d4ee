/*
 * Shows an update AlertDialog on the LoginActivity. When a message was given, the full description
 * with that message is used; otherwise the plain description. Yes goes to UrlOpenClickListener and
 * No to DialogHostEmptyClickListener, each constructed with this runner.
 */
package com.media.OctopusTelecomBox;

import android.app.AlertDialog;

// Runnable that shows the software update prompt.
// Displays the update description and yes/no response handlers.
class UpdatePromptRunner implements Runnable {
    final LoginActivity activity;
    private String url = "";
    private String message = "";
    public UpdatePromptRunner(LoginActivity act, String url, String message) {
        activity = act;
        this.url = url;
        this.message = message;
    }

    @Override
    public void run() {
        String dialog_message = activity.getResources().getString(R.string.update_description);
        // message must not be null; an empty message keeps the short description.
        if (!message.equals(""))
            dialog_message = String.format(
                    activity.getResources().getString(R.string.update_description_full),
                    message);
        new AlertDialog.Builder(activity)
            .setIcon(R.drawable.icon)
            .setTitle(R.string.update_info)
            .setMessage(dialog_message)
            .setPositiveButton(R.string.yes, new UrlOpenClickListener(this))
            .setNegativeButton(R.string.no, new DialogHostEmptyClickListener(this))
            .show();
    }

    /**
     * Static accessor that exposes the private url to other classes in the package.
     */
    static String getUrl(UpdatePromptRunner instance){
        return instance.url;
    }
}
