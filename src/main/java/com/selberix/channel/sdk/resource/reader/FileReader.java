/*
 * Scans the APK as a jar for the first non-directory config entry under the assets prefix ending
 * in .ini, and decrypts that entry's first line. The re-encrypted part after '=' is stored under
 * key "c". The jar is closed in the finally block, and a close failure replaces even a successful
 * result with an unknown error.
 */
package com.selberix.channel.sdk.resource.reader;

import com.selberix.channel.sdk.ChannelContext;
import com.selberix.channel.sdk.ChannelReader;
import com.selberix.channel.sdk.Result;
import com.selberix.channel.sdk.deps.M9security;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class FileReader implements ChannelReader {
	@Override
	public Result read(String apkPath, ChannelContext context) {

		context.getBuffer().append("-> read file ->");
		
		JarFile apkPackage = null;
		
		Result result = new Result();
		
		try{
			apkPackage = new JarFile(apkPath);
			Enumeration<?> files = apkPackage.entries();
			
			while(files.hasMoreElements()){
				JarEntry entry = (JarEntry)files.nextElement();
				
				// Entries are visited in jar order. The loop stops at the first matching entry
				// that has at least one line, so an empty matching file is passed over.
				if(!entry.isDirectory() && entry.getName().startsWith("assets/UCGameConfig") && entry.getName().endsWith(".ini")){
					InputStream is = apkPackage.getInputStream(entry);
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					String line   = null;
					String firstLine = null;
					// only the first line is used
					while(null != (line = reader.readLine())){
						firstLine = line;
						break;
					}
					if(null != firstLine){
						Map<String, String> valueMap = new HashMap<String, String>();
						String decrypted = M9security.decrypt(firstLine);
						if(null != decrypted && !"".equals(decrypted)){
							String[] idAndSubID = decrypted.split("=");
							
							// Only a decrypted text that splits into exactly two parts on '=' is
							// used, e.g. "id=sub" stores the encryption of "sub". Otherwise the
							// values map stays empty but is still set on the result.
							if(idAndSubID.length == 2){
								valueMap.put("c", M9security.encrypt(idAndSubID[1]));
							}
							
						}
						
						result.getChannelResult().setValues(valueMap);
						break;
					}
				}
				
			}
		}catch(FileNotFoundException e){
			result = Result.fileNotFound(apkPath,  e);
		}catch(SecurityException e){
			result = Result.fileNotAccessible(apkPath,  e);
		}catch(Exception e){
			result = Result.unknownError(apkPath, e);
		}finally{
			if(null!= apkPackage){
				try {
					apkPackage.close();
				} catch (IOException e) {
					result = Result.unknownError(apkPath, e);
				}
			}
		}
		
		return result;
	}

}
