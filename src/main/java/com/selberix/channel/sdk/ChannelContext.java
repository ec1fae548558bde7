/*
 * Carries per-run state between a procedure and its checkers and readers: strict and lenient
 * flags, signature info, and one StringBuilder that every step appends its message to.
 */
package com.selberix.channel.sdk;

import com.selberix.channel.sdk.deps.check.ApkSignatureSchemeV2Verifier;

public class ChannelContext {

    private boolean strict = false;
    private boolean lenient = false;

    private ApkSignatureSchemeV2Verifier.SignatureInfo signatureInfo;

    /**
     * Public and returned as-is by getBuffer, so appends from any holder land in the same trace.
     */
    public StringBuilder buffer = new StringBuilder();

    public boolean isStrict() {
        return strict;
    }

    public void setStrict(boolean strict) {
        this.strict = strict;
    }

    public boolean isLenient() {
        return lenient;
    }

    public void setLenient(boolean lenient) {
        this.lenient = lenient;
    }

    public ApkSignatureSchemeV2Verifier.SignatureInfo getSignatureInfo() {
        return signatureInfo;
    }

    public void setSignatureInfo(ApkSignatureSchemeV2Verifier.SignatureInfo signatureInfo) {
        this.signatureInfo = signatureInfo;
    }

    public StringBuilder getBuffer() {
        return buffer;
    }
}
