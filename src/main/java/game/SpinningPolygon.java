/*
 * Draws a shape of filled triangles spun about (64, 64) and rescaled on each draw call, used as a
 * fade between screens. fadeIn starts at initialScale and multiplies by 0.9 per draw; fadeOut
 * starts at 5 and multiplies by 1/0.9. active goes false on the draw that finds scale below 5 or
 * above initialScale, about the 28th in either direction. A fade-out that ends this way also sets
 * the game's timeline to -1.
 */
package game;

import javax.microedition.lcdui.Graphics;

class SpinningPolygon
{
    GameCanvas game;
    boolean active = false;
    double initialScale = 78.36734693877551;    // desaparecer de spr
    static double[] shapeX;
    static double[] shapeY;
    static int pointCount;
    /**
     * The static block has run before any instance exists, so these hold one screen point per
     * vertex, 24 in all.
     */
    int[] screenX = new int[SpinningPolygon.pointCount];
    int[] screenY = new int[SpinningPolygon.pointCount];
    double scale;
    double scaleFactor;
    double angle;
    double spinSpeed;
    static double centerX = 64.0;
    static double centerY = 64.0;
    static double degToRad = 0.017453292519943295;
    int[] palette;
    
    public SpinningPolygon(final GameCanvas game) {
        this.game = game;
    }
    
    public void fadeIn(final int[] array) {
        this.start(0.9, 10.0, array);
    }
    
    public void fadeOut(final int[] array) {
        this.startScaled(1.1111111111111112, 10.0, array);
    }
    
    public void start(final double scaleFactor, final double spinSpeed, final int[] array) {
        this.reset(scaleFactor, spinSpeed, array);
        this.scale = this.initialScale;
    }
    
    public void startScaled(final double scaleFactor, final double spinSpeed, final int[] array) {
        this.reset(scaleFactor, spinSpeed, array);
        this.scale = 5.0;
    }
    
    private void reset(final double scaleFactor, final double spinSpeed, final int[] palette) {
        this.scaleFactor = scaleFactor;
        this.spinSpeed = spinSpeed;
        this.angle = 0.0;
        this.palette = palette;
        this.active = true;
    }
    
    public void draw(final Graphics graphics) {
        if (this.active) {
            // Both end checks come before drawing, so the last frame of a fade is still drawn.
            if (this.scale < 5.0) {
                this.active = false;
            }
            else if (this.scale > this.initialScale) {
                this.game.timeline = -1;
                this.active = false;
            }
            final double cos = Math.cos(this.angle * SpinningPolygon.degToRad);
            final double sin = Math.sin(this.angle * SpinningPolygon.degToRad);
            for (int i = 0; i < SpinningPolygon.pointCount; ++i) {
                // Rotates each vertex by angle degrees; y is subtracted because screen y grows
                // downwards.
                this.screenX[i] = (int)(SpinningPolygon.centerX + (SpinningPolygon.shapeX[i] * cos - SpinningPolygon.shapeY[i] * sin) * this.scale);
                this.screenY[i] = (int)(SpinningPolygon.centerY - (SpinningPolygon.shapeY[i] * cos + SpinningPolygon.shapeX[i] * sin) * this.scale);
            }
            PaintManager.setRgbColor(graphics, this.palette);
            // Every three consecutive points form one triangle: 24 points give 8.
            for (int j = 0; j < SpinningPolygon.pointCount; j += 3) {
                graphics.fillTriangle(this.screenX[j], this.screenY[j], this.screenX[j + 1], this.screenY[j + 1], this.screenX[j + 2], this.screenY[j + 2]);
            }
            this.angle += this.spinSpeed;
            this.scale *= this.scaleFactor;
        }
    }
    
    static {
        // Points 12 to 23 repeat 0 to 11 with x negated, mirroring the shape across its vertical
        // axis.
        SpinningPolygon.shapeX = new double[] { 0.0, 0.0, 1.5, 1.7000000000000002, 0.9, 2.5, 0.0, 1.7000000000000002, 2.5, 0.0, 0.0, 1.1, 0.0, 0.0, -1.5, -1.7000000000000002, -0.9, -2.5, 0.0, -1.7000000000000002, -2.5, 0.0, 0.0, -1.1 };
        SpinningPolygon.shapeY = new double[] { 3.4000000000000004, 0.0, 0.0, 2.9000000000000004, 0.0, 0.0, 0.0, -2.0, 0.0, 0.0, -1.7000000000000002, 0.0, 3.4000000000000004, 0.0, 0.0, 2.9000000000000004, 0.0, 0.0, 0.0, -2.0, 0.0, 0.0, -1.7000000000000002, 0.0 };
        SpinningPolygon.pointCount = SpinningPolygon.shapeY.length;
    }
}
