package com.ralsavia.reader.util.net;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Opens the connection for a URL.
 */
public interface ConnectionFactory {
    HttpURLConnection open(String url) throws IOException;
}
