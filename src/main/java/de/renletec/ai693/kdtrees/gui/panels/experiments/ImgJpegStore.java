package de.renletec.ai693.kdtrees.gui.panels.experiments;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Subclasses paint into an off-screen RGB image through myPaintFunction, and store() writes the
 * result as a JPEG file.
 */
public abstract class ImgJpegStore
{
	public abstract void myPaintFunction( Graphics2D g, int iWidth, int iHeight, String sImgFilename );

	public void store( final int iWidth, final int iHeight, final String sImgFilename ) throws Exception
	{
		// initialization
		BufferedImage img = new BufferedImage( iWidth, iHeight, BufferedImage.TYPE_INT_RGB );
		Graphics2D g = img.createGraphics();

		// Painting happens before the file is opened, so an exception here passes through
		// unwrapped and no file is created.
		myPaintFunction( g, iWidth, iHeight, sImgFilename ); // call action to be done

		// storing
		// Create a stream for writing to the JPEG file; it is closed when the block ends
		try ( FileOutputStream out = new FileOutputStream( new File( sImgFilename ) ) )
		{
			// An JPEG encoder
			JPEGImageEncoder enc = JPEGCodec.createJPEGEncoder( out );
			JPEGEncodeParam prm = enc.getDefaultJPEGEncodeParam( img );
			prm.setQuality( 1.0f, false ); // 1.0 = 100%
			enc.setJPEGEncodeParam( prm );
			enc.encode( img );
		}
		catch ( Exception ex )
		{
			// Only the message of the original exception is kept; its type and stack trace are
			// dropped.
			throw new Exception( "\nError: Image storing to '" + sImgFilename + "' failed: " + ex.getMessage() );
		}
	} // store()

}
