/*
 * Stand-in for the JPEG codec that was removed from the JDK: only the members that
 * ImgJpegStore calls. The encoder writes a real JPEG through javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

	private JPEGCodec() {
	}

	public static JPEGImageEncoder createJPEGEncoder(OutputStream dest) {
		return new JPEGImageEncoder(dest);
	}
}
