/*
 * Holds one record with an id, a name, sign-up and run dates, organizers, address, image, plan,
 * target, two int credit values, teacher, user count, status and an int IsUp, each behind a plain
 * getter and setter. It implements Serializable and has the same fields as RankInfo. Unlike
 * RankInfo, it does not override toString, so printing it gives Object's class-name-and-hash form.
 */
package hlj.jy.com.heyuan.bean;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, Java computes one from the class's members, so changing those
 * members prevents instances stored before the change from being read back.
 */
public class TrainClassInfo implements Serializable {
    /**
     * Id and the other int fields default to 0 on a new instance, which looks the same as an
     * explicit 0.
     */
    private int Id;
    private String Name;
    /**
     * The four dates are plain strings; the setters do no parsing or ordering check.
     */
    private String SignStartDate;
    private String SignEndDate;
    private String StartDate;
    private String EndDate;
    private String Organizers;
    private String Address;
    private String Img;
    private String TeachingPlan;
    private String Target;
    private int ClassCredits;
    private int CourseTotalCredit;
    private String Teacher;
    private int UserCount;
    /**
     * Status is text while IsUp is an int, so the two are set and compared in different ways.
     */
    private String Status;
    private int IsUp;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getSignStartDate() {
        return SignStartDate;
    }

    public void setSignStartDate(String SignStartDate) {
        this.SignStartDate = SignStartDate;
    }

    public String getSignEndDate() {
        return SignEndDate;
    }

    public void setSignEndDate(String SignEndDate) {
        this.SignEndDate = SignEndDate;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getOrganizers() {
        return Organizers;
    }

    public void setOrganizers(String Organizers) {
        this.Organizers = Organizers;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public String getTeachingPlan() {
        return TeachingPlan;
    }

    public void setTeachingPlan(String TeachingPlan) {
        this.TeachingPlan = TeachingPlan;
    }

    public String getTarget() {
        return Target;
    }

    public void setTarget(String Target) {
        this.Target = Target;
    }

    public int getClassCredits() {
        return ClassCredits;
    }

    public void setClassCredits(int ClassCredits) {
        this.ClassCredits = ClassCredits;
    }

    public int getCourseTotalCredit() {
        return CourseTotalCredit;
    }

    public void setCourseTotalCredit(int CourseTotalCredit) {
        this.CourseTotalCredit = CourseTotalCredit;
    }

    public String getTeacher() {
        return Teacher;
    }

    public void setTeacher(String Teacher) {
        this.Teacher = Teacher;
    }

    public int getUserCount() {
        return UserCount;
    }

    public void setUserCount(int UserCount) {
        this.UserCount = UserCount;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public int getIsUp() {
        return IsUp;
    }

    public void setIsUp(int IsUp) {
        this.IsUp = IsUp;
    }
}
