package hlj.jy.com.heyuan.ebook;

import android.os.AsyncTask;

import hlj.jy.com.heyuan.ebook.bean.BookInfo;
import hlj.jy.com.heyuan.ebook.ui.EBookListActivity;
import hlj.jy.com.heyuan.interf.CallBack;

import java.util.List;

/**
 * Requests pages of an e-book category and hands each page's list back to the activity on the UI
 * thread.
 */
public class BookListPresenter {
    private CallBack.BookCallBack callBack;
    private int page=0;

    public BookListPresenter(EBookListActivity callBack) {
        this.callBack = callBack;
    }

    /*电子书内容列表*/
    public void GetBookInfoList(String BookTypeID) {
        // page is pre-incremented, so the first call asks for page 1 and each later call asks for
        // the next page. It is never reset, even if BookTypeID changes.
        new GetBookInfoListTask().execute((++page)+"",BookTypeID);
    }

    private class GetBookInfoListTask extends AsyncTask<String, Void, String> {
        List<BookInfo> list;

        @Override
        protected String doInBackground(String... params) {
            // Page size is fixed at 10. Both params must parse as ints, or the task throws here.
            list= new GetBookInfoList(10, Integer.parseInt(params[0]),Integer.parseInt(params[1])).connect();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // list may be null when the request fails or totalCount is 0, so the callback must
            // handle null.
            callBack.onGetBookInfoList( list);
        }
    }

}
