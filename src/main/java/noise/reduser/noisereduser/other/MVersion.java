package noise.reduser.noisereduser.other;

import f.e.d.b0.b_2;

/**
 * Both fields are boxed Integers that stay null until set. The capitalised field names differ from
 * the lowercase setter parameters.
 */
public class MVersion {
    @b_2("Id")
    public Integer Id;

    @b_2("Version")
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
