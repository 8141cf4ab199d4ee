/*
 * Runs when the video dialog is cancelled and re-enables input on the parent activity. If the
 * dialog has a reload pending and a selected video, it either plays that video at once or, when
 * hasNoRemark is true, builds a parental code prompt. The prompt's focus request and its display
 * are each posted 200 ms later through Handlers. Its OK button hands the view, a StringBuffer and
 * the video to ParentalCodeDialogListener.
 */
package com.media.OctopusTelecomBox;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.media.OctopusTelecomBox.service.Video;

// Cancel listener of the video dialog.
// Prompts for the parental code when the chosen video is protected, otherwise plays it.
class ProtectedChannelCancelListener implements DialogInterface.OnCancelListener {
        final ChannelsActivity activity;
        private ChannelsActivity parentActivity;
        public ProtectedChannelCancelListener(ChannelsActivity act, ChannelsActivity parent) {
            activity    = act;
            parentActivity = parent;
        }
        @Override
        public void onCancel(final DialogInterface dialog) {
            // Input is re-enabled on every cancel, before any check, even when nothing gets
            // played.
            parentActivity.setInputEnabled(true);
            // The dialog must be a VodFileDialog, or the cast throws ClassCastException. Without a
            // pending reload or a video, nothing more happens.
            if (((VodFileDialog)dialog).isReloadPending() && ((VodFileDialog) dialog).getVideo() != null) { 
                final Video ch = ((VodFileDialog) dialog).getVideo();
                if (ch.hasNoRemark()) { // means protected channel
                    //-- prompt for parental code
                    final StringBuffer sb=new StringBuffer();//parental code
                    // The prompt layout is inflated from parentActivity, while the dialog itself
                    // is built on activity's themed context.
                    final View view = LayoutInflater.from(parentActivity).inflate(R.layout.protected_channel, null);
                    final ContextThemeWrapper themedContext = activity.getThemedContext();
                    final AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setTitle(activity.getResources().getString(R.string.protected_video));
                    builder.setMessage(activity.getResources().getString(R.string.enter_code));
                    final EditText etPassword = (EditText) view.findViewById(R.id.password);
                    etPassword.setOnEditorActionListener(new ParentalCodeEnterKeyListener(this));// ENTER-KEY
                    //-- get focus to password editor
                    final Handler h=new Handler();h.postDelayed(new EditTextFocusRunnable(activity,etPassword), 200);
                    final TextView infoView = (TextView) view.findViewById(R.id.info);
                    // Clears the info field so the prompt opens with no extra text.
                    infoView.setText("");
                    builder.setView(view);
                    builder.setPositiveButton(activity.getResources().getString(android.R.string.ok), new ParentalCodeDialogListener(this, view, sb, ch));
                    builder.setNegativeButton(activity.getResources().getString(android.R.string.cancel), new NoOpDialogListener(this));
                    //-- display password prompt
                    final AlertDialog dlg = builder.create();
                    // Keeps the soft keyboard hidden when the window opens; focus on the password
                    // field comes separately from the delayed runnable.
                    dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Showing is deferred 200 ms through a Handler, so the prompt appears only
                    // after onCancel has returned.
                    final Handler h2=new Handler();h2.postDelayed(new DialogShowRunnable(activity,dlg), 200);
                    //-- prompt for parental code
                    if (ChannelsActivity.controlFlag == 0) return;
                }
                // Unprotected videos play at once with an empty code; a protected video reaches
                // this line only when controlFlag is non-zero.
                ChannelsActivity.playVideo(activity, ch, "");//~else play
            }
        }
}
