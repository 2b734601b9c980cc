/*
 * Pairs a count string with exactly one of three references (a settings, article or sub-article
 * model), chosen by which constructor is used; the other two start as null. Callers can tell which
 * kind it holds by testing the getters for null, but the setters can later fill more than one.
 */
package infoteam.com.berza.model;

public class mIzabranoArtikal {

    private mArticle mArticle;
    private mSubArticle mSubArticle;
    private mSettings mSettings;

    /**
     * The count is a string and is never parsed or checked here.
     */
    private String count;

    public mIzabranoArtikal(mSettings mSettings, String count) {
        this.mSettings = mSettings;
        this.count = count;
    }

    public mIzabranoArtikal(mArticle mArticle, String count) {
        this.mArticle = mArticle;
        this.count = count;
    }

    public mIzabranoArtikal(mSubArticle mSubArticle, String count) {
        this.mSubArticle = mSubArticle;
        this.count = count;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public mSettings getmSettings() {
        return mSettings;
    }

    public void setmSettings(mSettings mSettings) {
        this.mSettings = mSettings;
    }

    public mArticle getmArticle() {
        return mArticle;
    }

    public void setmArticle(mArticle mArticle) {
        this.mArticle = mArticle;
    }

    public mSubArticle getmSubArticle() {
        return mSubArticle;
    }

    public void setmSubArticle(mSubArticle mSubArticle) {
        this.mSubArticle = mSubArticle;
    }

}
