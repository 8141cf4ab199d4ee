package com.media.OctopusTelecomBox;

class FocusRequestRunnable implements Runnable {
    
    final HandlerPoster poster;
    
    FocusRequestRunnable(HandlerPoster handlerPoster) {
        
        this.poster = handlerPoster;
    }
    
    @Override
    public void run() {
        ChannelsActivity.getFocusView(this.poster.activity).requestFocus();
    }
}
