package com.media.OctopusTelecomBox;

class EpgRefresher implements Runnable {
    final DelayedEpgPoster owner;

    EpgRefresher(DelayedEpgPoster poster) {
        this.owner = poster;
    }

    @Override
    public void run() {
        this.owner.epglistview.requestFocus();
    }
}
