/*
 * Callback for an API response whose data is a single T.
 */
package com.valbeto.gougou.utils.nav;

import com.valbeto.gougou.model.BaseResponse;

public interface HttpCallObj<T> {
    void callBack(BaseResponse<T> response);
}
