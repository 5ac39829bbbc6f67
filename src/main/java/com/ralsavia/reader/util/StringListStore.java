/*
 * Stores a named string list as a Gson JSON array in one shared preferences file, each list under
 * its own name. The constructor reads the list once, so two stores with the same name hold
 * separate copies and miss each other's later changes.
 */
package com.ralsavia.reader.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * A list of strings kept under a name in the app's preferences; every change is saved at once.
 * It iterates over a copy, so entries may be removed while iterating.
 */
public class StringListStore implements Iterable<String> {

    private static final String PREFERENCES = "string_lists";

    private final Context context;
    private final String name;
    private final ArrayList<String> items;

    public StringListStore(String name, Context context) {
        this.context = context;
        this.name = name;
        String json = preferences(context).getString(name, null);
        // asList gives a fixed-size list, so it is copied into an ArrayList that add and remove
        // can change.
        items = json == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(new Gson().fromJson(json, String[].class)));
    }

    public static void save(Context context, String name, ArrayList<String> items) {
        // commit writes on the calling thread before returning.
        preferences(context).edit().putString(name, new Gson().toJson(items)).commit();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public int size() {
        return items.size();
    }

    public String get(int index) {
        return items.get(index);
    }

    public boolean contains(String item) {
        return items.contains(item);
    }

    public void add(String item) {
        // Duplicates are kept; callers that want unique entries check contains first.
        items.add(item);
        save(context, name, items);
    }

    public void remove(String item) {
        // Only the first equal entry goes, and the list is saved even when nothing was removed.
        items.remove(item);
        save(context, name, items);
    }

    @Override
    public Iterator<String> iterator() {
        return new ArrayList<>(items).iterator();
    }
}
