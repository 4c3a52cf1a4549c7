/*
 * Mutable record of a loja number, three strings and an int myPOS. The strings start as empty
 * strings rather than null, so their getters return non-null unless a setter is passed null.
 */
package pt.dorririx.zsrestmobile.entidades;

public class LicenseInfo {
    private int loja = 0;
    private String designacao = "", contribuinte = "", serial = "";
    private int myPOS;


    public int getMyPOS() {
        return myPOS;
    }

    public String getDesignacao() {
        return designacao;
    }

    public String getContribuinte() {
        return contribuinte;
    }

    public void setDesignacao(String designacao) {
        this.designacao = designacao;
    }

    public void setContribuinte(String contribuinte) {
        this.contribuinte = contribuinte;
    }

    public int getLoja() {
        return loja;
    }

    public void setLoja(int loja) {
        this.loja = loja;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }


    /**
     * Returns the same int as getMyPOS, not a boolean, so callers test its value themselves.
     */
    public int isMyPOS() {
        return myPOS;
    }

    public void setMyPOS(int myPOS) {
        this.myPOS = myPOS;
    }
}
