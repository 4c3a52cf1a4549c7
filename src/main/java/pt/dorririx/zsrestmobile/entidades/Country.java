package pt.dorririx.zsrestmobile.entidades;

/**
 * One row of the local country table: the ISO code (column "id") and the name shown to the user.
 */
public class Country {

    /**
     * Both fields stay null until a row's columns are set.
     */
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
