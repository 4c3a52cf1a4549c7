package pt.dorririx.zsrestmobile.entidades;

/**
 * An option of an option group picked as a comment for an order line: the option code, its group,
 * the description and the description in the customer's language.
 */
public class EmentaComment {

    /**
     * There is no equals, so two instances for the same option are equal only when they are the
     * same object.
     */
    private int codigo;
    private int grupo;
    private String descricao;
    private String descricaoTraducao;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public int getGrupo() {
        return grupo;
    }

    public void setGrupo(int grupo) {
        this.grupo = grupo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricaoTraducao() {
        return descricaoTraducao;
    }

    public void setDescricaoTraducao(String descricaoTraducao) {
        this.descricaoTraducao = descricaoTraducao;
    }
}
