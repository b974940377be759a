/*
 * No-argument callback, so implementers learn nothing about what changed.
 */
package com.valbeto.gougou.listener;

public interface OnLayoutChangedListener {
    void onChange();
}
