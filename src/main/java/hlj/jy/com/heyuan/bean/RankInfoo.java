/*
 * Ranking entry holding a name and a value, both read-only strings.
 */
package hlj.jy.com.heyuan.bean;

/**
 * 培训班学员排行的一项: 姓名与学分
 */
public class RankInfoo {
    private String Name;
    private String Value;

    public String getName() {
        return Name;
    }

    public String getValue() {
        return Value;
    }
}
