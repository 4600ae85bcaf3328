package hlj.jy.com.heyuan.bean;

/**
 * 排行类型 (只被声明, 未被使用)
 */
public class RankType {
}
