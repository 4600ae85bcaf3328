/*
 * Holds a user's account, profile, group, department and credit values, together with a further
 * set of login details, mostly behind plain getters and setters. Every field is a String except
 * GroupId, TotalUserCount and Result, which are ints starting at 0; the Strings start as null
 * since nothing initializes them. Several pairs look related but are separate, unlinked fields:
 * Mobile and MobileNUM, DepartmentName and UserDepart, UserAccount and Account, and GroupName,
 * Usergroup and ParGroupName. toString covers only part of the fields.
 */
package hlj.jy.com.heyuan.bean;

import android.content.Intent;

/**
 * 用户信息
 */
public class UserInfo  {

    /**
     * Username through UserZJ are the fields toString prints; the fields declared after UserZJ do
     * not appear in its output.
     */
    private String Username;
    private String UserAccount;
    private String Roles;
    private String Portal;
    private String PortalName;
    private String GroupName;
    /**
     * GroupId defaults to 0, so an unset id reads the same as a real 0, and no code here derives
     * it from any of the group name fields.
     */
    private int GroupId;
    private String Grade;
    private String GradeName;
    private String UserZW;
    private String Mobile;
    private String Tel;
    private String Email;
    private String DepartmentName;
    private String Birthday;
    private String Sex;
    private String Nation;
    private String Degree;
    private String DegreeName;
    private String IdCard;
    private String Party;
    /**
     * Credit totals and counts are held as text, so any arithmetic needs parsing first, and a null
     * or non-numeric value stays as received.
     */
    private String TotalCredit;
    /**
     * Result is an int here, unlike the String Result in ProfileInfo, and reads 0 until
     * setResult(int) is called.
     */
    private int Result;
    private String Learncount;
    private String ScoreRank;
    private String NeedCredit;
    private String NeedRequiredCredit;
    private String RequiredCredit;
    private String ElectiveCredit;
    private String IsFirstLogin;
    private String PcCredit;
    private String MobileCredit;
    /**
     * TotalUserCount is the third int field and, like the others, reads 0 when never set.
     */
    private int TotalUserCount;
    private String ExamCredit;
    private String TrainCredit;
    private String UserBatch_StatusCheck;
    private String UserZJ;
    /**
     * UserDepart and Usergroup sit after UserZJ, so toString leaves them out even though they have
     * accessors.
     */
    private String UserDepart;
    private String Usergroup;
    /**
     * 本机保存的登录信息 (UserPreferences), 不来自登录接口
     */
    private String UserID;
    /**
     * Account, Password and IsPWSave are independent of UserAccount; their setters store the given
     * values as they are, with no trimming or checks.
     */
    private String Account;
    private String Password;
    private String IsPWSave;
    private String MobileNUM;
    private String SimInfo;

    /**
     * UserID and the login fields after it have no link to the profile values, so filling one
     * group leaves the other untouched.
     */
    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getIsPWSave() {
        return IsPWSave;
    }

    public void setIsPWSave(String isPWSave) {
        IsPWSave = isPWSave;
    }

    public String getMobileNUM() {
        return MobileNUM;
    }

    public void setSimInfo(String simInfo) {
        SimInfo = simInfo;
    }

    public String getParGroupName() {
        return ParGroupName;
    }

    public void setParGroupName(String parGroupName) {
        ParGroupName = parGroupName;
    }

    /**
     * ParGroupName is declared among the methods, which Java allows; toString leaves it out as
     * well.
     */
    private String ParGroupName;

    public String getUsergroup() {
        return Usergroup;
    }

    public void setUsergroup(String usergroup) {
        Usergroup = usergroup;
    }

    /**
     * Builds the text by concatenation in declaration order from Username to UserZJ, quoting
     * String fields and also Result, while GroupId and TotalUserCount stay bare; with Result 1 and
     * GroupId 5 the output contains GroupId=5 and Result='1'. A null String prints as 'null'.
     * UserDepart, Usergroup, ParGroupName and the login fields from UserID onward are not
     * included.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "Username='" + Username + '\'' +
                ", UserAccount='" + UserAccount + '\'' +
                ", Roles='" + Roles + '\'' +
                ", Portal='" + Portal + '\'' +
                ", PortalName='" + PortalName + '\'' +
                ", GroupName='" + GroupName + '\'' +
                ", GroupId=" + GroupId +
                ", Grade='" + Grade + '\'' +
                ", GradeName='" + GradeName + '\'' +
                ", UserZW='" + UserZW + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", Tel='" + Tel + '\'' +
                ", Email='" + Email + '\'' +
                ", DepartmentName='" + DepartmentName + '\'' +
                ", Birthday='" + Birthday + '\'' +
                ", Sex='" + Sex + '\'' +
                ", Nation='" + Nation + '\'' +
                ", Degree='" + Degree + '\'' +
                ", DegreeName='" + DegreeName + '\'' +
                ", IdCard='" + IdCard + '\'' +
                ", Party='" + Party + '\'' +
                ", TotalCredit='" + TotalCredit + '\'' +
                ", Result='" + Result + '\'' +
                ", Learncount='" + Learncount + '\'' +
                ", ScoreRank='" + ScoreRank + '\'' +
                ", NeedCredit='" + NeedCredit + '\'' +
                ", NeedRequiredCredit='" + NeedRequiredCredit + '\'' +
                ", RequiredCredit='" + RequiredCredit + '\'' +
                ", ElectiveCredit='" + ElectiveCredit + '\'' +
                ", IsFirstLogin='" + IsFirstLogin + '\'' +
                ", PcCredit='" + PcCredit + '\'' +
                ", MobileCredit='" + MobileCredit + '\'' +
                ", TotalUserCount=" + TotalUserCount +
                ", ExamCredit='" + ExamCredit + '\'' +
                ", TrainCredit='" + TrainCredit + '\'' +
                ", UserBatch_StatusCheck='" + UserBatch_StatusCheck + '\'' +
                ", UserZJ='" + UserZJ + '\'' +
                '}';
    }

    /**
     * Java picks this overload for any int argument; a null argument cannot bind to int, so
     * setResult(null) resolves to the Intent overload and leaves Result unchanged.
     */
    public void setResult(int result) {
        Result = result;
    }

    /**
     * Reads only UserDepart; DepartmentName has its own getter and is not consulted.
     */
    public String getUserDepart() {
        return UserDepart;
    }

    public void setUserDepart(String userDepart) {
        UserDepart = userDepart;
    }


    public String getUsername() {
        return Username;
    }

    public void setUsername(String Username) {
        this.Username = Username;
    }

    /**
     * Returns UserAccount only; the Account field is separate and read through getAccount.
     */
    public String getUserAccount() {
        return UserAccount;
    }

    public void setUserAccount(String UserAccount) {
        this.UserAccount = UserAccount;
    }

    public String getRoles() {
        return Roles;
    }

    public void setRoles(String Roles) {
        this.Roles = Roles;
    }

    public String getPortal() {
        return Portal;
    }

    public void setPortal(String Portal) {
        this.Portal = Portal;
    }

    public String getPortalName() {
        return PortalName;
    }

    public void setPortalName(String PortalName) {
        this.PortalName = PortalName;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int GroupId) {
        this.GroupId = GroupId;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String Grade) {
        this.Grade = Grade;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String GradeName) {
        this.GradeName = GradeName;
    }

    public String getUserZW() {
        return UserZW;
    }

    public void setUserZW(String UserZW) {
        this.UserZW = UserZW;
    }

    /**
     * Mobile and MobileNUM are separate fields, and this getter reads only Mobile.
     */
    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String DepartmentName) {
        this.DepartmentName = DepartmentName;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getNation() {
        return Nation;
    }

    public void setNation(String Nation) {
        this.Nation = Nation;
    }

    public String getDegree() {
        return Degree;
    }

    public void setDegree(String Degree) {
        this.Degree = Degree;
    }

    public String getDegreeName() {
        return DegreeName;
    }

    public void setDegreeName(String DegreeName) {
        this.DegreeName = DegreeName;
    }

    public String getIdCard() {
        return IdCard;
    }

    public void setIdCard(String IdCard) {
        this.IdCard = IdCard;
    }

    public String getParty() {
        return Party;
    }

    public void setParty(String Party) {
        this.Party = Party;
    }

    /**
     * Returns the text exactly as stored; no total is computed from the other credit fields.
     */
    public String getTotalCredit() {
        return TotalCredit;
    }

    public void setTotalCredit(String TotalCredit) {
        this.TotalCredit = TotalCredit;
    }

    /**
     * Returns the stored int directly, 0 on a new instance.
     */
    public int getResult() {
        return Result;
    }

    // Does nothing; the result is only set through setResult(int).
    public void setResult(Intent Result) {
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

    /**
     * IsFirstLogin is text, not a boolean, so it can be null or any string rather than just two
     * states.
     */
    public String getIsFirstLogin() {
        return IsFirstLogin;
    }

    public void setIsFirstLogin(String IsFirstLogin) {
        this.IsFirstLogin = IsFirstLogin;
    }

    public String getPcCredit() {
        return PcCredit;
    }

    public void setPcCredit(String PcCredit) {
        this.PcCredit = PcCredit;
    }

    public String getMobileCredit() {
        return MobileCredit;
    }

    public void setMobileCredit(String MobileCredit) {
        this.MobileCredit = MobileCredit;
    }

    public int getTotalUserCount() {
        return TotalUserCount;
    }

    /**
     * Stores the count as given; nothing bounds it, so a negative value is kept too.
     */
    public void setTotalUserCount(int TotalUserCount) {
        this.TotalUserCount = TotalUserCount;
    }

    public String getExamCredit() {
        return ExamCredit;
    }

    public void setExamCredit(String ExamCredit) {
        this.ExamCredit = ExamCredit;
    }

    public String getTrainCredit() {
        return TrainCredit;
    }

    public void setTrainCredit(String TrainCredit) {
        this.TrainCredit = TrainCredit;
    }

    public String getUserBatch_StatusCheck() {
        return UserBatch_StatusCheck;
    }

    public void setUserBatch_StatusCheck(String UserBatch_StatusCheck) {
        this.UserBatch_StatusCheck = UserBatch_StatusCheck;
    }

    public String getUserZJ() {
        return UserZJ;
    }

    /**
     * UserZJ is the last field toString prints.
     */
    public void setUserZJ(String UserZJ) {
        this.UserZJ = UserZJ;
    }


}
