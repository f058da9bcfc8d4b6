package noise.reduser.noisereduser.other;

import f.e.d.b0.b_2;

/**
 * Fields are public and also have accessors, so either path can change them. All fields are boxed
 * or String and stay null until set.
 */
public class MMoney {
    @b_2("Id")
    public Integer id;

    @b_2("IsSave")
    public Integer isSave;

    @b_2("IId")
    public String iId;

    @b_2("AId")
    public String aId;

    @b_2("BId")
    public String bId;

    public String getAId() {
        return aId;
    }

    public String getBId() {
        return bId;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsSave() {
        return isSave;
    }

    /**
     * The accessors for iId keep the lowercase i, so callers use getiId and setiId.
     */
    public String getiId() {
        return iId;
    }

    public void setAId(String aId) {
        this.aId = aId;
    }

    public void setBId(String bId) {
        this.bId = bId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsSave(Integer isSave) {
        this.isSave = isSave;
    }

    public void setiId(String iId) {
        this.iId = iId;
    }
}
