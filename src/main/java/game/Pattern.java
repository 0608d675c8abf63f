/*
 * Stores the spawn parameters of one formation in one of three layouts. The first two constructors
 * scale x and y by separate factors; the third scales only scale and keeps x and y unchanged.
 */
package game;

/**
 * kind records the constructor used: 0 for two spawn points, 1 for a sequence, 2 for countA and
 * count.
 */
class Pattern 
{
    int kind;
    int type;
    double scale;
    int [] points;
    /**
     * Slot 1 is filled only by the two-point constructor. The other constructors leave xs[1],
     * ys[1] and headings[1] at zero and paths[1] null.
     */
    double [] xs=new double[2];
    double [] ys=new double[2];
    double [] headings=new double[2];
    double [][] paths=new double[2][];
    int [] types;
    int countA;
    int count;

    // coordinates are scaled down to the 128-pixel screen
    public Pattern(int type, double scale, int [] points, double x0, double y0,
            double heading0, double [] path0,
            double x1, double y1, double heading1, double [] path1) {
        
        kind=0;
        this.type=type;
        this.scale=scale*0.2612244897959184;
        this.points=points;
        xs[0]=x0*0.3047619047619048;
        ys[0]=y0*0.2612244897959184;
        headings[0]=heading0;
        paths[0]=path0;
        xs[1]=x1*0.3047619047619048;
        ys[1]=y1*0.2612244897959184;
        headings[1]=heading1;
        paths[1]=path1;

    }

    public Pattern(int type, double scale, int [] sequence,
            double x, double y, double heading, double [] path) {
        kind=1;
        this.type=type;
        this.scale=scale*0.2612244897959184;
        this.types=sequence;
        xs[0]=x*0.3047619047619048;
        ys[0]=y*0.2612244897959184;
        headings[0]=heading;
        paths[0]=path;
    }
    /**
     * type is not assigned here and stays 0, and points and types stay null.
     */
    public Pattern( double scale, int countA, int countB, double x, double y,
            double heading, double [] path) {
        kind=2;
        this.countA=countA;
        this.scale=scale*0.2612244897959184;
        this.count=countB;
        // Unlike the other constructors, x and y are stored unscaled.
        xs[0]=x;
        ys[0]=y;
        headings[0]=heading;
        paths[0]=path;
    }
}
