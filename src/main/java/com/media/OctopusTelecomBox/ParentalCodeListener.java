/*
 * OK-button handler of the parental code prompt. It reads the trimmed password field and shows a
 * long toast if the result is empty; otherwise it stores the text as the activity's parental code
 * and plays the given channel with the activity's playback option.
 */
package com.media.OctopusTelecomBox;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.media.OctopusTelecomBox.service.Channel;

// Post-dialog callback that captures parental code input before proceeding.
// Validates non-empty input, stores it, and resumes channel playback.
class ParentalCodeListener implements DialogInterface.OnClickListener {
        final ChannelsActivity activity;
        final View view;
        final StringBuilder builder;
        final Channel channel;
        ParentalCodeListener(final ChannelsActivity act, final View v, final StringBuilder sb, final Channel ch) {
            activity= act;
            view    = v;
            builder = sb;
            channel = ch;
        }

        @Override
        public void onClick(DialogInterface dialog, int i) {
            EditText etPassword = (EditText) view.findViewById(R.id.password);
            // Appends to the builder passed in, so the check below tests everything the builder
            // holds, not only this entry.
            builder.append(etPassword.getText().toString().trim());
            if (builder.toString().equals("")) {//nothing
                AppUtils.showToast(
                        activity, 
                        activity.getResources().getString(R.string.parental_code_empty),
                        Toast.LENGTH_LONG);
            } else {
                // Playback starts only on this path; an empty code leaves the channel unplayed and
                // the prompt closed.
                ChannelsActivity.setParentalCode(activity, builder.toString());
                ChannelsActivity.playChannel(activity, channel,
                        ChannelsActivity.getPlaybackOption(activity));
            }
        }
}
