/*
 * Appends text to a file and then tells one registered callback which url the content came from.
 * Every caller shares the single instance. A callback set with setOnSaveSuccess replaces any
 * earlier one. With no callback set, the write still happens. The callback runs only after the
 * writer has closed without an exception.
 */
package com.example.Command.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 向文件追加内容，保存成功后回调
 */
public class AppendContentToFile {
	private static AppendContentToFile instance = new AppendContentToFile();
	private SaveSuccessCallBack saveSuccessCallBack;

	public static AppendContentToFile getInstance() {
		return instance;
	}

	public void setOnSaveSuccess(SaveSuccessCallBack saveSuccessCallBack) {
		this.saveSuccessCallBack = saveSuccessCallBack;
	}

	public static boolean delFile(String path) {
		return new File(path).delete();
	}

	/**
	 * 用 FileWriter 追加写入 folderPath/fileName，目录不存在时创建
	 */
	public void appendContent(String folderPath, String fileName, String content, String url) throws IOException {
		File folder = new File(folderPath);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		// The true flag opens the file in append mode, so repeated calls add to its end.
		// Try-with-resources closes the writer before the callback is told.
		try (FileWriter writer = new FileWriter(new File(folder, fileName), true)) {
			writer.write(content);
		}
		if (saveSuccessCallBack != null) {
			saveSuccessCallBack.onSaveSuccess(url);
		}
	}

	public interface SaveSuccessCallBack {
		void onSaveSuccess(String url);
	}
}
