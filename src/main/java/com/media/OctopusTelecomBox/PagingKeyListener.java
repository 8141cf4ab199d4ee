/*
 * Key handler for a page-picker dialog. Left and right on the D-pad step a 1-based page counter
 * kept in ChannelsActivity, wrapping between 1 and maxPage, and rewrite the page label. Enter or
 * D-pad centre opens the current page and dismisses the dialog.
 */
package com.media.OctopusTelecomBox;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

class PagingKeyListener implements DialogInterface.OnKeyListener {
    final ChannelsActivity activity;
    final int maxPage;
    final TextView pageView;

    PagingKeyListener(ChannelsActivity channelsActivity, int maxPage, TextView textView) {
        this.activity = channelsActivity;
        this.maxPage = maxPage;
        this.pageView = textView;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only when an uncancelled key is released and only while the page is not -1. Example
        // with maxPage 5: right on page 5 gives 6, which wraps to 1; left on page 1 gives 0, which
        // wraps to 5.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled() && ChannelsActivity.getCurrentPage(this.activity) != -1) {
            paging: {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    ChannelsActivity.incrementPage(this.activity);
                    if (ChannelsActivity.getCurrentPage(this.activity) <= this.maxPage) {
                        break paging;
                    }
                    ChannelsActivity.setCurrentPage(this.activity, 1);
                    if (ChannelsActivity.breakFlag == 0) {
                        break paging;
                    }
                }
                // Left presses land here; when breakFlag is nonzero, a right press that wrapped
                // also falls through and is decremented.
                ChannelsActivity.decrementPage(this.activity);
                if (ChannelsActivity.getCurrentPage(this.activity) < 1) {
                    ChannelsActivity.setCurrentPage(this.activity, this.maxPage);
                }
            }
            TextView textView = this.pageView;
            String string = this.activity.getResources().getString(R.string.vod_page);
            Object[] objArr = new Object[1];
            objArr[0] = Integer.valueOf(ChannelsActivity.getCurrentPage(this.activity));
            textView.setText(String.format(string, objArr));
        }
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            ChannelsActivity.openPage(this.activity, ChannelsActivity.getCurrentPage(this.activity));
            dialog.dismiss();
            // Only the confirm key is consumed; the arrow keys return false, so the dialog still
            // processes them.
            return true;
        }
        return false;
    }
}
