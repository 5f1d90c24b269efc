package com.zalrelio.core.util;

/**
 * Work that can be stopped from outside, such as by a progress dialog's Cancel button.
 */
public interface Cancelable {

    public void cancel();
}
