package com.media.OctopusTelecomBox;

class FocusChannelRunnable implements Runnable {
    
    final HandlerPoster poster;
    
    FocusChannelRunnable(HandlerPoster handlerPoster) {
        
        this.poster = handlerPoster;
    }
    
    @Override
    public void run() {
        ChannelsActivity.getFocusTarget(this.poster.activity).requestFocus();
    }
}
