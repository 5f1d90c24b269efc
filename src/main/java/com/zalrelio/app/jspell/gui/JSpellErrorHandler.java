/*
 * Runs a spell check on a background thread and passes each error to the correction dialog. check
 * opens a progress dialog, loads into the parser the text of the single text component or of the
 * first registered one, and starts run. run fetches errors, selects each word, waits for the
 * user's answer, applies it through processResults and reopens the progress dialog. When a
 * component has no more errors, run loads the next registered one; the check ends when none remain
 * or the user chooses Finish. setParser, setFrame and init must come before check, which uses the
 * parser, the frame and the dialog that init builds.
 */
package com.zalrelio.app.jspell.gui;

import com.zalrelio.app.jspell.domain.JSpellErrorInfo;
import com.zalrelio.app.jspell.domain.JSpellParser;
import com.zalrelio.app.jspell.domain.PercentChangeListener;
import com.zalrelio.core.gui.JSpellTextComponent;
import com.zalrelio.core.util.Cancelable;
import com.zalrelio.core.util.SynchronizedLock;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

public class JSpellErrorHandler implements Runnable, PercentChangeListener, Cancelable {
  JSpellTextComponent textComponent;
  JSpellParser parser;
  Frame frame;
  JSpellErrorInfo errorInfo;
  JSpellCorrectionDialog correctionDialog;
  Thread handler;
  /**
   * Set by processResults on ACTION_STOP, cleared by check, and tested by both loops in run.
   */
  public boolean stopped;
  /**
   * True from check until run ends or cancel is called; closing the correction dialog also clears
   * it.
   */
  private boolean busy;
  SynchronizedLock lock;
  ProgBarDialog progress;
  /**
   * Position of the last progress dialog, so each new one opens where the previous one stood; 0,0
   * at the start makes ProgBarDialog center it.
   */
  private int lastX;
  private int lastY;
  /**
   * When non-null, check and run go through these components instead of the single textComponent.
   */
  protected Vector components;
  private boolean modal;
  /**
   * Shared by check, which takes the first element, and run, which takes the rest.
   */
  Enumeration componentEnum;
  boolean loopControl;

  /**
   * Leaves modal false and parser unset; setParser is needed before check.
   */
  public JSpellErrorHandler() {
  }

  public JSpellErrorHandler(JSpellParser parser, JSpellTextComponent textComponent) {
    setParser(parser);
    setTextComponent(textComponent);
    modal = true;
  }

  public void addComponent(JTextComponent tc) {
    if (components == null)
      components = new Vector();
    components.addElement(new JSpellSwingTextComponentWrapper(tc));
  }

  public final void cancel() {
    parser.cancel();
    progress.setVisible(false);
    progress.dispose();
    handler = null;
    busy = false;
  }

  /**
   * The progress dialog exists before the thread starts, because run reads its position and
   * percentChanged updates it.
   */
  public void check() {
    progress = new ProgBarDialog(frame, "Progress", lastX, lastY, this);

    busy = true;
    progress.setVisible(true);
    if (components == null) {
      parser.setPauseNotif(false);
      parser.setTextString(textComponent.getText());
    } else {
      componentEnum = components.elements();
      if (componentEnum.hasMoreElements()) {
        JSpellSwingTextComponentWrapper tc = (JSpellSwingTextComponentWrapper) componentEnum
            .nextElement();

        // True when another component follows this one.
        parser.setPauseNotif(componentEnum.hasMoreElements());
        parser.setTextString(tc.getText());
        textComponent = tc;
      }
    }
    handler = new Thread(this);
    stopped = false;
    correctionDialog.setHandlerThread(handler);
    handler.start();
  }

  public boolean getBusy() {
    return busy;
  }

  public JSpellCorrectionDialog getCorrectionDialog() {
    return correctionDialog;
  }

  public Component getFrame() {
    return frame;
  }

  public boolean getLearnWords() {
    return parser.getLearnWords();
  }

  public boolean getModal() {
    return modal;
  }

  public JSpellParser getParser() {
    return parser;
  }

  /**
   * The dialog takes frame and modal as they are now, so setFrame and setModal must come first.
   */
  public void init() {
    lock = new SynchronizedLock();
    correctionDialog = new JSpellCorrectionDialog(frame, this, lock, modal);
  }

  public final void percentChanged(int percent) {
    progress.setProgress(percent);
  }

  public void processResults() {
    String replacement = correctionDialog.getWordFieldText();

    // REPLACE and REPLACEALL write the parser's whole text buffer back into the component, so the
    // component keeps up with the parser's edits.
    switch (correctionDialog.getStatus()) {
      case JSpellCorrectionDialog.ACTION_REPLACE:
        parser.replaceSingle(errorInfo, replacement);
        textComponent.setText(parser.getTextStringBuffer().toString());
        break;
      case JSpellCorrectionDialog.ACTION_IGNORE:
        break;
      case JSpellCorrectionDialog.ACTION_IGNOREALL:
        parser.ignoreWord(errorInfo.getWord());
        break;
      case JSpellCorrectionDialog.ACTION_REPLACEALL:
        parser.replaceAll(errorInfo, replacement);
        textComponent.setText(parser.getTextStringBuffer().toString());
        break;
      case JSpellCorrectionDialog.ACTION_LEARN:
        parser.learnWord(errorInfo);
        break;
      case JSpellCorrectionDialog.ACTION_STOP:
        // Falls through to default, which does nothing more.
        stopped = true;
      default :
    }
  }

  @Override
  public void run() {
    parser.reset();
    do {
      loopControl = false;
      do {
        try {
          errorInfo = parser.getError();
        } catch (Exception ex) {
          ex.printStackTrace();
          // ends this text's check, rather than handling the previous error again
          errorInfo = null;
        }
        if (errorInfo != null) {
          // The position is saved before dispose so the next progress dialog reopens in the same
          // place.
          lastX = progress.getX();
          lastY = progress.getY();
          progress.dispose();
          textComponent.select(errorInfo.getPosition(), errorInfo.getPosition()
              + errorInfo.getWord().length());

          correctionDialog.handleError(errorInfo);
          // A modal dialog returns from handleError already answered; a modeless one returns with
          // ACTION_PENDING, and the thread waits here for the release.
          if (correctionDialog.getStatus() == JSpellCorrectionDialog.ACTION_PENDING)
            lock.hold();
          textComponent.deselect();
          processResults();
          // After Finish no progress dialog is reopened, since the loops end.
          if (correctionDialog.getStatus() != JSpellCorrectionDialog.ACTION_STOP) {
            progress = new ProgBarDialog(frame, "Progress", lastX, lastY, this);
            progress.setVisible(true);
          }
        }
      } while ((errorInfo != null) && (!stopped));

      // move on to the next registered component, if any
      if ((errorInfo == null) && (!stopped) && (componentEnum != null)
          && (componentEnum.hasMoreElements())) {
        JSpellSwingTextComponentWrapper tc = (JSpellSwingTextComponentWrapper) componentEnum
            .nextElement();

        parser.setPauseNotif(componentEnum.hasMoreElements());
        parser.setTextString(tc.getText());
        textComponent = tc;
        // The parser restarts on the new text before the inner loop fetches errors again.
        parser.reset();
        loopControl = true;
      }

    } while (loopControl);
    // The final position is kept for the progress dialog of the next check.
    lastX = progress.getX();
    lastY = progress.getY();
    progress.setVisible(false);
    progress.dispose();
    busy = false;
    parser.getDictionary().resetAll();
  }

  public void setBounds(Rectangle r) {
    if (correctionDialog != null)
      correctionDialog.setBounds(r);
    else
      System.out
          .println("setBounds called before init. CorrectionDialog not available yet.");
  }

  public void setBusy(boolean b) {
    busy = b;
  }

  /**
   * Throws when the component has no Frame ancestor.
   */
  public void setFrame(Component component) {
    Frame f = Util.getFrame(component);
    if (f == null)
      throw new RuntimeException(
          "Unable to setFrame, no java.awt.Frame parent");
    frame = f;
  }

  public void setModal(boolean b) {
    modal = b;
  }

  public void setParser(JSpellParser parser) {
    this.parser = parser;
    // Progress reports from the parser go to percentChanged, which needs the progress dialog that
    // check creates.
    parser.setPercentChangeListener(this);
  }

  public void setTextComponent(JSpellTextComponent tc) {
    textComponent = tc;
  }

  public void setTextComponent(JTextArea ta) {
    textComponent = new JSpellSwingTextComponentWrapper(ta);
  }
}
