/*
 * Window helpers: one centers a dialog on its frame while keeping it on screen, and one finds the
 * Frame that contains a component.
 */
package com.zalrelio.app.jspell.gui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

public class Util {

  public static void centerDialog(Dialog dialog, Frame frame) {
    Toolkit tk = frame.getToolkit();
    Dimension screenDimension = tk.getScreenSize();
    int width = dialog.getBounds().width;
    int height = dialog.getBounds().height;
    // Frame at 100,50 sized 800x600 with a 300x200 dialog: x = 100+400-150 = 350, y = 50+300-100 =
    // 250. A negative result becomes 10, and a dialog past the screen edge is moved to 10 pixels
    // inside it.
    int x = frame.getLocation().x + frame.getBounds().width / 2;
    x -= (width / 2);
    int y = frame.getLocation().y + frame.getBounds().height / 2;
    y -= (height / 2);
    if (x < 0)
      x = 10;
    if (y < 0)
      y = 10;
    if (x + width > (int) screenDimension.getWidth())
      x = ((int) screenDimension.getWidth() - width) - 10;
    if (y + height > (int) screenDimension.getHeight())
      y = ((int) screenDimension.getHeight() - height) - 10;
    dialog.setBounds(x, y, width, height);
  }

  /**
   * Walks up the parent chain and returns null when no Frame contains the component.
   */
  public static final Frame getFrame(Component comp) {
    if (comp instanceof Frame)
      return (Frame) comp;

    Component tmp = comp.getParent();
    while (tmp != null && !(tmp instanceof Frame))
      tmp = tmp.getParent();
    return (Frame) tmp;
  }
}
