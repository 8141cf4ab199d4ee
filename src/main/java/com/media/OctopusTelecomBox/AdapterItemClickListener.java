/*
 * Handles a tap on a MenuDialog list row: it records the tapped menu entry and its mode on the
 * dialog, marks the dialog initialized and cancels it.
 */
package com.media.OctopusTelecomBox;

import android.view.View;
import android.widget.AdapterView;

import com.media.OctopusTelecomBox.adapter.MenuAdapter;

class AdapterItemClickListener implements AdapterView.OnItemClickListener {
    final MenuDialog dialog;

    AdapterItemClickListener(MenuDialog menuDialog) {
        this.dialog = menuDialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // The adapter may be null; then no selection is recorded, but the dialog is still marked
        // initialized and cancelled.
        MenuAdapter adapter = (MenuAdapter) MenuDialog.getListView(this.dialog).getAdapter();
        if (adapter != null) {
            MenuDialog.setSelectedItem(this.dialog, adapter.getItem(index));
            MenuDialog.setCurrentGroup(this.dialog, MenuDialog.getSelectedItem(this.dialog).getMode());
        }
        this.dialog.initialized=true;
        this.dialog.cancel();
    }
}
