/*
 * Runs an exam screen: a background thread loads the questions for the ExamID passed in, and the
 * main thread then builds one Subject per question to hold its answer and shows the first
 * question. Each press of next checks that the current question is answered, then draws the
 * following one by reusing the same views. After the last question it asks for confirmation and
 * submits all answers as one string on another thread. The fields current, index, data and
 * mListTemp are shared by every handler, and all of them are read and written only on the main
 * thread.
 */
package hlj.jy.com.heyuan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.Subject;
import hlj.jy.com.heyuan.bean.ThemeString;
import hlj.jy.com.heyuan.http.GetReturnTest;
import hlj.jy.com.heyuan.http.GetTestItemInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TestContentAcitivity extends Activity {

	/**
	 * order shows progress as "n/total" and title shows the question text. The judge and choose
	 * views are reused for every question.
	 */
	private TextView order, above, next, title, judgeText1, judgeText2,
			chooseText1, chooseText2, chooseText3, chooseText4;
	private LinearLayout judgeParent, chooseParent;
	private ProgressDialog loadDialog;
	private ImageView icon_back;
	private EditText question;
	/**
	 * Taken from the launching intent's "ExamID" extra. Both the load request and the submit use
	 * it.
	 */
	private String ExamID = "";
	/**
	 * One Subject per loaded question, in load order. Handlers find the entry for the question on
	 * screen by matching theme IDs.
	 */
	private ArrayList<Subject> data = new ArrayList<Subject>();
	/**
	 * The loaded questions. It stays empty until the load thread posts its result.
	 */
	private List<ThemeString> mListTemp = new ArrayList<ThemeString>();
	/**
	 * The question on screen. It is null until the first question is drawn.
	 */
	private ThemeString current = null;
	/**
	 * The 1-based number of the question being drawn. It is incremented while drawing, so once a
	 * question is on screen it is one past that question's number.
	 */
	private int index = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_content_acitivity);
		initview();
		initdata();
		// loadDialog is used only in the submit path, and that path starts from a click after
		// onCreate returns, so it is set by then.
		loadDialog = new ProgressDialog(TestContentAcitivity.this);
	}

	private void initview() {
		((TextView) findViewById(R.id.titie)).setText("考试");
		icon_back = (ImageView) findViewById(R.id.icon_back);
		icon_back.setVisibility(View.VISIBLE);
		// Finishing from here submits nothing, and the answers held in data are discarded with the
		// activity.
		icon_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TestContentAcitivity.this.finish();
			}
		});
		judgeText1 = (TextView) findViewById(R.id.judgeText1);
		judgeText2 = (TextView) findViewById(R.id.judgeText2);
		chooseText1 = (TextView) findViewById(R.id.chooseText1);
		chooseText2 = (TextView) findViewById(R.id.chooseText2);
		chooseText3 = (TextView) findViewById(R.id.chooseText3);
		chooseText4 = (TextView) findViewById(R.id.chooseText4);
		above = (TextView) findViewById(R.id.above);
		next = (TextView) findViewById(R.id.next);
		order = (TextView) findViewById(R.id.order);
		question = (EditText) findViewById(R.id.question);
		judgeParent = (LinearLayout) findViewById(R.id.judgeParent);
		chooseParent = (LinearLayout) findViewById(R.id.chooseParent);
		title = (TextView) findViewById(R.id.title);
	}

	private void initdata() {
		// getStringExtra returns null if the extra is absent.
		ExamID = getIntent().getStringExtra("ExamID");
		// 下一题

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No question is shown until they have loaded, and then there is nothing to submit.
				if (current == null) {
					return;
				}
				// This blocks moving on until the current question is answered. Type 3 needs
				// non-empty text in the answer box, kept on its Subject, and every other type needs
				// a selection on its Subject. The loop stops at the first matching theme ID.
				for (Subject subject : data) {
					if (subject.getThemeID().equals(current.getThemeID())) {
						if (current.getThemeType() == 3) {
							if (question.getText().toString().equals("")) {
								Toast.makeText(TestContentAcitivity.this,
										"请填写答案", Toast.LENGTH_LONG).show();
								return;
							}
							subject.setText(question.getText().toString());
						} else {
							if (!subject.selected()) {
								Toast.makeText(TestContentAcitivity.this,
										"请选择答案", Toast.LENGTH_LONG).show();
								return;
							}
						}
						break;
					}
				}
				// index is one past the shown question, so it equals size + 1 only on the last
				// one. With 3 questions, index is 4 after the third is drawn, and next opens the
				// submit dialog. Otherwise get(index - 1) is the next question in 0-based terms.
				if (index == mListTemp.size() + 1) {
					dialog();

				} else {
					itemType(mListTemp.get(index - 1));
				}

			}
		});
		// 判断题
		judgeText1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				judge("A");
				judgeText1.setBackgroundResource(R.drawable.test_backgroud02);
				judgeText2.setBackgroundResource(R.drawable.test_backgroud01);

			}
		});

		// 判断题
		judgeText2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				judge("B");
				judgeText1.setBackgroundResource(R.drawable.test_backgroud01);
				judgeText2.setBackgroundResource(R.drawable.test_backgroud02);
			}
		});

		// 选择题
		chooseText1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				for (Subject subject : data) {
					if (current.getThemeID().equals(subject.getThemeID())) {
						if (current.getThemeType() == 1) {
							chooseText1
									.setBackgroundResource(R.drawable.test_backgroud02);
							chooseText2
									.setBackgroundResource(R.drawable.test_backgroud01);
							chooseText3
									.setBackgroundResource(R.drawable.test_backgroud01);
							chooseText4
									.setBackgroundResource(R.drawable.test_backgroud01);
							subject.setOptionsA(true);
							subject.setOptionsB(false);
							subject.setOptionsC(false);
							subject.setOptionsD(false);
						} else {
							if (subject.isOptionsA()) {
								chooseText1
										.setBackgroundResource(R.drawable.test_backgroud01);
								subject.setOptionsA(false);
							} else {
								chooseText1
										.setBackgroundResource(R.drawable.test_backgroud02);
								subject.setOptionsA(true);
							}
						}
						break;
					}
				}
			}
		});

		// 选择题
		chooseText2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				for (Subject subject : data) {
					if (current.getThemeID().equals(subject.getThemeID())) {
						if (current.getThemeType() == 1) {
							chooseText1
									.setBackgroundResource(R.drawable.test_backgroud01);
							chooseText2
									.setBackgroundResource(R.drawable.test_backgroud02);
							chooseText3
									.setBackgroundResource(R.drawable.test_backgroud01);
							chooseText4
									.setBackgroundResource(R.drawable.test_backgroud01);
							subject.setOptionsA(false);
							subject.setOptionsB(true);
							subject.setOptionsC(false);
							subject.setOptionsD(false);
						} else {
							if (subject.isOptionsB()) {
								chooseText2
										.setBackgroundResource(R.drawable.test_backgroud01);
								subject.setOptionsB(false);
							} else {
								chooseText2
										.setBackgroundResource(R.drawable.test_backgroud02);
								subject.setOptionsB(true);
							}
						}
						break;
					}
				}
			}
		});

		// 选择题
		chooseText3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				for (Subject subject : data) {
					if (current.getThemeID().equals(subject.getThemeID())) {
						if (current.getThemeType() == 1) {
							chooseText1
									.setBackgroundResource(R.drawable.test_backgroud01);
							chooseText2
									.setBackgroundResource(R.drawable.test_backgroud01);
							chooseText3
									.setBackgroundResource(R.drawable.test_backgroud02);
							chooseText4
									.setBackgroundResource(R.drawable.test_backgroud01);
							subject.setOptionsA(false);
							subject.setOptionsB(false);
							subject.setOptionsC(true);
							subject.setOptionsD(false);
						} else {
							if (subject.isOptionsC()) {
								chooseText3
										.setBackgroundResource(R.drawable.test_backgroud01);
								subject.setOptionsC(false);
							} else {
								chooseText3
										.setBackgroundResource(R.drawable.test_backgroud02);
								subject.setOptionsC(true);
							}
						}
						break;
					}
				}
			}
		});

		// 选择题
		chooseText4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				for (Subject subject : data) {
					if (current.getThemeID().equals(subject.getThemeID())) {
						if (current.getThemeType() == 1) {
							chooseText1
									.setBackgroundResource(R.drawable.test_backgroud01);
							chooseText2
									.setBackgroundResource(R.drawable.test_backgroud01);
							chooseText3
									.setBackgroundResource(R.drawable.test_backgroud01);
							chooseText4
									.setBackgroundResource(R.drawable.test_backgroud02);
							subject.setOptionsA(false);
							subject.setOptionsB(false);
							subject.setOptionsC(false);
							subject.setOptionsD(true);
						} else {
							if (subject.isOptionsD()) {
								chooseText4
										.setBackgroundResource(R.drawable.test_backgroud01);
								subject.setOptionsD(false);
							} else {
								chooseText4
										.setBackgroundResource(R.drawable.test_backgroud02);
								subject.setOptionsD(true);
							}
						}
						break;
					}
				}
			}
		});

		// Started after all listeners are set. Until its result is posted, current is null and the
		// next button does nothing.
		new getTestInfoThread().start();
	}

	// 判断题
	public void judge(String flag) {
		for (Subject subject : data) {
			if (subject.getThemeID().equals(current.getThemeID())) {
				if (flag.equals("A")) {
					subject.setOptionsA(true);
					subject.setOptionsB(false);
				} else {
					subject.setOptionsA(false);
					subject.setOptionsB(true);
				}
				break;
			}
		}
	}

	// 判断题
	public void judge(ThemeString theme) {
		// If there are fewer than two items, the exception is printed. By then the title may
		// already be set and index already incremented.
		try {
			title.setText("第" + (index++) + "题，判断题:" + theme.getThemeTitle());
			judgeText1.setText(theme.getItemString().get(0).getThemeItemFlag()
					.trim()
					+ "    "
					+ theme.getItemString().get(0).getThemeItemTitle().trim());
			Log.e("判断题",
					theme.getItemString().get(0).getThemeItemFlag().trim()
							+ "--"
							+ theme.getItemString().get(0).getThemeItemTitle()
									.trim());
			judgeText2.setText(theme.getItemString().get(1).getThemeItemFlag()
					.trim()
					+ "    "
					+ theme.getItemString().get(1).getThemeItemTitle());
			Log.e("判断题",
					theme.getItemString().get(1).getThemeItemFlag()
							+ "   "
							+ theme.getItemString().get(1).getThemeItemTitle());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 单选题
	public void singleChoose(ThemeString theme, int optionCount) {
		// Only counts of 4 and 3 are handled. Any other count leaves the title and index
		// unchanged. With 3 and a list of two items, the first two options are set and the
		// exception is only printed.
		if (optionCount == 4) {
			try {
				// The 4-option branch trims each flag, while the 3-option branch below does not.
				title.setText("第" + (index++) + "题，单选题:" + theme.getThemeTitle());
				chooseText1.setText(theme.getItemString().get(0)
						.getThemeItemFlag().trim()
						+ "    "
						+ theme.getItemString().get(0).getThemeItemTitle()
								.trim());
				Log.e("单选题", theme.getItemString().get(0).getThemeItemFlag()
						+ "   "
						+ theme.getItemString().get(0).getThemeItemTitle()
								.trim());
				chooseText2.setText(theme.getItemString().get(1)
						.getThemeItemFlag().trim()
						+ "    "
						+ theme.getItemString().get(1).getThemeItemTitle());
				Log.e("单选题", theme.getItemString().get(1).getThemeItemFlag()
						+ "   "
						+ theme.getItemString().get(1).getThemeItemTitle());
				chooseText3.setText(theme.getItemString().get(2)
						.getThemeItemFlag().trim()
						+ "    "
						+ theme.getItemString().get(2).getThemeItemTitle());
				chooseText4.setText(theme.getItemString().get(3)
						.getThemeItemFlag().trim()
						+ "    "
						+ theme.getItemString().get(3).getThemeItemTitle());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (optionCount == 3) {
			try {
				title.setText("第" + (index++) + "题，单选题:" + theme.getThemeTitle());
				chooseText1.setText(theme.getItemString().get(0)
						.getThemeItemFlag()
						+ "    "
						+ theme.getItemString().get(0).getThemeItemTitle());
				chooseText2.setText(theme.getItemString().get(1)
						.getThemeItemFlag()
						+ "    "
						+ theme.getItemString().get(1).getThemeItemTitle());
				chooseText3.setText(theme.getItemString().get(2)
						.getThemeItemFlag()
						+ "    "
						+ theme.getItemString().get(2).getThemeItemTitle());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 多选题
	public void multipleChoose(ThemeString theme) {
		title.setText("第" + (index++) + "题，多选题:" + theme.getThemeTitle());
		// Two or fewer items set none of the option texts here.
		if (theme.getItemString().size() > 2) {
			chooseText1.setText(theme.getItemString().get(0).getThemeItemFlag()
					+ "    "
					+ theme.getItemString().get(0).getThemeItemTitle());
			chooseText2.setText(theme.getItemString().get(1).getThemeItemFlag()
					+ "    "
					+ theme.getItemString().get(1).getThemeItemTitle());
			chooseText3.setText(theme.getItemString().get(2).getThemeItemFlag()
					+ "    "
					+ theme.getItemString().get(2).getThemeItemTitle());
		}
		if (theme.getItemString().size() > 3) {
			chooseText4.setText(theme.getItemString().get(3).getThemeItemFlag()
					+ "    "
					+ theme.getItemString().get(3).getThemeItemTitle());
		}
	}

	// 问答题
	public void question(ThemeString theme) {
		title.setText("第" + (index++) + "题，问答题:" + theme.getThemeTitle());
	}

	// 根据题目类型
	public void itemType(ThemeString theme) {
		current = theme;
		// Written before the render method increments index, so drawing question 2 of 5 shows
		// "2/5".
		order.setText(index + "/" + mListTemp.size());
		// The same views are reused for every question, so each branch resets visibility and
		// backgrounds to the unselected drawable before filling text. Type 1 shows its first four
		// items, or as many as it has below four.
		if (theme.getThemeType() == 0) {
			judgeParent.setVisibility(View.VISIBLE);
			chooseParent.setVisibility(View.GONE);
			question.setVisibility(View.GONE);
			judgeText1.setBackgroundResource(R.drawable.test_backgroud01);
			judgeText2.setBackgroundResource(R.drawable.test_backgroud01);
			judge(theme);
		} else if (theme.getThemeType() == 1
				&& theme.getItemString().size() >= 4) {
			judgeParent.setVisibility(View.GONE);
			chooseParent.setVisibility(View.VISIBLE);
			question.setVisibility(View.GONE);
			chooseText1.setBackgroundResource(R.drawable.test_backgroud01);
			chooseText2.setBackgroundResource(R.drawable.test_backgroud01);
			chooseText3.setBackgroundResource(R.drawable.test_backgroud01);
			chooseText4.setBackgroundResource(R.drawable.test_backgroud01);
			chooseText3.setVisibility(View.VISIBLE);
			chooseText4.setVisibility(View.VISIBLE);
			singleChoose(theme, 4);

		} else if (theme.getThemeType() == 1) {
			judgeParent.setVisibility(View.GONE);
			chooseParent.setVisibility(View.VISIBLE);
			question.setVisibility(View.GONE);
			chooseText1.setBackgroundResource(R.drawable.test_backgroud01);
			chooseText2.setBackgroundResource(R.drawable.test_backgroud01);
			chooseText3.setBackgroundResource(R.drawable.test_backgroud01);
			// A single choice of three or fewer items hides the fourth option, and the third below
			// three. The 4-option and type 2 branches show them again as their items need.
			chooseText3.setVisibility(theme.getItemString().size() > 2 ? View.VISIBLE : View.GONE);
			chooseText4.setVisibility(View.GONE);
			singleChoose(theme, 3);
		} else if (theme.getThemeType() == 2) {
			judgeParent.setVisibility(View.GONE);
			chooseParent.setVisibility(View.VISIBLE);
			question.setVisibility(View.GONE);
			chooseText1.setBackgroundResource(R.drawable.test_backgroud01);
			chooseText2.setBackgroundResource(R.drawable.test_backgroud01);
			chooseText3.setBackgroundResource(R.drawable.test_backgroud01);
			chooseText4.setBackgroundResource(R.drawable.test_backgroud01);
			chooseText3.setVisibility(View.VISIBLE);
			chooseText4.setVisibility(theme.getItemString().size() > 3 ? View.VISIBLE : View.GONE);
			multipleChoose(theme);
		} else if (theme.getThemeType() == 3) {
			question.setText("");
			judgeParent.setVisibility(View.GONE);
			chooseParent.setVisibility(View.GONE);
			question.setVisibility(View.VISIBLE);
			question(theme);
		}
	}

	// 提示对话框
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示！");
		builder.setMessage("已经没有下一题了，你确定提交考试结果吗？");
		builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				loadDialog.setMessage("正在提交请稍后。。。。");
				// Builds one record per question as "△id△answer♂". A Subject with an empty answer,
				// which is a question-answer item, takes the text kept for it when it was answered
				// instead.
				String answerStr = "";
				// Every Subject in data adds a record, in load order.
				for (Subject subject : data) {
					if (!subject.getAnswer().equals("")) {
						answerStr += "△" + subject.getThemeID() + "△"
								+ subject.getAnswer() + "♂";
					} else {
						answerStr += "△" + subject.getThemeID() + "△"
								+ subject.getText() + "♂";
					}
				}
				// Drops the last character, the trailing "♂", so records are separated but not
				// terminated. Questions have loaded by the time this runs, so at least one record
				// exists.
				new updateTestResultThread(answerStr.substring(0,answerStr.length()-1)).start();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Sends the answer string with the exam ID, a timestamp and the user ID, then reports the
	 * outcome on the main thread.
	 */
	class updateTestResultThread extends Thread {
		private Handler handler;
		private String Data, date;

		public updateTestResultThread(String Data) {
			this.Data = Data;
			// The pattern's "hh" gives the hour on a 12-hour clock. The time is taken when the
			// thread is built, at the moment of submit.
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd hh:mm:ss");
			date = sDateFormat.format(new Date());
			// Built in the constructor, which runs on the main thread, so the posted Runnable also
			// runs there, where toasts and finish() may be called.
			handler = new Handler();
		}

		@Override
		public void run() {
			// The network call runs on this background thread, and its result is passed to the
			// main thread through the handler.
			final String result = new GetReturnTest(ExamID, date, Data,
					MyApplication.myUser.getUserID()).connect();
			handler.post(new Runnable() {
				@Override
				public void run() {
					loadDialog.dismiss();
					// An empty reply means the submit failed; the screen stays so it can be sent again.
					if (result.equals("")) {
						Toast.makeText(TestContentAcitivity.this, "提交失败",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(TestContentAcitivity.this, "提交成功",
								Toast.LENGTH_LONG).show();
						TestContentAcitivity.this.finish();
					}
				}
			});
		}
	}

	/**
	 * Fetches the exam's questions off the main thread and hands them to the main thread through a
	 * handler created in the constructor.
	 */
	class getTestInfoThread extends Thread {
		List<ThemeString> listTemp = null;
		private Handler handler;

		public getTestInfoThread() {
			handler = new Handler();
		}

		@Override
		public void run() {
			// connect() runs on this background thread, and listTemp is read only inside the
			// posted Runnable.
			listTemp = new GetTestItemInfo(ExamID).connect();
			handler.post(new Runnable() {
				@Override
				public void run() {
					// A null or empty result changes nothing, so no question is shown and next
					// stays inert.
					if (listTemp != null && listTemp.size() > 0) {
						for (ThemeString theme : listTemp) {
							data.add(new Subject(theme.getThemeID(), theme
									.getThemeType()));
						}
						// Assigned after data is filled, so every question in mListTemp has a
						// matching Subject before itemType draws the first one.
						mListTemp = listTemp;
						itemType(mListTemp.get(0));
					}
				}
			});
		}
	}
}
