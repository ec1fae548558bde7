/*
 * Tries the v2 procedure, then v1, then the comment reader with a fresh context, moving on only
 * when the previous result failed or left values null.
 */
package com.selberix.channel.sdk;

import com.selberix.channel.sdk.resource.Resource;
import com.selberix.channel.sdk.resource.ResourceManager;
import com.selberix.channel.sdk.resource.reader.CommentReader;

public class Client {

    public static Result readChannelInfo(String apkPath) {

        Result result = ResourceManager.createProcedure(Resource.v2).runReaders(apkPath);

        // An empty values map counts as found and stops the fallback.
        if (!result.isSuccess() || result.getChannelResult().getValues() == null) {
            result = ResourceManager.createProcedure(Resource.v1).runReaders(apkPath);
        }

        if (!result.isSuccess() || result.getChannelResult().getValues() == null) {
            result = new CommentReader().read(apkPath, new ChannelContext());
        }
        return result;
    }
}
