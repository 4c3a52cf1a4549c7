package pt.dorririx.zsrestmobile.entidades;

import java.util.ArrayList;

/**
 * Option group of a product (the comments a waiter or customer can pick). comentauto is stored as
 * sent by the server. Translations use typeid 3 for the group and typeid 4 for its options.
 */
public class GrupoOpcoes {

    private int codigo;
    private String descricao;
    private int comentauto;
    private ArrayList<Opcao> opcoes;
    private ArrayList<EmentaIdiomaTraducao> traducoes;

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

    public int getComentauto() {
        return comentauto;
    }

    public void setComentauto(int comentauto) {
        this.comentauto = comentauto;
    }

    public ArrayList<Opcao> getOpcoes() {
        return opcoes;
    }

    public void setOpcoes(ArrayList<Opcao> opcoes) {
        this.opcoes = opcoes;
    }

    public void setTraducoes(ArrayList<EmentaIdiomaTraducao> traducoes) {
        this.traducoes = traducoes;
    }

    /**
     * Returns the group description in the language id_country, or descricao when there is no
     * language, no translations or no match.
     */
    public String getDescricaoTraducao(String id_country) {
        // 3 is the group typeid and options use 4, so an option entry never matches a group
        // lookup.
        return traduz(traducoes, 3, id_country, descricao);
    }

    /**
     * The first entry with the same typeid, the same language and field "descricao" wins. Entries
     * for other fields are ignored.
     */
    private static String traduz(ArrayList<EmentaIdiomaTraducao> traducoes, int typeid, String id_country, String valorDefault) {
        // A null language or a null translation list goes straight to valorDefault. An empty list
        // reaches it after the loop.
        if (id_country != null && traducoes != null)
            for (EmentaIdiomaTraducao t : traducoes)
                if (t.getTypeid() == typeid && id_country.equals(t.getId_country()) && "descricao".equals(t.getField()))
                    return t.getValue();
        // Reached with no match, so the untranslated descricao is shown.
        return valorDefault;
    }

    /**
     * One option of a group; grupo is the code of the group it belongs to.
     */
    public static class Opcao {

        private int codigo;
        /**
         * Holds the codigo of the owning GrupoOpcoes, not an index into any list.
         */
        private int grupo;
        private String descricao;
        private ArrayList<EmentaIdiomaTraducao> traducoes;
        /**
         * Whether the option is ticked in the comments picker; screen state only, never sent or
         * stored.
         */
        private transient boolean selected;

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

        public void setTraducoes(ArrayList<EmentaIdiomaTraducao> traducoes) {
            this.traducoes = traducoes;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Returns the option description in the language id_country, or descricao when there is
         * no language, no translations or no match.
         */
        public String getDescricaoTraducao(String id_country) {
            // Options use typeid 4; the same lookup as the group, with this option's own
            // translations.
            return traduz(traducoes, 4, id_country, descricao);
        }
    }
}
