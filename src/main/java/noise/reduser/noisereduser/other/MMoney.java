/*
 * Carries one JSON record mapped by Gson, each public field bound to the capitalized key in its
 * annotation; the accessors only read or assign those same fields, so both routes share one state.
 */
package noise.reduser.noisereduser.other;

import com.google.gson.annotations.SerializedName;

public class MMoney {
    @SerializedName("Id")
    public Integer id;

    /**
     * Boxed, so a record lacking the "IsSave" key leaves this null, not 0; unboxing it needs a
     * null check.
     */
    @SerializedName("IsSave")
    public Integer isSave;

    @SerializedName("IId")
    public String iId;

    @SerializedName("AId")
    public String aId;

    @SerializedName("BId")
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
