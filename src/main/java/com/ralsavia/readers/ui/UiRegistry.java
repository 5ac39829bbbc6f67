package com.ralsavia.readers.ui;

import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The panels a reader can show over its pages, by name: "bookmarks", "search", "edit", "toc".
 */
public class UiRegistry {

    private final Map<String, Provider<? extends Fragment>> panels = new HashMap<>();

    public void register(String name, Provider<? extends Fragment> panel) {
        panels.put(name, panel);
    }

    /**
     * A new panel of the name; null when the reader has none.
     */
    public Fragment create(String name) {
        Provider<? extends Fragment> panel = panels.get(name);
        return panel == null ? null : panel.get();
    }
}
