/*
 * Downloads the content of a single notice with a GET and returns it as text. The constructor puts
 * the notice id into the url query. connect reads the full body as bytes through readBytes and
 * decodes it. It returns null when the status is not 200 or the request fails.
 */
package hlj.jy.com.heyuan.http;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

/**
 * 获取内容
 */
public class GetNoticeInfoContent extends HttpAppInterface {
    public GetNoticeInfoContent(int Noticeid) {
        super(null);
        // The int id needs no escaping because it becomes plain digits, so 17 gives Noticeid=17.
        url += "?method=getNoticeInfoContent&Noticeid=" + Noticeid;
        Log.e(GetNoticeInfoContent.class.getSimpleName(), url);
    }

    @Override
    public String connect() {
        saveConnectlog(url);
        StringBuilder s = new StringBuilder();
        try {
            HttpGet lHttpGet = new HttpGet(url);
            HttpResponse lHttpResponse = lClient.execute(lHttpGet);
            saveStatusCode(lHttpResponse.getStatusLine().getStatusCode(), url);
            if (HttpStatus.SC_OK == lHttpResponse.getStatusLine().getStatusCode()) {

                InputStream ins = lHttpResponse.getEntity().getContent();
                // The whole body is read before it is decoded as UTF-8, the server's charset.
                s = s.append(new String(readBytes(ins), "UTF-8"));
                Log.e("ssssssskkk", s + "");

                return s.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            saveResultlog(s.toString(), url);
        }
        return null;
    }

    /**
     * 从inputStream中读取数据 按byte读
     */
    public static byte[] readBytes(InputStream in) throws IOException {

        BufferedInputStream bufin = new BufferedInputStream(in);
        // Reads in chunks of up to 1024 bytes and appends each in order. A 2500-byte body may
        // arrive as 1024, 1024 and 452.
        int buffSize = 1024;
        ByteArrayOutputStream out = new ByteArrayOutputStream(buffSize);

        byte[] temp = new byte[buffSize];
        int size = 0;
        while ((size = bufin.read(temp)) != -1) {
            out.write(temp, 0, size);
        }
        // Closing the buffered wrapper also closes the stream passed in, so the caller must not
        // read from it afterwards.
        bufin.close();

        // An empty stream gives a zero-length array, which decodes to an empty string.
        return out.toByteArray();
    }
}
