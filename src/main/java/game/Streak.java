/*
 * A falling vertical trail at a fixed x: points holds the y of each segment from the head at index
 * 0 to the tail, advance shifts every point one slot toward the tail and moves the head by speed -
 * 6, and paint draws each segment two pixels wide in a palette colour. It dies when the tail
 * leaves 0 to 128, or, once shrinking, when the head stays put and equals the point behind it.
 */
package game;

import javax.microedition.lcdui.Graphics;

class Streak {

  boolean alive = true;
  boolean shrinking = false;
  int length;
  int x, points[];
  double speed;

  static int[][] palette = {{255, 255, 255}, {180, 240, 210}, {105, 225, 165}, {30, 210, 120}};

  public Streak(int x, int y, int speed, int length) {
    this.length = length;
    this.x = x;
    points = new int[length];
    this.speed = speed;

    // crea el trazo inicial
    for(int i = 0; i < length; i++) {
      points[i] = y;
    }
  }
  
  public void advance() {
    for(int i = length-1; i > 0; i--) {
      points[i] = points[i-1];
    }
    // estira la punta
    if (!shrinking) {
      points[0] += (speed - 6);
      if((points[length-1] < 0) || (points[length-1] > 128)) {
        alive = false;
      }
    }
    else {// trae la cola
      if(points[0] == points[1]) {
        alive = false;
      }
    }
  }

  public void kill() {
    alive = false;
  }

  public void paint(Graphics g) {    
    for(int i = 0; i <(length-1); i++) {
      int y1 = points[i];
      int y2 = points[i+1];
      PaintManager.setRgbColor(g, palette[i]);
      g.drawLine (x, y1, x, y2);
      g.drawLine (x-1, y1, x-1, y2);
    }
  }

  public Rect bounds() {
    return new Rect((x-2), (points[0]-30), (x+2), (points[0]+2));
  }
}
