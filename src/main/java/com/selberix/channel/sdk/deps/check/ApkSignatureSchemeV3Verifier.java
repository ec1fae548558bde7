package com.selberix.channel.sdk.deps.check;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

public class ApkSignatureSchemeV3Verifier {

    /**
     * Every ID-value pair of the APK Signing Block (v2, v3 and padding blocks among them); null
     * when the APK has no signing block.
     */
    public static Map<Integer, ByteBuffer> readSignatureBlocks(String apkPath) throws IOException {
        ApkSignatureSchemeV2Verifier.SignatureInfo info = ApkSignatureSchemeV2Verifier.readSignatureInfo(apkPath);
        return info == null ? null : info.getSignatureBlocks();
    }
}
