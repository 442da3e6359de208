/*
 * Starts the desktop app. On the Swing event thread it sets the InfoNode look and feel, then opens
 * a maximized MainWindow that ends the program when it is closed.
 */
package de.renletec.ai693.kdtrees;

import de.renletec.ai693.kdtrees.gui.windows.MainWindow;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import net.infonode.gui.laf.InfoNodeLookAndFeel;

/**
 * Main starter class
 *
 */
public class Main {

	public static void main(String args[]) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createAndShowGUI();
			}
		});
	}

	private static void createAndShowGUI() {
		try {
			UIManager.setLookAndFeel(new InfoNodeLookAndFeel());
		} catch (Exception e) {
			e.printStackTrace();
		}

		MainWindow frame = new MainWindow();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		frame.setVisible(true);
	}
}
