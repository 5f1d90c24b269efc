package com.zalrelio.core.data;

/**
 * A record of the index file; lastAccess ages cached records.
 */
public class Node {
    public long lastAccess;
}
