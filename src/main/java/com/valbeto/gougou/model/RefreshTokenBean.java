package com.valbeto.gougou.model;

// The refresh answers from oauth/token in the login's shape.
public class RefreshTokenBean extends LoginBean {
}
