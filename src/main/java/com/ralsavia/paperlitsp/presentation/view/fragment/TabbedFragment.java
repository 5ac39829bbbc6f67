/*
 * Abstract base for fragments shown as tabs. Subclasses report their title, resource id and type
 * and react to tab selection, deselection and issue changes through the abstract methods. The
 * class itself turns off instance retention, holds an IssueListPresenter set from outside and
 * offers a short toast.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.presenter.IssueListPresenter;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.paperlitsp.presentation.view.activity.tab.TabType;

/**
 * Base fragment class for tab-based navigation view.
 */
public abstract class TabbedFragment extends Fragment {

    /**
     * Bundle key that subclasses use for the tab title argument. It is a mutable static, so
     * reassigning it changes the key for every subclass.
     */
    public static String tabTitleKey = "TabbedFragment.tabTitle";

    protected IssueListPresenter presenter;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Instances are recreated on configuration changes, so subclasses have to rebuild their
        // state from arguments or saved state.
        setRetainInstance(false);
    }

    public abstract void onTabSelected();

    public abstract String getTabTitle();

    public abstract String getTabTitleAt(final IssueLayoutProvider issueLayoutProvider, final int selectedTemplate);

    public abstract void onIssueChanged(final IssueModel model);

    public abstract void onTabDeselected();

    public abstract long getTabResourceId();

    public abstract TabType getTabType();

    protected void showShortToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void setPresenter(IssueListPresenter presenter) {
        // presenter stays null until this is called; nothing in this class sets it otherwise.
        this.presenter = presenter;
    }
}
