/*
 * Draws a rubberband's current and previous bounds as rectangle outlines, using getBounds and
 * lastBounds from the Rubberband base class.
 */
package com.lordato.spc.util;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A rubberband that draws a rectangle.
 */
public class RubberbandRectangle extends Rubberband {

	public RubberbandRectangle() {
		super();
	}

	public RubberbandRectangle(Component component) {
		super(component);
	}

	@Override
	public void drawNext(Graphics graphics) {
		Rectangle r = getBounds();
		graphics.drawRect(r.x, r.y, r.width, r.height);
	}

	@Override
	public void drawLast(Graphics graphics) {
		Rectangle r = lastBounds();
		graphics.drawRect(r.x, r.y, r.width, r.height);
	}
}
