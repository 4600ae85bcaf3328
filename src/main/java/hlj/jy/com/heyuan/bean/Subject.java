package hlj.jy.com.heyuan.bean;

/**
 * Answer state for one question, with a flag for each of options A to D and the text of a
 * written answer.
 */
public class Subject {

    public boolean isOptionsA() {
        return optionsA;
    }

    public void setOptionsA(boolean optionsA) {
        this.optionsA = optionsA;
    }

    private boolean optionsA;

    public boolean isOptionsD() {
        return optionsD;
    }

    public void setOptionsD(boolean optionsD) {
        this.optionsD = optionsD;
    }

    private boolean optionsD;

    public boolean isOptionsC() {
        return optionsC;
    }

    public void setOptionsC(boolean optionsC) {
        this.optionsC = optionsC;
    }

    private boolean optionsC;

    public boolean isOptionsB() {
        return optionsB;
    }

    public void setOptionsB(boolean optionsB) {
        this.optionsB = optionsB;
    }

    private  boolean optionsB;
    private  String themeID;
    private  String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The four option flags start false, so selected() returns false until a flag is set.
     */
    public Subject(String themeID, int themeType) {
        this.themeID = themeID;
        this.themeType = themeType;
    }

    //// 0单选 1多选  2判断
    private int themeType;

    /**
     * True when at least one option is set, whatever the question type.
     */
    public boolean  selected(){
        return  this.isOptionsA() ||  this.isOptionsB()  ||  this.isOptionsC() || this.isOptionsD();
    }

    public String getThemeID() {
        return themeID;
    }

    public void setThemeID(String themeID) {
        this.themeID = themeID;
    }

    /**
     * Returns every set option in order A, B, C, D. For example, with B and D both set it returns
     * "BD", and with none set it returns "".
     */
    public String getAnswer()
    {
        String answer = "";
        if(this.optionsA)
        {
            answer += "A";
        }
        if(this.optionsB)
        {
            answer += "B";
        }

        if(this.optionsC)
        {
            answer += "C";
        }
        if(this.optionsD)
        {
            answer += "D";
        }

        return  answer;
    }


}
