package com.lordato.spc.chart;

import com.lordato.spc.common.ItemConfig;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * The super-class of different Items, When the Graph has a collection of the Items, it can draw the objects included in
 * the Items.
 */
public abstract class Item extends Rectangle
{
  /**
   * Unique only within the scope that assigned it.
   */
  protected int _Index;

  protected ItemConfig _ItemConfig = null;

  // Channel and Graph are two utility-references for accessing details.
  protected Channel _channel = null;

  protected Graph _graph = null;

  /**
   * Constructor.
   * @param index int
   * @param aItemConfig ItemConfig
   */
  public Item(int index, ItemConfig aItemConfig)
  {
    // As a Rectangle, an item carries integer bounds starting at zero size.
    super();
    this._Index = index;
    this._ItemConfig = aItemConfig;
  }

  /**
   * Get the unique index of an Item. Here "unique" is meaningful in its scope. Although "unique" in different scope
   * represent different significance, we can call this method to get the index in current scope.
   * @return int
   */
  public int getIndex()
  {
    return _Index;
  }

  /**
   * Set a new index for the Item.
   * @param index int
   */
  public void setIndex(int index)
  {
    this._Index = index;
  }

  /**
   * Get the ItemConfig of this item.
   * @return ItemConfig
   */
  public ItemConfig getItemConfig()
  {
    return _ItemConfig;
  }

  /**
   * Set the ItemConfig for this item. In other words, this method allows developers to use another ItemConfig to
   * replace current one.
   * @param config ItemConfig
   */
  public void setItemConfig(ItemConfig config)
  {
    this._ItemConfig = config;
  }

  /**
   * Get the ref of channel that includes this item.
   * @return Channel
   */
  public Channel getChannel()
  {
    return _channel;
  }

  /**
   * Set the ref of channel that includes this item.
   * @param channel Channel
   */
  public void setChannel(Channel channel)
  {
    this._channel = channel;
  }

  /**
   * Get the ref of graph that implement this item.
   * @return Graph
   */
  public Graph getGraph()
  {
    return _graph;
  }

  /**
   * Set the ref of graph that implement this item.
   * @param graph Graph
   */
  public void setGraph(Graph graph)
  {
    this._graph = graph;
  }

  /**
   * Draw image by using this Item
   * @param g2 Graphics2D
   * @param drawArea Rectangle2D
   * @param transform AffineTransform
   * @param drawAreaY1 double
   * @param drawAreaY2 double
   */
  public abstract void draw(Graphics2D g2, Rectangle2D drawArea, AffineTransform transform, double drawAreaY1, double drawAreaY2);

  public void drawGridLine(Graphics2D g2, Rectangle2D drawArea, AffineTransform transform, double drawAreaY1, double drawAreaY2)
  {

  }

  /**
   * draw vertical string.
   * @param text String
   * @param g2 Graphics
   * @param x float
   * @param y float
   */
  public static void drawVerticalString(String text, Graphics2D g2, float x, float y)
  {
    // Null text draws nothing.
    if (text == null)
      return;
    // A rotation of PI/2 about (x, y) turns the text so it reads downward from that point, since
    // screen y grows downward.
    double angle = Math.PI / 2.0d;
    AffineTransform originalTransform = g2.getTransform();
    AffineTransform rotation = AffineTransform.getRotateInstance(angle, x, y);
    g2.transform(rotation);

    TextLayout textLayout = new TextLayout(text, g2.getFont(), g2.getFontRenderContext());
    textLayout.draw(g2, x, y);
    // Restoring the saved transform keeps the rotation from affecting later drawing on the same
    // graphics.
    g2.setTransform(originalTransform);
  }

}
