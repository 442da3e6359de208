package de.renletec.ai693.kdtrees.gui.windows.dialogs;

import de.renletec.ai693.kdtrees.gui.windows.MainWindow;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * A class that presents a dialog box with a text field, asking the user to
 * provide the number of points to randomly create into his/her k-d tree for
 * testing.
 */
public class RandomInsertionDialog extends JDialog implements ActionListener, PropertyChangeListener {
	/**
	 * Modal dialog asking how many random points to insert, defaulting to 100.
	 */
	private JTextField textField;

	private JOptionPane optionPane;

	private String btnString1 = "OK";

	private String btnString2 = "Cancel";

	private int typedText;

	/**
	 * Returns 0 if the dialog was cancelled; otherwise, returns the
	 * number the user entered.
	 */
	public int getValidatedText() {
		return typedText;
	}

	/**
	 * Creates the modal dialog asking for the number of random points.
	 */
	public RandomInsertionDialog(Frame aFrame, MainWindow parent) {
		// Modal, so the caller's setVisible(true) returns only after clearAndHide hides the
		// dialog.
		super(aFrame, true);
		setTitle("Random Insertion");

		textField = new JTextField(10);
		textField.setText("100");

		String msgString1 = "How many random points do you want?";
		Object[] array = { msgString1, textField };

		Object[] options = { btnString1, btnString2 };

		optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION, null, options, options[0]);
		setContentPane(optionPane);

		// The close button is routed through the option pane as CLOSED_OPTION, which takes the
		// cancel path and yields 0.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
			}
		});

		addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent ce) {
				// Puts the caret in the field each time the dialog is shown.
				textField.requestFocusInWindow();
			}
		});

		textField.addActionListener(this);
		optionPane.addPropertyChangeListener(this);
	}

	/** This method is for JTextField's action events. */
	public void actionPerformed(ActionEvent e) {
		// Pressing Enter in the field acts like clicking OK.
		optionPane.setValue(btnString1);
	}

	/** This method reacts to state changes in the option pane. */
	public void propertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();

		// Only value changes of this pane while it is shown are handled. The reset to
		// UNINITIALIZED_VALUE below fires again here and is skipped.
		if (isVisible() && (e.getSource() == optionPane)
				&& (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY
						.equals(prop))) {
			Object value = optionPane.getValue();

			if (value == JOptionPane.UNINITIALIZED_VALUE) {
				// ignore reset
				return;
			}

			// Reset the JOptionPane's value.
			// If you don't do this, then if the user
			// presses the same button next time, no
			// property change event will be fired.
			optionPane.setValue(
					JOptionPane.UNINITIALIZED_VALUE);

			if (btnString1.equals(value)) {
				try {
					typedText = Integer.parseInt(textField.getText());
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
				}
				
				// Accepts 1 or more points. Text that does not parse leaves typedText at 0 (it is
				// reset on every refusal), so it is refused too and the dialog stays open.
				if (typedText < 1) {
					
					// text was invalid
					textField.selectAll();
					JOptionPane.showMessageDialog(
									RandomInsertionDialog.this,
									"Invalid number of points.\n "
											+ "Plese enter an integer number.",
									"Try again", JOptionPane.ERROR_MESSAGE);
					typedText = 0;
					textField.requestFocusInWindow();
				} else {
					// text was valid
					clearAndHide();
				}
			} else { // user closed dialog or clicked cancel
				
				// A cancel or window close always leaves 0 as the result.
				typedText = 0;
				clearAndHide();
			}
		}
	}

	/** This method clears the dialog and hides it. */
	public void clearAndHide() {
		textField.setText(null);
		// Hides instead of disposing, so the same instance can be shown again. The field is then
		// empty rather than "100".
		setVisible(false);
	}
}
