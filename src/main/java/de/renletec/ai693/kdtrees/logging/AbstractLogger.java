package de.renletec.ai693.kdtrees.logging;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Subclasses implement only logMsg. Filtering by level happens in log().
 */
public abstract class AbstractLogger implements Logger {

	/**
	 * The maximal level to log.
	 */
	private int logLevel;

	/**
	 * The date format for formatting log messages.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy hh:mm:ss.SSS");

	/**
	 * Creates a new instance of an {@link AbstractLogger} implementation.
	 * Derived classes do not have to implement an explicit constructor as long
	 * as no additional initializations are needed.
	 */
	protected AbstractLogger() {
		// DEBUG is the highest level, so a new logger passes every message, including LEVEL_ANAL
		// and LEVEL_NONE.
		this.logLevel = Logger.LEVEL_DEBUG;
	}

	/**
	 * Cleanup method. Doesn't have to be implemented by subclasses as long as
	 * no special cleanup actions are needed.
	 */
	public void close() {
	}

	/**
	 * Sets the log level of this logger.
	 * 
	 * @param level
	 *            new verbosity level of the logger. Messages with a higher
	 *            level than this will not be displayed in the logger.
	 */
	public final void setLogLevel(int level) {
		this.logLevel = level;
	}

	/**
	 * Returns the current log level of this logger.
	 * 
	 * @return current verbosity level of the logger
	 */
	public final int getLogLevel() {
		return this.logLevel;
	}

	/**
	 * Logs the specified message with the specified log level.
	 * 
	 * @param msg
	 *            the message to log
	 * 
	 * @param level
	 *            log level for this message
	 */
	public final void log(String msg, int level) {
		// Lower numbers are more severe. A message passes when its level is at most logLevel, e.g.
		// logLevel 2 passes ERROR and WARN but not INFO.
		if (this.logLevel >= level) {
			logMsg(msg, level);
		}
	}

	/**
	 * Sets a new date format.
	 * 
	 * @param format
	 *            new date format
	 */
	public final void setDateFormat(DateFormat format) {
		this.dateFormat = format;
	}

	/**
	 * Returns the composed log message. Currently the message is returned
	 * unchanged.
	 * 
	 * @param msg
	 *            the log message
	 * 
	 * @param level
	 *            log level of the message
	 * 
	 * @return the log message
	 */
	protected final String composeLogMsg(String msg, int level) {
		return msg;
	}

	/**
	 * The index of each name equals its Logger level constant, so the order must follow those
	 * constants.
	 */
	private static final String[] levelName = { "NONE", "ERROR", "WARN",
			"INFO", "DEBUG" };

	/**
	 * Returnes the name of the given logging level. The name is a String like
	 * "ERROR" or "WARN".
	 * 
	 * @param logLevel
	 *            logging level as an integer
	 * 
	 * @return the name of the logging level as a String
	 * 
	 * @pre logLevel >= 0 and logLevel < levelName.length
	 */
	protected static final String getLevelName(int logLevel) {
		// Any level outside 0 to 4, including LEVEL_ANAL (-1), throws
		// ArrayIndexOutOfBoundsException.
		return (levelName[logLevel]);
	}

	/**
	 * Actually logs a message with the specified level.
	 * <p>
	 * The responsability of this method lies in the implementation of the
	 * derived class.
	 * </p>
	 * 
	 * @param msg
	 *            the message to log
	 * 
	 * @param level
	 *            the verbosity level of the message
	 */
	protected abstract void logMsg(String msg, int level);

}
