package com.zalrelio.core.util;

import java.util.Vector;

/**
 * A Vector that keeps its elements in compare order as they are added; equal elements keep the
 * order in which they were added.
 */
public class OrderedVector extends Vector<Orderable> {

    public synchronized void addElement(Orderable o) {
        int pos = size();
        // Step back over the elements that order after o, so o lands behind its equals.
        while((pos > 0) && (elementAt(pos-1).compare(o) > 0)) {
            pos--;
        }
        insertElementAt(o, pos);
    }
}
