package com.zalrelio.core.data;

/**
 * The index root: one child link per code letter A to J.
 */
public class Node_R {
    public int nodeOffset;
    public int[] child = new int[10];
}
