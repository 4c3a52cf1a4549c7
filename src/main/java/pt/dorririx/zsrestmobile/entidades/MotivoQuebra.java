package pt.dorririx.zsrestmobile.entidades;

/**
 * Reason for cancelling an already sent order line. reposicao above 0 means the product goes back
 * to stock.
 */
public class MotivoQuebra {

    /**
     * Public as well as having accessors, so the field and the getter and setter read and write
     * the same value.
     */
    public int codigo;
    public String descricao;
    /**
     * A value of 0 or less means the product does not go back to stock.
     */
    private int reposicao;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public int getReposicao() {
        return reposicao;
    }

    public void setReposicao(int reposicao) {
        this.reposicao = reposicao;
    }
}
