/*
 * Pairs an index with a tag that the constructor sets; there are no setters.
 */
package hlj.jy.com.heyuan.bean;

public class FragmentEvent {
	int index;
	int tag;

	public FragmentEvent(int index,int tag) {
		this.index = index;
		this.tag=tag;
	}
	public int getTag() {
		return tag;
	}

	public int getIndex() {
		return index;
	}




}
