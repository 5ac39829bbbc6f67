/*
 * Gives a Panel the link handler provider itself rather than a handler, so the panel asks for one
 * only when it uses it, and may ask more than once. A null panel is rejected with a
 * NullPointerException before anything is set.
 */
package com.ralsavia.readers;

import com.ralsavia.reader.navigation.LinkHandler;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PanelMembersInjector implements MembersInjector<Panel> {
    private final Provider<LinkHandler> linkHandlerProvider;

    private PanelMembersInjector(Provider<LinkHandler> linkHandlerProvider) {
        this.linkHandlerProvider = linkHandlerProvider;
    }

    public static MembersInjector<Panel> create(Provider<LinkHandler> linkHandlerProvider) {
        return new PanelMembersInjector(linkHandlerProvider);
    }

    @Override
    public void injectMembers(Panel instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.linkHandler = linkHandlerProvider;
    }
}
