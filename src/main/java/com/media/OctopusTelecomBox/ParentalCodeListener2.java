package com.media.OctopusTelecomBox;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.media.OctopusTelecomBox.service.Program;

class ParentalCodeListener2 implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;
    final View view;
    final StringBuffer input;
    final Program program;

    ParentalCodeListener2(ChannelsActivity host, View container, StringBuffer target, Program program2) {
        this.activity = host;
        this.view = container;
        this.input = target;
        this.program = program2;
    }

    public void onClick(DialogInterface dialog, int which) {
        EditText field = (EditText) this.view.findViewById(R.id.password);
        this.input.append(field.getText().toString().trim());
        if (this.input.toString().equals("")) {
            AppUtils.showToast(this.activity, this.activity.getResources().getString(R.string.parental_code_empty), 1);
            return;
        }
        ChannelsActivity.setParentalCode(this.activity, this.input.toString());
        this.activity.openProgram(this.program, ChannelsActivity.getParentalCode(this.activity));
    }
}
