package com.ralsavia.reader.fragment.archive.selection;

/**
 * The selection of one archive item.
 */
public interface SelectionHandler {
    void setSelected(boolean selected);

    void onSelectionChanged(boolean visible);
}
