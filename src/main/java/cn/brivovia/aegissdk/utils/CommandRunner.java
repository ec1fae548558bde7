/*
 * Runs a fixed command from RootCheckCommand as a separate process and collects its standard
 * output line by line. The caller gets null when the process cannot be started. Otherwise it gets
 * a list of lines, which may be empty or partial if reading fails.
 */
package cn.brivovia.aegissdk.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class CommandRunner {

	private static String TAG = "cn.brivovia.aegissdk.utils.b";

	public CommandRunner() {
	}

	/**
	 * Reading stops when the process closes its output. The finally block then closes the writer,
	 * the reader and the error stream and destroys the process, whether or not reading threw.
	 */
	public ArrayList executeCommand(RootCheckCommand commandToExecute) {
		Process process;
		BufferedReader reader;

		final ArrayList fullResponse = new ArrayList();

		try {
			process = Runtime.getRuntime().exec(commandToExecute.commandArgs);
		} catch (Exception e) {
			// 这种情况大多是由于权限问题，io问题
			// Runtime.exec(String)）中调用命令，当不存在对应命令或者权限不够时，
			// 会抛出此种异常，此时直接返回null
			return null;
		}

		BufferedWriter outWriter = new BufferedWriter(
				new OutputStreamWriter(process.getOutputStream()));
		reader = new BufferedReader(new InputStreamReader(
				process.getInputStream()));

		String line;
		try {
			while ((line = reader.readLine()) != null) {
				Log.d(TAG, "--> Line received: " + line);
				fullResponse.add(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				outWriter.close();
			} catch (Exception e) {
			}
			try {
				reader.close();
				process.getErrorStream().close();
			} catch (Exception e) {
			}
			process.destroy();
		}

		Log.d(TAG, "--> Full response was: " + fullResponse);
		return fullResponse;
	}
}
