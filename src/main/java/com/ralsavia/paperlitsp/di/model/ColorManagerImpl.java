/*
 * Keeps views and listeners coloured from configuration settings. bindColor turns the key, a
 * string resource id, into a setting name, records a Binding of target and kind (background, text,
 * tint or listener), and applies the setting's current value at once. The constructor registers
 * the instance with the configuration. On each change it re-applies the new value to every binding
 * with that setting name. Bindings hold their targets until unregisterView removes them.
 */
package com.ralsavia.paperlitsp.di.model;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ColorListener;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.common.callback.ColorChangeCallback;
import com.ralsavia.reader.util.AppPaths;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Theme colours from the app's configuration: a key's resource string names the setting that
 * holds its colour, and a setting changed at run time recolours what is bound to it. A key with
 * no setting leaves the views as their resources made them.
 */
public class ColorManagerImpl implements ColorManager, SharedPreferences.OnSharedPreferenceChangeListener {

    private final SPApplication application;
    private final AppConfiguration configuration;
    /**
     * Guarded by this object's lock; every method that touches it is synchronized or goes through
     * bind.
     */
    private final List<Binding> bindings = new ArrayList<>();

    public ColorManagerImpl(SPApplication application) {
        this.application = application;
        // The configuration is taken from the application graph rather than the constructor
        // argument, so the graph must be ready before this object is built.
        this.configuration = SPApplication.getGraph().appConfiguration();
        // From here on, setting changes arrive at onSharedPreferenceChanged.
        configuration.registerSettingListener(this);
    }

    @Override
    public void bindColor(int key, View view) {
        bind(key, view, Binding.BACKGROUND);
    }

    @Override
    public void bindColor(int key, TextView view) {
        bind(key, view, Binding.TEXT);
    }

    @Override
    public void bindColor(int key, ImageView view) {
        bind(key, view, Binding.TINT);
    }

    @Override
    public void bindColor(int key, ColorListener listener) {
        bind(key, listener, Binding.LISTENER);
    }

    @Override
    public synchronized void unregisterView(View view) {
        if (view == null) {
            return;
        }
        for (Iterator<Binding> it = bindings.iterator(); it.hasNext(); ) {
            Object target = it.next().target;
            // Removes direct bindings of the view and ColorChangeCallback targets that wrap it,
            // across every key and kind.
            if (target == view || (target instanceof ColorChangeCallback && ((ColorChangeCallback) target).getView() == view)) {
                it.remove();
            }
        }
    }

    @Override
    public synchronized void onSharedPreferenceChanged(SharedPreferences preferences, String name) {
        // Iterates a copy, so a listener that binds or unbinds while being recoloured does not
        // break the loop; the lock is reentrant on the same thread.
        for (Binding binding : new ArrayList<>(bindings)) {
            // A null name matches nothing, because setting is never null.
            if (binding.setting.equals(name)) {
                binding.apply(configuration.getSetting(name));
            }
        }
    }

    private synchronized void bind(int key, Object target, int kind) {
        if (target != null) {
            Binding binding = new Binding(application.getString(key), target, kind);
            // Binding the same again, as a view redrawn does, keeps one binding.
            if (!bindings.contains(binding)) {
                bindings.add(binding);
            }
            // The value is applied even when the binding already existed, so binding again
            // refreshes the colour.
            binding.apply(configuration.getSetting(binding.setting));
        }
    }

    private static class Binding {
        /**
         * Decides in apply which setter receives the colour; BACKGROUND is the fallback branch.
         */
        static final int BACKGROUND = 0, TEXT = 1, TINT = 2, LISTENER = 3;

        final String setting;
        final Object target;
        final int kind;

        Binding(String setting, Object target, int kind) {
            this.setting = setting;
            this.target = target;
            this.kind = kind;
        }

        @Override
        public boolean equals(Object other) {
            // Identity of the target plus kind and setting. The hash uses the target's identity
            // only, which stays consistent because equal bindings share their target.
            return other instanceof Binding && ((Binding) other).target == target
                    && ((Binding) other).kind == kind && ((Binding) other).setting.equals(setting);
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(target);
        }

        void apply(String value) {
            // A key with no setting leaves the target as it was.
            if (value == null) {
                return;
            }
            int color = AppPaths.parseColor(value, 0xff000000);
            // Listeners receive the raw setting string, while views receive the parsed colour.
            if (kind == LISTENER) {
                ((ColorListener) target).onColorChanged(value);
            } else if (kind == TEXT) {
                ((TextView) target).setTextColor(color);
            } else if (kind == TINT) {
                ((ImageView) target).setColorFilter(color, PorterDuff.Mode.SRC_IN);
            } else if (((View) target).getBackground() instanceof GradientDrawable) {
                // A shaped background keeps its shape and takes the colour.
                ((GradientDrawable) ((View) target).getBackground()).setColor(color);
            } else {
                ((View) target).setBackgroundColor(color);
            }
        }
    }
}
