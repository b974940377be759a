/*
 * Callback whose onSure receives three ints and a monthDay string unchanged.
 */
package com.valbeto.gougou.listener;

public interface OnMenuSelectListener {
    void onSure(int graderId, int studyYear, int year, String monthDay);
}
