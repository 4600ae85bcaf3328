/*
 * Event carrying two ints, index and position, set once in the constructor and exposed through
 * getters only.
 */
package hlj.jy.com.heyuan.bean;

/**
 * 讨论圈点击回复的事件: 被回复评论的 Id 与所在行
 */
public class AiscussEvent {
    private int index;
    private int position;

    public AiscussEvent(int index, int position) {
        this.index = index;
        this.position = position;
    }

    public int getIndex() {
        return index;
    }

    public int getPosition() {
        return position;
    }
}
