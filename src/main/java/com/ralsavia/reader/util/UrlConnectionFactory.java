/*
 * Opens HttpURLConnections with 15-second connect and read time-outs for
 * ArticleDownloader.downloadNow.
 */
package com.ralsavia.reader.util;

import com.ralsavia.reader.util.net.ConnectionFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP connections with the app's time-outs.
 */
public class UrlConnectionFactory implements ConnectionFactory {

    private static final int TIMEOUT_MILLIS = 15000;

    @Override
    public HttpURLConnection open(String url) throws IOException {
        // openConnection does not connect yet, so the time-outs set next still apply; a non-HTTP
        // URL fails this cast.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        return connection;
    }
}
