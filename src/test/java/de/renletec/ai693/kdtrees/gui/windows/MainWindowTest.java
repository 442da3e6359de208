/*
 * Drives the main window as a user would, through toolbar commands, filled-in dialogs and
 * synthesized or Robot mouse input, then reads the results from frame fields, the log text area
 * and rendered images. Each test opens a fresh MainWindow on the event dispatch thread. Modal
 * dialogs block whichever call opened them, so answer() fills them from a separate thread that
 * polls the open windows by title. Teardown disposes every window and resets the static logging
 * and delay settings, because these are shared across tests.
 */
package de.renletec.ai693.kdtrees.gui.windows;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.renletec.ai693.kdtrees.core.Constants;
import de.renletec.ai693.kdtrees.core.KDTree;
import de.renletec.ai693.kdtrees.gui.panels.Space2DPanel;
import de.renletec.ai693.kdtrees.gui.windows.plotter.AbstractPlotterWindow;
import de.renletec.ai693.kdtrees.logging.Log;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import ptolemy.plot.Plot;

/** The jobs of the main window, run as a user runs them: menu commands, dialogs and mouse presses. */
@Timeout(120)
class MainWindowTest {

	private MainWindow window;

	@BeforeEach
	void open() throws Exception {
		onEdt(() -> {
			window = new MainWindow();
			window.setVisible(true);
		});
	}

	@AfterEach
	void close() throws Exception {
		onEdt(() -> {
			// Window.getWindows also returns dialogs and the log window, so anything a test left
			// open is closed here too.
			for (Window w : Window.getWindows())
				w.dispose();
		});
		// Log and Constants.DELAY are static, so values a test set through the toolbar would
		// otherwise carry over into the next test.
		Log.setLogger(null);
		Log.level = 0;
		Constants.DELAY = 500;
	}

	// Helpers

	private static void onEdt(Runnable r) throws Exception {
		// invokeAndWait blocks the test thread until r has run on the event thread. It throws if
		// called from the event thread itself, so these helpers are only used from test or
		// answering threads.
		SwingUtilities.invokeAndWait(r);
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls every 20 ms and fails with "timed out" once 60 seconds pass without the condition
		// becoming true.
		for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean(); Thread.sleep(20))
			assertTrue(System.currentTimeMillis() < end, "timed out");
	}

	private SpaceJInternalFrame frame(int dimensions) throws Exception {
		onEdt(() -> {
			window.dimensions = dimensions;
			window.createFrame();
		});
		// This empty task runs only after any events that createFrame queued, so the selected
		// frame is read once they have been handled.
		onEdt(() -> {});
		return (SpaceJInternalFrame) window.desktop.getSelectedFrame();
	}

	private void cmd(String command) throws Exception {
		// The toolbar's listener is given the command string directly, so no button has to be
		// found or pressed.
		onEdt(() -> window.toolBar.actionPerformed(new ActionEvent(window, ActionEvent.ACTION_PERFORMED, command)));
	}

	/**
	 * Searches depth first in component order, and fill relies on that order to match typed values
	 * to fields.
	 */
	private static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	private void click(Container c, String text) throws Exception {
		onEdt(() -> fill(c, null, text));
	}

	/** Types comma-separated values into the fields, in order, and presses the button. */
	private static void fill(Container c, String values, String button) {
		List<JTextField> fields = all(c, JTextField.class);
		// A null value string presses the button without typing anything. Supplying more values
		// than there are fields throws, and a button text that matches nothing makes get() throw.
		String[] typed = values == null ? new String[0] : values.split(",");
		for (int i = 0; i < typed.length; i++)
			fields.get(i).setText(typed[i]);
		all(c, AbstractButton.class).stream().filter(b -> button.equals(b.getText())).findFirst().get().doClick();
	}

	private static Dialog showing(String title) {
		for (Window w : Window.getWindows())
			if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle()))
				return (Dialog) w;
		return null;
	}

	/** Answers modal dialogs from another thread; steps are title, values (or null) and button. */
	private static void answer(String... steps) {
		new Thread(() -> {
			try {
				for (int i = 0; i < steps.length; i += 3) {
					String title = steps[i], values = steps[i + 1], button = steps[i + 2];
					waitFor(() -> showing(title) != null);
					Dialog d = showing(title);
					// invokeLater is used instead of invokeAndWait because the press may open
					// another modal dialog, which would block this thread.
					SwingUtilities.invokeLater(() -> fill(d, values, button));
					// the press closed the dialog, or it opened another one (a refusal)
					waitFor(() -> !d.isShowing() || Arrays.stream(Window.getWindows()).anyMatch(w -> w != d && w instanceof Dialog && w.isShowing()));
				}
			} catch (InterruptedException e) {
			}
		}).start();
	}

	private static void mouse(Component c, int id, int x, int y) throws Exception {
		// Only drag events carry the held-button modifier; press and release events carry none.
		int mods = id == MouseEvent.MOUSE_DRAGGED ? InputEvent.BUTTON1_DOWN_MASK : 0;
		onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	private static BufferedImage render(JPanel panel) throws Exception {
		BufferedImage img = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
		onEdt(() -> panel.paint(img.createGraphics()));
		return img;
	}

	private static Vector<?> points(Space2DPanel panel) throws Exception {
		Field f = Space2DPanel.class.getDeclaredField("points");
		f.setAccessible(true);
		return (Vector<?>) f.get(panel);
	}

	private static List<String> tabs(SpaceJInternalFrame frame) {
		JTabbedPane pane = all(frame.getContentPane(), JTabbedPane.class).get(0);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < pane.getTabCount(); i++)
			titles.add(pane.getTitleAt(i));
		return titles;
	}

	private static String log() {
		return MainWindow.logger.textArea.getText();
	}

	private static double[] at(KDTree.KDNode n) {
		return n.getKey().getCoordinates();
	}

	// Jobs

	@Test
	void startShowsTheMenusAndTheLogWindow() {
		JMenuBar bar = window.getJMenuBar();
		List<String> menus = new ArrayList<>();
		for (int i = 0; i < bar.getMenuCount(); i++)
			menus.add(bar.getMenu(i).getText());
		assertEquals(List.of("Tree", "Actions", "Analysis"), menus);
		assertTrue(MainWindow.logger.isShowing());
		assertEquals("Log Window", MainWindow.logger.getTitle());
	}

	@Test
	void newTreeMakesAFrameOfTheChosenDimensionsAndRefusesOthers() throws Exception {
		ActionEvent newTree = new ActionEvent(window, ActionEvent.ACTION_PERFORMED, "new");
		answer("New k-d Tree", "2", "OK");
		onEdt(() -> window.actionPerformed(newTree));
		// A 2-D frame gets both a Tree and a Space tab, while a 3-D frame gets only the Tree tab.
		assertEquals(List.of("Tree", "Space"), tabs((SpaceJInternalFrame) window.desktop.getSelectedFrame()));
		answer("New k-d Tree", "3", "OK");
		onEdt(() -> window.actionPerformed(newTree));
		assertEquals(List.of("Tree"), tabs((SpaceJInternalFrame) window.desktop.getSelectedFrame()));

		JInternalFrame[] before = window.desktop.getAllFrames();
		// Both 1 and 11 are refused with a Try again dialog, and Cancel then ends the loop,
		// leaving dimensions at 0 and adding no frame.
		answer("New k-d Tree", "1", "OK", "Try again", null, "OK", "New k-d Tree", "11", "OK", "Try again", null, "OK",
				"New k-d Tree", null, "Cancel");
		onEdt(() -> window.actionPerformed(newTree));
		assertEquals(0, window.dimensions);
		assertEquals(before.length, window.desktop.getAllFrames().length);
	}

	@Test
	void staticBuildFillsTwoAndThreeDimensionalTrees() throws Exception {
		SpaceJInternalFrame two = frame(2);
		cmd("static");
		assertArrayEquals(new double[] { 50, 50 }, at(two.kd.getRoot()));
		assertEquals(8, two.kd.getNodes());
		SpaceJInternalFrame three = frame(3);
		cmd("static");
		assertEquals(8, three.kd.getNodes());
		assertNotNull(three.kd.exactSearch(three.kd.getRoot(), new double[] { 40, 40, 74 }));
	}

	@Test
	void randomBuildReachesTheTreeAndTheSpacePanel() throws Exception {
		SpaceJInternalFrame two = frame(2);
		// -5 is refused and 30 accepted.
		answer("Random Insertion", "-5", "OK", "Try again", null, "OK", "Random Insertion", "30", "OK");
		cmd("random");
		assertEquals(30, points(two.panel2DSpace).size());
		// The panel keeps every drawn point, while the tree's count is checked against the
		// distinct ones, so repeated random points are compared through a set.
		assertEquals(new HashSet<>(points(two.panel2DSpace)).size(), two.kd.getNodes());
		SpaceJInternalFrame three = frame(3);
		answer("Random Insertion", "30", "OK");
		cmd("random");
		assertEquals(30, three.kd.getNodes());
	}

	@Test
	void insertTakesAPressOnThePlaneOrTheDialogsPoint() throws Exception {
		SpaceJInternalFrame two = frame(2);
		cmd("insert");
		mouse(two.panel2DSpace, MouseEvent.MOUSE_PRESSED, 120, 80);
		assertNotNull(two.kd.exactSearch(two.kd.getRoot(), new double[] { 120, 80 }));
		assertEquals("Nodes: 1", two.labelNodesCounter.getText());

		SpaceJInternalFrame three = frame(3);
		cmd("insert");
		// cmd has already returned while this dialog is showing, so the dialog is filled directly
		// on the event thread.
		onEdt(() -> fill(showing("Insert point"), "1,2,3", "OK"));
		assertNotNull(three.kd.exactSearch(three.kd.getRoot(), new double[] { 1, 2, 3 }));
	}

	@Test
	void aPressOnAPlaneMakesItsFrameTheOneTheActionsWorkOn() throws Exception {
		SpaceJInternalFrame first = frame(2);
		SpaceJInternalFrame second = frame(2);
		Point plane = new Point(120, 80);
		onEdt(() -> {
			first.setLocation(0, 0);
			// Placing the frames side by side leaves first's plane uncovered, and tab 1 is Space,
			// so the Robot's press lands on that plane.
			second.setLocation(first.getWidth(), 0);
			all(first.getContentPane(), JTabbedPane.class).get(0).setSelectedIndex(1);
		});
		onEdt(() -> SwingUtilities.convertPointToScreen(plane, first.panel2DSpace));
		Robot robot = new Robot();
		robot.mouseMove(plane.x, plane.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		waitFor(() -> first.kd.getNodes() == 1);
		robot.waitForIdle();
		cmd("static");
		// The 9 nodes are the one point from the press plus the 8 static points, while second
		// stays empty.
		assertEquals(9, first.kd.getNodes());
		assertEquals(0, second.kd.getNodes());

		// a tree made later is the one they work on, even when the main window, active again after
		// the New dialog, hands the focus back to the plane of the frame that is no longer selected
		SpaceJInternalFrame third = frame(3);
		// Focus is moved back onto first's plane after third gains it, yet the static build must
		// still reach third, the selected frame.
		waitFor(() -> third.isAncestorOf(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()));
		onEdt(() -> first.panel2DSpace.requestFocusInWindow());
		waitFor(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() == first.panel2DSpace);
		cmd("static");
		assertEquals(8, third.kd.getNodes());
	}

	@Test
	void deleteThroughTheDialogRemovesThePoint() throws Exception {
		SpaceJInternalFrame two = frame(2);
		cmd("static");
		cmd("delete");
		onEdt(() -> fill(showing("Delete point"), "50,50", "OK"));
		// Deleting one of the 8 static points leaves 7.
		assertEquals("Nodes: 7", two.labelNodesCounter.getText());
		assertNull(two.kd.exactSearch(two.kd.getRoot(), new double[] { 50, 50 }));
		assertNotNull(two.kd.exactSearch(two.kd.getRoot(), new double[] { 70, 85 }));
	}

	@Test
	void regionSearchLogsWhatItFindsAndShowsTheBoxesWithDelay() throws Exception {
		SpaceJInternalFrame two = frame(2);
		onEdt(() -> all(window.toolBar, JTextField.class).get(0).setText("1"));
		click(window.toolBar, "Enable logging");
		cmd("static");
		cmd("rsearch");
		mouse(two.panel2DSpace, MouseEvent.MOUSE_PRESSED, 5, 5);
		mouse(two.panel2DSpace, MouseEvent.MOUSE_DRAGGED, 45, 45);
		mouse(two.panel2DSpace, MouseEvent.MOUSE_RELEASED, 45, 45);
		// The drag from (5,5) to (45,45) encloses exactly two static points, D and H.
		assertTrue(log().contains("Nodes found   : 2"), log());
		assertTrue(log().contains("Found node: Node D") && log().contains("Found node: Node H"));

		onEdt(() -> all(window.toolBar, JTextField.class).get(1).setText("1"));
		click(window.toolBar, "Delay");
		MainWindow.logger.textArea.setText("");
		mouse(two.panel2DSpace, MouseEvent.MOUSE_RELEASED, 45, 45);
		// With a delay set, the count may be logged after the release handler returns, so the log
		// is polled.
		waitFor(() -> log().contains("Nodes found   : 2"));
		assertFalse(Space2DPanel.bounds.isEmpty());
	}

	@Test
	void clearPointsEmptiesThePlaneAndClicksDrawAgain() throws Exception {
		SpaceJInternalFrame two = frame(2);
		answer("Random Insertion", "50", "OK");
		cmd("random");
		cmd("clear");
		render(two.panel2DSpace);
		BufferedImage img = render(two.panel2DSpace);
		// Border pixels are skipped, and every interior pixel must be white once the points are
		// cleared.
		for (int x = 1; x < img.getWidth() - 1; x++)
			for (int y = 1; y < img.getHeight() - 1; y++)
				assertEquals(0xFFFFFF, img.getRGB(x, y) & 0xFFFFFF, x + "," + y);
		mouse(two.panel2DSpace, MouseEvent.MOUSE_PRESSED, 100, 100);
		// The press at (100,100) draws a black point that covers pixel (101,101).
		assertEquals(0, render(two.panel2DSpace).getRGB(101, 101) & 0xFFFFFF);
	}

	@Test
	void optimizeMakesTheMedianTheRoot() throws Exception {
		SpaceJInternalFrame two = frame(2);
		cmd("static");
		cmd("optimize");
		KDTree.KDNode root = two.kd.getRoot();
		// Optimizing splits at the median of each axis, so (40,40) becomes the root with (10,60)
		// and (40,85) as its children.
		assertArrayEquals(new double[] { 40, 40 }, at(root));
		assertArrayEquals(new double[] { 10, 60 }, at(root.getLeftChild()));
		assertArrayEquals(new double[] { 40, 85 }, at(root.getRightChild()));
		assertEquals(root, root.getRightChild().getParent());
	}

	@Test
	void aTenDimensionalTreeIsDrawn() throws Exception {
		SpaceJInternalFrame ten = frame(10);
		answer("Random Insertion", "100", "OK");
		cmd("random");
		JPanel view = (JPanel) ten.treePanel.getComponent(0);
		BufferedImage img = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
		List<Integer> buttons = new ArrayList<>();
		// a paint lays out one button a node; read on the event thread, between two paints
		onEdt(() -> {
			view.paint(img.createGraphics());
			buttons.add(view.getComponentCount());
		});
		assertEquals(List.of(ten.kd.getNodes()), buttons);
	}

	private static String data(Plot plot) {
		StringWriter out = new StringWriter();
		plot.writeData(new PrintWriter(out));
		return out.toString();
	}

	private static int points(Plot plot) {
		// writeData emits one " x=" per point, so the number of pieces minus one is the point
		// count.
		return data(plot).split(" x=").length - 1;
	}

	/**
	 * Opens a 2-D frame, runs the timing command and waits until each of the four charts holds the
	 * expected number of points.
	 */
	private void plots(String command, int points) throws Exception {
		frame(2);
		cmd(command);
		AbstractPlotterWindow plotter = (AbstractPlotterWindow) window.desktop.getSelectedFrame();
		for (Plot plot : List.of(plotter.insert, plotter.search, plotter.delete, plotter.deleteRoot))
			waitFor(() -> points(plot) == points);
		// the first pass's own insert time is plotted, not the 0 from before it
		Matcher y = Pattern.compile(" y=\"([^\"]+)\"").matcher(data(plotter.insert));
		assertTrue(y.find() && Double.parseDouble(y.group(1)) > 0, command);
	}

	@Test
	void timingPlotsFillAllFourCharts() throws Exception {
		plots("time_function", 30);
		plots("power_test", 22);
		click(window.toolBar, "Enable logging");
		plots("ratio_test", 40);
		// Splitting on "c = " into 5 pieces means the log holds four such lines.
		waitFor(() -> log().split("c = ").length == 5);
	}
}
