package de.renletec.ai693.kdtrees.logging;

/**
 * The {@link Log} class provides a common interface for all logging actions.
 * No logger is set by default; messages are only logged after a logger has
 * been set with {@link #setLogger(Logger)}.
 * <p/>
 * You can use the API by e.g. invoking <code>Log.error( "My error message..." )</code>
 * .
 * </p>
 * 
 */
public final class Log {

	private static Logger instance = null;
	
	/**
	 * Chooses between none() and anal(). A value of 1 enables only none(), and any value below 1
	 * enables only anal(). The default 0 enables anal().
	 */
	public static int level = 0;

	private Log() {
	}

	/**
	 * Closes the current logger instance dedicated to this logging class, if
	 * one is set.
	 */
	public static void close() {
		if (instance != null) {
			instance.close();
			// Cleared so later calls log nothing until a new logger is set.
			instance = null;
		}
	}

	/**
	 * Logs the specified message with level NONE (level 0), but only if
	 * {@link #level} is 1.
	 * 
	 * @param msg
	 *            the message to log
	 */
	public static void none(String msg) {
		if (instance != null && level == 1) {
			// The logger still filters by its own log level. NONE (0) passes any logLevel of 0 or
			// more.
			instance.log(msg, Logger.LEVEL_NONE);
		}
	}
	
	/**
	 * Logs the specified message with level ANAL (level -1), but only if
	 * {@link #level} is below 1.
	 * 
	 * @param msg
	 *            the message to log
	 */
	public static void anal(String msg) {
		if (instance != null && level < 1) {
			instance.log(msg, Logger.LEVEL_ANAL);
		}
	}
	
	/**
	 * Logs the specified message with level debug (level 4) on the current
	 * verbosity level.
	 * 
	 * @param msg
	 *            the message to log
	 */
	public static void debug(String msg) {
		if (instance != null) {
			instance.log(msg, Logger.LEVEL_DEBUG);
		}
	}

	/**
	 * Logs the specified message with info level (level 3) on the current
	 * verbosity level.
	 * 
	 * @param msg
	 *            the message to log
	 */
	public static void info(String msg) {
		if (instance != null) {
			instance.log(msg, Logger.LEVEL_INFO);
		}
	}

	/**
	 * Logs the specified message with warning level (level 2) on the current
	 * verbosity level.
	 * 
	 * @param msg
	 *            the message to log
	 */
	public static void warn(String msg) {
		if (instance != null) {
			instance.log(msg, Logger.LEVEL_WARN);
		}
	}

	/**
	 * Logs the specified message with error level (level 1) on the current
	 * verbosity level.
	 * 
	 * @param msg
	 *            the message to log
	 */
	public static void error(String msg) {
		if (instance != null) {
			instance.log(msg, Logger.LEVEL_ERROR);
		}
	}

	/**
	 * Sets the logging instance.
	 * 
	 * @param logger
	 *            the new logger instance to use for all logging needs
	 */
	public static void setLogger(Logger logger) {
		// The previous logger is closed first. Passing null leaves logging off.
		close();
		instance = logger;
	}

}
