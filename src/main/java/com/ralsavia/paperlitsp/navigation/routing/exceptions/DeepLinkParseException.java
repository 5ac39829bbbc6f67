package com.ralsavia.paperlitsp.navigation.routing.exceptions;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * A link that is not a ralsavia:// link the app knows.
 */
public class DeepLinkParseException extends URISyntaxException {

    public DeepLinkParseException(URI uri) {
        super(uri.toString(), "Not a ralsavia link");
    }

    public DeepLinkParseException(String url) {
        super(String.valueOf(url), "Not a ralsavia link");
    }
}
