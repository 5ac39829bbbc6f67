/*
 * Declares one injection method per target type that the static PdfInjectors facade forwards to.
 * An implementation must be installed there through setInjector before any target calls inject.
 */
package com.ralsavia.reader.pdf;

import com.ralsavia.reader.pdf.annotations.article.ArticleAnnotationsActivity;
import com.ralsavia.reader.pdf.gesture.AnnotationClickListener;
import com.ralsavia.reader.pdf.gesture.PageGestureDetector;
import com.ralsavia.reader.pdf.menu.ArticleMenuProvider;

public interface PdfInjector {
    void injectPdfReaderActivity(PPPdfReaderActivity target);

    void injectReaderView(PPReaderView target);

    void injectArticleAnnotationsActivity(ArticleAnnotationsActivity pdf);

    void injectGestureDetector(PageGestureDetector target);

    void injectAnnotationClickListener(AnnotationClickListener target);

    void injectArticleMenuProvider(ArticleMenuProvider target);
}
