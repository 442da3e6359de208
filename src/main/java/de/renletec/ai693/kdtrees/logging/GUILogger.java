package de.renletec.ai693.kdtrees.logging;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The <code>GUILogger</code> implements a log window that displays all
 * logging information. The window is an internal frame containing a
 * <code>JTextArea</code> that is placed in a <code>JScrollPane</code>.
 */
public class GUILogger extends JInternalFrame {

	public JTextArea textArea;
	
	private final int width = 400;
	
	/**
	 * Creates a new instance of the logging window.
	 */
	public GUILogger() {
		super("Log Window", true, true, true, true);

		// Create logger text area
		textArea = new JTextArea();
		textArea.setEditable(false);
		textArea.setBackground(Color.white);
		textArea.setForeground(Color.black);
		textArea.setFont(new Font("Courier New", Font.PLAIN, 12));
		// Wrapping lets long messages break onto new lines instead of needing horizontal
		// scrolling.
		textArea.setLineWrap(true);

		JScrollPane pane = new JScrollPane();
		pane.setViewportView(textArea);
		setLayout(new BorderLayout());
		add(pane, BorderLayout.CENTER);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		
		// Pinned to the right edge: 400 pixels wide and 100 pixels shorter than the screen, e.g. x
		// = 1520 on a 1920-pixel-wide screen.
		setSize(width, screenSize.height-100);
		setLocation(screenSize.width-width, 0);
	}

}
