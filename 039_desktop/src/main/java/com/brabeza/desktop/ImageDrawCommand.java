/*
 * Stores one image draw, made of an image, a float position and an observer, so it can be replayed
 * later. draw paints it onto a Graphics2D, and describe logs the image and its coordinates at
 * debug level.
 */
package com.brabeza.desktop;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.ImageObserver;

class ImageDrawCommand extends DrawCommand {
	Image image;
	float posX;
	float posY;
	ImageObserver observer;
	final DrawingRecorder owner;

	public ImageDrawCommand(final DrawingRecorder owner, final Image image, final float posX, final float posY,
			final ImageObserver observer) {
		super();
		this.owner = owner;
		this.image = image;
		this.posX = posX;
		this.posY = posY;
		this.observer = observer;
	}

	@Override
	void draw(final Graphics2D graphics) {
		// The casts truncate toward zero, so 10.9 draws at 10 and -0.5 at 0.
		graphics.drawImage(image, (int) posX, (int) posY, observer);
	}

	@Override
	void describe(final Graphics2D graphics) {
		Log.debug(strings[1] + image + strings[2] + posX + strings[0] + posY);
	}

	private static final String[] strings = new String[] { xorString(""), xorString(""), xorString("") };

	/**
	 * XORs each char with one of five fixed masks picked by index modulo 5 and interns the result.
	 */
	private static String xorString(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++)
			switch (i % 5) {
			case 0:
				chars[i] ^= 0x2d;
				break;
			case 1:
				chars[i] ^= 0x0e;
				break;
			case 2:
				chars[i] ^= 0x76;
				break;
			case 3:
				chars[i] ^= 0x72;
				break;
			default:
				chars[i] ^= 0x42;
			}
		return new String(chars).intern();
	}
}
