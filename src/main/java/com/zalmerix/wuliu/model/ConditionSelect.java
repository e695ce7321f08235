package com.zalmerix.wuliu.model;

public class ConditionSelect {
    public int position;
    public String value;

    public ConditionSelect(int p, String v) {
        position = p;
        value = v;
    }

    @Override
    public ConditionSelect clone() {
        ConditionSelect tem = new ConditionSelect(position, value);
        return tem;
    }
}
