/*
 * Reads the whole file named by the "aaa" extra into memory and shows it as UTF-8 text. If
 * anything fails, it shows an error message instead.
 */
package hlj.jy.com.heyuan.ebook.ui;

import android.os.Bundle;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.activity.BaseActivity;

/**
 * 阅读下载的章节, extra "aaa" 为章节文件路径
 */
public class ReadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        TextView readTv = (TextView) findViewById(R.id.read_tv);
        try {
            // A missing extra makes the File constructor throw NullPointerException, which lands
            // in the same catch as an unreadable file.
            File file = new File(getIntent().getStringExtra("aaa"));
            byte[] buf = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            in.read(buf);
            in.close();
            readTv.setText(new String(buf, "UTF-8"));
        } catch (Exception e) {
            readTv.setText("地址有误");
        }
    }
}
