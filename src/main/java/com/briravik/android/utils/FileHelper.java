package com.briravik.android.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.channels.FileChannel;

/**
 * Static helpers for files under the briravik folder on external storage, for copying, and for
 * reading SQL scripts.
 */
public class FileHelper {

	private final static String TAG = FileHelper.class.getName();

	/**
	 * Check whether SD is mounted/present or not
	 * 
	 * @return  true if SD is present in mounted state else false
	 */
	public static boolean SdIsPresent(){
		// Only MEDIA_MOUNTED counts; a read-only mount gives false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Returns briravik/ Root Folder in External Storage
	 * Creates the briravik/ Root Folder if not exist
	 * 
	 * @return File New / Existing Root Directory
	 * @throws Exception if SD card is not accessible
	 */
	public static File getExternalStorage() throws Exception{
		if(!FileHelper.SdIsPresent()) throw new Exception("SD card not mounted.");
		File file = new File(Environment.getExternalStorageDirectory().getPath(), "briravik");
		// The mkdirs result is not checked, so callers should not assume the directory exists.
		if(!file.exists()) file.mkdirs();
		return file;
	}

	/**
	 * Returns briravik/{param}/ Folder in External Storage
	 * Creates the briravik/{param}/ Folder if not exist
	 * 
	 * @param rel relative folder path for external storage
	 * @return File New / Existing Directory
	 * @throws Exception if SD card is not accessible
	 */
	public static File getExternalStorage(String rel) throws Exception{
		if(!FileHelper.SdIsPresent()) throw new Exception("SD card not mounted.");
		// rel may hold several levels, such as "a/b"; mkdirs creates every missing level.
		File file = new File(Environment.getExternalStorageDirectory().getPath(), "briravik/"+rel);
		if(!file.exists()) file.mkdirs();
		return file;
	}

	/**
	 * File copy
	 * 
	 * @param src source input stream
	 * @param dst destination output stream
	 * @throws IOException
	 */
	public static void copyFile(InputStream src, OutputStream dst) throws IOException {
		// Copies in 1024-byte chunks. Both streams are always closed, even when the copy throws,
		// and dst is flushed before it closes. Callers must not reuse the streams.
		try {
			byte[] buf = new byte[1024];
			int len;
			while ((len = src.read(buf)) > 0) {
				dst.write(buf, 0, len);
			}
		} finally {
			try {
				if (dst != null) {
					try {
						dst.flush();
					} finally {
						dst.close();
					}
				}
			} finally {
				if (src != null) {
					src.close();
				}
			}
		}
	}

	/**
	 * File copy
	 * 
	 * @param src source target file name
	 * @param dst destination target file name
	 * @throws IOException
	 */
	public static void copyFile(String src, String dst) throws IOException{
		// The arguments have static types FileInputStream and FileOutputStream, so the channel
		// overload is chosen, not the InputStream one.
		FileInputStream in = new FileInputStream(src);
		try {
			copyFile(in, new FileOutputStream(dst));
		} finally {
			in.close();
		}
	}

	/**
	 * Files copy
	 * 
	 * @param src source target file
	 * @param dst destination target file
	 * @throws IOException
	 */
	public static void copyFile(File src, File dst) throws IOException{
		FileInputStream in = new FileInputStream(src);
		try {
			copyFile(in, new FileOutputStream(dst));
		} finally {
			in.close();
		}
	}

	/**
	 * Files copy
	 * 
	 * @param src source target file input stream
	 * @param dst destination target file output stream
	 * @throws IOException
	 */
	public static void copyFile(FileInputStream src, FileOutputStream dst) throws IOException{
		FileChannel inChannel = src.getChannel();
		FileChannel outChannel = dst.getChannel();
		try {
			// Copies from byte 0 of the source, whatever the stream's current position.
			inChannel.transferTo(0, inChannel.size(), outChannel);
		} finally {
			try {
				if (inChannel != null)
					inChannel.close();
			} finally {
				if (outChannel != null)
					outChannel.close();
			}
		}
	}

	/**
	 * Reads the sql file of android application
	 * 
	 * @return result string array
	 * @throws IOException 
	 */
	public static String[] parseSqlFile(String dbFile) throws IOException {
		return parseSqlFile(new BufferedReader(new FileReader(dbFile)));
	}

	/**
	 * Reads the sql file of android application
	 * 
	 * @return result string array
	 * @throws IOException 
	 */
	public static String[] parseSqlFile(InputStream input) throws IOException {
		return parseSqlFile(new BufferedReader(new InputStreamReader(input)));
	}

	/**
	 * Reads the sql file of android application
	 * 
	 * @return result string array
	 * @throws IOException 
	 */
	public static String[] parseSqlFile(Reader reader) throws IOException {
		return parseSqlFile(new BufferedReader(reader));
	}

	/**
	 * Reads the sql file of android application
	 * 
	 * @return result string array
	 * @throws IOException 
	 */
	public static String[] parseSqlFile(BufferedReader dbFile) throws IOException {
		String line;
		StringBuilder sqlBuffer = new StringBuilder();
		String multiLineComment = null;
		while ((line = dbFile.readLine()) != null) {
			line = line.trim();
			if (multiLineComment == null) {
				if (line.startsWith("/*")) {
					if (!line.endsWith("*/")) {
						multiLineComment = "/*";
					}
				} else if (line.startsWith("{")) {
					if(!line.endsWith("}")) {
						multiLineComment = "{";
					}
				} else if((!line.startsWith("--")) && (!line.equals(""))) {
					// Kept lines are joined with one space, so the last word of a line stays apart
					// from the first word of the next.
					if (sqlBuffer.length() > 0)
						sqlBuffer.append(' ');
					sqlBuffer.append(line);
				}
			} else if(multiLineComment.equals("/*")) {
				if (line.endsWith("*/")) {
					multiLineComment = null;
				}
			} else if (multiLineComment.equals("{")) {
				if (line.endsWith("}")) {
					multiLineComment = null;
				}
			}
		}
		// Closes the reader, so callers of every overload give up their stream.
		dbFile.close();
		// Splits on every ';'. String.split drops trailing empty parts, so "A;B;" gives ["A","B"].
		return  sqlBuffer.toString().split(";");
	}

	/**
	 * Write/Convert String to File
	 * 
	 * @param lines strings to write
	 * @param targetFileName file name to create
	 * @return true if success else false
	 */
	public static boolean writeFile(String[] lines,
			String targetFileName) throws IOException {
		boolean success = false;
		File targetFile = new File(targetFileName);
		// createNewFile returns false for an existing file, so an existing file is never
		// overwritten and false is returned.
		boolean fileCreated = targetFile.createNewFile();
		if (!fileCreated) {
			Log.e(TAG, "FAILED to create file "	+ targetFileName + ". File already exists, delete it.");
		}else{
			FileWriter wfstream = new FileWriter(targetFileName);
		    BufferedWriter out = new BufferedWriter(wfstream,2048); 
		    try {
		    	// Lines are written back to back with no newline added.
		    	for (String line : lines) out.write(line);
		    } finally {
		        if (out != null) {
		            try {
		            	out.flush();
		            } finally {
		            	out.close();
		            }
		        }
		    }
		    // Reached only when every write succeeded; a write failure throws out of the method
		    // instead.
		    success = true;
		}
		return success;
	}

}
