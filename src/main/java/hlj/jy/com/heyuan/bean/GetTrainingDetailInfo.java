/*
 * Training class detail with five strings: name, address, organizers, description and teaching
 * plan. Each is exposed by a getter and none has a setter.
 */
package hlj.jy.com.heyuan.bean;

/**
 * 培训班详情
 */
public class GetTrainingDetailInfo {
    private String Name;
    private String Address;
    private String Organizers;
    private String TrainingDescription;
    private String TeachingPlan;

    public String getName() {
        return Name;
    }

    public String getAddress() {
        return Address;
    }

    public String getOrganizers() {
        return Organizers;
    }

    public String getTrainingDescription() {
        return TrainingDescription;
    }

    public String getTeachingPlan() {
        return TeachingPlan;
    }
}
