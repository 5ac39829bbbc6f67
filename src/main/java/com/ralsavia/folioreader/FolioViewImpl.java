/*
 * An empty implementation of FolioView, holding no state or behavior.
 */
package com.ralsavia.folioreader;

public class FolioViewImpl implements FolioView {
}
