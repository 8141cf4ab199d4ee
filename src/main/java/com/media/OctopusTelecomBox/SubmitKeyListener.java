/*
 * Key listener that activates the list controller's currently selected item when Enter is
 * released.
 */
package com.media.OctopusTelecomBox;

import android.view.KeyEvent;
import android.view.View;

class SubmitKeyListener implements View.OnKeyListener {
    final ListController listController;

    SubmitKeyListener(ListController listController) {
        this.listController = listController;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean processed = false;
        // Only the ACTION_UP of an uncancelled Enter press acts and returns true; the matching
        // ACTION_DOWN and every other key return false, so the view keeps its default handling for
        // them.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if ((event.getAction() == KeyEvent.ACTION_UP) && ! event.isCanceled()) {
                long id = listController.getSelectedItemId();
                listController.activateItem(id);
                processed = true;
            }
        }
        return processed;
    }
}
