/*
 * Reads channel key/values from an ID-value entry of the APK signing block already parsed into the
 * context. Missing signature info or a missing signer block returns a not-checked result. A
 * missing ID map or entry returns format-incorrect. The entry's bytes are decoded by the key/value
 * message parser.
 */
package com.selberix.channel.sdk.resource.reader;

import com.selberix.channel.sdk.ChannelContext;
import com.selberix.channel.sdk.ChannelReader;
import com.selberix.channel.sdk.Result;
import com.selberix.channel.sdk.deps.check.ApkSignatureSchemeV2Verifier;
import com.selberix.channel.sdk.resource.message.KVMessageTransfer;
import com.selberix.channel.sdk.resource.message.MessageTransfer;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;

public class SigBlockReader implements ChannelReader {

    @Override
    public Result read(String apkPath, ChannelContext context) {

        context.getBuffer().append("-> read sig block ->");
        Result result = new Result();

        ApkSignatureSchemeV2Verifier.SignatureInfo signatureInfo = context.getSignatureInfo();
        if(null == signatureInfo){
            return Result.notChecked(apkPath);
        }else{
            if(null == signatureInfo.getSignerBlock()){
                return Result.notChecked(apkPath);
            }
        }

        try{
            Map<Integer, ByteBuffer> map = signatureInfo.getIdValues();
            if(null == map){
                return Result.formatIncorrect(apkPath);
            }else{

                // id of the channel entry in the signing block
                ByteBuffer buffer = map.get(1903654775);
                if(null == buffer){
                    return Result.formatIncorrect(apkPath);
                }else{

                    // The buffer may be a window on a larger backing array, so the copy adds
                    // arrayOffset to position and limit. E.g. offset 8, position 2, limit 10
                    // copies array indexes 10 to 17. array() throws for buffers without an
                    // accessible array, and that ends up as an unknown error.
                    byte[] array = buffer.array();
                    int baseOffset = buffer.arrayOffset();
                    int startOffset = baseOffset + buffer.position();
                    int endOffset = baseOffset + buffer.limit();

                    byte[] value = Arrays.copyOfRange(array, startOffset, endOffset);

                    // An empty entry leaves the result without values.
                    if(null != value && value.length > 0){
                        MessageTransfer transfer = new KVMessageTransfer();
                        Map<String, String> values = transfer.parseKeyValues(value);

                        result.getChannelResult().setValues(values);
                    }
                }
            }
        }catch(Exception e){
            result = Result.unknownError(apkPath, e);
        }

        return result;
    }

}
