// Stand-in for the TQL smart pen SDK's dot (not served here): x/y whole units, fx/fy hundredths.
package com.tqltech.tqlpencomm;

public class Dot {
    public enum DotType { PEN_DOWN, PEN_MOVE, PEN_UP }

    public int Counter;
    public int SectionID;
    public int OwnerID;
    public int BookID;
    public int PageID;
    public long timelong;
    public int x;
    public int y;
    public int fx;
    public int fy;
    public int force;
    public int angle;
    public DotType type;
}
