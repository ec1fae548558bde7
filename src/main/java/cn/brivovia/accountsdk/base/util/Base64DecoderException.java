/*
 * Checked exception that Base64.decode throws for null or malformed input.
 */
package cn.brivovia.accountsdk.base.util;

public class Base64DecoderException extends Exception {

    public Base64DecoderException(String message) {
        super(message);
    }
}
