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
 * provide the number of dimensions to create his/her k-d tree with.
 */
public class DimensionsDialog extends JDialog implements ActionListener, PropertyChangeListener {
	/**
	 * Modal dialog whose result is 0 or a dimension count from 2 to 10.
	 */
	private JTextField textField;

	private JOptionPane optionPane;

	private String btnString1 = "OK";

	private String btnString2 = "Cancel";

	private int typedText;

	/**
	 * Returns 0 if the dialog was cancelled or the input was invalid;
	 * otherwise, returns the number the user entered.
	 */
	public int getValidatedText() {
		return typedText;
	}

	/**
	 * Creates the modal dialog asking for the number of dimensions.
	 */
	public DimensionsDialog(Frame aFrame, MainWindow parent) {
		// Modal, so the caller's setVisible(true) returns only after the dialog is disposed.
		super(aFrame, true);
		setTitle("New k-d Tree");

		textField = new JTextField(10);
		textField.setText("2");

		String msgString1 = "How many dimensions do you want?";
		Object[] array = { msgString1, textField };

		Object[] options = { btnString1, btnString2 };

		optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION, null, options, options[0]);
		setContentPane(optionPane);

		// The close button is routed through the option pane as CLOSED_OPTION. That value is not
		// "OK", so it takes the cancel path.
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
		// UNINITIALIZED_VALUE below also fires here and is skipped.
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
					// Text that does not parse leaves typedText at 0, so it falls into the error
					// branch below.
					typedText = Integer.parseInt(textField.getText());
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
				}
				
				// Accepts 2 to 10 inclusive. On rejection the dialog stays open and the result is
				// forced back to 0.
				if (typedText < 2 || typedText > 10) {
					
					// text was invalid
					textField.selectAll();
					JOptionPane.showMessageDialog(
									DimensionsDialog.this,
									"Invalid number of dimensions.\n "
											+ "Plese enter an integer number.",
									"Try again", JOptionPane.ERROR_MESSAGE);
					typedText = 0;
					textField.requestFocusInWindow();
				} else {
					// text was valid
					clearAndHide();
				}
			} else { // user closed dialog or clicked cancel
				
				typedText = 0;
				clearAndHide();
			}
		}
	}

	/** This method clears the dialog and disposes it. */
	public void clearAndHide() {
		// Disposes instead of hiding, so each request needs a new dialog.
		textField.setText(null);
		dispose();
	}
}
