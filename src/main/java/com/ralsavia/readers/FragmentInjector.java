package com.ralsavia.readers;

import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.di.ReaderFragmentComponent;
import com.ralsavia.readers.search.SearchFragment;

/**
 * Fills the readers' fragments from the application's object graph.
 */
public class FragmentInjector {

    public static void inject(SearchFragment fragment) {
        ReaderFragmentComponent.builder().appModule(SPApplication.getGraph()).build().injectSearchFragment(fragment);
    }
}
