/*
 * Axis-aligned box with double coordinates, built from corners or by offsetting another box, with
 * an overlap test.
 */
package game;

class Rect
{
  public double izquierda;
  public double top;
  public double right;
  public double bottom;

  public Rect(double minx,double miny,double maxx,double maxy)
  {
    izquierda=minx;
    top    =miny;
    right   =maxx;
    bottom =maxy;
  }

  public Rect(double xpos, double ypos, Rect original)
  {
    izquierda  =original.izquierda+xpos;
    top     =original.top+ypos;
    right    =original.right+xpos;
    bottom  =original.bottom+ypos;
  }


  public boolean intersects(Rect r2)
  {
    // Boxes that only share an edge do not intersect, because every comparison includes equality.
    if (    (r2.bottom<=top) ||
            (r2.top>=bottom) ||
            (r2.right<=izquierda) ||
            (r2.izquierda>=right) )
      return(false);

    return(true);
  }
}
