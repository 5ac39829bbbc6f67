package com.ralsavia.paperlitsp.di;

import android.content.Context;

import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.service.AppService;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.account.session.AppUserSession;
import com.ralsavia.paperlitsp.domain.interactor.FeedRepository;
import com.ralsavia.paperlitsp.domain.interactor.IssueLoader;
import com.ralsavia.paperlitsp.issue.ArchiveReceiver;
import com.ralsavia.paperlitsp.issue.IssueStatusUpdater;
import com.ralsavia.paperlitsp.issue.IssueStore;
import com.ralsavia.paperlitsp.issue.UpdateDataReceiver;
import com.ralsavia.paperlitsp.presentation.mapping.IssueListMapper;
import com.ralsavia.paperlitsp.presentation.mapping.IssueListMapperFactory;
import com.ralsavia.paperlitsp.presentation.mapping.PublicationMapper;
import com.ralsavia.paperlitsp.presentation.mapping.PublicationMapperFactory;
import com.ralsavia.paperlitsp.presentation.presenter.FeedPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.FeedPresenterFactory;
import com.ralsavia.paperlitsp.presentation.presenter.IssueNavigator;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;
import com.ralsavia.reader.model.archive.ContextIssueRepository;
import com.ralsavia.reader.model.archive.IssueRepository;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.IssuePathResolver;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The application's object graph: each type is built once, on first use, and shared.
 */
public class AppGraph implements AppModule {

    private final SPApplication application;
    private final Map<Class<?>, Object> instances = new HashMap<>();

    public AppGraph(SPApplication application) {
        this.application = application;
    }

    @SuppressWarnings("unchecked")
    private synchronized <T> T single(Class<T> type, Provider<T> provider) {
        Object instance = instances.get(type);
        if (instance == null) {
            instance = provider.get();
            instances.put(type, instance);
        }
        return (T) instance;
    }

    public Context context() {
        return application;
    }

    @Override
    public AppConfiguration appConfiguration() {
        return single(AppConfiguration.class, () -> new AppConfiguration(application, AppPaths.getPath(application)));
    }

    @Override
    public UserSession userSession() {
        return single(UserSession.class, () -> new AppUserSession(application));
    }

    @Override
    public BillingService billingService() {
        return single(BillingService.class, BillingService::new);
    }

    public ThreadExecutor threadExecutor() {
        return single(ThreadExecutor.class, ThreadExecutor::new);
    }

    public IssueRepository issueRepository() {
        return single(IssueRepository.class, () -> new ContextIssueRepository(application));
    }

    public com.ralsavia.paperlitsp.domain.interactor.IssueRepository publicationRepository() {
        return single(com.ralsavia.paperlitsp.domain.interactor.IssueRepository.class,
                () -> new com.ralsavia.paperlitsp.domain.interactor.IssueRepository(userSession(), threadExecutor()));
    }

    public IssueLoader issueLoader() {
        return new IssueLoader(userSession(), issueRepository(), threadExecutor());
    }

    public FeedRepository feedRepository() {
        return new FeedRepository(userSession(), threadExecutor());
    }

    public FeedPresenter feedPresenter() {
        return FeedPresenterFactory.create(this::feedRepository).get();
    }

    public IssuePathResolver issuePathResolver() {
        return single(IssuePathResolver.class, IssuePathResolver::new);
    }

    public IssueListMapper issueListMapper() {
        return IssueListMapperFactory.create(this::appConfiguration, this::issuePathResolver, this::issueStatusUpdater).get();
    }

    public PublicationMapper publicationMapper() {
        return PublicationMapperFactory.create().get();
    }

    public ReaderNavigator readerNavigator() {
        return null;
    }

    public IssueNavigator issueNavigator() {
        return single(IssueNavigator.class, () -> new IssueNavigator(application, readerNavigator()));
    }

    public IssueStore issueStore() {
        return single(IssueStore.class, () -> new IssueStore(application));
    }

    public UpdateDataReceiver updateDataReceiver() {
        return UpdateDataReceiver.getInstance(application, AppService.getInstance(application));
    }

    public ArchiveReceiver archiveReceiver() {
        return ArchiveReceiver.getInstance();
    }

    public IssueStatusUpdater issueStatusUpdater() {
        return IssueStatusUpdater.getInstance();
    }
}
