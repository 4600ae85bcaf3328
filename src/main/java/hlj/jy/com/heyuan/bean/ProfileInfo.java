/*
 * Holds a user's profile and credit values as text, each behind its own getter and setter with no
 * checks or conversions. Every field is a String with no initializer and the class declares no
 * constructor, so on a new instance every field is null until its setter runs. The fields have
 * package access, so other classes in this package can also read or write them directly.
 */
package hlj.jy.com.heyuan.bean;

public class ProfileInfo {
    /**
     * UserBatch_StatusCheck and UserBatch_statuscheck differ only in case, and Java treats them as
     * two separate fields; each has its own accessor pair, and writing one leaves the other as it
     * was.
     */
    String UserBatch_StatusCheck;
    String CourseRegCount;
    /**
     * TrainCredit and traincredit are likewise two independent fields, read through getTrainCredit
     * and getTraincredit respectively.
     */
    String TrainCredit;
    String GroupName;
    String UserBatch_statuscheck;
    String UserMobile;
    String ExamCredit;
    String traincredit;
    String UserDepart;
    String UserAddr;
    /**
     * Credit and count values such as this one are kept as text, so any arithmetic or comparison
     * needs parsing first, and a null or non-numeric value is stored as received.
     */
    String TotalCredit;
    /**
     * Result is text here, whereas UserInfo holds its Result as an int.
     */
    String Result;
    String Learncount;
    /**
     * ScoreRank and Ranking are separate fields; neither getter falls back to the other when its
     * own value is null.
     */
    String ScoreRank;

    public String getRanking() {
        return Ranking;
    }

    public void setRanking(String ranking) {
        Ranking = ranking;
    }

    /**
     * Declared below its accessors; Java field order has no effect on them.
     */
    String Ranking;

    public String getCourseRegCount() {
        return CourseRegCount;
    }

    public void setCourseRegCount(String courseRegCount) {
        CourseRegCount = courseRegCount;
    }

    public String getUserBatch_StatusCheck() {
        return UserBatch_StatusCheck;
    }

    public void setUserBatch_StatusCheck(String UserBatch_StatusCheck) {
        this.UserBatch_StatusCheck = UserBatch_StatusCheck;
    }

    public String getTrainCredit() {
        return TrainCredit;
    }

    public void setTrainCredit(String TrainCredit) {
        this.TrainCredit = TrainCredit;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public String getUserBatch_statuscheck() {
        return UserBatch_statuscheck;
    }

    public void setUserBatch_statuscheck(String UserBatch_statuscheck) {
        this.UserBatch_statuscheck = UserBatch_statuscheck;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String UserMobile) {
        this.UserMobile = UserMobile;
    }

    public String getExamCredit() {
        return ExamCredit;
    }

    public void setExamCredit(String ExamCredit) {
        this.ExamCredit = ExamCredit;
    }

    public String getTraincredit() {
        return traincredit;
    }

    public void setTraincredit(String traincredit) {
        this.traincredit = traincredit;
    }

    public String getUserAddr() {
        return UserAddr;
    }

    public void setUserAddr(String UserAddr) {
        this.UserAddr = UserAddr;
    }

    public String getUserDepart() {
        return UserDepart;
    }

    public void setUserDepart(String UserDepart) {
        this.UserDepart = UserDepart;
    }

    public String getTotalCredit() {
        return TotalCredit;
    }

    public void setTotalCredit(String TotalCredit) {
        this.TotalCredit = TotalCredit;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public String getLearncount() {
        return Learncount;
    }

    public void setLearncount(String Learncount) {
        this.Learncount = Learncount;
    }

    public String getScoreRank() {
        return ScoreRank;
    }

    public void setScoreRank(String ScoreRank) {
        this.ScoreRank = ScoreRank;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String Username) {
        this.Username = Username;
    }

    public String getUsergroup() {
        return Usergroup;
    }

    public void setUsergroup(String Usergroup) {
        this.Usergroup = Usergroup;
    }

    public String getUserZW() {
        return UserZW;
    }

    public void setUserZW(String UserZW) {
        this.UserZW = UserZW;
    }

    public String getNeedCredit() {
        return NeedCredit;
    }

    public void setNeedCredit(String NeedCredit) {
        this.NeedCredit = NeedCredit;
    }

    public String getNeedRequiredCredit() {
        return NeedRequiredCredit;
    }

    public void setNeedRequiredCredit(String NeedRequiredCredit) {
        this.NeedRequiredCredit = NeedRequiredCredit;
    }

    public String getRequiredCredit() {
        return RequiredCredit;
    }

    public void setRequiredCredit(String RequiredCredit) {
        this.RequiredCredit = RequiredCredit;
    }

    public String getElectiveCredit() {
        return ElectiveCredit;
    }

    public void setElectiveCredit(String ElectiveCredit) {
        this.ElectiveCredit = ElectiveCredit;
    }

    String Username;
    String Usergroup;
    String UserZW;
    String NeedCredit;
    String NeedRequiredCredit;
    String RequiredCredit;
    String ElectiveCredit;
}
