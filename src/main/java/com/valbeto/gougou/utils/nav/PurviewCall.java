/*
 * Told by RxUtils.requestAccess whether every requested permission was already held.
 */
package com.valbeto.gougou.utils.nav;

public interface PurviewCall {
    void apply(boolean granted);
}
