package com.ralsavia.readers.manager;

/**
 * The readers the app has, as the issue details hold them; nothing is asked of them there yet.
 */
public class Readers {
}
