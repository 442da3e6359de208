/*
 * Asks for the dimension count on its own thread, stores the dialog's answer in the main window,
 * and opens a new tree frame unless the answer is zero.
 */
package de.renletec.ai693.kdtrees.gui.windows;

import de.renletec.ai693.kdtrees.gui.windows.dialogs.DimensionsDialog;

public class ThreadWindow extends Thread {
	
	private MainWindow parent;
	
	public ThreadWindow(MainWindow parentFrame) {
		parent = parentFrame;
	}
	
    public void run() {
    	DimensionsDialog dialog = new DimensionsDialog(parent, parent);
    	dialog.pack();
    	dialog.setLocationRelativeTo(parent);
    	// The dialog is modal, so this call blocks until it is dismissed.
    	dialog.setVisible(true);
    	parent.dimensions = dialog.getValidatedText();
    	// Zero means the dialog was cancelled or closed.
    	if (parent.dimensions != 0)
    		parent.createFrame();
    }
	
}
