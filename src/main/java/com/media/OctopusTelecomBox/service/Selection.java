/*
 * Mutable entry pairing an index and a label with a selected flag. The no-argument constructor and
 * reset give index -1, an empty label and unselected. The three-argument constructor sets all
 * fields directly.
 */
package com.media.OctopusTelecomBox.service;

public class Selection {
    private int index;
    private String label;
    private boolean selected;

    public Selection() {
        this.reset();
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public String getLabel() {
        return this.label;
    }

    public int getIndex() {
        return this.index;
    }

    public Selection(final int index, final String label, final boolean selected) {
        this.index = index;
        this.label = label;
        this.selected = selected;
    }

    public void reset() {
        this.index = -1;
        this.label = "";
        this.selected = false;
    }
}
