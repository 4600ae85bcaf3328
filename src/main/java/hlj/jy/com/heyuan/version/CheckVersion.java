/*
 * Checks whether a newer app build exists. startCheck fetches a small text file on a background
 * thread, and down_file posts its text to a Handler that is bound to the thread which built this
 * object. That handler splits the text on ";" into a version and a package URL, compares the
 * version with the installed versionName, and may offer a dialog that starts the download and
 * notification threads. Failures post message 1, which always shows a toast, while the "up to
 * date" toast depends on isShowMsg.
 */
package hlj.jy.com.heyuan.version;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import hlj.jy.com.heyuan.handler.DownloadThread;
import hlj.jy.com.heyuan.handler.NotifyHandler;
import hlj.jy.com.heyuan.handler.NotifyThread;
import hlj.jy.com.heyuan.http.GetNoticeInfoContent;
import hlj.jy.com.heyuan.utils.Filehelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class CheckVersion {
	private Context context;
	private boolean isShowMsg;
	/**
	 * Length reported for the fetched file; 0 or -1 (unknown length) counts as a failure.
	 */
	private int fileSize;

	/**
	 * Must run on a thread with a Looper, because the handler field is created while this object
	 * is built.
	 */
	public CheckVersion(Context context, boolean isShowMsg) {
		this.context = context;
		this.isShowMsg = isShowMsg;
	}

	/**
	 * Any IOException thrown while opening or connecting is only printed, so that case shows no
	 * toast.
	 */
	public void startCheck() {
		new Thread() {
			public void run() {
				try {
					down_file(
							"http://updates.example:8080/update/heyuan/androidupdate.ini",
							"/sdcard/");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	public void down_file(String url, String path) throws IOException {
		URL myURL = new URL(url);
		URLConnection conn = myURL.openConnection();
		conn.connect();
		InputStream is;
		// If the stream cannot be opened, failure message 1 is posted and nothing else runs.
		try {
			is = conn.getInputStream();
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
			return;
		}
		this.fileSize = conn.getContentLength();
		// Posting the failure here does not stop the read below, so a reply without Content-Length
		// can produce the failure toast and a version check.
		if (this.fileSize <= 0) {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
		if (is == null) {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
		// read the whole file's bytes and send the version to the handle
		sendMsg(new String(GetNoticeInfoContent.readBytes(is)));
		try {
			is.close();
		} catch (Exception ex) {
			Log.e("tag", "error: " + ex.getMessage(), ex);
		}
	}

	/**
	 * Empty text posts nothing, so the user sees neither a dialog nor a toast; otherwise message 0
	 * carries the text under "ver".
	 */
	private void sendMsg(String flag) {
		String ver = flag.replaceAll("", "");

		if (!ver.equals("")) {
			Message msg = new Message();
			msg.what = 0;
			Bundle bundle = new Bundle();
			bundle.putString("ver", ver);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Returns "" if the lookup fails; compareVersion("1.2", "") then compares "1" with "", finds a
	 * length difference of 1, and treats any remote version as newer.
	 */
	public String systemVerName() {
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;
	}

	/**
	 * The dialog cannot be dismissed by back or outside taps, and it has only the update button.
	 */
	public void showDialog(final String ver, final String apkURL) {

		AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
		mDialog.setCancelable(false);
		mDialog.setTitle("更新版本");
		mDialog.setMessage("有新版本" + ver + "(当前系统版本是" + systemVerName() + ")");
		mDialog.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				NotifyHandler lNotifyHandler = new NotifyHandler(context);
				// 当前进度为0
				Filehelper.sendMsg(0, lNotifyHandler);
				// 此类实现了创建文件并下载的功能
				new DownloadThread(context, lNotifyHandler, apkURL).start();
				// 此类实现了Notification功能
				new NotifyThread(context, lNotifyHandler).start();
			}
		});
		mDialog.show();
	}

	/** Compares dotted versions part by part as whole numbers, so "1.10" is newer than "1.9". */
	private static int compareVersion(String a, String b) {
		String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
		// The shorter version is padded with "0" parts, so "2" and "2.0" compare equal.
		for (int i = 0; i < x.length || i < y.length; i++) {
			String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
			// A longer digit string ranks higher before any text comparison is made, e.g. "10"
			// against "9" gives 2 - 1 = 1.
			int d = p.length() != q.length() ? p.length() - q.length() : p.compareTo(q);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Expected payload is "version;url", e.g. "2.1;<url>", so strarray[0] is the
				// version and strarray[1] is the package address.
				String[] strarray = msg.getData().getString("ver").split(";");
				if (compareVersion(strarray[0], systemVerName()) > 0) {
					// A newer version without a URL part returns here silently, with no dialog and
					// no toast.
					if (strarray.length > 1) {
						showDialog(strarray[0], strarray[1].trim());
					}
					return;
				} else {
					if (isShowMsg) {
						Toast.makeText(context, "已经是最新版本！",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 1:
				Toast.makeText(context, "获取版本信息失败！",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
