/*
 * Prints each message that passes AbstractLogger's level check to standard output, one per line.
 */
package de.renletec.ai693.kdtrees.logging;

import de.renletec.ai693.kdtrees.gui.windows.MainWindow;

public class ConsoleLogger extends AbstractLogger {

	@Override
	protected void logMsg(String msg, int level) {
		System.out.println(composeLogMsg(msg, level));
	}

	public void setFrame(MainWindow f) {
	}

}
