/*
 * Dagger members injector that fills ArchiveReceiver's package-private issueRepository field from
 * a provider; create is a static factory that calls the same constructor.
 */
package com.ralsavia.paperlitsp.issue;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.ralsavia.reader.model.archive.IssueRepository;

/**
 * Sets ArchiveReceiver.issueRepository from the provider, calling provider.get() once per injection.
 */
public final class ArchiveReceiverMembersInjector implements MembersInjector<ArchiveReceiver> {
  private final Provider<IssueRepository> provider;

  public ArchiveReceiverMembersInjector(Provider<IssueRepository> provider) {
    // Checked only when Java assertions are enabled; otherwise a null provider fails later, inside
    // injectMembers.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ArchiveReceiver> create(Provider<IssueRepository> provider) {
    return new ArchiveReceiverMembersInjector(provider);
  }

  @Override
  public void injectMembers(ArchiveReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.issueRepository = provider.get();
  }

}
