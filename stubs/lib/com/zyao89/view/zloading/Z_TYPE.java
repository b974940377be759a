// Stand-in for ZLoadingDialog (not served here): only the members this app calls.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    DOUBLE_CIRCLE
}
