/*
 * Checks the V2 signing block through ApkSignatureSchemeV2Verifier and stores the parsed info in
 * the context even when it is null. A missing info object fails with -5, and a missing signer
 * block gives notChecked. Strict mode needs at least one verified signer, and lenient mode returns
 * alreadyWritten marked valid when there are several blocks.
 */
package com.selberix.channel.sdk.resource.checker;

import com.selberix.channel.sdk.ChannelContext;
import com.selberix.channel.sdk.Checker;
import com.selberix.channel.sdk.Result;
import com.selberix.channel.sdk.deps.check.ApkSignatureSchemeV2Verifier;

import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.util.Map;

public class SigBlockChecker implements Checker {

    @Override
    public Result check(String path, ChannelContext ctx) {
        ctx.getBuffer().append("-> check sig block ->");
        Result result = new Result();
        try {
            ApkSignatureSchemeV2Verifier.SignatureInfo apkSignatureInfo =
                    ApkSignatureSchemeV2Verifier.readSignatureInfo(path);
            // Stored before the null check, so later stages sharing this context also see a null
            // when no block was found.
            ctx.setSignatureInfo(apkSignatureInfo);
            if (null == apkSignatureInfo) {
                return new Result(-5, "not has sig block!");
            }
            if (null == apkSignatureInfo.getSignerBlock()) {
                return Result.notChecked(path);
            }
            Map<Integer, ByteBuffer> signatureBlocks = apkSignatureInfo.getSignatureBlocks();
            if (null == signatureBlocks) {
                return Result.formatIncorrect(path);
            }
            // 是否进行严格检查
            if (ctx.isStrict() && ApkSignatureSchemeV2Verifier.verifyAndGetSigners(path).length <= 0) {
                return new Result(-6, "verify invalid");
            }
            // 是否进行宽松检查
            if (ctx.isLenient() && signatureBlocks.size() > 1) {
                Result alreadyWCI = Result.alreadyWritten(path);
                alreadyWCI.getChannelResult().setValid(true);
                return alreadyWCI;
            }
        } catch (FileNotFoundException e) {
            return Result.fileNotFound(path, e);
        } catch (SecurityException e) {
            return Result.fileNotAccessible(path, e);
        } catch (Exception e) {
            return Result.unknownError(path, e);
        }
        // Reached only when neither mode returned early.
        result.getChannelResult().setValid(true);
        return result;
    }
}
