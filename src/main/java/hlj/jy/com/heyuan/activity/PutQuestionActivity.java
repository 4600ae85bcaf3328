/*
 * Lets the user type a question and submit it. initViews binds the button, the text field and the
 * back image. initListener wires the back image to finish and routes submit clicks through
 * CheckDoubleClickListener. An empty field shows a prompt. Otherwise postQuestion sends the text
 * with Retrofit as an InsertComment call with parent ID "0". The screen closes only when the
 * response body reports type 1; other responses leave it open, and failures are only logged.
 */
package hlj.jy.com.heyuan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.CommentbackInfo;
import hlj.jy.com.heyuan.http.retrofit.AppClient;
import hlj.jy.com.heyuan.http.retrofit.ResponseInfoApi;
import hlj.jy.com.heyuan.interf.CheckDoubleClickListener;
import hlj.jy.com.heyuan.interf.OnCheckDoubleClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PutQuestionActivity extends Activity {
    public String contect;

    Button subBtn;
    ImageView questionBackRat;
    EditText questionEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_putquestion);
        initViews();
        initListener();
    }

    public void initViews() {
        subBtn = (Button) findViewById(R.id.subBtn);
        questionEt = (EditText) findViewById(R.id.questionEt);
        questionBackRat = (ImageView) findViewById(R.id.questionBackRat);

    }

    public void initListener() {

        questionBackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The submit handler is wrapped in CheckDoubleClickListener; the text check and the send
        // run inside onCheckDoubleClick.
        subBtn.setOnClickListener(new CheckDoubleClickListener(new OnCheckDoubleClick() {
            @Override
            public void onCheckDoubleClick(View view) {
                String question = questionEt.getText().toString();
                // TextUtils.isEmpty is true only for null or zero length, so a question of just
                // spaces is still sent.
                if (TextUtils.isEmpty(question)) {
                    Toast.makeText(PutQuestionActivity.this, "请输入问题", Toast.LENGTH_SHORT).show();
                } else {
                    PutQequest(MyApplication.myUser.getUserID(), question);
                    postQuestion();
                }
            }
        }));
    }

    public void postQuestion() {
        // The field is read again here rather than passed in, so the text sent is whatever the
        // field holds when the call is built.
        String question = questionEt.getText().toString();
        ResponseInfoApi responseInfoApi = AppClient.retrofit().create(ResponseInfoApi.class);
        // Arguments in order: the method name, the user ID from MyApplication.myUser, the parent
        // ID "0" and the question text.
        Call<CommentbackInfo> commentbackIn = responseInfoApi.getCommentbackInfo("InsertComment", MyApplication.myUser.getUserID(), "0", question);
        // enqueue runs the request off the main thread; on Android, Retrofit delivers these
        // callbacks on the main thread, so the Toast and finish below may touch the UI.
        commentbackIn.enqueue(new Callback<CommentbackInfo>() {
            @Override
            public void onResponse(Call<CommentbackInfo> call, Response<CommentbackInfo> response) {

                CommentbackInfo body = response.body();
                // A missing body or any type other than 1 leaves the screen open with no message.
                if (body != null && body.getType() == 1) {
                    Toast.makeText(PutQuestionActivity.this, "发表成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }


            @Override
            public void onFailure(Call<CommentbackInfo> call, Throwable t) {
                // Network or parsing failures are only logged; the user sees no message and can
                // submit again.
                Log.e("onFailure", t.toString());
            }
        });
    }

    public void PutQequest(String userId, String content) {
        String contentUrl = "http://api.example/api/ipad/default.aspx?method=InsertComment&UserID=" + userId + "&ParentId=" + "0" + "&content=" + content;

    }
}
