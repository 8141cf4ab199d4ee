/*
 * Reads a menu item's id, title and drawable from layout attributes through the host
 * ViewTreeInflater's context. On publish it builds a MenuItemData from these and hands it to the
 * listener. The attribute namespace, the attribute names and the log texts are strings decoded at
 * class load. applyAttributes must run before publish, because publish uses whatever the fields
 * hold; ready becomes true only through publish.
 */
package com.media.OctopusTelecomBox;

import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

class DrawableAttributeHolder {
        public DrawableAttributeHolder(ViewTreeInflater obj, MenuItemListener l){
                host = obj;
                listener = l;
            }
        
        final ViewTreeInflater host;
        private Drawable drawable;
        private String title;
        private int resourceId;
        private boolean ready;
        private MenuItemListener listener;
        /**
         * Builds the item from the current fields; only publish calls this.
         */
        private MenuItemData buildItem() {
            return new MenuItemData(resourceId, title, drawable);
        }
        /**
         * Decodes in place by XORing each char with one of five constants chosen by pos % 5, then
         * interns the result.
         */
        private static String decryptString(char[] encrypted) {
            int length = encrypted.length, pos = 0;
            while (length > pos) {
                char current = encrypted[pos];
                switch (pos % 5) {
                case 0:
                    current = (char) (75 ^ current);
                    break;
                case 1:
                    current = (char) (114 ^ current);
                    break;
                case 2:
                    current = (char) (101 ^ current);
                    break;
                case 3:
                    current = (char) (30 ^ current);
                    break;
                default:
                    current = (char) (56 ^ current);
                    break;
                }
                encrypted[pos] = current;
                pos++;
            }
            return new String(encrypted).intern();
        }
        /**
         * As used by applyAttributes, 5 is the attribute namespace; 1, 2 and 0 are the attribute
         * names for the id, title and drawable; 4 and 3 are the log tag and message prefix.
         */
        private static final String[] encodedStrings = {
            /* 0 */ decryptString(prepareKey("\"\021\np")),
           /* 1 */  decryptString(prepareKey("\"\026")),
            /* 2 */ decryptString(prepareKey("?\033\021r]")),
            /* 3 */ decryptString(prepareKey("\006\027\013k\030\"\006\000s\024k\002\027{N\"\035\020m\030\"\026E")),
            /* 4 */ decryptString(prepareKey("\006\027\013kq%\024\011\177L.\000")),
            /* 5 */ decryptString(prepareKey("#\006\021n\002d]\026}P.\037\004m\026*\034\001lW\"\026K}W&]\004nSd\000\000m\027*\034\001lW\"\026"))};
        /**
         * Only a one-char key is XORed with 56 before decoding. Every key in encodedStrings has at
         * least two chars, so none is changed here.
         */
        private static char[] prepareKey(String k) {
            char[] a = k.toCharArray();
            if (a.length < 2) {
                a[0] = (char) (56 ^ a[0]);
            }
            return a;
        }
        
            public void applyAttributes(final AttributeSet attrs) {
                // Logs the resourceId left by any earlier call, before it is overwritten below; on
                // the first call it is 0.
                Log.d(encodedStrings[4], encodedStrings[3] + resourceId);
                    
                // A missing id attribute yields 0.
                resourceId = attrs.getAttributeResourceValue(
                        encodedStrings[5],
                    encodedStrings[1], 0);
                // A missing title attribute passes 0 to getString, which throws
                // Resources.NotFoundException.
                title = ViewTreeInflater.getContext(host).getString(attrs
                        .getAttributeResourceValue(encodedStrings[5],
                                encodedStrings[2], 0));
                // A missing drawable attribute falls back to android.R.color.transparent, so
                // getDrawable still receives a real resource id.
                drawable = ViewTreeInflater.getContext(host).getResources()
                        .getDrawable(
                                attrs.getAttributeResourceValue(
                                        encodedStrings[5],
                                        encodedStrings[0],
                                        android.R.color.transparent));

                // Reloading attributes marks the holder unpublished until publish is called again.
                ready = false;

            }
            public boolean isReady() {
                return ready;
            }
            public void publish() {
                // ready is set before addItem, so it already reads true even if addItem throws.
                ready = true;
                listener.addItem(buildItem());
            }
}
