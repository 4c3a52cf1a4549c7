package pt.dorririx.zsrestmobile.entidades;

/**
 * One translated text of the digital menu. typeid says what kind of entry it belongs to (0
 * section or general text, 1 family, 2 product, 3 option group, 4 option, 5 complementary
 * product, 6 product family description, 7 menu level), id1 and id2 identify that entry, field
 * names the translated attribute and value holds the text for the language id_country.
 */
public class EmentaIdiomaTraducao {

    private String id_country;
    /**
     * To find a product's translated name, match typeid 2, the product's ids in id1 and id2, the
     * attribute in field, and the language in id_country.
     */
    private int typeid;
    private int id1;
    private int id2;
    private String field;
    private String value;

    /**
     * Field-by-field copy; all fields are primitives or immutable Strings, so the copy is fully
     * independent of the original.
     */
    public EmentaIdiomaTraducao copy() {
        // There is no equals, so the copy is never equal to the original. Compare the fields to
        // match rows.
        EmentaIdiomaTraducao t = new EmentaIdiomaTraducao();
        t.setId_country(this.id_country);
        t.setTypeid(this.typeid);
        t.setId1(this.id1);
        t.setId2(this.id2);
        t.setField(this.field);
        t.setValue(this.value);
        return t;
    }

    public String getId_country() {
        return id_country;
    }

    public void setId_country(String id_country) {
        this.id_country = id_country;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public int getId1() {
        return id1;
    }

    public void setId1(int id1) {
        this.id1 = id1;
    }

    public int getId2() {
        return id2;
    }

    public void setId2(int id2) {
        this.id2 = id2;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
