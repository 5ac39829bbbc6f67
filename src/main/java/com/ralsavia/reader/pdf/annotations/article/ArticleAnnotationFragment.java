/*
 * Shows one article in a web view and builds its AnnotationIndex. newInstance stores the URL in
 * the arguments, where onCreate and onCreateView both read it. onCreate opens an asset URL as an
 * asset file to get its title and plain text. Any other URL keeps the URL as its title and a null
 * text. getArticle returns null until onCreate has run.
 */
package com.ralsavia.reader.pdf.annotations.article;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralsavia.reader.model.AnnotationIndex;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.debug.Logger;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One article of the article annotations screen, its page shown in a web view. An article of the
 * app's assets is also read for its title and text.
 */
public class ArticleAnnotationFragment extends Fragment {

    private static final String ASSETS = "file:///android_asset/";
    /**
     * DOTALL lets a title span several lines, and the lazy group ends at the first closing tag.
     */
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL);

    private AnnotationIndex article;

    public static ArticleAnnotationFragment newInstance(String url) {
        ArticleAnnotationFragment fragment = new ArticleAnnotationFragment();
        Bundle arguments = new Bundle();
        // The URL is kept in the arguments because they survive the fragment being recreated.
        arguments.putString("url", url);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getArguments().getString("url");
        String title = url;
        String text = null;
        if (url.startsWith(ASSETS)) {
            try {
                String html = AppPaths.readText(getContext().getAssets().open(AppPaths.stripQuery(url.substring(ASSETS.length()))));
                Matcher matcher = TITLE.matcher(html);
                title = matcher.find() ? matcher.group(1).trim() : url;
                // The backreference makes each removed block end at its own closing tag. Dropping
                // the head also keeps the title out of the text.
                text = Html.fromHtml(html.replaceAll("(?s)<(head|script|style)\\b.*?</\\1>", "")).toString().trim();
            } catch (IOException e) {
                // A read failure still yields an article, with the URL as its title and no text.
                Logger.e("No article " + url + ": " + e.getMessage());
            }
        }
        article = new AnnotationIndex(url, title, text, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView page = new WebView(getContext());
        page.loadUrl(getArguments().getString("url"));
        return page;
    }

    /**
     * Null until the fragment is created.
     */
    public AnnotationIndex getArticle() {
        return article;
    }
}
