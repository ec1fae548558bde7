/*
 * Mutable holder for one value of any type, which starts as null.
 */
package com.quasanex.game.home.bean;

public class ParentsObject<T> {
    private T value;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
