/*
 * Converts between files, byte arrays and Base64 text. encodeFileToBase64 reads a whole file into
 * memory and encodes it. decodeBase64ToFile decodes text and writes the bytes to a path, creating
 * any missing parent directories. String conversions here use the platform default charset.
 */
package com.zalmerix.wuliu.util;

import it.sauronsoftware.base64.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
	private static final int BUFFER_SIZE = 1024;

	public static byte[] base64Decode(String data) throws Exception {
		return Base64.decode(data.getBytes());
	}

	public static String base64Encode(byte[] data) throws Exception {
		return new String(Base64.encode(data));
	}

	/**
	 * 文件转为Base64码编码
	 */
	public static String encodeFileToBase64(String filePath) throws Exception {
		return base64Encode(readFileBytes(filePath));
	}

	/**
	 * 将Base64编码的文件字符串解码到指定的路径
	 */
	public static void decodeBase64ToFile(String filePath, String base64File)
			throws Exception {
		writeBytesToFile(base64Decode(base64File), filePath);
	}

	/**
	 * 读取本地文件，返回一byte数组
	 */
	public static byte[] readFileBytes(String filePath) throws Exception {
		// A missing file yields this empty array, not an exception.
		byte[] returnBytes = new byte[0];
		File file = new File(filePath);
		if (file.exists()) {
			FileInputStream is = new FileInputStream(file);
			ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream(BUFFER_SIZE * 2);
			int inputLength;
			byte[] input = new byte[BUFFER_SIZE];
			// Copies in 1 KB chunks until read returns -1; the output buffer starts at 2 KB and
			// grows as needed.
			while ((inputLength = is.read(input)) != -1) {
				outputBuffer.write(input, 0, inputLength);
				outputBuffer.flush();
			}
			outputBuffer.close();
			is.close();
			returnBytes = outputBuffer.toByteArray();
		}
		return returnBytes;
	}

	/**
	 * 将输入的字节码写入指定的文件路径
	 */
	public static void writeBytesToFile(byte[] bytes, String filePath)
			throws Exception {
		InputStream is = new ByteArrayInputStream(bytes);
		File file = new File(filePath);
		// The path needs a directory part, since getParentFile() returns null for a bare file
		// name.
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		// An existing file is kept here, then truncated by FileOutputStream, so its old content is
		// replaced.
		file.createNewFile();
		OutputStream os = new FileOutputStream(file);
		int inputLength = 0;
		byte[] input = new byte[BUFFER_SIZE];
		while ((inputLength = is.read(input)) != -1) {
			os.write(input, 0, inputLength);
			os.flush();
		}

		os.close();
		is.close();
	}
}
