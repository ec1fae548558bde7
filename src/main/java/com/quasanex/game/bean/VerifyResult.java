/*
 * Carries a single verify token, exposed through a getter only.
 */
package com.quasanex.game.bean;

public class VerifyResult {
    private String verify_token;

    public String getVerify_token() {
        return verify_token;
    }
}
