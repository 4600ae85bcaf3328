package hlj.jy.com.heyuan.bean;

import java.util.List;

/**
 * Holds a RID, a ThemeID, a title, an int ThemeType and a list of ItemString values behind plain
 * accessors; ThemeType starts at 0 and the other fields at null.
 */
public class ThemeString {
    private String RID;
    private String ThemeID;
    private String ThemeTitle;
    private int ThemeType;
    /**
     * The field is named like its element type; in expressions, Java resolves that bare name to
     * the field.
     */
    private List<ItemString> ItemString;

    public String getRID() {
        return RID;
    }

    public void setRID(String RID) {
        this.RID = RID;
    }

    public String getThemeID() {
        return ThemeID;
    }

    public void setThemeID(String themeID) {
        ThemeID = themeID;
    }

    public String getThemeTitle() {
        return ThemeTitle;
    }

    public void setThemeTitle(String themeTitle) {
        ThemeTitle = themeTitle;
    }

    public int getThemeType() {
        return ThemeType;
    }

    public void setThemeType(int themeType) {
        ThemeType = themeType;
    }

    public List<ItemString> getItemString() {
        return ItemString;
    }

    public void setItemString(List<ItemString> itemString) {
        ItemString = itemString;
    }
}
