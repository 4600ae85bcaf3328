/*
 * Shows one notice in a WebView. onCreate reads the NoticeInfo passed under the extra key "info"
 * and builds a server URL from its notice ID. It loads that page with JavaScript, zoom controls,
 * normal text size, an 18-point default font and UTF-8 as the default encoding. The back button
 * closes the screen and the shared header layout is hidden. A nested AsyncTask fetches the content
 * by notice ID through GetNoticeInfoContent and logs it.
 */
package hlj.jy.com.heyuan.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.NoticeInfo;
import hlj.jy.com.heyuan.http.GetNoticeInfoContent;

public class NoticeContentActivity extends BaseActivity {

    private WebView webView = null;
    private TextView textView = null;
    private ImageView imageView = null;
    private NoticeInfo info = null;
    private LinearLayout headLat;
    private RelativeLayout icon_back;
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_content);
        MyApplication.getInstance().addActivity(this);
        headLat = (LinearLayout) findViewById(R.id.headLat);
        TextView titie = (TextView) findViewById(R.id.titie);
        titie.setText("详情");
        icon_back = (RelativeLayout) findViewById(R.id.icon_back);
        ImageView backIv = (ImageView) findViewById(R.id.backIv);
        backIv.setVisibility(View.VISIBLE);

        icon_back.setVisibility(View.VISIBLE);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Hides the header row that the shared layout includes; only the title bar and the web
        // page stay visible.
        headLat.setVisibility(View.GONE);

        progressDialog = ProgressDialog.show(NoticeContentActivity.this, "", "Loading...", true, false);
        progressDialog.setCanceledOnTouchOutside(true);
        webView = (WebView) findViewById(R.id.webView);
        // Set by NoticeListAcitivity under the key "info" from the tapped list row.
        info = (NoticeInfo) getIntent().getSerializableExtra("info");
        // The notice ID is appended to the query string as is; for example, a notice ID of 42 ends
        // the URL with Noticeid=42.
        String url = "http://api.example/api/ipad/default.aspx?method=getNoticeInfoContent&Noticeid=" + info.getNoticeid();
        // Settings are applied before loadUrl so the first render already uses them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webView.getSettings().setDefaultFontSize(18);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadUrl(url);

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * Background fetch of the notice body by ID; its result is kept in a field, not passed through
     * the task's String[] result.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {
        /**
         * Shadows the activity's info field; inside the task the outer notice is reached as
         * NoticeContentActivity.this.info.
         */
        String info = null;

        @Override
        protected String[] doInBackground(Void... params) {
            // Runs on a worker thread; the returned string is only logged, and doInBackground
            // returns null, so onPostExecute receives null and reads this field instead.
            info = new GetNoticeInfoContent(NoticeContentActivity.this.info.getNoticeid()).connect();
            Log.e("infoinfo", "" + info);
            return null;
        }


        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            if (info != null) {
            }
        }


    }


}
