package de.renletec.ai693.kdtrees.gui.windows.dialogs;

import de.renletec.ai693.kdtrees.gui.windows.SpaceJInternalFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * A class that presents a dialog box with text fields, asking the user to
 * provide the point to be inserted into or deleted from the desired k-d tree.
 */
public class InsertDeleteDialog extends JDialog implements ActionListener, PropertyChangeListener {
	/**
	 * Non-modal dialog with one field per dimension of the parent's tree. It inserts or removes a
	 * point for each OK and stays open for the next one.
	 */
	private JTextField[] textField;
	private JOptionPane optionPane;
	private SpaceJInternalFrame parent;

	private String btnString1 = "OK";

	private String btnString2 = "Cancel";

	private int typedText;

	/**
	 * Returns the stored value, which is 0 after the dialog was cancelled.
	 */
	public int getValidatedText() {
		return typedText;
	}

	/**
	 * Creates the dialog with one text field per dimension of the parent's k-d tree.
	 */
	public InsertDeleteDialog(SpaceJInternalFrame parentFrame, String title) {
		
		// First of all, set the parent frame from where the method was called
		// We use it to access the working k-d tree
		parent = parentFrame;
		setLayout(null);
		setTitle(title);
		
		// Some components
		JLabel caption = new JLabel("Type in the point's coordinates: ");
		// Field count equals the tree's dimensions, matching the coordinates array built in
		// propertyChange.
		textField = new JTextField[parent.kd.getDimensions()];
		
		add(caption);
		
		for (int i = 0; i < textField.length; i++) {
			textField[i] = new JTextField(10);
			textField[i].addActionListener(this);
			textField[i].setText("0");
		    textField[i].selectAll();
		   	add(textField[i]);
		}

		Object[] options = { btnString1, btnString2 };
		// The whole field array is a single message element, shown after the caption.
		Object[] array = { caption, textField };

		optionPane = new JOptionPane(array, JOptionPane.PLAIN_MESSAGE,
				JOptionPane.YES_NO_OPTION, null, options, options[0]);
		setContentPane(optionPane);
		

		// Closing the window also sets CLOSED_OPTION, which takes the cancel branch and hides the
		// dialog.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				optionPane.setValue(new Integer(
						JOptionPane.CLOSED_OPTION));
			}
		});

		//Register an event handler that reacts to option pane state changes.
		optionPane.addPropertyChangeListener(this);
	}

	public void clear() {
		for (int i = 0; i < textField.length; i++) {
			textField[i].setText("0");
		    textField[i].selectAll();
		}
	}
	
	/** This method is for JTextField's action events. */
	public void actionPerformed(ActionEvent e) {
		// Enter in any coordinate field acts like clicking OK.
		optionPane.setValue(btnString1);
	}

	/** This method reacts to state changes in the option pane. */
	public void propertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();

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
				
				double[] coordinates;
				try {
					// Field i becomes coordinate i. One field that does not parse aborts the whole
					// point: nothing is changed, the fields keep their text and a message says so.
					coordinates = new double[parent.kd.getDimensions()];
					for (int i = 0; i < coordinates.length; i++) {
						coordinates[i] = Double.parseDouble(textField[i].getText());
					}

					// Now parse the points to the k-d tree
					
					if (this.getTitle().equals("Insert point")) {
						// Insertion specific code
						// The new node's name is "Node " plus the count before insertion, so the
						// fourth point in a tree is "Node 3".
						parent.kd.insert(coordinates, "Node " + parent.kd.getNodes());						
					} else if (this.getTitle().equals("Delete point")) {
						// Deletion specific code
						parent.kd.remove(coordinates);
					}
					parent.labelNodesCounter.setText("Nodes: " + parent.kd.getNodes());

					parent.treePanel.repaint();
					clear();
					textField[0].requestFocusInWindow();
					// Returns with the dialog still visible, fields reset to "0" and the first
					// field focused, ready for the next point.
					return;
					
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(this, "Invalid coordinates.\n Please enter numbers.",
							"Try again", JOptionPane.ERROR_MESSAGE);
				}
				
			
			} else { // user closed dialog or clicked cancel
				
				// typedText is only ever set to 0 here.
				typedText = 0;
				clear();
				setVisible(false);
			}
		}
	}	
}
