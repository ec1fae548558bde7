/*
 * Reads channel values from the APK's zip comment. The comment bytes are parsed into Properties,
 * copied into a string map and placed on the result. File, permission and other errors become the
 * matching error results.
 */
package com.selberix.channel.sdk.resource.reader;

import com.selberix.channel.sdk.ChannelContext;
import com.selberix.channel.sdk.ChannelReader;
import com.selberix.channel.sdk.Result;
import com.selberix.channel.sdk.deps.ZipCommentHelper;
import com.selberix.channel.sdk.deps.ZipPackInfoHelper;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * channel info reader
 *
 *    from the apk's zip comment
 */
public class CommentReader implements ChannelReader {

	@Override
	public Result read(final String apkPath, ChannelContext context) {
        context.getBuffer().append("-> read comment ->");
        Result result = new Result();
		try{
			
			byte[] comment = ZipCommentHelper.readComment(apkPath);
			Properties properties = ZipPackInfoHelper.readProperties(comment);
			
			// When no properties are parsed, the result is returned without any values set.
			if(null != properties){
				Map<String, String> valueMap = new HashMap<String, String>();
				for(Object key : properties.keySet()){
					// Keys are turned into strings by concatenation, so non-String keys still map
					// through their text form.
					valueMap.put(key + "", properties.getProperty(key + ""));
				}
				result.getChannelResult().setValues(valueMap);
			}
			
		}catch(FileNotFoundException e){
			result = Result.fileNotFound(apkPath, e);
		}catch(SecurityException e){
			result = Result.fileNotAccessible(apkPath, e);
		}catch(Exception e){
			result = Result.unknownError(apkPath, e);
		}
		
		return result;
	}
}
