package de.renletec.ai693.kdtrees.core;

import java.awt.Color;
import java.awt.Font;

/**
 * The root's bounds run from 0 to X on every axis. DELAY is the pause in milliseconds between
 * visualised search steps.
 */
public class Constants {

	/**
	 * Creates a world of X double pixels wide and Y double pixels high
	 */
	public static double X = 2000, Y = 2000;
	
	/**
	 * The application color pool
	 */
	public static Color[] colors = {
		Color.RED,
		Color.BLUE,
		Color.GREEN,
		Color.CYAN,
		Color.MAGENTA,
		Color.DARK_GRAY,
		Color.ORANGE,
		Color.PINK,
		Color.YELLOW,
		Color.GRAY
	};
	
	/**
	 * Graphics delay between intermediate steps
	 * <p>Used in visualizations
	 */
	public static int DELAY = 500;
	
	/**
	 * The standard application font
	 */
	public static Font FONT = new Font("Tahoma", Font.PLAIN, 11);
}
