package com.ralsavia.search;

/**
 * Hears a search of one PDF, with the search's id: each page where the text was found and each
 * page searched, by its 0-based number in the PDF, then the end.
 */
public interface SearchCallback {
    void onPageFound(SearchResult searchResult, Long id, int pageNumber);

    void onPageSearched(Long id, int pageNumber);

    void onSearchFinished(Long id);
}
