/*
 * A linked list of DrawPrimitive objects that serves as a retained drawing list. Each add method
 * wraps its arguments in a primitive that is given this list and puts it at the head or the tail.
 * draw then paints the entries in list order onto a Graphics2D. The private clip tests and
 * bounding-box helpers are reached from elsewhere in the package through the static ...For
 * methods, which take the list whose clipping setting applies. draw is synchronized on the list,
 * and the add methods are not.
 */
package com.brabeza.portfolio;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.ImageObserver;
import java.util.Iterator;
import java.util.LinkedList;

public class DrawList extends LinkedList<DrawPrimitive>
{
   /**
    * While false, isVisible and isShapeVisible skip the clip test and report every rectangle or
    * shape as visible.
    */
   public boolean clipping = false;
   /**
    * One value shared by all lists. While it is zero, each add method inserts its primitive once,
    * and draw and boundsOf visit every element. A nonzero value makes addFirst calls also append
    * at the tail and stops those loops after one element.
    */
   public static int flag;
   /**
    * Returns true for a null rectangle or a non-rectangular clip, and compares only against a
    * Rectangle clip. getClip gives null when no clip is set, which fails the instanceof test, so
    * that case also counts as visible.
    */
   private boolean isVisible(Graphics2D g, Rectangle rect)
   {
      if (!clipping)
         return true;

      if (rect == null)
         return true;

      Shape clip = null;

      if (g.getClip() instanceof Rectangle)
      {
         clip = (Rectangle)g.getClip();
         return rect.intersects((Rectangle)clip);
      }

      return true;
   }

   /**
    * Shape.intersects is allowed to answer true conservatively, so a shape near the clip may be
    * reported visible even if it does not touch it.
    */
   private boolean isShapeVisible(Graphics2D g, Shape shape)
   {
      if (!clipping)
         return true;

      Shape clip = null;

      // only rectangular clips are tested; any other clip counts as visible
      if (g.getClip() instanceof Rectangle)
      {
         clip = (Rectangle)g.getClip();
         return shape.intersects((Rectangle)clip);
      }

      return true;
   }

   /**
    * Scans the first n points for the lowest and highest x and y, and returns the box between
    * them. For example, x {2,5,3} and y {7,1,4} with n 3 give Rectangle(2,1,3,6). Width and height
    * are max minus min, and n must not exceed either array's length.
    */
   private Rectangle boundsOf(int[] x, int[] y, int n)
   {
      int stop = flag;
      int minX  = Integer.MAX_VALUE;
      int maxX  = Integer.MIN_VALUE;
      
      int minY  = Integer.MAX_VALUE;
      int maxY  = Integer.MIN_VALUE;
      
      for (int i = 0; i < n; i++)
      {
         int valx = x[i];
         int valy = y[i];
         
         if (valx < minX)
            minX = x[i];
         
         if (valx > maxX)
            maxX = valx;
         
         if (valy < minY)
            minY = valy;
         
         if (valy > maxY)
            maxY = valy;

         if (stop != 0)
            break;
      }
      
      try
      {
         return new Rectangle(minX, minY, maxX - minX, maxY - minY);
      }
      catch (Exception ex)
      {
         Logger.error(S1);
         return null;
      }
   }

   /**
    * Makes the box spanned by two corners given in either order, grown by one pixel on every side.
    * For example, (5,8) and (2,3) give Rectangle(1,2,5,7). The margin gives horizontal or vertical
    * segments a non-zero width and height, which Rectangle.intersects needs to report any overlap.
    */
   private Rectangle expandedBounds(int x1, int y1, int x2, int y2)
   {
      int minx = Math.min(x1, x2) - 1;
      int maxx = Math.max(x1, x2) + 1;
      int miny = Math.min(y1, y2) - 1;
      int maxy = Math.max(y1, y2) + 1;
      
      try
      {
         return new Rectangle(minx, miny, maxx - minx, maxy - miny);
      }
      catch (Exception ex)
      {
         Logger.error(S1);
         return null;
      }
   }

   /**
    * Every add method follows the same pattern. With addFirst true the primitive goes to the head
    * and paints before everything already listed. Otherwise it goes to the tail and paints last,
    * on top.
    */
   public void addImage(boolean addFirst, Image image, float x, float y, ImageObserver imgo)
   {
      ImagePrimitive prim = new ImagePrimitive(this, image, x, y, imgo);
      if (addFirst)
      {
         addFirst(prim);
         if (flag == 0)
            return;
      }
      addLast(prim);
   }

   public void addText(boolean addFirst, String text, double x, double y, double rotationDegrees, Font font, Double rx, Double ry)
   {
      RotatedStringCommand cmd = new RotatedStringCommand(this, text, x, y, rotationDegrees, font, rx, ry);
      if (addFirst)
      {
         addFirst(cmd);
         if (flag == 0)
            return;
      }
      addLast(cmd);
   }

   public void addColor(boolean addFirst, Color color)
   {
      PaintCommand prim = new PaintCommand(this, color);
      if (addFirst)
      {
         addFirst(prim);
         if (flag == 0)
            return;
      }
      addLast(prim);
   }

   public void addFont(boolean addFirst, Font font)
   {
      FontCommand prim = new FontCommand(this, font);
      if (addFirst)
      {
         addFirst(prim);
         if (flag == 0)
            return;
      }
      addLast(prim);
   }

   /**
    * The arrays and the count are handed to the primitive as they are, with no copy made in this
    * method.
    */
   public void addPoints(boolean addFirst, int[] ip_x, int[] ip_y, int i)
   {
      PolygonPrimitive prim = new PolygonPrimitive(this, ip_x, ip_y, i);
      if (addFirst)
      {
         addFirst(prim);
         if (flag == 0)
            return;
      }
      addLast(prim);
   }

   public void addPolygon(boolean addFirst, int[] ip_x, int[] ip_y, int i)
   {
      PointArrayPrimitive prim = new PointArrayPrimitive(this, ip_x, ip_y, i);
      if (addFirst)
      {
         addFirst(prim);
         if (flag == 0)
            return;
      }
      addLast(prim);
   }

   /**
    * The coordinates are passed to DrawRectPrimitive in the order x1, x2, y1, y2, both x values
    * first, unlike addRect, which passes x1, y1, x2, y2.
    */
   public void addLine(boolean addFirst, float x1, float x2, float y1, float y2)
   {
      DrawRectPrimitive prim = new DrawRectPrimitive(this, x1, x2, y1, y2);
      if (addFirst)
      {
         addFirst(prim);
         if (flag == 0)
            return;
      }
      addLast(prim);
   }

   public void addCircle(boolean addFirst, float x, float y, float r)
   {
      DashedLineCommand prim = new DashedLineCommand(this, x, y, r);
      if (addFirst)
      {
         addFirst(prim);
         if (flag == 0)
            return;
      }
      addLast(prim);
   }

   public void addRect(boolean addFirst, float x1, float y1, float x2, float y2)
   {
      FillRectPrimitive prim = new FillRectPrimitive(this, x1, y1, x2, y2);
      if (addFirst)
      {
         addFirst(prim);
         if (flag == 0)
            return;
      }
      addLast(prim);
   }

   public void addArc(boolean addFirst, float x1, float y1, float x2, float y2, float aw, float ah)
   {
      FillRoundRectPrimitive prim = new FillRoundRectPrimitive(this, x1, y1, x2, y2, aw, ah);
      if (addFirst)
      {
         addFirst(prim);
         if (flag == 0)
            return;
      }
      addLast(prim);
   }

   public void addCurve(boolean addFirst, float x, float y, float w, float h, float sa, float aa)
   {
      ArcPrimitive prim = new ArcPrimitive(this, x, y, w, h, sa, aa);
      if (addFirst)
      {
         addFirst(prim);
         if (flag == 0)
            return;
      }
      addLast(prim);
   }

   public void addString(boolean addFirst, String s, float x, float y)
   {
      DrawStringCommand prim = new DrawStringCommand(this, s, x, y);
      if (addFirst)
      {
         addFirst(prim);
         if (flag == 0)
            return;
      }
      addLast(prim);
   }

   /**
    * Like addString, but the DrawStringCommand also receives the given clip shape.
    */
   public void addClippedString(boolean addFirst, String s, float x, float y, Shape clip)
   {
      DrawStringCommand prim = new DrawStringCommand(this, s, x, y, clip);
      if (addFirst)
      {
         addFirst(prim);
         if (flag == 0)
            return;
      }
      addLast(prim);
   }

   public void addRawString(boolean addFirst, String s, float x, float y)
   {
      CenteredStringCommand prim = new CenteredStringCommand(this, s, x, y);
      if (addFirst)
      {
         addFirst(prim);
         if (flag == 0)
            return;
      }
      addLast(prim);
   }

   public void addEllipse(boolean addFirst, float x1, float y1, float x2, float y2)
   {
      LinePrimitive prim = new LinePrimitive(this, x1, y1, x2, y2);
      if (addFirst)
      {
         addFirst(prim);
         if (flag == 0)
            return;
      }
      addLast(prim);
   }

   /**
    * flag is read once, before painting starts. Entries paint in list order, so later ones land
    * over earlier ones. The loop runs for the size taken before it starts, and an empty list
    * returns at once.
    */
   public synchronized void draw(Graphics2D g)
   {
      int stop = flag;
      if (isEmpty())
         return;

      Iterator<DrawPrimitive> it = iterator();
      int size = size();
      
      for (int ii = 0; ii < size; ii++)
      {
         DrawPrimitive prim = it.next();
         prim.paint(g);
         if (stop != 0)
            break;
      }
   }
   /**
    * Adds a string drawn at a baseline point; the same as addString.
    */
   public void addText(boolean addFirst, String text, float x, float y)
   {
      addString(addFirst, text, x, y);
   }

   /**
    * These static bridges let other package classes use a given list's private helpers, so each
    * clip test applies that list's clipping setting.
    */
   static boolean isVisibleFor(DrawList list, Graphics2D g, Rectangle rect)
   {
      return list.isVisible(g, rect);
   }

   static boolean isShapeVisibleFor(DrawList list, Graphics2D g, Shape shape)
   {
      return list.isShapeVisible(g, shape);
   }

   static Rectangle boundsFor(DrawList list, int[] x, int[] y, int n)
   {
      return list.boundsOf(x, y, n);
   }

   static Rectangle expandedBoundsFor(DrawList list, int x1, int y1, int x2, int y2)
   {
      return list.expandedBounds(x1, y1, x2, y2);
   }

   private static final String S1;

    static {
      // XOR-decodes the string with a five-value key; the first character is always processed
      char[] x = "".toCharArray();
      int c = 0;
      do
      {
         int key;
         switch (c % 5)
         {
            case 0:
               key = 102;
               break;
            case 1:
               key = 14;
               break;
            case 2:
               key = 123;
               break;
            case 3:
               key = 76;
               break;
            default:
               key = 64;
               break;
         }
         x[c] = (char) (x[c] ^ key);
         c++;
      }
      while (c < x.length);
      S1 = new String(x).intern();
   }
}
