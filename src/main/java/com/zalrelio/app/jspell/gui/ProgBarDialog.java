/*
 * Non-modal progress window with a bar, a percentage in the title and a Cancel button that calls
 * the given Cancelable. It opens at x,y, or centered on the frame when both are 0, so a window
 * saved at exactly 0,0 is centered again.
 */
package com.zalrelio.app.jspell.gui;

import com.zalrelio.core.util.Cancelable;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

public class ProgBarDialog extends JDialog {
  ProgBar p;
  String title;
  Cancelable cancelable;
  Button cancel;

  public ProgBarDialog(Frame f, String s, int x, int y,
      final Cancelable cancelable) {
    super(f, s, false);
    this.cancelable = cancelable;
    Container con = getContentPane();
    p = new ProgBar();
    title = s;
    cancel = new Button("Cancel");
    cancel.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent ae) {
        cancelable.cancel();
      }
    });
    con.setLayout(new BorderLayout());
    con.add("Center", p);
    con.add("South", cancel);
    // Packed first, because centerDialog uses the packed width and height.
    pack();
    if ((x == 0) && (y == 0))
      Util.centerDialog(this, f);
    else
      setLocation(x, y);
    setResizable(false);
  }

  public int getX() {
    return this.getLocation().x;
  }

  public int getY() {
    return this.getLocation().y;
  }

  public void setProgress(int progress) {
    p.setProgress(progress);
    // For title "Progress" and 42, the title becomes "Progress 42%".
    setTitle(title + " " + progress + "%");
  }
}
