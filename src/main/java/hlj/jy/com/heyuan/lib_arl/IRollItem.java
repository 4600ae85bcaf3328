/*
 * Lets any item expose a title and a picture URL string.
 */
package hlj.jy.com.heyuan.lib_arl;

public interface IRollItem {

    String getRollItemTitle();

    String getRollItemPicUrl();

}
