package pt.dorririx.zsrestmobile.api.model;

/**
 * The credentials Zapi logged in with, kept so that a later 401 can log in again, and the auth hash
 * that login returned (null while not logged in).
 */
public class User {

    private int loja;
    private String nif;
    private String nome;
    private String password;
    /**
     * Set again by each login, while the four credential fields stay as given.
     */
    private String auth_hash;

    public int getLoja() {
        return loja;
    }

    public void setLoja(int loja) {
        this.loja = loja;
    }

    public String getNif() {
        return nif;
    }

    public void setNif(String nif) {
        this.nif = nif;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAuth_hash() {
        return auth_hash;
    }

    public void setAuth_hash(String auth_hash) {
        this.auth_hash = auth_hash;
    }
}
