/*
 * Reads the signing block's id-to-value map through ApkSignatureSchemeV3Verifier and fails with -5
 * when the map is null or empty. In lenient mode, more than one entry returns alreadyWritten
 * marked valid. Otherwise the result is set valid only when the map holds the fixed id looked up
 * below.
 */
package com.selberix.channel.sdk.resource.checker;

import com.selberix.channel.sdk.ChannelContext;
import com.selberix.channel.sdk.Checker;
import com.selberix.channel.sdk.Result;
import com.selberix.channel.sdk.deps.check.ApkSignatureSchemeV3Verifier;

import java.nio.ByteBuffer;
import java.util.Map;

public class SigBlockV3Checker implements Checker {
    @Override
    public Result check(String apkPath, ChannelContext ctx) {
        ctx.getBuffer().append("-> check sig block v3->");
        Result result = new Result();
        try {
            Map<Integer, ByteBuffer> signatureBlocks = ApkSignatureSchemeV3Verifier.readSignatureBlocks(apkPath);
            if (null == signatureBlocks || signatureBlocks.isEmpty()) {
                return new Result(-5, "not has sig block!");
            }
            if (ctx.isLenient() && signatureBlocks.size() > 1) {
                Result res = Result.alreadyWritten(apkPath);
                res.getChannelResult().setValid(true);
                return res;
            }
            // Without that entry, the Result created above is returned as it was built, with valid
            // never set.
            ByteBuffer block = signatureBlocks.get(1114793335);
            if (null != block) {
                result.getChannelResult().setValid(true);
            }
        } catch (SecurityException e) {
            return Result.fileNotAccessible(apkPath, e);
        } catch (Exception e) {
            // With no separate FileNotFoundException handler here, a missing file also ends up as
            // an unknown error.
            return Result.unknownError(apkPath, e);
        }
        return result;
    }
}
