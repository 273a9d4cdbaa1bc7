/*
 * Plain serializable holder for a referral entry: an id, an int action code, a data string, a
 * video thumbnail string and a status flag.
 */
package fc.info.appdata;

import java.io.Serializable;

public class ReferralInfo implements Serializable {
    int id;
    int action;
    String data;
    String videoThumb;
    /**
     * A boxed Boolean, so it stays null until setStatus is called; no getter reads it back.
     */
    Boolean status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setVideoThumb(String videoThumb) {
        this.videoThumb = videoThumb;
    }

    public String getData() {
        return data;
    }

    public String getVideoThumb() {
        return videoThumb;
    }
}
