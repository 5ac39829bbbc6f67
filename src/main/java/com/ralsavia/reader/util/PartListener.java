package com.ralsavia.reader.util;

/**
 * Hears how the part files of an issue come in.
 */
public interface PartListener {

    /**
     * progress is the share of the parts in storage, in percent; total and bytes count the bytes
     * of all parts and of those in storage.
     */
    void onPartProgress(int progress, float total, float bytes);

    void onPartLoaded();

    /**
     * The parts in storage, or the part of the page shown, changed.
     */
    void onPartChanged();
}
