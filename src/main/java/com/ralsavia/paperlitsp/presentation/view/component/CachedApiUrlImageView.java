package com.ralsavia.paperlitsp.presentation.view.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ralsavia.paperlitcore.domain.ApiSession;
import com.ralsavia.reader.util.UrlConnectionFactory;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.util.net.ConnectionFactory;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Version of the CachedUrlImageView that can use api authentication
 */
public class CachedApiUrlImageView extends CachedUrlImageView implements ConnectionFactory {

    ApiSession session;

    public CachedApiUrlImageView(Context context) {
        super(context);
        init();
    }

    public CachedApiUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CachedApiUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private UrlConnectionFactory connectionFactory;

    /**
     * Skipped in the layout editor, where session and connectionFactory stay null. The view
     * registers itself as the connection factory, so every image request goes through
     * open.
     */
    protected void init() {
        if (!isInEditMode()) {
            imageCallback = this;
            com.ralsavia.paperlitsp.common.util.ActionInjector.inject(this);
            connectionFactory = new UrlConnectionFactory();
        }
    }

    @Override
    public HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = connectionFactory.open(url);

        // Adds the Bearer header only when a token is present. Otherwise the request goes out
        // without authorization. The token is read again for the header.
        if (!TextUtils.isEmpty(session.getToken())) {
            // Logs the URL only, not the token.
            Logger.debug("Api request image: " + url);
            connection.setRequestProperty("Authorization", "Bearer " + session.getToken());
        }
        return connection;
    }
}
