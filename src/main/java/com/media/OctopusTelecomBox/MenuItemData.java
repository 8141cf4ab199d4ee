/*
 * Holds one menu entry's id, title, icon, bitmap and its enabled and selected flags, read and
 * written through plain accessors. Every constructor funnels into the three-argument one. Each
 * uses -1 as the id when none is given and null for any title or icon left out. The bitmap stays
 * null and both flags false until they are set.
 */
package com.media.OctopusTelecomBox;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class MenuItemData {

    private int id;
    private String title;
    private Drawable icon;
    private Bitmap bitmap;
    private boolean enabled;
    private boolean selected;
    
    public MenuItemData() {
        
        this(-1, null, null);
    }
    
    public MenuItemData(int id, Drawable icon) {
        
        this(id, null, icon);
    }
    
    public MenuItemData(int id, String title) {
        
        this(id, title, null);
    }
    
    public MenuItemData(int id, String title, Drawable icon) {
        
        // The -1 written here is replaced by the id argument below, so the stored id is always the
        // argument.
        this.id = -1;
        this.title = title;
        this.icon = icon;
        this.id = id;
    }
    
    public MenuItemData(Drawable icon) {
        
        this(-1, null, icon);
    }
    
    public Bitmap getBitmap() {
        
        return this.bitmap;
    }
    
    public void setId(int id) {
        
        this.id = id;
    }
    
    public void setBitmap(Bitmap bitmap) {
        
        this.bitmap = bitmap;
    }
    
    public void setIcon(Drawable icon) {
        
        this.icon = icon;
    }
    
    public void setTitle(String title) {
        
        this.title = title;
    }
    
    public void setEnabled(boolean enable) {
        
        this.enabled = enable;
    }
    
    public void setSelected(boolean selected) {
        
        this.selected = selected;
    }
    
    public boolean isSelected() {
        
        return this.selected;
    }

    public int getId() {

        return id;
    }

    public String getTitle() {

        return title;
    }

    public Drawable getIcon() {

        return icon;
    }

    public boolean isEnabled() {

        return enabled;
    }
}
