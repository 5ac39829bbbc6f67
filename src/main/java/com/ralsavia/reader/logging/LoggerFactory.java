package com.ralsavia.reader.logging;

import com.ralsavia.reader.util.debug.Logger;

/**
 * Hands out the app's Logger.
 */
public class LoggerFactory {

    public static Logger getInstance() {
        return new Logger();
    }
}
