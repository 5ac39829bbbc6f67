/*
 * Passes the link's query parameters to UserSession.updatePmToken on the injected ThreadExecutor,
 * but only when the configuration already holds a non-empty pm token; otherwise execute does
 * nothing.
 */
package com.ralsavia.paperlitsp.action;

import android.support.v4.app.FragmentActivity;
import com.google.common.base.Strings;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;
import java.util.Map;
import javax.inject.Inject;

public final class UpdatePmTokenCommand extends Command {

    @Inject
    public UserSession api;

    @Inject
    public AppConfiguration configuration;

    @Inject
    public ThreadExecutor threadExecutor;

    public UpdatePmTokenCommand(FragmentActivity activity, String action) {
        super(activity, action);

        ActionInjector.inject(this);
    }

    /**
     * Returns the injected session, which stays null until injection has run.
     */
    public final UserSession getApi() {
        return api;
    }

    @Override
    public void execute() {
        // Parsing happens on the calling thread, and the background task captures this final map.
        final Map<String, String> params = getParams();
        if (!Strings.isNullOrEmpty(configuration.getPmToken())) {
            threadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        api.updatePmToken(activity.getApplicationContext(), params);
                    } catch (Throwable thrown) {
                        // run cannot declare checked exceptions, so any failure from updatePmToken
                        // is rethrown unchanged on the executor's thread rather than wrapped.
                        throw sneakyThrow(thrown);
                    }
                }

                // Rethrows any throwable without declaring it.
                private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            });
        }
    }
}
