package com.ralsavia.readers;

import com.ralsavia.reader.navigation.LinkHandler;
import javax.inject.Provider;

/**
 * A panel of the readers.
 */
public class Panel {

    Provider<LinkHandler> linkHandler;
}
