/*
 * Empty JSON bean with a no-argument constructor and no fields of its own.
 */
package com.bralenia.sdk.library.network.adapter.protocol.entity;

public class DataJsonBean extends AbstractJsonBean {
    public DataJsonBean() {
    }
}
