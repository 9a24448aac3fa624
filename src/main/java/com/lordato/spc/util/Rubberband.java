package com.lordato.spc.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;

/**
 * Draws a shape in XOR mode while the left button drags over its component. On release the
 * dragged rectangle is handed to the component's setBounds(Rectangle).
 */
public abstract class Rubberband {
	private Component _Component = null;
	private boolean _isActive = false;
	private Point _Anchor = new Point();
	private Point _Stretched = new Point();
	private Point _Last = new Point();

	private MouseAdapter _MouseAdapter = new MouseAdapter() {
		public void mousePressed(MouseEvent e) {
			if (_isActive && SwingUtilities.isLeftMouseButton(e)) {
				_Anchor = e.getPoint();
				_Stretched = e.getPoint();
				_Last = e.getPoint();
			}
		}
		public void mouseDragged(MouseEvent e) {
			if (_isActive && SwingUtilities.isLeftMouseButton(e)) {
				stretch(e.getPoint(), true);
			}
		}
		public void mouseReleased(MouseEvent e) {
			if (_isActive && SwingUtilities.isLeftMouseButton(e)) {
				stretch(e.getPoint(), false);
				Rectangle r = getBounds();
				if (r.width > 0 && r.height > 0) {
					_Component.setBounds(r);
				}
			}
		}
	};

	public Rubberband() {
	}

	public Rubberband(Component component) {
		setComponent(component);
	}

	public abstract void drawLast(Graphics graphics);

	public abstract void drawNext(Graphics graphics);

	public void setActive(boolean b) {
		_isActive = b;
	}

	public void setComponent(Component component) {
		if (_Component != null) {
			_Component.removeMouseListener(_MouseAdapter);
			_Component.removeMouseMotionListener(_MouseAdapter);
		}
		_Component = component;
		_Component.addMouseListener(_MouseAdapter);
		_Component.addMouseMotionListener(_MouseAdapter);
	}

	/**
	 * From the press point to the current drag point.
	 */
	public Rectangle getBounds() {
		return bounds(_Anchor, _Stretched);
	}

	/**
	 * The rectangle drawn before the current one.
	 */
	public Rectangle lastBounds() {
		return bounds(_Anchor, _Last);
	}

	private Rectangle bounds(Point a, Point b) {
		return new Rectangle(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y));
	}

	// erases the shape drawn last and, while dragging, draws the next one
	private void stretch(Point point, boolean isDragging) {
		_Last = _Stretched;
		_Stretched = point;
		Graphics g = _Component.getGraphics();
		g.setXORMode(_Component.getBackground() == null ? Color.WHITE : _Component.getBackground());
		if (!_Last.equals(_Anchor)) {
			drawLast(g);
		}
		if (isDragging) {
			drawNext(g);
		}
		g.dispose();
	}
}
