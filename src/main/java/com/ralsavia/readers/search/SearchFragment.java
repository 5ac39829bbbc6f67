/*
 * Shows the reader's slide-in search panel and searches the open issue either through the
 * presenter, when the search mode is "wifi", or locally over the issue's downloaded part files. A
 * local run stamps a new searchId, puts the part at the current page and its neighbours first, and
 * starts one part; each part's onSearchFinished starts the next pending part. Engine callbacks are
 * acted on only while their id equals searchId, so setting searchId to 0 stops a run from adding
 * results or continuing. Matches go into the results list that the adapter reads directly, and
 * their rects are added to the issue's pages as highlights. Presenter results come back through
 * addResults and onSearchComplete.
 */
package com.ralsavia.readers.search;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsavia.search.SearchCallback;
import com.ralsavia.search.SearchEngine;
import com.ralsavia.search.SearchResult;
import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.ReaderControls;
import com.ralsavia.reader.ReaderView;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.reader.model.IssuePart;
import com.ralsavia.reader.util.KeyboardUtils;
import com.ralsavia.reader.util.MessageDialog;
import com.ralsavia.reader.util.ViewDarkener;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.util.parts.PartFileStore;
import com.ralsavia.reader.util.parts.PartStreamCallback;
import com.ralsavia.reader.view.PPTextView;
import com.ralsavia.readers.R;
import com.ralsavia.readers.FragmentInjector;
import com.ralsavia.readers.ReaderActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment {
    /**
     * Cap on local results: once addResult reaches 100, resetSearch zeroes searchId, so later
     * callbacks from that run are dropped and no further part is started.
     */
    private static final Integer MAX_RESULTS = 100;

    SearchPresenter presenter;
    AnalyticsTracker tracker;

    private final ViewDarkener panelsDarkener = new ViewDarkener();
    /**
     * Id of the running local search, compared with the id each engine callback carries; 0 means
     * no local search, and a new run uses the current time in milliseconds.
     */
    private Long searchId = 0L;
    // UI components declaration
    private LinearLayout rootLayout;
    private EditText searchEditText;
    private ListView resultsList;
    private SearchResultsAdapter resultsAdapter;
    private ProgressBar progressBar;
    private PPTextView noResultsView;

    private SearchEngine searchEngine = SearchEngine.getInstance(getContext());

    /**
     * The adapter is built on this same list instance, so it must be mutated in place, followed by
     * notifyDataSetChanged, and never reassigned.
     */
    private List<SearchResult> results = new ArrayList<SearchResult>();
    /**
     * Parts of the issue still to be searched in the current local run, consumed from the front.
     */
    private ArrayList<IssuePart> pendingParts;
    /**
     * Total page count of the issue, used only in the per-page debug log.
     */
    private int pageCount;
    private AdapterView.OnItemClickListener resultClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // The footer row is not selectable, so every clicked position indexes into results.
            SearchResult result = results.get(position);
            ReaderActivity activity = (ReaderActivity) getActivity();
            // Result page numbers are 1-based while the navigator takes a 0-based index, so page
            // 11 goes to index 10.
            activity.getPageNavigator().goToPage(result.getPageNumber() - 1, true);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentInjector.inject(this);
        // The presenter field is only set by the injection above, so attaching has to follow it.
        presenter.attachFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (LinearLayout) inflater.inflate(R.layout.native_search, container, false);
        panelsDarkener.apply(getResources(), "ui-panels-darkening-layer", R.color.panels_darkening_layer, rootLayout);

        // Returning true keeps touches on the panel from reaching the reader underneath it.
        rootLayout.setOnTouchListener((v, event) -> {
            // Consume all touch events on the panel
            return true;
        });
        rootLayout.findViewById(R.id.reader_search_empty_space).setOnClickListener(view -> {
            hidePanel();
        });

        searchEditText = (EditText) rootLayout.findViewById(R.id.search_edit_text);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other actions return false
                // and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch(searchEditText.getText().toString());
                    return true;
                }
                return false;
            }
        });

        ImageView closeButton = (ImageView) rootLayout.findViewById(R.id.search_close);
        // Closing clears the text and stops a local run, but leaves the panel open and the current
        // results and highlights in place.
        closeButton.setOnClickListener(view -> resetSearch(true));

        resultsList = (ListView) rootLayout.findViewById(R.id.search_list);
        // The adapter shares the results list, so changes made there show up after
        // notifyDataSetChanged.
        resultsAdapter = new SearchResultsAdapter(getContext(), results);
        LayoutInflater listInflater = (LayoutInflater) getActivity().getSystemService(FragmentActivity.LAYOUT_INFLATER_SERVICE);
        View footer = listInflater.inflate(R.layout.native_search_listview_footer, null, false);
        // The footer is added before setAdapter, which older platform versions require. It is no
        // result, so it cannot be selected or clicked.
        resultsList.addFooterView(footer, null, false);

        progressBar = (ProgressBar) rootLayout.findViewById(R.id.search_progress_bar);
        resultsList.setAdapter(resultsAdapter);
        noResultsView = (PPTextView) rootLayout.findViewById(R.id.search_no_results);

        resultsList.setOnItemClickListener(resultClickListener);
        return rootLayout;
    }

    /**
     * Zeroing searchId makes every callback of a running local search fail its id check, so it
     * adds nothing and starts no further part; the progress bar is hidden either way, and any
     * exception is swallowed.
     */
    private void resetSearch(boolean clearText) {
        try {
            searchId = 0L;
            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }
            if (clearText)
                searchEditText.setText("");
        } catch (Exception ex) {
        }
    }

    /**
     * Checks each part by its first page: startPage is 0-based, so a part starting at 0 checks
     * page 1. Returns true for an issue with no parts.
     */
    private boolean allPartsDownloaded(PPIssue issue) {
        boolean ret = true;
        for (IssuePart part : issue.getParts()) {
            if (!issue.isDownloaded(part.getStartPage() + 1)) {
                ret = false;
                break;
            }
        }
        return ret;
    }

    private void startSearch(String text) {
        // Clears the previous run first: results, highlights on every page and the no-results
        // message, and shows the list and progress bar.
        KeyboardUtils.hideKeyboard(getContext(), (ViewGroup) getView());

        // Clear location marks and last search result
        results.clear();
        resultsAdapter.notifyDataSetChanged();
        noResultsView.setVisibility(View.GONE);
        resultsList.setVisibility(View.VISIBLE);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        clearHighlights();

        PPIssue issue = ((ReaderActivity) getActivity()).getIssue();
        // In "wifi" mode the presenter searches, and its results arrive through addResults and
        // onSearchComplete.
        if (ActivityTracker.getInstance().getSearchMode().compareTo("wifi") == 0) {
            // A local search still running stops delivering results into this list.
            searchId = 0L;
            presenter.searchIssue(issue.getIssueId(), text);
        }
        else {
            // A fresh id makes callbacks from any earlier local run fail the id check.
            searchId = System.currentTimeMillis();
            // A local search needs every part on the device; otherwise a dialog explains this and
            // the method returns before the search is tracked.
            if(!allPartsDownloaded(issue)) {
                new MessageDialog(
                        getActivity(),
                        null,
                        getActivity().getString(R.string.sp_search_avaiability_only_after_download),
                        true,
                        getActivity().getString(R.string.sp_ok),
                        null,
                        null
                ).show();
                return;
            }

            //iniciamos busqueda
            //tenemos que lanzar iteracion por todos los part del issue
            pendingParts = new ArrayList<>();
            // A copy, so removing parts during the run leaves the issue's own list untouched.
            pendingParts.addAll(issue.getParts());
            pageCount = issue.getPageCount();
            // Only the first part is started here; the rest are chained from onSearchFinished in
            // searchStream.
            if (pendingParts.size() > 0) {
                prioritizeCurrentPart();

                IssuePart firstPart = pendingParts.remove(0);
                searchInPart(firstPart, text);
            }
        }
        // Tracked for both modes, but not when the local search was refused above.
        tracker.trackSearch(issue.getPublicationId(), issue.getIssueId(), text);
    }

    /**
     * Reorders pendingParts to current part, next part, previous part, then the rest in their
     * order. Example: parts A..E with the current page in C (index 2): moving B gives B,A,C,D,E;
     * moving D gives D,B,A,C,E and index becomes 3; moving C gives C,D,B,A,E. Skipped for a single
     * part or when the current page is 0 or 1.
     */
    private void prioritizeCurrentPart() {
        // Damos prioridad al part de la página actual y a sus vecinos
        int size = pendingParts.size();
        if (size != 1) {
            int currentPage = getCurrentPage();
            if (currentPage > 1) {
                int index = findPartIndexForPage(pendingParts, currentPage);

                // Moving the part before index to the front shifts nothing at or after index, so
                // index still points at the current part.
                int i = index - 1;
                if (i > -1 && i < size) {
                    IssuePart element = pendingParts.remove(i);
                    pendingParts.add(0, element);
                }
                i = index + 1;
                if (i > -1 && i < size) {
                    IssuePart element = pendingParts.remove(i);
                    pendingParts.add(0, element);
                    // Moving a part from after index to the front shifts the current part one
                    // place right.
                    index++;
                }

                if (index > -1 && index < size) {
                    IssuePart element = pendingParts.remove(index);
                    pendingParts.add(0, element);
                }
            }
        }
    }

    /**
     * Walks cumulative page counts with a 1-based page. Example: parts of 4, 4 and 8 pages and
     * page 6 give sums 4 then 8, so index 1; a page past the last part returns 0.
     */
    private int findPartIndexForPage(ArrayList<IssuePart> partList, int page) {
        int currentIndex = 0;
        int pagesSoFar = 0;
        while (currentIndex < partList.size()) {
            pagesSoFar += partList.get(currentIndex).getNumberOfPages();
            if (page <= pagesSoFar) {
                return currentIndex;
            }
            currentIndex++;
        }
        return 0;
    }

    /**
     * Returns 0 when there is no activity, it is not ReaderControls, or it has no reader view.
     */
    private int getCurrentPage() {
        FragmentActivity currentActivity = getActivity();
        int currentPage = 0;
        if (currentActivity != null && currentActivity instanceof ReaderControls) {
            ReaderView readerView = ((ReaderControls) currentActivity).getReaderView();
            if (readerView != null) {
                currentPage = readerView.getPageNumber();
            }
        }
        return currentPage;
    }

    /**
     * Starts at most one part search: only when the part's first page is downloaded and its stream
     * loads; the next part is started only from that search's onSearchFinished.
     */
    private void searchInPart(IssuePart part, String text) {
        // Look up the part's file
        PartFileStore partFileStore = PartFileStore.getInstance();
        // The engine is given a handler on the activity's main looper for delivering its
        // callbacks.
        Handler handler = new Handler(getActivity().getMainLooper());
        String partId = part.getUrl();

        Logger.debug("SearchFragment.searchInPart - checking for "+partId);
        if (((ReaderActivity) getActivity()).getIssue().isDownloaded(part.getStartPage() + 1)) {
            // The part's 0-based start page, added to the engine's page numbers within the part to
            // place each match in the issue.
            final int startPage = part.getStartPage();
            partFileStore.load(partId, new PartStreamCallback() {
                @Override
                public void onPartStream(InputStream stream, String uri) {
                    if (stream == null) {
                        Log.d("ReaderApp", "SearchFragment.searchInPart - IOException");
                    } else {
                        searchStream(text, searchEngine, stream, handler, startPage);
                    }
                }
            });
        }
    }

    private void searchStream(String text, SearchEngine searchEngine, InputStream is, Handler handler, final int startPage) {
        //como la búsqueda es asincrona le pasamos el id global de la búsqueda
        searchEngine.search(handler, searchId, is, text, new SearchCallback() {
            @Override
            public void onPageFound(SearchResult searchResult, Long id, int pageNumber) {
                // Example: a part starting at page index 8 with a match on its page 2 gets
                // thumbnail index 10, result page 11 and highlights on page 11.
                if (id.longValue() == searchId) {
                    ReaderActivity activity = (ReaderActivity) SearchFragment.this.getActivity();
                    Uri uri = activity.getThumbnailProvider().getThumbnailUri(startPage + pageNumber);
                    searchResult.setPageNumber(startPage + pageNumber + 1);
                    searchResult.setThumbnailUri(uri);
                    SearchFragment.this.addResult(searchResult);
                    SearchFragment.this.highlightMatches(searchResult);
                    // Redraws only when the match is on the page being shown, so its new highlight
                    // appears.
                    if (activity.getPageNavigator().getPageIndex() == startPage + pageNumber)
                        activity.refreshCurrentPage();
                }
            }

            @Override
            public void onPageSearched(Long id, int pageNumber) {
                if (id.longValue() == searchId)
                    Logger.debug("SearchFragment.searchInPart - Page searched " + (startPage + pageNumber + 1) + " of " + pageCount);
            }

            @Override
            public void onSearchFinished(Long id) {
                if (id.longValue() == searchId) {
                    // Chains the run: the next pending part starts only after this one finishes,
                    // in the order set by prioritizeCurrentPart.
                    if (pendingParts.size() > 0) {
                        searchInPart(pendingParts.remove(0), text);
                    } else {
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);

                        // With no matches at all, the list is swapped for the no-results message.
                        if (results.size() == 0) {
                            noResultsView.setVisibility(View.VISIBLE);
                            resultsList.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * The page number is the 1-based one set in searchStream, matching the 1..pageCount range
     * clearHighlights walks.
     */
    private void highlightMatches(SearchResult searchResult) {
        ReaderActivity activity = (ReaderActivity) getActivity();
        for (Rect rect : searchResult.getRects()) {
            activity.getIssue().getPage(searchResult.getPageNumber()).addSearch(rect);
        }
    }

    /**
     * Pages are addressed 1 through getPageCount, so every page loses its highlights.
     */
    private void clearHighlights() {
        PPIssue issue = ((ReaderActivity) getActivity()).getIssue();
        for (int i = 1; i <= issue.getPageCount(); i++) {
            issue.getPage(i).clearSearches();
        }
    }

    private void addResult(SearchResult searchResult) {
        results.add(searchResult);
        resultsAdapter.notifyDataSetChanged();
        // Keeps the search text; only the run is stopped and the progress bar hidden.
        if (results.size() >= MAX_RESULTS)
            this.resetSearch(false);
    }

    /**
     * Falls back to the root layout when the layout has no separate search panel; the container is
     * the view that slides in.
     */
    public void showPanel() {
        View searchPanel = rootLayout.findViewById(R.id.reader_search_layout);
        if (searchPanel == null) {
            searchPanel = rootLayout;
        }
        View panelContainer = rootLayout.findViewById(R.id.reader_search_container);

        searchPanel.setVisibility(View.VISIBLE);
        panelContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_right));
    }

    /**
     * Result delivery for the presenter path: appends, highlights each match and ends the progress
     * bar. The no-results check uses this batch's size.
     */
    public void addResults(List<SearchResult> searchResults) {
        this.results.addAll(searchResults);
        resultsAdapter.notifyDataSetChanged();

        for (SearchResult searchResult : searchResults) {
            highlightMatches(searchResult);
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (searchResults.size() == 0) {
            noResultsView.setVisibility(View.VISIBLE);
            resultsList.setVisibility(View.GONE);
        }
    }

    /**
     * The panel becomes GONE only when the slide-out animation ends; if it is already gone no
     * animation runs, but the keyboard is hidden in both cases.
     */
    public void hidePanel() {
        View searchPanel = rootLayout.findViewById(R.id.reader_search_layout);
        if (searchPanel == null) {
            searchPanel = rootLayout;
        }
        if (searchPanel.getVisibility() != ViewGroup.GONE) {
            View panelContainer = rootLayout.findViewById(R.id.reader_search_container);
            Animation outAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_right);
            final View panel = searchPanel;
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    panel.setVisibility(ViewGroup.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            panelContainer.startAnimation(outAnimation);
        }
        KeyboardUtils.hideKeyboard(getContext(), (ViewGroup) getView());
    }

    public boolean isPanelVisible() {
        View searchPanel = rootLayout.findViewById(R.id.reader_search_layout);
        if (searchPanel == null) {
            searchPanel = rootLayout;
        }
        // INVISIBLE counts as not visible; only VISIBLE is true.
        return searchPanel.getVisibility() == ViewGroup.VISIBLE;
    }

    /**
     * The criteria argument is not used; this ends the presenter search with the same progress and
     * empty handling as a finished local run.
     */
    public void onSearchComplete(String criteria) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (results.size() == 0) {
            noResultsView.setVisibility(View.VISIBLE);
            resultsList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Detaches first, then zeroes searchId so local callbacks still arriving are dropped.
        presenter.detachFragment();
        this.resetSearch(true);
        super.onDestroy();
    }

}
