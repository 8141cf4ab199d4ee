/*
 * Handles the OK button of the parental-code dialog. It reads the password field, shows a toast if
 * the field is empty, and otherwise asks the activity to play the protected video with that code.
 */
package com.media.OctopusTelecomBox;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.media.OctopusTelecomBox.service.Video;

class ParentalCodeDialogListener implements DialogInterface.OnClickListener {

    final ProtectedChannelCancelListener owner;
    final View view;
    final StringBuffer code;
    final Video video;

    ParentalCodeDialogListener(ProtectedChannelCancelListener protectedChannelCancelListener, View view, StringBuffer stringBuffer, Video video) {
        owner = protectedChannelCancelListener;
        this.view = view;
        code = stringBuffer;
        this.video = video;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        EditText passwordField = (EditText) view.findViewById(R.id.password);
        // Appends rather than replaces, so the code is whatever the shared buffer held before plus
        // the trimmed text. Input made only of spaces adds nothing.
        code.append(passwordField.getText().toString().trim());
        // An empty buffer after trimming shows the parental_code_empty toast and does not start
        // playback.
        if (code.toString().equals("")) {
            AppUtils.showToast(owner.activity, owner.activity.getResources().getString(R.string.parental_code_empty), Toast.LENGTH_LONG);
        } else {
            ChannelsActivity.playProtectedVideo(owner.activity, video, code.toString());
        }
    }
}
