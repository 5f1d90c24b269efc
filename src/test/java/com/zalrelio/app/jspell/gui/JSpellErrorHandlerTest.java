/*
 * Each test builds a new index and parser, shows a frame holding a text area on the event thread,
 * and wraps the area in a handler. The helpers start a check on the event thread and capture the
 * handler's scan thread. They then poll every open window for a visible correction dialog showing
 * the word while that thread is WAITING, and click its buttons by their label. Finally they join
 * the thread and read back the text. After each test every window is disposed.
 */
package com.zalrelio.app.jspell.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrelio.app.jspell.domain.JSpellParser;
import com.zalrelio.app.jspell.domain.PercentChangeListener;
import com.zalrelio.app.jspell.domain.TestIndex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The interactive check, driven through the real dialogs as a user drives them.
 */
public class JSpellErrorHandlerTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  JSpellParser parser;
  JFrame frame;
  JTextArea area;
  JSpellErrorHandler handler;
  /**
   * volatile because the field is written on the event thread and, in the cancel test, on the scan
   * thread, but read on the test thread.
   */
  volatile Thread thread;

  @Before
  public void open() throws Exception {
    parser = new JSpellParser(TestIndex.open(TestIndex.build(folder.getRoot())));
    // The components are made and shown on the event thread, as Swing requires.
    SwingUtilities.invokeAndWait(() -> {
      frame = new JFrame();
      area = new JTextArea();
      frame.add(area);
      frame.setVisible(true);
    });
    handler = new JSpellErrorHandler(parser, new JSpellSwingTextComponentWrapper(area));
    handler.setFrame(frame);
    // setFrame() comes before init().
    handler.init();
  }

  @After
  public void close() {
    // Disposing every window, dialogs included, keeps any window of this test from staying visible
    // for a later test's polling to find.
    for (Window window : Window.getWindows()) {
      window.dispose();
    }
  }

  /** Starts a check of the text, as the host program's button does. */
  private void check(String text) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      area.setText(text);
      // check() runs on the event thread, just as a button's listener would.
      handler.check();
      // a check canceled at once has dropped its thread; the canceling listener recorded it
      if (handler.handler != null) {
        thread = handler.handler;
      }
    });
  }

  /** Waits until the correction dialog shows the word and the check waits for the user. */
  private JSpellCorrectionDialog dialogFor(String word) throws Exception {
    // 500 tries, 10 ms apart, give about five seconds before the test fails.
    for (int i = 0; i < 500; i++) {
      for (Window window : Window.getWindows()) {
        if (window instanceof JSpellCorrectionDialog && window.isVisible()
            && word.equals(((JSpellCorrectionDialog) window).notFound.getText())
            && thread.getState() == Thread.State.WAITING) {
          return (JSpellCorrectionDialog) window;
        }
      }
      Thread.sleep(10);
    }
    throw new AssertionError("no dialog for " + word);
  }

  private void press(String word, String button) throws Exception {
    JSpellCorrectionDialog dialog = dialogFor(word);
    SwingUtilities.invokeAndWait(() -> {
      // Every button with that label, at any depth of the dialog, is clicked. doClick() runs its
      // listeners on the event thread.
      for (AbstractButton b : all(dialog, AbstractButton.class)) {
        if (button.equals(b.getText())) {
          b.doClick();
        }
      }
    });
  }

  /**
   * This is a depth-first walk in which a parent comes before its children. A match that is also a
   * Container is both kept and searched.
   */
  private static <T> List<T> all(Container container, Class<T> type) {
    List<T> found = new ArrayList<T>();
    for (Component component : container.getComponents()) {
      if (type.isInstance(component)) {
        found.add(type.cast(component));
      }
      if (component instanceof Container) {
        found.addAll(all((Container) component, type));
      }
    }
    return found;
  }

  /** Waits for the check to end, and returns the text. */
  private String finished() throws Exception {
    // The join gives up after five seconds, so a hung check fails the assertion instead of
    // blocking the run.
    thread.join(5000);
    assertFalse("check still running", thread.isAlive());
    assertFalse(handler.getBusy());
    return area.getText();
  }

  /** Checks a text with one error, answers it with the button, and returns the text at the end. */
  private String answer(String text, String word, String button) throws Exception {
    check(text);
    press(word, button);
    return finished();
  }

  @Test
  public void replaceAndIgnoreAreAppliedToTheTextArea() throws Exception {
    check("The wrod sat on teh mat.");
    press("wrod", "Replace");
    press("teh", "Ignore");
    assertEquals("The word sat on teh mat.", finished());
  }

  @Test
  public void replaceAllIgnoreAllAndLearnCoverLaterRepeats() throws Exception {
    // Each text has one dialog only, because the first answer also covers the later repeat of the
    // same word.
    assertEquals("The the cat and the mat.", answer("The teh cat and teh mat.", "teh", "Replace All"));
    assertEquals("The zorp sat on a zorp.", answer("The zorp sat on a zorp.", "zorp", "Ignore All"));
    assertEquals("A blig sat on a blig.", answer("A blig sat on a blig.", "blig", "Learn"));
  }

  @Test
  public void finishEndsTheCheck() throws Exception {
    // Finish stops the check before "teh" is reached, so the text is left unchanged.
    assertEquals("The wrod sat on teh mat.", answer("The wrod sat on teh mat.", "wrod", "Finish"));
  }

  @Test
  public void cancelOfTheProgressDialogEndsTheCheck() throws Exception {
    // This runs on the scan thread at the first progress event. It records that thread, because
    // check() may find no thread to record. It then passes the percent on and fires the progress
    // dialog's Cancel listeners directly.
    parser.setPercentChangeListener(new PercentChangeListener() {
      public void percentChanged(int percent) {
        thread = Thread.currentThread();
        handler.percentChanged(percent);
        for (ActionListener listener : handler.progress.cancel.getActionListeners()) {
          listener.actionPerformed(new ActionEvent(handler.progress.cancel, ActionEvent.ACTION_PERFORMED, "Cancel"));
        }
      }
    });
    check("The cat sat on the wrod mat.");
    assertEquals("The cat sat on the wrod mat.", finished());
    // The check ends before "wrod" is shown, so the correction dialog never becomes visible.
    assertFalse(handler.getCorrectionDialog().isVisible());
  }

  @Test
  public void addedComponentsAreCheckedInTurn() throws Exception {
    JTextArea second = new JTextArea("A cat on teh mat.");
    // The handler is built empty; its parser, frame and two components are all set before init().
    handler = new JSpellErrorHandler();
    handler.setParser(parser);
    handler.setFrame(frame);
    handler.addComponent(area);
    handler.addComponent(second);
    handler.init();
    check("The wrod sat.");
    press("wrod", "Replace");
    press("teh", "Replace");
    assertEquals("The word sat.", finished());
    // The second area's text is set in its constructor, while check() sets the first area's text;
    // both are checked in turn.
    assertEquals("A cat on the mat.", second.getText());
  }

  @Test
  public void doubleClickReplacesWithTheClickedSuggestion() throws Exception {
    check("The maet sat.");
    JSpellCorrectionDialog dialog = dialogFor("maet");
    // The editable field is set to "edited" beforehand, so the expected "moat" shows that a
    // double-click uses the clicked suggestion, not the field.
    SwingUtilities.invokeAndWait(() -> {
      for (JTextField field : all(dialog, JTextField.class)) {
        if (field.isEditable()) {
          field.setText("edited");
        }
      }
      // the last of the eight suggestions, below the four rows shown, is scrolled to
      dialog.suggList.ensureIndexIsVisible(7);
      Rectangle cell = dialog.suggList.getCellBounds(7, 7);
      assertTrue(dialog.suggList.getVisibleRect().contains(cell.x + 1, cell.y + cell.height - 1));
      // The click lands one pixel inside the top of the eighth cell, after it has been scrolled
      // into view.
      doubleClick(dialog, cell.y + 1);
    });
    assertEquals("The moat sat.", finished());

    // below the last suggestion lies no empty entry that would delete the word
    check("The wrod sat.");
    JSpellCorrectionDialog second = dialogFor("wrod");
    // The click is one pixel below the second and last suggestion of "wrod". The expected result
    // is that suggestion, "wrote".
    SwingUtilities.invokeAndWait(() -> doubleClick(second, (int) second.suggList.getCellBounds(1, 1).getMaxY() + 1));
    assertEquals("The wrote sat.", finished());
  }

  private static void doubleClick(JSpellCorrectionDialog dialog, int y) {
    // The event carries a click count of 2 at x 0 and the given y, with no popup trigger.
    dialog.suggList.dispatchEvent(new MouseEvent(dialog.suggList, MouseEvent.MOUSE_CLICKED, 0, 0, 1, y, 2, false));
  }

  @Test
  public void closingTheDialogEndsTheCheck() throws Exception {
    // The close is tried with both a modal and a non-modal dialog; init() is called again after
    // each setModal().
    for (boolean modal : new boolean[] { true, false }) {
      handler.setModal(modal);
      handler.init();
      check("The wrod sat on teh mat.");
      JSpellCorrectionDialog dialog = dialogFor("wrod");
      // A WINDOW_CLOSING event on the dialog must end the check and leave the text unchanged.
      SwingUtilities.invokeAndWait(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
      assertEquals("The wrod sat on teh mat.", finished());
    }

    // After both closes, a new check still shows its dialog and applies the replacement.
    assertEquals("The word sat.", answer("The wrod sat.", "wrod", "Replace"));
  }
}
