/*
 * Static holder for a single PdfInjector, so activities, views and menu helpers can inject
 * themselves with one call and without holding a component. setInjector must run first, because
 * until then the field is null and every inject overload throws NullPointerException.
 */
package com.ralsavia.reader.pdf;

import com.ralsavia.reader.pdf.annotations.article.ArticleAnnotationsActivity;
import com.ralsavia.reader.pdf.gesture.AnnotationClickListener;
import com.ralsavia.reader.pdf.gesture.PageGestureDetector;
import com.ralsavia.reader.pdf.menu.ArticleMenuProvider;

public class PdfInjectors {

    /**
     * One injector is shared by every caller in the process.
     */
    private static PdfInjector injector;

    /**
     * Replaces the injector for all later inject calls. Objects injected earlier keep the values
     * they already received.
     */
    public static void setInjector(PdfInjector injector) {
        PdfInjectors.injector = injector;
    }

    public static void inject(PPPdfReaderActivity target) {
        injector.injectPdfReaderActivity(target);
    }

    public static void inject(PageGestureDetector target) {
        injector.injectGestureDetector(target);
    }

    public static void inject(PPReaderView target) {
        injector.injectReaderView(target);
    }

    public static void inject(AnnotationClickListener target) {
        injector.injectAnnotationClickListener(target);
    }

    public static void inject(ArticleAnnotationsActivity pdf) {
        injector.injectArticleAnnotationsActivity(pdf);
    }

    public static void inject(ArticleMenuProvider target) {
        injector.injectArticleMenuProvider(target);
    }
}
