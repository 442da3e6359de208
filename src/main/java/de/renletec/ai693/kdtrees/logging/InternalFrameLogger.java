/*
 * Appends each message that passes the level check to MainWindow.logger's text area, which must
 * already exist.
 */
package de.renletec.ai693.kdtrees.logging;

import de.renletec.ai693.kdtrees.gui.windows.MainWindow;

public class InternalFrameLogger extends AbstractLogger {

	@Override
	protected void logMsg(String msg, int level) {
		MainWindow.logger.textArea.append(composeLogMsg(msg, level) + "\n");
	}

}
