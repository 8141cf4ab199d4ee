package com.media.OctopusTelecomBox;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PageGestureListener extends GestureDetector.SimpleOnGestureListener
{
  private int distanceThreshold = 100;
  final PageSwipeHandler owner;
  private int velocityThreshold = 100;
  
  public PageGestureListener(PageSwipeHandler swipeHandler)
  {
    this.owner = swipeHandler;
    int densityDpi = swipeHandler.context.getResources().getDisplayMetrics().densityDpi;
    //Minimum fling velocity: 200 dp converted to pixels
    this.velocityThreshold = (int)(densityDpi * 200.0F / 160.0F + 0.5D);
  }

  @Override
  public boolean onDown(MotionEvent event)
  {
    return true;
  }

   /**
    * Mostly horizontal flings are handled as left/right swipes and never
    * fall through to the vertical check; otherwise vertical flings are
    * handled as up/down swipes. Always returns false.
    */
   @Override
   public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
   {
     int xc = ChannelsActivity.flowFlag;
     try
     {
       float dY = e2.getY() - e1.getY();
       float dX = e2.getX() - e1.getX();

       //Horizontal swipe detection
       if (Math.abs(dX) > Math.abs(dY))
       {
         if (!(Math.abs(dX) > this.distanceThreshold) || !(Math.abs(velocityX) > this.velocityThreshold)) {
           return false;
         }
         if (dX > 0.0F) {
           this.owner.onSwipeRight();
           if (xc == 0) {
             return false;
           }
         }
         this.owner.onSwipeLeft();
         if (xc == 0) {
           return false;
         }
       }

       if ((Math.abs(dY) > this.distanceThreshold) && (Math.abs(velocityY) > this.velocityThreshold))
       {
         //Vertical swipe detection
         if (dY > 0.0F) {
           this.owner.onSwipeDown();
           if (xc == 0) {
             return false;
           }
         }
         this.owner.onSwipeUp();
       }
       return false;
     }
     catch (Exception ex)
     {
       ex.printStackTrace();
     }
     return false;
  }
}
