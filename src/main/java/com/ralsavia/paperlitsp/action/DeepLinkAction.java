package com.ralsavia.paperlitsp.action;

import android.support.v4.app.FragmentActivity;
import java.net.URI;
import kotlin.jvm.internal.Intrinsics;

public enum DeepLinkAction {

    OPENNEWSSTANDSEARCH {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            // Kotlin's parameter check throws an exception naming the parameter when an argument
            // is null. Each constant runs it on both arguments before touching the URI.
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            return new NewsstandSearchAction(activity, uri.getRawPath());
        }
    },

    OPENBOOKMARKS {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            return new BookmarksAction(activity, uri.getRawPath());
        }
    },

    OPENNEWSSTAND {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            return new NewsstandAction(activity, uri.getRawPath());
        }
    },

    /**
     * READ and OPENISSUE build the same command from the same raw path. OpenLastIssueCommand
     * produces READ links whose path is publication, issue and page.
     */
    READ {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            return new IssueOpenCommand(activity, uri.getRawPath());
        }
    },

    OPENISSUE {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            return new IssueOpenCommand(activity, uri.getRawPath());
        }
    },

    OPENFEED {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            return new ChannelSelectCommand(activity, uri.getRawPath());
        }
    },

    OPENWEBCONTENT {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            return new ConfigItemCommand(activity, uri.getRawPath());
        }
    },

    OPENSETTINGS {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            return new SettingsCommand(activity, uri.getRawPath());
        }
    },

    OPENACCOUNT {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            return new AccountAction(activity, uri.getRawPath());
        }
    },

    /**
     * The parameter is named context here, but the null-check message still reports "activity".
     */
    OPENLASTISSUE {
        @Override
        public Command createCommand(FragmentActivity context, URI uri) {
            Intrinsics.checkParameterIsNotNull(context, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            return new OpenLastIssueCommand(context, uri.getRawPath());
        }
    },

    REDEEMCOUPON {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            return new RedeemCouponCommand(activity, uri.getRawPath());
        }
    },

    OPENCONTACTUS {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            return new ContactUsAction(activity, uri.getRawPath());
        }
    },

    OPENCREDITS {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            return new CreditsAction(activity, uri.getRawPath());
        }
    },

    /**
     * OPENLATESTISSUE is the link that OpenLastIssueCommand falls back to when no current issue is
     * set.
     */
    OPENLATESTISSUE {
        @Override
        public Command createCommand(FragmentActivity context, URI uri) {
            Intrinsics.checkParameterIsNotNull(context, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            return new OpenFirstIssueAction(context, uri.getRawPath());
        }
    },

    OPENUI {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            return new BackNavigationCommand(activity, uri.getRawPath());
        }
    },

    OPENSSO {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            return new SsoCommand(activity, uri.getRawPath());
        }
    },

    OPENSUBSCRIPTIONS {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            return new SubscriptionsCommand(activity, uri.getRawPath());
        }
    },

    /**
     * The command built here throws a CrashException as soon as it is executed.
     */
    CRASH {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            return new CrashCommand(activity, uri.getRawPath());
        }
    },

    RATETHISAPP {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            return new RateAppCommand(activity, uri.getRawPath());
        }
    },

    /**
     * The raw path is passed along, but DismissCommand's execute does not read it; it only
     * broadcasts.
     */
    DISMISS {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            return new DismissCommand(activity, uri.getRawPath());
        }
    },

    TRACKEVENT {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            return new TrackEventCommand(activity, uri.getRawQuery());
        }
    },

    /**
     * SSOLOGIN also hands over the raw query without a null check, so a link without a query gives
     * the command null data.
     */
    SSOLOGIN {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            return new SSOLoginCommand(activity, uri.getRawQuery());
        }
    },

    /**
     * SSOLOGOUT uses the URI only for the null check, and its command receives just the activity.
     */
    SSOLOGOUT {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            return new SsoLogoutCommand(activity);
        }
    },

    UPDATEDPMTOKEN {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            // Unlike TRACKEVENT, UPDATEDPMTOKEN requires a query: checkExpressionValueIsNotNull
            // throws when getRawQuery returns null, so this command is never built with null data.
            String rawQuery = uri.getRawQuery();
            Intrinsics.checkExpressionValueIsNotNull(rawQuery, "uri.rawQuery");
            return new UpdatePmTokenCommand(activity, rawQuery);
        }
    },

    REQUIREBILLINGPROCESS {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            // REQUIREBILLINGPROCESS and OPENHEADERFEED both insist on a non-null raw path.
            // getRawPath returns null only for opaque URIs such as ralsavia:x.
            String rawPath = uri.getRawPath();
            Intrinsics.checkExpressionValueIsNotNull(rawPath, "uri.rawPath");
            return new ApiCommand(activity, rawPath);
        }
    },

    OPENHEADERFEED {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            String rawPath = uri.getRawPath();
            Intrinsics.checkExpressionValueIsNotNull(rawPath, "uri.rawPath");
            return new HeaderFeedAction(activity, rawPath);
        }
    },

    OPENARCHIVE {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            // OPENARCHIVE and RESTOREPURCHASES build their commands from the activity alone, so
            // any path or query in the link is dropped.
            return new ShowPublicationsCommand(activity);
        }
    },

    RESTOREPURCHASES {
        @Override
        public Command createCommand(FragmentActivity activity, URI uri) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            return new RestorePurchaseCommand(activity);
        }
    };

    /**
     * Every constant overrides this. A new action needs a new constant that picks the URI part its
     * Command expects.
     */
    public abstract Command createCommand(FragmentActivity activity, URI uri);
}
