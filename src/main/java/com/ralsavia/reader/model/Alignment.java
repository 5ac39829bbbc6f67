package com.ralsavia.reader.model;

/**
 * Where an annotation sits in its bounds.
 */
public enum Alignment {
    CENTER
}
