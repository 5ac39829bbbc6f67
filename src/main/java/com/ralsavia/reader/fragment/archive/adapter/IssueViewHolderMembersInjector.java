/*
 * Dagger members injector for IssueViewHolder: create wraps a Provider, and injectMembers sets the
 * holder's package-private pathBuilder from provider.get(), throwing NullPointerException for a
 * null holder.
 */
package com.ralsavia.reader.fragment.archive.adapter;

import com.ralsavia.reader.util.IssuePathResolver;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class IssueViewHolderMembersInjector implements MembersInjector<IssueViewHolder> {
    private final Provider<IssuePathResolver> provider;

    public IssueViewHolderMembersInjector(Provider<IssuePathResolver> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<IssueViewHolder> create(Provider<IssuePathResolver> provider) {
        return new IssueViewHolderMembersInjector(provider);
    }

    @Override
    public void injectMembers(IssueViewHolder instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() is called once per injected holder; whether holders share a resolver depends on
        // the provider's binding.
        instance.pathBuilder = provider.get();
    }
}
