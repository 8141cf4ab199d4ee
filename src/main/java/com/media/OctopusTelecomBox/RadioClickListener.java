/*
 * Forwards a radio button click to the owning AudioTrackDialog's onTrackSelected, passing its
 * DialogHolder and the RadioGroup's currently checked button id.
 */
package com.media.OctopusTelecomBox;

import android.view.View;

class RadioClickListener implements View.OnClickListener {
    final AudioTrackDialog dialog;

    RadioClickListener(AudioTrackDialog audioTrackDialog) {
        this.dialog = audioTrackDialog;
    }

    @Override
    public void onClick(View view) {
        int ind = AudioTrackDialog.getTrackGroup(this.dialog).getCheckedRadioButtonId();
        this.dialog.onTrackSelected(AudioTrackDialog.getService(this.dialog), ind);
    }
}
