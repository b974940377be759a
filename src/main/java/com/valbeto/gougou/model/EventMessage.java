/*
 * Message object with an int type, an optional text, and slots for a BleDevice, a CoordinateInfo
 * or a Dot from the pen libraries.
 */
package com.valbeto.gougou.model;

import com.tqltech.tqlpencomm.Dot;
import com.tstudy.blepenlib.data.BleDevice;
import com.tstudy.blepenlib.data.CoordinateInfo;

public class EventMessage {

    /**
     * type is fixed at construction and has no setter, while the three object fields can be set
     * afterwards through their setters.
     */
    private int type;
    private String message;
    private BleDevice bleDevice;
    private CoordinateInfo coordinateInfo;
    private Dot dot;

    /**
     * Leaves message and all three object fields null; the setters fill the object fields later.
     */
    public EventMessage(int type) {
        this.type = type;
    }

    public EventMessage(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public CoordinateInfo getCoordinateInfo() {
        return coordinateInfo;
    }

    public void setCoordinateInfo(CoordinateInfo coordinateInfo) {
        this.coordinateInfo = coordinateInfo;
    }

    public Dot getDot() {
        return dot;
    }

    public void setDot(Dot dot) {
        this.dot = dot;
    }
}
