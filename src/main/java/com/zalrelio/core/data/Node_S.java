package com.zalrelio.core.data;

/**
 * A code node below the root: one child link per code digit 0 to 6, and the offset of its word list.
 */
public class Node_S extends Node {
    public int nodeOffset;
    public int[] child = new int[7];
    public int dataOffset;
}
