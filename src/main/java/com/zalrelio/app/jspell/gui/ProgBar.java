package com.zalrelio.app.jspell.gui;

import javax.swing.JProgressBar;

/**
 * The bar in the centre of the progress dialog.
 */
public class ProgBar extends JProgressBar {

  public ProgBar() {
    super(0, 100);
  }

  public void setProgress(int progress) {
    setValue(progress);
  }
}
