/*
 * Holds one exam's settings and results as mutable fields with a getter and setter each; unlike
 * most of these bean classes it does not implement Serializable. No accessor validates or converts
 * its value, so counts and limits start at 0 and strings at null.
 */
package hlj.jy.com.heyuan.bean;

public class ExamInfo {
	private int ExamID;
	private String ExamTitle;
	/**
	 * Accessed through gethighscore and sethighscore, whose names stay lower case after get and
	 * set.
	 */
	private int highscore;
	/**
	 * Exposed as getPassScore and setPassScore, whose names do not match the field.
	 */
	private int pass_score;
	private int lattemptnumber;
	private String ExamObject;
	/**
	 * A float here, whereas CourseInfo keeps its credit hours as a String.
	 */
	private float Credit_hour;
	private int answer_flag;
	private int Time_Limit;
	private int ATTEMPT_LIMIT;
	private String START_DATE;
	private String END_DATE;
	/**
	 * Stored as an int, not a boolean; the class gives no meaning to its values.
	 */
	private int PUBLISHED;

	public int getExamID() {
		return ExamID;
	}

	public void setExamID(int examID) {
		ExamID = examID;
	}

	public String getExamTitle() {
		return ExamTitle;
	}

	public void setExamTitle(String examTitle) {
		ExamTitle = examTitle;
	}

	public int gethighscore() {
		return highscore;
	}

	public void sethighscore(int highscore) {
		this.highscore = highscore;
	}

	public int getLattemptnumber() {
		return lattemptnumber;
	}

	public void setLattemptnumber(int lattemptnumber) {
		this.lattemptnumber = lattemptnumber;
	}

	public float getCredit_hour() {
		return Credit_hour;
	}

	public void setCredit_hour(float credit_hour) {
		Credit_hour = credit_hour;
	}

	public int getTime_Limit() {
		return Time_Limit;
	}

	public void setTime_Limit(int time_Limit) {
		Time_Limit = time_Limit;
	}

	public int getATTEMPT_LIMIT() {
		return ATTEMPT_LIMIT;
	}

	public void setATTEMPT_LIMIT(int aTTEMPT_LIMIT) {
		ATTEMPT_LIMIT = aTTEMPT_LIMIT;
	}

	public String getSTART_DATE() {
		return START_DATE;
	}

	public void setSTART_DATE(String sTART_DATE) {
		START_DATE = sTART_DATE;
	}

	public String getEND_DATE() {
		return END_DATE;
	}

	public void setEND_DATE(String eND_DATE) {
		END_DATE = eND_DATE;
	}

	public String getExamObject() {
		return ExamObject;
	}

	public void setExamObject(String examObject) {
		ExamObject = examObject;
	}

	public int getPassScore() {
		return pass_score;
	}

	public void setPassScore(int passScore) {
		pass_score = passScore;
	}

	public int getAnswer_flag() {
		return answer_flag;
	}

	public void setAnswer_flag(int answer_flag) {
		this.answer_flag = answer_flag;
	}

	public int getPUBLISHED() {
		return PUBLISHED;
	}

	public void setPUBLISHED(int pUBLISHED) {
		PUBLISHED = pUBLISHED;
	}

}
