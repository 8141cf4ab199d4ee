/*
 * Requests focus for the view held by a SearchViewHolder, reading that field when the task runs.
 */
package com.media.OctopusTelecomBox;

class FocusOwnerRunnable implements Runnable {
    FocusOwnerRunnable(SearchViewHolder searchViewHolder) {
        this.owner = searchViewHolder;
    }

    @Override
    public void run() {
        this.owner.view.requestFocus();
    }

    final SearchViewHolder owner;
}
