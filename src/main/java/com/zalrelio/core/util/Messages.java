package com.zalrelio.core.util;

/**
 * Console reporting: errors go to standard error, progress and usage lines to standard output.
 */
public class Messages {

    public static void error(Exception e) {
        System.err.println("Error: " + e);
    }

    public static void info(String s) {
        System.out.println(s);
    }
}
