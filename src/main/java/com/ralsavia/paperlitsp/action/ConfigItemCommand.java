/*
 * Finds a ConfigItem by the key in path segment 1 and, when one is found, shows its URL with its
 * title as web content through the navigator. If the action has fewer than two segments, or its
 * key matches no item, nothing is done beyond setting the navigator's activity.
 */
package com.ralsavia.paperlitsp.action;

import android.support.v4.app.FragmentActivity;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ConfigItem;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.reader.navigation.ReaderNavigator;

import java.util.List;

/**
 * Opens the configuration item whose key is given in the action.
 */
public class ConfigItemCommand extends Command {

    ReaderNavigator reader;
	
    AppConfiguration configuration;
	
    ConfigItemCommand(FragmentActivity activity, String action) {
        super(activity, action);

        ActionInjector.inject(this);
    }

    @Override
    public void execute() {
        reader.setActivity(activity);
        if (hasArgs()) {
            openConfigItem();
        }
    }
    
    private boolean hasArgs() {
        // Any exception from getPathSegments() is treated as having no arguments.
        try {
            return getPathSegments().size() > 1;
        } catch (Exception e) {
            return false;
        }
    }
    
    private void openConfigItem() {
        ConfigItem item = findConfigItem();
        if (item != null) {
            reader.showWebContent(activity, item.getTitle(), item.getUrl());
        }
    }
    
    private ConfigItem findConfigItem() {
        List<ConfigItem> configurationItems = configuration.getConfigItems();
        for (int i = 0; i < configurationItems.size(); i++) {
            ConfigItem item = configurationItems.get(i);
            String key = item.getKey();
            // readKey() runs on each iteration. Items with a null key are skipped, and the first
            // match in list order wins.
            if (key != null && key.equals(readKey())) {
                return item;
            }
        }
        // Null means no match, and openConfigItem then does nothing.
        return null;
    }
    
    private String readKey() {
        return getPathSegments().get(1);
    }
}
