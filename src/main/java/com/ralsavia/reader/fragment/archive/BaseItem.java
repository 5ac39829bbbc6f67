package com.ralsavia.reader.fragment.archive;

/**
 * An item of an archive list, with its selection.
 */
public class BaseItem<T> {

    protected T item;

    private boolean selected;

    public T getItem() {
        return item;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
