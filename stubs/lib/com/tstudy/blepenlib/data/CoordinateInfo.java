// Stand-in for the TDN smart pen SDK's stroke point (not served here); state -26 is pen down, -114 move, other values up.
package com.tstudy.blepenlib.data;

public class CoordinateInfo {
    public int coordX;
    public int coordY;
    public int coordForce;
    public int state;
    public long timeLong;
}
