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
        private MenuItemData buildItem() {
            return new MenuItemData(resourceId, title, drawable);
        }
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
        private static final String[] encodedStrings = {
            /* 0 */ decryptString(prepareKey("")),
           /* 1 */  decryptString(prepareKey("")),
            /* 2 */ decryptString(prepareKey("")),
            /* 3 */ decryptString(prepareKey("")),
            /* 4 */ decryptString(prepareKey("")),
            /* 5 */ decryptString(prepareKey(""))};
        private static char[] prepareKey(String k) {
            char[] a = k.toCharArray();
            if (a.length < 2) {
                a[0] = (char) (56 ^ a[0]);
            }
            return a;
        }
        
            public void applyAttributes(final AttributeSet attrs) {
                Log.d(encodedStrings[4], encodedStrings[3] + resourceId);
                    
                resourceId = attrs.getAttributeResourceValue(
                        encodedStrings[5],
                    encodedStrings[1], 0);
                title = ViewTreeInflater.getContext(host).getString(attrs
                        .getAttributeResourceValue(encodedStrings[5],
                                encodedStrings[2], 0));
                drawable = ViewTreeInflater.getContext(host).getResources()
                        .getDrawable(
                                attrs.getAttributeResourceValue(
                                        encodedStrings[5],
                                        encodedStrings[0],
                                        android.R.color.transparent));

                ready = false;

            }
            public boolean isReady() {
                return ready;
            }
            public void publish() {
                ready = true;
                listener.addItem(buildItem());
            }
}
