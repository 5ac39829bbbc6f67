package com.ralsavia.paperlitsp.navigation.routing.exceptions;

import java.net.URI;

/**
 * A ralsavia:// link whose action the app does not know.
 */
public class DeepLinkAuthorityException extends DeepLinkParseException {

    public DeepLinkAuthorityException(URI uri) {
        super(uri);
    }
}
