package de.renletec.ai693.kdtrees.logging;

/**
 * The {@link Logger} interface defines methods for flexible logging actions.
 * This interface should be implemented by every logger class since we use it as
 * a central point in our logging mechanism based on the <em>facade</em> design
 * pattern.
 * 
 */
public interface Logger {

	// Logging level constants (e.g. error, debug etc.).

	/**
	 * Log analysis mode.
	 */
	public final static int LEVEL_ANAL = -1;
	
	/**
	 * Log nothing.
	 */
	public final static int LEVEL_NONE = 0;

	/**
	 * Log errors.
	 */
	public final static int LEVEL_ERROR = 1;

	/**
	 * Log warnings.
	 */
	public final static int LEVEL_WARN = 2;

	/**
	 * Log informational messages.
	 */
	public final static int LEVEL_INFO = 3;

	/**
	 * Log debug messages.
	 */
	public final static int LEVEL_DEBUG = 4;

	// Common logging methods.
	/**
	 * Logs the specified message in the specified log level. The logger uses
	 * the log level to decide whether the message should really be appended to
	 * the logging destination or not.
	 * 
	 * @param msg
	 *            the message to log
	 * 
	 * @param level
	 *            the log level of the message
	 */
	void log(String msg, int level);

	/**
	 * Sets the log level of this logger.
	 * 
	 * @param level
	 *            new verbosity level of the logger. Messages with a higher
	 *            level than this will not be displayed in the logger.
	 */
	void setLogLevel(int level);

	/**
	 * Returns the current log level of this logger.
	 * 
	 * @return current verbosity level of the logger
	 */
	int getLogLevel();

	/**
	 * Cleanup method. This way we can deal with loggers that use special
	 * destinations like <code>Streams</code> or so.
	 */
	void close();

}
