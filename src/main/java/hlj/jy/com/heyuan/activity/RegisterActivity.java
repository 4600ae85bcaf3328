/*
 * Registers an account by phone number in two steps, each sending the form values to
 * GetCreateAccount on a worker thread. The check button validates the phone and password fields,
 * then sends them with an empty code, which asks the server for a verification code; it also sets
 * isForm. The register button works only after that and sends the same values plus a 4-digit code.
 * CheckThread posts the server's result string and the code it sent to mHandler on the main
 * thread. There, the result together with whether the code was empty picks a toast, or opens
 * MainActivity once registration succeeds.
 */
package hlj.jy.com.heyuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.http.GetCreateAccount;
import hlj.jy.com.heyuan.sharedPreferences.UserPreferences;
import hlj.jy.com.heyuan.utils.NetworkStatus;
import hlj.jy.com.heyuan.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends Activity {

	private EditText username_et,password_et,repassword_et,checkText_et;
	
	/**
	 * Filled in by the check button and reused by the register button, which sends these saved
	 * values even if the fields were edited afterwards.
	 */
	private String username,pwd,confirm_pwd,check;
	
	private Button checkButton,registerButton;
	private UserPreferences userPreferences;
	/**
	 * Becomes true as soon as the first request is started, before any server reply; until then
	 * the register button does nothing.
	 */
	private boolean isForm=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		((TextView)findViewById(R.id.titie)).setText("注册");
		username_et=(EditText)findViewById(R.id.username_text);
		password_et=(EditText)findViewById(R.id.password_text);
		repassword_et=(EditText)findViewById(R.id.Repassword_text);
		checkText_et=(EditText)findViewById(R.id.checking_text);
		checkButton=(Button)findViewById(R.id.checkButton);
		registerButton=(Button)findViewById(R.id.register_bt);
		
		checkButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				username=username_et.getText().toString().trim();
				pwd=password_et.getText().toString().trim();
				confirm_pwd=repassword_et.getText().toString().trim();
				check=checkText_et.getText().toString().trim();
				
				if (TextUtils.isEmpty(username)||TextUtils.isEmpty(pwd)) {
					ToastUtil.showToast("账号或密码不能为空");
				}else {
					if (checkPhone(username)) {
						if (pwd.equals(confirm_pwd)) {
							// A count above zero means the password contains at least one
							// character in the Chinese range tested by checkPasswrod.
							if (checkPasswrod(pwd)>0) {
								ToastUtil.showToast("密码不能使用汉字");
							}else {
								//获取注册码	
								new CheckThread(username, pwd,"").start();
								isForm=true;
							}
						}else {
							ToastUtil.showToast("两次输入的密码不一致，请重新输入！");
						}
					}else {
						ToastUtil.showToast("请输入正确的手机号");
					}
				}
			}
		});
		
        registerButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isForm) {
					check=checkText_et.getText().toString().trim();
					if (TextUtils.isEmpty(check)) {
						ToastUtil.showToast("验证码不能为空");
					}else {
						boolean isCheck=checkCode(check);
						if (isCheck) {
							// Only the registration request checks connectivity first; the code
							// request above is sent without this check.
							if (NetworkStatus.getNetWorkStatus(RegisterActivity.this)>0) {
								new CheckThread(username, pwd,check).start();
							}else {
								ToastUtil.showToast("无网络服务");
							}
						}else {
							ToastUtil.showToast("请输入正确的注册码");
						}
					}
				}
			}
		});
        
	}
	
    private  boolean checkPhone(String phones){
    	
    	// Requires exactly 11 digits starting with 1; a 10-digit number, or one starting with 2,
    	// is rejected.
    	String regExp="^1[0-9]{10}$";
    	Pattern p=Pattern.compile(regExp);
    	// Matches against the username field rather than the phones parameter; the only caller
    	// passes username, so the two are the same.
    	Matcher m=p.matcher(username);
    	
    	return m.find();
    }
    private boolean checkCode(String check){
    	// matches() demands the whole input be exactly four digits, so "12345" or "12a4" fails.
    	Pattern pattern=Pattern.compile("[0-9]{4}");
    	return pattern.matcher(check).matches();
    }
    
    /**
     * 验证码验证和注册
     */
    class CheckThread extends Thread{
    	private String MobileNo;
    	private String PWD;
    	private String SmgCode;
    	
    	public CheckThread(String MobileNo,String PWD,String SmgCode){
    		this.MobileNo=MobileNo;
    		this.PWD=PWD;
    		this.SmgCode=SmgCode;
    	}
    	public void run() {
    		
    		// The blocking network call runs on this worker thread; only the handler touches the
    		// UI with its outcome.
    		String result=new GetCreateAccount(MobileNo, PWD, SmgCode).connect();
    		Message message=mHandler.obtainMessage();
    		message.what=1;
    		Bundle b=message.getData();
    		b.putString("result", result);
    		// An empty code marks the first step (requesting a code); a non-empty one marks the
    		// actual registration.
    		b.putString("smgcode", SmgCode);
    		mHandler.sendMessage(message);
    		super.run();
    	}

    }

	private Handler mHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Bundle b=msg.getData();
				String result=b.getString("result");
				String smgcode=b.getString("smgcode");
				// "1" is success; "2", "0" and "3" each show their own toast, and any other value
				// is ignored without feedback.
				if (result.equals("1")) {
					// After success, an empty code means only the code request went through, so
					// the user is told to wait for it instead of being sent on.
					if (smgcode.equals("")) {
						Toast.makeText(RegisterActivity.this, "等待验证码！", Toast.LENGTH_SHORT).show();
					}else {
						//主页
						Intent intent=new Intent();
						intent.setClass(RegisterActivity.this, MainActivity.class);
						startActivity(intent);
						RegisterActivity.this.finish();
					}
				}else if (result.equals("2")) {
					Toast.makeText(RegisterActivity.this, "该手机号已经注册过！", Toast.LENGTH_SHORT).show();
				}else if (result.equals("0")) {
					Toast.makeText(RegisterActivity.this, "注册失败！", Toast.LENGTH_SHORT).show();
				}else if (result.equals("3")) {
					Toast.makeText(RegisterActivity.this, "验证码错误！", Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
		}
    	
    };
    /**
     * 判断是否用汉字
     * @param password
     * @return
     */
    private int checkPasswrod(String password){
    	int count=0;
    	// Matches one character in the range U+4E00 to U+9FA5 of the CJK Unified Ideographs block.
    	String regEx ="[\\u4e00-\\u9fa5]";
    	Pattern p=Pattern.compile(regEx);
    	Matcher m=p.matcher(password);
    	while (m.find()) {
    		// The pattern has no groups, so groupCount() is 0 and each match adds exactly 1;
    		// "ab中文" gives 2.
    		for (int i = 0; i <= m.groupCount(); i++) {
				count=count+1;
			}
		}
    	return count;
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_registe, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

}
