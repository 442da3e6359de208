package de.renletec.ai693.kdtrees.gui.panels.experiments;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

public class DemoMyCanvas extends Canvas
{

	BufferedImage bi;

	public DemoMyCanvas( final GraphicsConfiguration gc )
	{
		super( gc );
		bi = gc.createCompatibleImage( 2000, 2000, Transparency.TRANSLUCENT );
		repaint();
	}

	@Override
	public void paint( final Graphics g )
	{

		Graphics2D g2 = (Graphics2D) g;
		g2.drawOval( 0, 0, 500, 500 );

		// Drawn after the oval at the same origin; the 2000 x 2000 image is clear until painted on,
		// so the oval shows through it.
		g2.drawImage( bi, null, 0, 0 );

	}

}
