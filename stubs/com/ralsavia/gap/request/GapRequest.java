package com.ralsavia.gap.request;

/**
 * Stand-in for the gap tracking library's request, which can't be had here; the app only names the type.
 */
public class GapRequest {
}
