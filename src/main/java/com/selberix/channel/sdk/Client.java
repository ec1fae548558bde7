package com.selberix.channel.sdk;

import com.selberix.channel.sdk.resource.Resource;
import com.selberix.channel.sdk.resource.ResourceManager;
import com.selberix.channel.sdk.resource.reader.CommentReader;

public class Client {

    public static Result readChannelInfo(String f) {

        Result result = ResourceManager.createProcedure(Resource.v2).runReaders(f);

        if (!result.isSuccess() || result.getChannelResult().getValues() == null) {
            result = ResourceManager.createProcedure(Resource.v1).runReaders(f);
        }

        if (!result.isSuccess() || result.getChannelResult().getValues() == null) {
            result = new CommentReader().read(f, new ChannelContext());
        }
        return result;
    }
}
