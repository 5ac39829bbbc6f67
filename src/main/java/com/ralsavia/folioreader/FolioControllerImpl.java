/*
 * An empty implementation of FolioController, with no state or behavior.
 */
package com.ralsavia.folioreader;

public class FolioControllerImpl implements FolioController {
}
