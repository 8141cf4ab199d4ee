/*
 * Handles the confirm click of a parental-code dialog: it reads the password field, stores the
 * code on the activity and opens the program with it.
 */
package com.media.OctopusTelecomBox;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.media.OctopusTelecomBox.service.Program;

class ProgramParentalCodeListener implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;
    final View view;
    final StringBuffer input;
    final Program program;

    ProgramParentalCodeListener(ChannelsActivity host, View container, StringBuffer target, Program program) {
        this.activity = host;
        this.view = container;
        this.input = target;
        this.program = program;
    }

    public void onClick(DialogInterface dialog, int which) {
        EditText field = (EditText) this.view.findViewById(R.id.password);
        // The trimmed text is appended to the shared buffer, so text already in that buffer stays
        // in front of it.
        this.input.append(field.getText().toString().trim());
        // Empty input shows a long toast and returns without storing a code or opening the
        // program.
        if (this.input.toString().equals("")) {
            AppUtils.showToast(this.activity, this.activity.getResources().getString(R.string.parental_code_empty), Toast.LENGTH_LONG);
            return;
        }
        ChannelsActivity.setParentalCode(this.activity, this.input.toString());
        // The code is read back from the activity right after it is stored, so openProgram gets
        // the value that was just set.
        this.activity.openProgram(this.program, ChannelsActivity.getParentalCode(this.activity));
    }
}
