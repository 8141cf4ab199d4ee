/*
 * Takes menu items one at a time through addItem.
 */
package com.media.OctopusTelecomBox;

interface MenuItemListener {
    void addItem(MenuItemData item);
}
