/*
 * Shows the page whose address arrives in the intent's "url" extra inside a WebView. It reuses the
 * notice-content layout, hides its header block, and shows a back icon that finishes the screen.
 */
package hlj.jy.com.heyuan.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import hlj.jy.com.heyuan.R;

/**
 * 网页课程: 用 WebView 打开 url
 */
public class PlayH5Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_content);
        ((TextView) findViewById(R.id.titie)).setText("详情");
        // The reused layout shows backIv and icon_back here, but only icon_back gets a click
        // handler.
        findViewById(R.id.headLat).setVisibility(View.GONE);
        findViewById(R.id.backIv).setVisibility(View.VISIBLE);
        View icon_back = findViewById(R.id.icon_back);
        icon_back.setVisibility(View.VISIBLE);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.webView);
        // JavaScript is switched on so script-driven pages work, and UTF-8 is used for pages that
        // declare no encoding.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
