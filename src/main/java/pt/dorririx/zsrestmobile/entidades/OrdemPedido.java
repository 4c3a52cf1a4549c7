package pt.dorririx.zsrestmobile.entidades;

/**
 * Order course (e.g. starters, mains): ordem is the number stored on the order lines and
 * descricao the name shown for it.
 */
public class OrdemPedido {

    /**
     * Order lines store this number, not descricao, so lines are matched to a course by ordem.
     */
    private int ordem;
    private String descricao;

    public int getOrdem() {
        return ordem;
    }

    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
