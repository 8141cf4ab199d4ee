/*
 * Handles a tap on a group row. It switches the dialog to the eGroups group type and stores the
 * adapter item at the tapped position as the selected group. It then sets groupSelected and
 * cancels the dialog.
 */
package com.media.OctopusTelecomBox;

import android.view.View;
import android.widget.AdapterView;

import com.media.OctopusTelecomBox.adapter.GroupSpinnerAdapter;

class GroupItemClickListener implements AdapterView.OnItemClickListener {

    final GroupSelectDialog owner;

    GroupItemClickListener(GroupSelectDialog groupSelectDialog) {
        owner = groupSelectDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        GroupSelectDialog.setGroupType(owner, GroupType.eGroups);
        GroupSpinnerAdapter spinnerAdapter = (GroupSpinnerAdapter) GroupSelectDialog.getListView(owner).getAdapter();
        // With no adapter, the selected group is left unchanged, but the dialog is still marked as
        // selected and closed.
        if (spinnerAdapter != null) {
            GroupSelectDialog.setSelectedGroup(owner, spinnerAdapter.getItem(position));
        }
        owner.groupSelected = true;
        owner.cancel();
    }
}
