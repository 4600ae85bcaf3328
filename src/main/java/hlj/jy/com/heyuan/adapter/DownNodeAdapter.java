/*
 * Binds each download entry of one course to a list row showing its title, the course image, a
 * progress bar, a percent, size text and a state button. Live progress and state come from the
 * shared MyApplication.downMap, keyed by info name plus course name. An entry missing from the map
 * shows as paused at 0%. A file already present at the local path overrides both and shows a
 * finished row. The row's button pauses and resumes through the DownManager singleton, and a click
 * on the row opens PlayVideoActivity for that position.
 */
package hlj.jy.com.heyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.activity.PlayVideoActivity;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.CourseInfo;
import hlj.jy.com.heyuan.downmanager.DownFileInfo;
import hlj.jy.com.heyuan.downmanager.DownManager;
import hlj.jy.com.heyuan.utils.Filehelper;
import hlj.jy.com.heyuan.utils.GlideOptions;
import hlj.jy.com.heyuan.utils.NetworkStatus;

import java.util.List;

public class DownNodeAdapter extends BaseAdapter {

    /**
     * Entries backing the rows. Row positions index straight into this list, both when a row is
     * bound and when a click handler runs later.
     */
    private List<DownFileInfo> downList;
    private Context context;
    /**
     * Set to the entry being bound on each getView call, so it only holds the row drawn last; the
     * click handlers re-read the list by position instead.
     */
    private DownFileInfo downFile;
    /**
     * Course shared by every row: it supplies the fallback title, the image for all rows and the
     * extra passed to the player.
     */
    private CourseInfo courseInfo;

    public DownNodeAdapter(Context context, CourseInfo downcourseInfo, List<DownFileInfo> downList) {
        super();
        this.context = context;
        this.courseInfo = downcourseInfo;
        this.downList = downList;
    }

    public int getCount() {
        return downList.size();
    }

    public Object getItem(int position) {
        return downList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Recycles convertView through the tag holder, then rebinds every widget, because a recycled
     * row still shows the previous entry's text, progress and button state.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        downFile = downList.get(position);
        if (convertView == null) {
            convertView = (LayoutInflater.from(context)).inflate(R.layout.down_loading_adapter, null);
            viewHolder = new ViewHolder();// 获得item界面中的控件
            viewHolder.totalSizeTv = convertView.findViewById(R.id.totalsizeTv);
            viewHolder.currentsizeTv = convertView.findViewById(R.id.currentsizeTv);
            viewHolder.jd = convertView.findViewById(R.id.jd);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
            viewHolder.button = (TextView) convertView.findViewById(R.id.button);
            viewHolder.node_iv = convertView.findViewById(R.id.node_iv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.progress.setVisibility(View.VISIBLE);

        // Entries without a node show the course name as their title.
        if (downFile.getNode() == null) {
            viewHolder.name.setText(courseInfo.getCourse_Name());
        } else {
            viewHolder.name.setText(downFile.getNode().getNodename());
        }

        GlideOptions.displayByUrl(context, courseInfo.getCourse_img(), viewHolder.node_iv);


        // The key is the two names joined with nothing between them, e.g. "a" + "b" gives "ab".
        // The button handler writes back under the same key.
        DownFileInfo downFileInfo = MyApplication.downMap.get(downFile.getInfoName() + downFile.getCourseName());
        if (downFileInfo != null) {
            int progress = downFileInfo.getProgress();
            viewHolder.progress.setProgress(progress);
            viewHolder.jd.setText(progress + "%");
            int state = downFileInfo.getState();
            viewHolder.currentsizeTv.setText(convertFileSize(downFileInfo.getCurrentLength()) + "/");
            viewHolder.totalSizeTv.setText("" + convertFileSize(downFileInfo.getSize()));
            // Only the finished state disables the button. Any other state value leaves the button
            // text and enabled flag as the recycled row had them.
            switch (state) {
                case DownManager.STATE_DOWNLOADING:
                    viewHolder.button.setText("下载中");
                    viewHolder.button.setEnabled(true);
                    break;
                case DownManager.STATE_PAUSE:
                    viewHolder.button.setText("暂停");
                    viewHolder.button.setEnabled(true);
                    break;
                case DownManager.STATE_WAITING:
                    viewHolder.button.setText("等待中");
                    viewHolder.button.setEnabled(true);
                    break;
                case DownManager.STATE_FINISH:
                    viewHolder.button.setText("完成");
                    viewHolder.button.setEnabled(false);
                    break;
                default:
                    break;
            }

        } else {

            // With no map entry yet, every widget is reset to a paused, zero-progress row so
            // nothing carries over from the recycled view.
            viewHolder.progress.setProgress(0);
            viewHolder.jd.setText("0%");
            viewHolder.button.setText("暂停");
            viewHolder.button.setEnabled(true);
            viewHolder.currentsizeTv.setText("");
            viewHolder.totalSizeTv.setText("");

        }


        //这里加了手机上是否已经存在TP的判断
        String actualFileName1 = Filehelper.getInstance().getExtensionName(downFile.getDownloadUrl());
        // The local path is the entry's storage directory, then the course name, then the
        // extension taken from the download URL.
        String localpath1 = downFile.getSdPath() + "/" + downFile.getCourseName() + "." + actualFileName1;
        String totaSize = Filehelper.getInstance().getFileOrFilesSize(localpath1);
        // A file on disk takes precedence over the map state: the row is marked finished, with its
        // on-disk size shown as both current and total.
        if (Filehelper.getInstance().fileIsExists(localpath1)) {
            viewHolder.jd.setText("100%");
            viewHolder.progress.setProgress(100);
            viewHolder.button.setText("完成");
            viewHolder.button.setEnabled(false);
            viewHolder.currentsizeTv.setText(totaSize + "/");
            viewHolder.totalSizeTv.setText(totaSize);
        }
        //点击暂停或者开始下载
        final ViewHolder viewHolder1 = viewHolder;
        viewHolder.button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //得到点击对应的item数据
                DownFileInfo DownFile = downList.get(position);
                // The live entry in the shared map is preferred, since the list item may hold an
                // older state; the list item is used when the map has none.
                DownFileInfo tempDownFile = MyApplication.downMap.get(DownFile.getInfoName() + DownFile.getCourseName());
                if (tempDownFile == null) {
                    tempDownFile = DownFile;
                }
                // A downloading or waiting entry is paused: its state is set and stored back in
                // the map, then DownManager.pause is called with the same object.
                if (tempDownFile.getState() == DownManager.STATE_DOWNLOADING || tempDownFile.getState() == DownManager.STATE_WAITING) {
                    viewHolder1.button.setText("暂停");
                    //暂停动作将其状态装换为下载暂停
                    tempDownFile.setState(DownManager.STATE_PAUSE);
                    MyApplication.downMap.put(DownFile.getInfoName() + DownFile.getCourseName(), tempDownFile);
                    DownManager.getInstance().pause(tempDownFile);
                    viewHolder1.button.setEnabled(true);
                } else if (tempDownFile.getState() == DownManager.STATE_PAUSE) {
                    DownManager.getInstance().download(tempDownFile);
                    viewHolder1.button.setEnabled(true);

                }
            }
        });


        //点击跳转到播发activity
        convertView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {

                DownFileInfo downfile = downList.get(position);
                String actualFileName = Filehelper.getInstance().getExtensionName(downfile.getDownloadUrl());
                String localPath = downfile.getSdPath() + "/" + downfile.getCourseName() + "." + actualFileName;
                Log.e("nativeFilePath", localPath);

                // Opens the player when the file is on disk or when NetworkStatus reports a value
                // above zero; otherwise the click does nothing.
                if (Filehelper.getInstance().fileIsExists(localPath) || NetworkStatus.getNetWorkStatus(context) > 0) {
                    Intent intent = new Intent(MyApplication.getContext(), PlayVideoActivity.class);
                    // The intent is started from the application context, which is not an
                    // activity, so Android requires FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", courseInfo);
                    // The player receives the whole course plus this row's position, not the entry
                    // itself.
                    intent.putExtra("NODEPOSITION", position);
                    intent.putExtras(bundle);
                    MyApplication.getContext().startActivity(intent);
                    Log.e("convertView", downfile.getCourseName() + position);
                }
            }
        });
        return convertView;
    }


    /**
     * 内置类viewHolder
     */
    private class ViewHolder {
        public TextView totalSizeTv;
        public TextView currentsizeTv;
        public TextView jd;
        public TextView name;
        public TextView button;
        public ProgressBar progress;
        ImageView node_iv;
    }

    /**
     * Picks the largest unit the size reaches, at 1024 per step, and drops the decimal for MB and
     * KB values above 100. For example, 1536 gives "1.5 KB", 157286400 is 150.0 MB and so prints
     * "150 MB", and 500 gives "500 B". Gigabytes always keep one decimal.
     */
    public String convertFileSize(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        String s = "";
        if (size >= gb) {
            s = String.format("%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            s = String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
        } else if (size >= kb) {
            float f = (float) size / kb;
            s = String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
        } else
            s = String.format("%d B", size);
        return s;
    }

}
