package com.ralsavia.paperlitsp.di.cache;

import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.di.content.cache.Cache;
import com.ralsavia.reader.core.config.Settings;
import com.ralsavia.reader.util.download.ArticleDownloader;

/**
 * The page cache the application module binds to Cache.
 */
public class PageCache implements Cache {

    public PageCache(SPApplication application, ArticleDownloader downloader, Settings settings) {
    }
}
