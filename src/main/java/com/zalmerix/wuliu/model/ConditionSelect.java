/*
 * Pairs an int position with a String value; clone builds a new instance with the same position
 * and the same String reference.
 */
package com.zalmerix.wuliu.model;

public class ConditionSelect {
    public int position;
    public String value;

    public ConditionSelect(int position, String value) {
        this.position = position;
        this.value = value;
    }

    @Override
    public ConditionSelect clone() {
        return new ConditionSelect(position, value);
    }
}
