/*
 * Holds one record with an id, a name, sign-up and run dates, organizers, address, image, plan,
 * target, two int credit values, teacher, user count, status and an int IsUp, all behind plain
 * accessors. It implements Serializable. It has the same seventeen fields, with the same names and
 * types, as TrainClassInfo, but the two are distinct types with no conversion between them. Of the
 * two, only this one overrides toString.
 */
package hlj.jy.com.heyuan.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's structure; adding,
 * removing or retyping members changes it, and instances serialized before such a change no longer
 * deserialize.
 */
public class RankInfo implements Serializable {
    /**
     * The int fields start at 0, so an unset Id or count cannot be told apart from a real 0.
     */
    private int Id;
    private String Name;
    /**
     * Dates are held as text with no parsing, and nothing checks that a start comes before its
     * end.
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

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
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

    public void setStatus(String status) {
        Status = status;
    }

    public int getIsUp() {
        return IsUp;
    }

    public void setIsUp(int isUp) {
        IsUp = isUp;
    }

    /**
     * Status and IsUp are declared below their accessors, which Java allows with no effect on
     * behaviour.
     */
    private String Status;

    /**
     * Prints every field in declaration order, wrapping text fields in single quotes and leaving
     * ints bare; with Id 3 and a null Name the output begins RankInfo{Id=3, Name='null', and so
     * on.
     */
    @Override
    public String toString() {
        return "RankInfo{" +
                "Id=" + Id +
                ", Name='" + Name + '\'' +
                ", SignStartDate='" + SignStartDate + '\'' +
                ", SignEndDate='" + SignEndDate + '\'' +
                ", StartDate='" + StartDate + '\'' +
                ", EndDate='" + EndDate + '\'' +
                ", Organizers='" + Organizers + '\'' +
                ", Address='" + Address + '\'' +
                ", Img='" + Img + '\'' +
                ", TeachingPlan='" + TeachingPlan + '\'' +
                ", Target='" + Target + '\'' +
                ", ClassCredits=" + ClassCredits +
                ", CourseTotalCredit=" + CourseTotalCredit +
                ", Teacher='" + Teacher + '\'' +
                ", UserCount=" + UserCount +
                ", Status='" + Status + '\'' +
                ", IsUp=" + IsUp +
                '}';
    }

    private int IsUp;
}
