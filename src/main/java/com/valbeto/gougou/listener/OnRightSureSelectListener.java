/*
 * Callback whose onSure receives a position and a kId int.
 */
package com.valbeto.gougou.listener;

public interface OnRightSureSelectListener {
    void onSure(int position, int kId);
}
