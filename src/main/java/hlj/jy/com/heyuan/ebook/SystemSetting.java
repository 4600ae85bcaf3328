/*
 * Finds the external storage root and builds folder paths for downloaded videos, images and text
 * under it. Each Get method appends a top folder and then a subfolder to getSDCardPath(), creates
 * whichever is missing, and returns the subfolder's absolute path.
 */
package hlj.jy.com.heyuan.ebook;

import android.os.Environment;

import java.io.File;

public class SystemSetting {
	/**
	 * 获取SD卡路径
	 */
	public static String getSDCardPath() {
		// Returns null when the storage state is anything other than mounted.
		if (isSDcardExist())
			return Environment.getExternalStorageDirectory().toString();
		else {
			return null;
		}
	}
	/**
	 * 查看是否有SDcard
	 */
	public static boolean isSDcardExist() {
		// Only MEDIA_MOUNTED counts; a read-only mount reports a different state and so yields
		// false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	/**
	 * 在SDCard上创建用于放置下载视频的文件夹
	 */
	public static String GetSXHZVideo() {
		String cwjManyFilePath = "SXHZVideo";
		cwjManyFilePath = getSDCardPath() + "/" + cwjManyFilePath;
		File file = new File(cwjManyFilePath);
		if (!file.exists()) {
			// The top folder is made before the subfolder because mkdir creates a single level and
			// fails when the parent is missing.
			file.mkdir();
		}
		cwjManyFilePath = cwjManyFilePath + "/video";
		File videoDir = new File(cwjManyFilePath);
		if (!videoDir.exists()) {
			videoDir.mkdir();
		}
		return videoDir.getAbsolutePath();
	}
	/**
	 * 在SDCard上创建用于放置下载视频的文件夹（Video）
	 */
	public static String GetCqDownVideo() {
		String cwjManyFilePath = "CqDownVideo";
		cwjManyFilePath = getSDCardPath() + "/" + cwjManyFilePath;
		File file = new File(cwjManyFilePath);
		if (!file.exists()) {
			file.mkdir();
		}
		cwjManyFilePath = cwjManyFilePath + "/video";
		File videoDir = new File(cwjManyFilePath);
		if (!videoDir.exists()) {
			videoDir.mkdir();
		}
		return videoDir.getAbsolutePath();
	}
	/**
	 * 在SDCard上创建用于放置下载视频的文件夹（image）
	 */
	public static String GetCqDownImage() {
		// Uses the same CqDownVideo top folder as GetCqDownVideo, so the video, image and txt
		// folders are siblings under it.
		String cwjManyFilePath = "CqDownVideo";
		cwjManyFilePath = getSDCardPath() + "/" + cwjManyFilePath;
		File file = new File(cwjManyFilePath);
		if (!file.exists()) {
			file.mkdir();
		}
		cwjManyFilePath = cwjManyFilePath + "/image";
		File imageDir = new File(cwjManyFilePath);
		if (!imageDir.exists()) {
			imageDir.mkdir();
		}
		return imageDir.getAbsolutePath();
	}
	/**
	 * 在SDCard上创建用于放置下载视频的文件夹（txt）
	 */
	public static String GetCqDownTxt() {
		String cwjManyFilePath = "CqDownVideo";
		cwjManyFilePath = getSDCardPath() + "/" + cwjManyFilePath;
		File file = new File(cwjManyFilePath);
		if (!file.exists()) {
			file.mkdir();
		}
		cwjManyFilePath = cwjManyFilePath + "/txt";
		File txtDir = new File(cwjManyFilePath);
		if (!txtDir.exists()) {
			txtDir.mkdir();
		}
		return txtDir.getAbsolutePath();
	}

}
