/*
 * Acts as the IssueListView of a real IssueSelectionPresenter, keeping only the list passed to
 * showIssues and ignoring every other callback, so later pages delivered through appendIssues
 * leave issues unchanged. The constructor replaces the presenter's private navigator by reflection
 * before attaching and loading, so each navigation a test triggers lands in navigated. issues is
 * volatile because the presenter sets it asynchronously while a test thread polls it.
 */
package com.ralsavia.paperlitsp.presentation.view;

import android.content.Context;

import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.presenter.IssueNavigator;
import com.ralsavia.paperlitsp.presentation.presenter.IssueSelectionPresenter;
import com.ralsavia.paperlitsp.presentation.view.model.PublicationIssueSelectionModel;
import com.ralsavia.reader.navigation.ReaderNavigator;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The first page of a publication's issues as the app's presenter loads them from the content
 * server, with the presenter's navigator recording each call that reaches the reader navigator.
 */
public class LoadedIssues implements IssueListView {

    /**
     * Public so adapters under test can share this presenter and its recording navigator.
     */
    public final IssueSelectionPresenter presenter = new IssueSelectionPresenter();
    public final List<String> navigated = new ArrayList<>();
    public volatile List<IssueModel> issues;
    private final Context context;

    public LoadedIssues(Context context, String publicationId) throws Exception {
        this.context = context;
        // Every ReaderNavigator call becomes "<method> [<args>]", for example "openIssue
        // [<context>, daily, d1, DOWNLOADABLE, ...]", and returns null.
        ReaderNavigator recorder = (ReaderNavigator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ReaderNavigator.class}, (proxy, method, args) -> {
                    navigated.add(method.getName() + " " + Arrays.toString(args));
                    return null;
                });
        // Swapped in before onAttach and loadIssues so every navigation from this presenter goes
        // through the recorder; getDeclaredField throws if the presenter has no field of that
        // name.
        Field navigator = IssueSelectionPresenter.class.getDeclaredField("navigator");
        navigator.setAccessible(true);
        navigator.set(presenter, new IssueNavigator(context, recorder));
        presenter.onAttach(context);
        presenter.attachView(this, new PublicationIssueSelectionModel());
        presenter.loadIssues(publicationId);
    }

    /**
     * Linear search by id; returns null when absent and throws if called before issues is set.
     */
    public IssueModel get(String issueId) {
        for (IssueModel issue : issues) {
            if (issue.getIssueId().equals(issueId)) {
                return issue;
            }
        }
        return null;
    }

    @Override public void showIssues(List<IssueModel> issues) { this.issues = issues; }
    @Override public void appendIssues(List<IssueModel> issues) { }
    @Override public void clearIssues() { }
    @Override public void showEmptyView() { }
    @Override public void showLoading() { }
    @Override public void hideLoading() { }
    @Override public void updateProgress(int percentComplete, int elapsedSeconds) { }
    @Override public void showMessage(String text) { }
    @Override public Context getContext() { return context; }
}
