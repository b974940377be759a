/*
 * Unchecked signal that the token refresh was rejected; both observers map it to TOKEN_EXPIRE.
 */
package com.valbeto.gougou.http;

/**
 * desc    : 自动刷新Token Exception
 */

public class TokenNotExistException extends RuntimeException {
    public TokenNotExistException() {
        super();
    }
}
