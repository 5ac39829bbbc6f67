/*
 * Dagger members injector that fills IntroPanelFragment.analytics from a Provider. Each
 * injectMembers call asks the provider again, so whether fragments share a tracker depends on the
 * provider. A null fragment raises NullPointerException.
 */
package com.ralsavia.reader.fragment.panel.intro;

import com.ralsavia.reader.analytics.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the package-visible analytics field from the provider.
 */
public final class IntroPanelFragmentMembersInjector implements MembersInjector<IntroPanelFragment> {
    private final Provider<AnalyticsTracker> provider;
  
    public IntroPanelFragmentMembersInjector(Provider<AnalyticsTracker> provider) {
      // assert runs only when assertions are enabled; otherwise a null provider is accepted here.
      assert provider != null;
      this.provider = provider;
    }

    public static MembersInjector<IntroPanelFragment> create(Provider<AnalyticsTracker> provider) {
        return new IntroPanelFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(IntroPanelFragment instance) {
        if (instance == null) {
          throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.analytics = provider.get();
    }    
  }
