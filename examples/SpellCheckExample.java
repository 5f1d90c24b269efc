/*
 * Opens the local dictionary and builds a parser on it, then builds the window on the event
 * thread: a wrapped text area above a button. A handler joins the parser to the text area through
 * a Swing wrapper. It is given the frame and initialised, and from then on each button press
 * starts a check.
 */
import com.zalrelio.app.jspell.domain.JSpellDictionaryLocal;
import com.zalrelio.app.jspell.domain.JSpellParser;
import com.zalrelio.app.jspell.gui.JSpellErrorHandler;
import com.zalrelio.app.jspell.gui.JSpellSwingTextComponentWrapper;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * A host program's part: a text area with a "Check Spelling" button that walks the user through
 * its errors. Run from the project root, after the index is built:
 * java -cp target/classes examples/SpellCheckExample.java
 */
public class SpellCheckExample {

  public static void main(String[] args) throws Exception {
    // The dictionary is opened on the main thread before any window exists, so a failure to open
    // it ends the program before a frame is shown.
    JSpellDictionaryLocal dictionary = new JSpellDictionaryLocal();
    dictionary.open();
    JSpellParser parser = new JSpellParser(dictionary);

    // invokeAndWait builds and shows every Swing component on the event dispatch thread and blocks
    // main until that is done.
    SwingUtilities.invokeAndWait(() -> {
      JFrame frame = new JFrame("Spell Check Example");
      // The sample holds one of each kind of error the checker reports: an unknown word, a doubled
      // word, a lower-case sentence start and a lone lower-case "i".
      JTextArea textArea = new JTextArea("This example shows how the spelling checker works. "
          + "It finds a wrod that is wrong. Some words are are doubled.\nthe next sentence "
          + "starts in lower case, and i wrote a lone letter.", 8, 50);
      textArea.setLineWrap(true);
      textArea.setWrapStyleWord(true);
      JButton button = new JButton("Check Spelling");
      frame.getContentPane().add(textArea, BorderLayout.CENTER);
      frame.getContentPane().add(button, BorderLayout.SOUTH);
      frame.pack();
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setVisible(true);

      JSpellErrorHandler handler = new JSpellErrorHandler(parser,
          new JSpellSwingTextComponentWrapper(textArea));
      // The frame is handed over before init(), the same order the handler's tests use.
      handler.setFrame(frame);
      handler.init();
      // The listener runs on the event thread; the handler's tests show that check() starts a
      // separate thread for the scan.
      button.addActionListener(event -> handler.check());
    });
  }
}
