package com.zalrelio.core.util;

/**
 * An element that knows its place in an OrderedVector.
 */
public interface Orderable {

    /** Negative when this one orders before o, positive when after, 0 when equal. */
    public int compare(Orderable o);
}
