package com.ralsavia.gap.service;

/**
 * Stand-in for the gap tracking library's loader, which can't be had here; the app only names the type.
 */
public class GapLoader {
}
