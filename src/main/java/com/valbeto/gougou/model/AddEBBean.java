package com.valbeto.gougou.model;

public class AddEBBean {
}
