/*
 * Gson maps the JSON keys "Id" and "Version" onto boxed Integers, so an absent key leaves null,
 * which the getters return unchanged.
 */
package noise.reduser.noisereduser.other;

import com.google.gson.annotations.SerializedName;

public class MVersion {
    @SerializedName("Id")
    public Integer Id;

    @SerializedName("Version")
    public Integer Version;

    public Integer getId() {
        return Id;
    }

    public Integer getVersion() {
        return Version;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public void setVersion(Integer version) {
        Version = version;
    }
}
