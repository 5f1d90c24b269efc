package com.zalrelio.core.data;

/**
 * A word record: the word and the offset of the next record under the same code (0 ends the list).
 */
public class Node_D extends Node {
    public int nodeOffset;
    public String dataElement;
    public int nextNodeOffset;
}
