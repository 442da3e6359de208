/*
 * Checks that MyImgStore.store writes a JPEG file that ImageIO can read back at the requested
 * width and height. The file goes into a temporary directory that JUnit creates and deletes around
 * the test.
 */
package de.renletec.ai693.kdtrees.gui.panels.experiments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MyImgStoreTest {

	@Test
	void storeWritesAJpegOfTheGivenSize(@TempDir Path dir) throws Exception {
		File file = dir.resolve("x.jpg").toFile();
		new MyImgStore().store(400, 300, file.getPath());
		BufferedImage img = ImageIO.read(file);
		assertEquals(400, img.getWidth());
		assertEquals(300, img.getHeight());
		// a corner of the magenta fill, outside the white oval
		Color corner = new Color(img.getRGB(10, 10));
		// JPEG compression shifts colours slightly, so the corner is tested against thresholds
		// rather than an exact RGB value.
		assertTrue(corner.getRed() > 200 && corner.getGreen() < 50, corner.toString());
	}
}
