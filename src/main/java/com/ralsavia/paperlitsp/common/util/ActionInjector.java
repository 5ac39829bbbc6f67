package com.ralsavia.paperlitsp.common.util;

import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.bootstrap.ReaderSyncTask;
import com.ralsavia.paperlitsp.bootstrap.ReaderSyncTaskInjector;
import com.ralsavia.paperlitsp.common.action.ConsumableIssueAction;
import com.ralsavia.paperlitsp.di.AppGraph;
import com.ralsavia.paperlitsp.issue.ArchiveReceiverMembersInjector;
import com.ralsavia.paperlitsp.issue.ArchiveReceiver;
import com.ralsavia.paperlitsp.issue.ConnectivityMonitor;
import com.ralsavia.paperlitsp.issue.ConnectivityMonitorMembersInjector;
import com.ralsavia.paperlitsp.issue.IssueStatusUpdater;
import com.ralsavia.paperlitsp.issue.IssueStatusUpdaterMembersInjector;
import com.ralsavia.paperlitsp.issue.IssueStore;
import com.ralsavia.paperlitsp.issue.IssueStoreMembersInjector;
import com.ralsavia.paperlitsp.presentation.presenter.IssueListPresenterImpl;
import com.ralsavia.paperlitsp.presentation.presenter.IssueListPresenterImpl_Factory;
import com.ralsavia.paperlitsp.presentation.presenter.IssueSelectionPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.IssueSelectionPresenterMembersInjector;

/**
 * Fills the injected members of the objects that ask for them, from the application's graph.
 */
public class ActionInjector {

    private static AppGraph graph() {
        return SPApplication.getGraph();
    }

    public static void inject(ConnectivityMonitor monitor) {
        ConnectivityMonitorMembersInjector.create(graph()::issueStore).injectMembers(monitor);
    }

    public static void inject(IssueStatusUpdater updater) {
        IssueStatusUpdaterMembersInjector.create(graph()::appConfiguration, graph()::updateDataReceiver,
                graph()::archiveReceiver).injectMembers(updater);
    }

    public static void inject(ArchiveReceiver receiver) {
        ArchiveReceiverMembersInjector.create(graph()::issueRepository).injectMembers(receiver);
    }

    public static void inject(IssueStore store) {
        IssueStoreMembersInjector.create(graph()::userSession, graph()::publicationRepository, graph()::issueListMapper,
                graph()::billingService, graph()::threadExecutor).injectMembers(store);
    }

    public static void inject(IssueListPresenterImpl presenter) {
        IssueListPresenterImpl_Factory.create(graph()::publicationRepository, graph()::publicationMapper).injectMembers(presenter);
    }

    public static void inject(IssueSelectionPresenter presenter) {
        IssueSelectionPresenterMembersInjector.create(graph()::issueListMapper, graph()::issueNavigator, graph()::issueLoader,
                graph()::billingService, graph()::appConfiguration).injectMembers(presenter);
    }

    public static void inject(ReaderSyncTask task) {
        ReaderSyncTaskInjector.create(graph()::issueRepository, graph()::userSession).injectMembers(task);
    }

    public static void inject(ConsumableIssueAction action) {
        action.billingService = graph().billingService();
        action.navigator = graph().readerNavigator();
    }
}
