/*
 * Plain data holder filled through setters. A Familia carries an int codigo, three strings, a
 * position int and two lists: one of nested SubFamilia records, each holding its own list of
 * SubFamZona pairs, and one of FamiliaZona pairs. No method computes anything: each getter returns
 * the field as stored and each setter overwrites it, so the tree is only as complete as whoever
 * fills it. Nothing ties the int familia and subfamilia fields of the nested records to the codigo
 * of their container.
 */
package pt.dorririx.zsrestmobile.entidades;

import java.util.ArrayList;

public class Familia {

    private int codigo;

    private String descricao, letra, fundo;
    private int posicaofront;

    /**
     * Null until setSubfamilias is called. The list is stored and returned by reference, so adding
     * to the list from getSubfamilias changes this object.
     */
    private ArrayList<SubFamilia> subfamilias;

    /**
     * Same rules as subfamilias: null until set, and shared by reference with the caller.
     */
    private ArrayList<FamiliaZona> famzonas;


    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getLetra() {
        return letra;
    }

    public void setLetra(String letra) {
        this.letra = letra;
    }

    public String getFundo() {
        return fundo;
    }

    public void setFundo(String fundo) {
        this.fundo = fundo;
    }

    public int getPosicaofront() {
        return posicaofront;
    }

    public void setPosicaofront(int posicaofront) {
        this.posicaofront = posicaofront;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public ArrayList<SubFamilia> getSubfamilias() {
        return subfamilias;
    }

    public void setSubfamilias(ArrayList<SubFamilia> subfamilias) {
        this.subfamilias = subfamilias;
    }

    public ArrayList<FamiliaZona> getFamzonas() {
        return famzonas;
    }

    public void setFamzonas(ArrayList<FamiliaZona> famzonas) {
        this.famzonas = famzonas;
    }

    /**
     * Static nested, so a SubFamilia exists without any Familia instance. Its familia field is a
     * plain int set by the caller, not a link to an outer object.
     */
    public static class SubFamilia {
        private int codigo, familia, posicao;

        private String descricao, fundo, letra;
        /**
         * Null until setSubfamzonas is called, and kept by reference like the outer lists.
         */
        private ArrayList<SubFamZona> subfamzonas;


        public int getCodigo() {
            return codigo;
        }

        public void setCodigo(int codigo) {
            this.codigo = codigo;
        }

        public int getFamilia() {
            return familia;
        }

        public void setFamilia(int familia) {
            this.familia = familia;
        }

        public int getPosicao() {
            return posicao;
        }

        public void setPosicao(int posicao) {
            this.posicao = posicao;
        }

        public String getDescricao() {
            return descricao;
        }

        public void setDescricao(String descricao) {
            this.descricao = descricao;
        }

        public String getFundo() {
            return fundo;
        }

        public void setFundo(String fundo) {
            this.fundo = fundo;
        }

        public String getLetra() {
            return letra;
        }

        public void setLetra(String letra) {
            this.letra = letra;
        }

        public ArrayList<SubFamZona> getSubfamzonas() {
            return subfamzonas;
        }

        public void setSubfamzonas(ArrayList<SubFamZona> subfamzonas) {
            this.subfamzonas = subfamzonas;
        }

        public static class SubFamZona  {
            private int subfamilia, zona;

            public int getSubfamilia() {
                return subfamilia;
            }

            public void setSubfamilia(int subfamilia) {
                this.subfamilia = subfamilia;
            }

            public int getZona() {
                return zona;
            }

            public void setZona(int zona) {
                this.zona = zona;
            }

        }
    }

    /**
     * Pairs two int codes, familia and zona. equals and hashCode come from Object, so two pairs
     * with the same numbers are not equal in collections.
     */
    public static class FamiliaZona {
        private int familia, zona;

        public int getFamilia() {
            return familia;
        }

        public void setFamilia(int familia) {
            this.familia = familia;
        }

        public int getZona() {
            return zona;
        }

        public void setZona(int zona) {
            this.zona = zona;
        }
    }


}
