/*
 * Stand-in for the JPEG codec that was removed from the JDK: the encoding parameters,
 * of which only the quality is used.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

	private float quality = 0.75f;

	/**
	 * @param quality from 0.0 to 1.0
	 * @param forceBaseline not used: ImageIO writes baseline JPEGs
	 */
	public void setQuality(float quality, boolean forceBaseline) {
		this.quality = quality;
	}

	public float getQuality() {
		return quality;
	}
}
