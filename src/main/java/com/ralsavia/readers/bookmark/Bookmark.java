package com.ralsavia.readers.bookmark;

import com.ralsavia.reader.navigation.ReaderNavigator;
import javax.inject.Provider;

/**
 * A bookmark in the readers.
 */
public class Bookmark {

    Provider<ReaderNavigator> navigator;
}
