/*
 * Validates a link string and turns it into a Command. parse rejects null or empty text, and the
 * private constructor parses the rest as a java.net.URI and checks its scheme and authority.
 * createCommand maps the authority to a DeepLinkAction, which builds the command from the stored
 * activity and URI. The mapping runs once during validation and again on each createCommand call.
 */
package com.ralsavia.paperlitsp.navigation;

import android.support.v4.app.FragmentActivity;

import com.ralsavia.paperlitcore.util.StringUtils;
import com.ralsavia.paperlitsp.action.Command;
import com.ralsavia.paperlitsp.action.DeepLinkAction;
import com.ralsavia.paperlitsp.navigation.routing.exceptions.DeepLinkAuthorityException;
import com.ralsavia.paperlitsp.navigation.routing.exceptions.DeepLinkParseException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

/**
 * A "ralsavia:" URI whose authority names a DeepLinkAction. Construction fails otherwise, so
 * createCommand can rely on a valid authority.
 */
public class DeepLink {

    private final FragmentActivity activity;

    private URI uri;

    private DeepLink(FragmentActivity activity, String url) throws DeepLinkParseException {
        try {
            uri = new URI(url);
            this.activity = activity;
            if (!DeepLink.hasRalsaviaScheme(uri)) {
                throw new DeepLinkParseException(uri);
            }

            if (!isValidAuthority(uri.getAuthority())) {
                throw new DeepLinkAuthorityException(uri);
            }
        } catch (URISyntaxException e) {
            // Text that java.net.URI cannot parse is reported with the raw string, since no URI
            // exists yet.
            throw new DeepLinkParseException(url);
        }
    }

    // The authority is valid when it names a DeepLinkAction.
    private boolean isValidAuthority(String authority) {
        boolean isValid;
        try {
            // Any failure counts as invalid, including a null authority, where toUpperCase throws,
            // and a name with no matching constant, where valueOf throws IllegalArgumentException.
            toActionType(authority);
            isValid = true;
        } catch (Exception e) {
            isValid = false;
        }
        return isValid;
    }

    private DeepLinkAction toActionType(String authority) {
        // Locale.ROOT keeps upper-casing independent of the device language; hyphens are dropped,
        // so an authority "ab-cd" looks up the constant "ABCD".
        String authorityString = authority.toUpperCase(Locale.ROOT).replace("-", "");
        return DeepLinkAction.valueOf(authorityString);
    }

    public static DeepLink parse(FragmentActivity activity, String url) throws DeepLinkParseException {
        if (url == null || StringUtils.isEmpty(url)) {
            throw new DeepLinkParseException(url);
        }
        return new DeepLink(activity, url);
    }

    public Command createCommand() {
        return toActionType(uri.getAuthority()).createCommand(activity, uri);
    }

    private static boolean hasRalsaviaScheme(URI uri) {
        // Compared exactly, so the same scheme in another letter case is rejected.
        return "ralsavia".equals(uri.getScheme());
    }
}
