/*
 * Runs course file downloads through xUtils HTTP and tracks each one through a DownFileInfo. A
 * single shared instance owns a one-thread executor, so queued downloads run one after another.
 * Each callback updates the info object's state, progress and size, puts it back into
 * MyApplication.downMap, and asks whichever adapters are set to redraw on the UI thread. download
 * stores the request's Cancelable in MyApplication.downloadInfoMap under the node's courseName.
 * pause cancels that request and removes the entry, and the cancel callback then marks the info as
 * paused.
 */
package hlj.jy.com.heyuan.downmanager;

import android.util.Log;

import hlj.jy.com.heyuan.adapter.DownNodeAdapter;
import hlj.jy.com.heyuan.adapter.DownloadCourseAdapter;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.utils.CommonUtil;
import hlj.jy.com.heyuan.utils.Filehelper;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DownManager  {

    /**
     * Download states held in DownFileInfo.state; the values 1 to 5 are only compared, never
     * ordered.
     */
    public static final int STATE_DOWNLOADING = 1;  //下载中

    public static final int STATE_PAUSE = 2; //暂停

    public static final int STATE_WAITING = 3; //等待

    public static final int STATE_FINISH = 4; //下载完成

    public static final int STATE_ERROR = 5;  //下载异常

    private DownNodeAdapter downNodeAdapter;   //所有节点adapter
    private DownloadCourseAdapter downloadCourseAdapter;   //课程的adapter

    public void setAdapter(DownNodeAdapter adapter){
        this.downNodeAdapter = adapter;
    }

    public DownNodeAdapter getAdapter(){
        return this.downNodeAdapter;
    }

    public void setDownCourseAdapter(DownloadCourseAdapter adapter) {
        downloadCourseAdapter = adapter;
    }

    public DownloadCourseAdapter getDownCourseAdapter() {
        return downloadCourseAdapter;
    }

    /**
     * Created eagerly when the class loads, so every caller shares one executor and one pair of
     * adapters.
     */
    private static DownManager mInstance = new DownManager();

    /**
     * A pool of one thread, so only one download transfers at a time and the others wait.
     */
    private PriorityExecutor executor = new PriorityExecutor(1, true);

    private DownManager() {
    }

    public static DownManager getInstance() {
        return mInstance;
    }

    //开始下载
    public void download(final DownFileInfo downloadInfo) {
        // Puts any non-waiting info, such as a paused or failed one, back to waiting and refreshes
        // the node list so the row shows it queued.
        if (downloadInfo.getState() != STATE_WAITING) {
            downloadInfo.setState(STATE_WAITING);
            CommonUtil.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if(getAdapter() != null){
                        downNodeAdapter.notifyDataSetChanged();        //节点进度条
                    }
                }
            });
        }

        // The key is infoName + courseName. For example, course "Math" and node "n1" give
        // "Mathn1". Every callback re-puts under this same key.
        MyApplication.downMap.put( downloadInfo.getInfoName() + downloadInfo.getCourseName() , downloadInfo );

        RequestParams params = new RequestParams(downloadInfo.getDownloadUrl());// 请求对象
        String extensionName = Filehelper.getInstance().getExtensionName(downloadInfo.getDownloadUrl());
        // With sdPath rootPath/Math, node "n1" and an extension of mp4 from getExtensionName, the
        // file is saved as rootPath/Math/n1.mp4.
        params.setSaveFilePath(downloadInfo.getSdPath() + "/" + downloadInfo.getCourseName() + "." + extensionName);//设置路径
        params.setAutoRename(true);   //自动为文件起一个名字
        // Keeps the partial file, so a download started again after pause continues from the bytes
        // already saved.
        params.setAutoResume(true);   //断点续传
        params.setCancelFast(true);  //当取消发生时是否立即停止线程
        params.setExecutor(executor);// 使用自定义的PriorityExecutor控制同时下载的线程数限制在1
        /** 下载的方法 可取消等*/
        final Callback.Cancelable cancelable = x.http().get(params,
                new Callback.ProgressCallback<File>(){

                    @Override
                    public void onWaiting() {
                    }

                    @Override
                    public void onStarted() {
                    }

                    @Override
                    public void onLoading(long total, long current , boolean isDownloading) {   //下载中
                        Log.e("================",current + "dd" + total);
                        if (downloadInfo.getState() != STATE_DOWNLOADING) {
                            downloadInfo.setState(STATE_DOWNLOADING);
                        }
                        downloadInfo.setState(STATE_DOWNLOADING);
                        // Float maths keeps the fraction before the cast; 2,500,000 of 10,000,000
                        // bytes gives 25.
                        downloadInfo.setProgress((int) (current * 100.0f / total));
                        /** S  :  b 转kb 或者 M */
                        String s = Filehelper.getInstance().convertFileSize(current);
                        String S_total = Filehelper.getInstance().convertFileSize(total);
                        Log.e("convertFileSize", s + "--//" + S_total);
                        downloadInfo.setCurrentLength(current);
                        downloadInfo.setSize(total);
                        // Puts the same object back under the same key, so the map entry matches
                        // what the adapters show.
                        MyApplication.downMap.put(downloadInfo.getInfoName() + downloadInfo.getCourseName(), downloadInfo);

                        Log.e("onLoading", "" + (int) (current * 100.0f / total));
                        // The node adapter is only notified if one was set through setAdapter.
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if(getAdapter() != null){
                                    downNodeAdapter.notifyDataSetChanged();        //节点进度条
                                }
                            }
                        });
                    }

                    @Override
                    public void onSuccess(File result) {      //下载成功
                        downloadInfo.setState(STATE_FINISH);
                        // Progress is set to 100 here rather than left at the last onLoading
                        // value.
                        downloadInfo.setProgress(100);
                        MyApplication.downMap.put(downloadInfo.getInfoName() + downloadInfo.getCourseName(), downloadInfo);
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if(getAdapter() != null){
                                    downNodeAdapter.notifyDataSetChanged();        //节点进度条
                                }
                            }
                        });
                        // Only a finished download refreshes the course list; progress updates
                        // touch the node list alone.
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if(getDownCourseAdapter() != null){
                                    downloadCourseAdapter.notifyDataSetChanged();        //课程列表
                                }
                            }
                        });
                        Log.e("onSuccess", downloadInfo.getCourseName() );
                        Log.e("onSuccess", result.getName());

                    }

                    @Override  /**Throwable 从服务器端返回的错误信息 */
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // A failure only records STATE_ERROR; no adapter is notified here.
                        downloadInfo.setState(STATE_ERROR);
                        MyApplication.downMap.put(downloadInfo.getInfoName() + downloadInfo.getCourseName(), downloadInfo);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        Log.e("onCancelled","onCancelled");
                        // A cancel from pause ends here, turning the state into STATE_PAUSE.
                        downloadInfo.setState(STATE_PAUSE);
                        MyApplication.downMap.put(downloadInfo.getInfoName() + downloadInfo.getCourseName(), downloadInfo);
                    }

                    @Override
                    public void onFinished() {
                    }
                });

         /** 点击下载的时候 添加到 Map集合内*/
          MyApplication.downloadInfoMap.put(downloadInfo.getCourseName(), cancelable);
          Log.e("downloadInfoMap", "put");
    }

    /** 取消下载 */
    public void pause(DownFileInfo downloadInfo) {
        // If no request is stored, nothing is cancelled and the state stays unchanged, but the
        // remove below still runs.
        Callback.Cancelable cancelable = MyApplication.downloadInfoMap.get(downloadInfo.getCourseName());
        if (cancelable != null) {
            cancelable.cancel();
        }
        MyApplication.downloadInfoMap.remove(downloadInfo.getCourseName());       //移除 节点 downloadInfoMap
    }
}
