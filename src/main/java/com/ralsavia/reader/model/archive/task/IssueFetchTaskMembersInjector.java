/*
 * Dagger members injector for IssueFetchTask, built by create around a Provider of IssueHandle.
 * The provider is its only state.
 */
package com.ralsavia.reader.model.archive.task;

import com.ralsavia.reader.model.issue.IssueHandle;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills IssueFetchTask.issueHandle from the provider on every injectMembers call. A null instance
 * throws NullPointerException.
 */
public final class IssueFetchTaskMembersInjector implements MembersInjector<IssueFetchTask> {
  private final Provider<IssueHandle> issueProvider;

  public IssueFetchTaskMembersInjector(Provider<IssueHandle> issueProvider) {  
    // This check runs only when Java assertions are enabled; otherwise a null provider is first
    // dereferenced in injectMembers.
    assert issueProvider != null;
    this.issueProvider = issueProvider;
  }

  public static MembersInjector<IssueFetchTask> create(Provider<IssueHandle> issueProvider) {    
    return new IssueFetchTaskMembersInjector(issueProvider);
  }

  @Override
  public void injectMembers(IssueFetchTask instance) {    
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so whether tasks share an IssueHandle depends on how
    // the provider scopes it.
    instance.issueHandle = issueProvider.get();
  }
}
