/*
 * Adapts a Swing text component to the spell checker's text interface. select and deselect also
 * show or hide the caret's selection, so the marked word stays visible even when the component
 * lacks focus. getTextComponent has no AWT component to return, so it prints a notice and returns
 * null.
 */
package com.zalrelio.app.jspell.gui;

import com.zalrelio.core.gui.JSpellTextComponent;

import java.awt.Frame;
import java.awt.TextComponent;

import javax.swing.text.JTextComponent;

public class JSpellSwingTextComponentWrapper implements JSpellTextComponent {
  JTextComponent text;

  public JSpellSwingTextComponentWrapper(JTextComponent tc) {
    text = tc;
  }

  @Override
  public void deselect() {
    text.select(0, 0);
    text.getCaret().setSelectionVisible(false);
  }

  @Override
  public Frame getFrame() {
    return Util.getFrame(text);
  }

  @Override
  public String getText() {
    return text.getText();
  }

  @Override
  public TextComponent getTextComponent() {
    System.out
        .println("This feature not supported in SWING version of JSPELL.");
    return null;
  }

  @Override
  public void select(int startPos, int endPos) {
    text.select(startPos, endPos);
    text.getCaret().setSelectionVisible(true);

  }

  @Override
  public void setText(String str) {
    text.setText(str);
  }
}
