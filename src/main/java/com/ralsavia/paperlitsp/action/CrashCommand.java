/*
 * Ignores its data and ends execute by throwing a CrashException.
 */
package com.ralsavia.paperlitsp.action;

import android.support.v4.app.FragmentActivity;

public final class CrashCommand extends Command {

    public CrashCommand(FragmentActivity activity, String data) {
        super(activity, data);
    }

    @Override
    public void execute() {
        try {
            throw new CrashException("Crash command launched!");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so any throwable escapes without being declared. The
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
