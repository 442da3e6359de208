/*
 * Paints a labelled test picture and saves it as a JPEG through the inherited store, which creates
 * the image, calls myPaintFunction to draw into it and then encodes the file. main writes a 400 x
 * 300 "x.jpg", printing the error and exiting with status 1 on failure.
 */
package de.renletec.ai693.kdtrees.gui.panels.experiments;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

public class MyImgStore extends ImgJpegStore
{
	public static void main( final String[] args )
	{
		try
		{
			MyImgStore mis = new MyImgStore();
			mis.store( 400, 300, "x.jpg" );
		}
		catch ( Exception ex )
		{
			System.out.println( ex.getMessage() );
			System.exit( 1 );
		}
		System.out.println( "Image stored." );
		System.exit( 0 );
	}

	@Override
	public void myPaintFunction( final Graphics2D g, final int iWidth, final int iHeight, final String sImgFilename )
	{
		g.setColor( Color.white );
		g.fillRect( 0, 0, iWidth, iHeight );

		// draw rounded rectangle and circle
		g.setColor( Color.blue );
		g.drawRoundRect( 0, 0, iWidth - 1, iHeight - 1, 16, 16 );
		g.setColor( Color.magenta );
		g.fillRoundRect( 2, 2, iWidth - 4, iHeight - 4, 16, 16 );
		g.setColor( Color.white );
		g.fillOval( 2, 2, iWidth - 4, iHeight - 4 );

		g.setColor( Color.black );

		final FontMetrics fm = g.getFontMetrics( g.getFont() );

		final String s = iWidth + " x " + iHeight + " Pixel";
		// For 400 x 300 the filename baseline sits at y = 150 and starts at 200 minus half its
		// measured width, so it is centred; the size line goes one font height lower.
		g.drawString( sImgFilename, ( iWidth / 2 ) - ( fm.stringWidth( sImgFilename ) / 2 ), iHeight / 2 );
		g.drawString( s, ( iWidth / 2 ) - ( fm.stringWidth( s ) / 2 ), ( iHeight / 2 ) + fm.getHeight() );

	} // myPaintFunction
}
