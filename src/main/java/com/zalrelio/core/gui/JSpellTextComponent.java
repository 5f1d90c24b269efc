package com.zalrelio.core.gui;

import java.awt.Frame;
import java.awt.TextComponent;

/**
 * A text component that the spell checker reads, marks errors in and writes corrections to.
 */
public interface JSpellTextComponent {

    public void deselect();
    public Frame getFrame();
    public String getText();
    public TextComponent getTextComponent();
    public void select(int startPos, int endPos);
    public void setText(String str);
}
