/*
 * Callback for an API response whose data is a list of T.
 */
package com.valbeto.gougou.utils.nav;

import com.valbeto.gougou.model.BaseResponse;

import java.util.List;

public interface HttpCall<T> {
    void callBack(BaseResponse<List<T>> response);
}
