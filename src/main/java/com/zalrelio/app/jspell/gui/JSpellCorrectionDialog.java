/*
 * Shows one misspelled word at a time, with an editable replacement, a suggestion list and action
 * buttons, and records the user's answer as a status code for a handler that runs on another
 * thread. The handler calls handleError for each error. Every path that ends the wait sets status,
 * hides the dialog and releases the shared lock: a button, a double click on a suggestion, closing
 * the window, or a parser that is already canceled. The handler then reads getStatus and
 * getWordFieldText. handleError resets status to ACTION_PENDING, so any other value means the
 * current error has been answered.
 */
package com.zalrelio.app.jspell.gui;

import com.zalrelio.app.jspell.domain.JSpellErrorInfo;
import com.zalrelio.core.util.SynchronizedLock;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The dialog is its own listener for the buttons and for suggestion selection, so actionPerformed
 * and valueChanged tell the events apart by comparing the event source against the fields.
 */
public class JSpellCorrectionDialog extends JDialog implements ActionListener, ListSelectionListener {
  private JSpellErrorHandler errorHandler;
  private JSpellErrorInfo errorInfo;
  /**
   * Read-only field that shows the word that failed; handleError fills it for each error.
   */
  JTextField notFound;
  private JTextField replaceWord;
  private JButton replace;
  private JLabel suggLabel;
  private JLabel replaceLabel;
  private JLabel notFoundLabel;
  private JButton replaceAll;
  /**
   * Holds only the current error's suggestions; handleError replaces the whole list for each
   * error.
   */
  JList<Object> suggList;
  private JButton ignore;
  private JButton ignoreAll;
  private JButton learnButton;
  private JButton stopButton;
  private Thread callingThread;
  private JPanel buttonPanel;
  private JLabel spacerLabel;
  private JPanel correctionPanel;

  /**
   * ACTION_PENDING means no answer yet. JSpellErrorHandler.processResults maps each other code to
   * a parser call, and ACTION_STOP also ends the handler's loop.
   */
  public static final int ACTION_PENDING = -1;
  public static final int ACTION_IGNORE = 0;
  public static final int ACTION_REPLACE = 1;
  public static final int ACTION_IGNOREALL = 2;
  public static final int ACTION_REPLACEALL = 3;
  public static final int ACTION_LEARN = 4;
  public static final int ACTION_STOP = 5;
  /**
   * Written by the listeners, the close handler and handleError; read through getStatus once the
   * dialog has been hidden.
   */
  int status = ACTION_PENDING;

  // released once the user has chosen an action, waking the handler thread
  SynchronizedLock lock;

  /**
   * Builds a modal dialog.
   */
  public JSpellCorrectionDialog(Frame frame, JSpellErrorHandler errorHandler, SynchronizedLock lock) {
    this(frame, errorHandler, lock, true);
  }

  /**
   * With modal true, setVisible(true) in handleError blocks the calling thread until the dialog is
   * hidden, so the status is already set when handleError returns.
   */
  public JSpellCorrectionDialog(Frame frame, final JSpellErrorHandler errorHandler, final SynchronizedLock lock,
      boolean modal) {
    super(frame, "Spell Checker - Error Detected", modal);
    this.errorHandler = errorHandler;
    this.lock = lock;
    // Closing the window ends the whole check: busy is cleared and the parser and dictionary state
    // are reset, not just the dialog, and the handler thread is woken to stop as after Finish.
    this.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent event) {
        status = ACTION_STOP;
        errorHandler.setBusy(false);
        errorHandler.getParser().reset();
        errorHandler.getParser().getDictionary().resetAll();
        Window window = event.getWindow();
        window.setVisible(false);
        window.dispose();
        // The lock is released last, so the woken thread finds status already ACTION_STOP and the
        // parser already reset.
        lock.release();
      }
    });
    layoutControls();
    Util.centerDialog(this, frame);
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    // Each branch sets status before it hides the dialog and releases the lock, so the thread that
    // resumes never reads the previous ACTION_PENDING.
    if (ae.getSource() == ignore) {
      status = ACTION_IGNORE;
      setVisible(false);
      lock.release();
    } else if (ae.getSource() == suggList) {
      status = ACTION_REPLACE;
      // The selected suggestion is copied into the field so that getWordFieldText returns it.
      replaceWord.setText((String) suggList.getSelectedValue());
      setVisible(false);
      lock.release();
    } else if (ae.getSource() == ignoreAll) {
      status = ACTION_IGNOREALL;
      setVisible(false);
      lock.release();
    } else if (ae.getSource() == replace) {
      // Replace uses whatever the field holds at that moment, whether it was typed by hand or
      // filled from the list.
      status = ACTION_REPLACE;
      setVisible(false);
      lock.release();
    } else if (ae.getSource() == replaceAll) {
      status = ACTION_REPLACEALL;
      setVisible(false);
      lock.release();
    } else if (ae.getSource() == learnButton) {
      status = ACTION_LEARN;
      setVisible(false);
      lock.release();
    } else if (ae.getSource() == stopButton) {
      status = ACTION_STOP;
      setVisible(false);
      lock.release();
    }
  }

  public int getStatus() {
    return status;
  }

  /**
   * Gives the replacement for ACTION_REPLACE and ACTION_REPLACEALL; processResults reads it before
   * it looks at the status.
   */
  public String getWordFieldText() {
    return replaceWord.getText();
  }

  /**
   * Loads one error and shows it. Example: suggestions {"their", null, "", "there"} list "their"
   * and "there", select "their" and put "their" in the replace field.
   */
  public void handleError(JSpellErrorInfo ei) {
    notFound.setText(ei.getWord());

    String[] suggestions = ei.getSuggestions();
    // The first suggestion is preselected and copied into the replace field. With no suggestions
    // the field starts as the misspelled word, so Replace without editing writes the same word
    // back. The array's null and empty slots are left out of the list.
    if ((suggestions != null) && (suggestions[0] != null)) {
      Vector<String> words = new Vector<String>();
      for (String suggestion : suggestions)
        if ((suggestion != null) && (suggestion.length() > 0))
          words.addElement(suggestion);
      suggList.setListData(words);
      suggList.setSelectedIndex(0);
      replaceWord.setText(suggestions[0]);
    } else {
      replaceWord.setText(ei.getWord());
      suggList.setListData(new Object[0]);
    }
    errorInfo = ei;

    // The reset keeps the answer to the previous error from being read as an answer to this one.
    status = ACTION_PENDING;

    // If the parser was canceled, the dialog is not shown; status becomes ACTION_STOP and the lock
    // is released, so the handler ends without waiting for the user.
    if (!errorHandler.getParser().getCanceled())
      setVisible(true);
    else {
      status = ACTION_STOP;
      setVisible(false);
      lock.release();
    }
  }

  /**
   * Copies the selected suggestion into the replace field when the event comes from the list.
   */
  public void itemStateChanged(ItemEvent ie) {
    if (ie.getSource() == suggList)
      replaceWord.setText((String) suggList.getSelectedValue());
  }

  /**
   * Builds two GridBag columns side by side. The correction panel stacks label, word, label,
   * replace field, label and suggestion list in rows 0 to 5; the button panel stacks the buttons.
   */
  private final void layoutControls() {
    correctionPanel = new JPanel();
    notFoundLabel = new JLabel();
    notFound = new JTextField();
    replaceLabel = new JLabel();
    replaceWord = new JTextField();
    suggLabel = new JLabel();
    buttonPanel = new JPanel();
    replace = new JButton();
    ignore = new JButton();
    replaceAll = new JButton();
    ignoreAll = new JButton();
    learnButton = new JButton();
    stopButton = new JButton();
    spacerLabel = new JLabel();
    getContentPane().setLayout(new GridBagLayout());
    correctionPanel.setLayout(new GridBagLayout());
    notFoundLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
    notFoundLabel.setText("Not Found");
    GridBagConstraints gbc = new GridBagConstraints();
    // With default gridx and gridy, this first label lands in row 0.
    gbc.anchor = GridBagConstraints.WEST;
    correctionPanel.add(notFoundLabel, gbc);
    notFound.setEditable(false);
    notFound.setFont(new Font("Dialog", Font.PLAIN, 12));
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(0, 5, 0, 0);
    correctionPanel.add(notFound, gbc);
    replaceLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
    replaceLabel.setText("Replace With");
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.anchor = GridBagConstraints.WEST;
    correctionPanel.add(replaceLabel, gbc);
    replaceWord.setFont(new Font("Dialog", Font.PLAIN, 12));
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 3;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(0, 5, 0, 0);
    correctionPanel.add(replaceWord, gbc);
    suggLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
    suggLabel.setText("Suggestions");
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 4;
    gbc.anchor = GridBagConstraints.WEST;
    correctionPanel.add(suggLabel, gbc);
    suggList = new JList<Object>();
    // The scroll pane sizes are set to 180 x 80, slightly wider than the list's 170-pixel cells.
    // Only the width is fixed, so the list grows with its entries and scrolls past four rows.
    suggList.setFixedCellWidth(170);
    suggList.setVisibleRowCount(4);
    suggList.setFont(new Font("Helvetica", Font.PLAIN, 12));
    suggList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    suggList.addListSelectionListener(this);
    suggList.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent event) {
        // A double click puts the clicked entry in the replace field, which processResults
        // applies, and closes as Replace.
        if (event.getClickCount() == 2) {
          // locationToIndex gives the nearest cell, so a double click below the last entry picks
          // that entry; -1 comes only from an empty list.
          int index = suggList.locationToIndex(event.getPoint());
          if (index != -1) {
            replaceWord.setText((String) suggList.getModel().getElementAt(index));
            status = ACTION_REPLACE;
            setVisible(false);
            lock.release();
          }
        }
      }
    });
    JScrollPane suggScrlPane = new JScrollPane(suggList);
    suggScrlPane.setMaximumSize(null);
    suggScrlPane.setMinimumSize(new Dimension(180, 80));
    suggScrlPane.setPreferredSize(new Dimension(180, 80));
    suggList.setBackground(Color.white);

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 5;
    // RELATIVE height makes the scroll pane next-to-last in its column, and weighty 1.0 gives it
    // all extra height.
    gbc.gridheight = GridBagConstraints.RELATIVE;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(0, 5, 0, 0);
    gbc.weighty = 1.0D;
    correctionPanel.add(suggScrlPane, gbc);
    gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(5, 5, 5, 5);
    // Both panels get weightx 1.0, so extra width is split between them.
    gbc.weightx = 1.0D;
    getContentPane().add(correctionPanel, gbc);
    buttonPanel.setLayout(new GridBagLayout());
    replace.setFont(new Font("Dialog", Font.PLAIN, 12));
    replace.setText("Replace");
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    buttonPanel.add(replace, gbc);
    ignore.setFont(new Font("Dialog", Font.PLAIN, 12));
    ignore.setText("Ignore");
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    buttonPanel.add(ignore, gbc);
    replaceAll.setFont(new Font("Dialog", Font.PLAIN, 12));
    replaceAll.setText("Replace All");
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    buttonPanel.add(replaceAll, gbc);
    ignoreAll.setFont(new Font("Dialog", Font.PLAIN, 12));
    ignoreAll.setText("Ignore All");
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 3;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    buttonPanel.add(ignoreAll, gbc);
    learnButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    learnButton.setText("Learn");
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 4;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    buttonPanel.add(learnButton, gbc);
    // Read once here from the parser; a later change to the parser's learning setting does not
    // update the button.
    if (!errorHandler.getLearnWords())
      learnButton.setEnabled(false);
    stopButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    stopButton.setText("Finish");
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    // Finish is in row 6 and the blank spacer is in row 5, leaving a gap under Learn.
    gbc.gridy = 6;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    buttonPanel.add(stopButton, gbc);
    spacerLabel.setText(" ");
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 5;
    buttonPanel.add(spacerLabel, gbc);
    gbc = new GridBagConstraints();
    gbc.insets = new Insets(5, 5, 5, 5);
    gbc.weightx = 1.0D;
    getContentPane().add(buttonPanel, gbc);
    // The size is packed here because the constructor's centerDialog reads the current width and
    // height, which are zero before packing.
    pack();
    // The list is not registered here; its selections reach the field through valueChanged and the
    // double-click listener.
    replace.addActionListener(this);
    replaceAll.addActionListener(this);
    ignore.addActionListener(this);
    ignoreAll.addActionListener(this);
    learnButton.addActionListener(this);
    stopButton.addActionListener(this);
  }

  public void setHandlerThread(Thread t) {
    callingThread = t;
  }

  @Override
  public void valueChanged(ListSelectionEvent e) {
    // getFirstIndex is only the start of the changed range, which may be the row just deselected,
    // so the text comes from getSelectedIndex.
    if ((e.getValueIsAdjusting()) && (e.getFirstIndex() != -1)) {
      JList list = (JList) e.getSource();
      replaceWord.setText((String) list.getModel().getElementAt(
          list.getSelectedIndex()));
    }
  }
}
