/*
 * Serializable record of one operator: codes, name, password, a Base64 photo string, and lists of
 * zone and permission entries. Two lookups answer whether a zone number or a permission code is
 * present. The photo is held twice: foto is the serialized Base64 text, and imagem is a Bitmap
 * decoded from it that getImagem rebuilds on demand after deserialization. The static int
 * constants are the permission codes passed to hasPermission.
 */
package pt.dorririx.zsrestmobile.entidades;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.Serializable;
import java.util.ArrayList;

import pt.dorririx.zsrestmobile.api.ServerVersion;

@SuppressWarnings("serial")
public class Operator implements Serializable {

    private int codigo, gestaocaixa;
    private String nome, password, foto;
    private ArrayList<EmpZonas> zonas;
    private ArrayList<EmpPermissoes> permissoes;

    /**
     * Transient, so it is left out of serialization and comes back null.
     */
    private transient Bitmap imagem;

    public Operator() {
    }

    public Operator(int codigo) {
        this.codigo = codigo;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getNome_empregado() {
        return nome;
    }

    public void setNome_empregado(String nome_empregado) {
        this.nome = nome_empregado;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFoto() {
        return foto;
    }

    /**
     * Clears imagem first so a null or blank foto leaves no stale picture. Otherwise it
     * Base64-decodes the text and builds a Bitmap, which BitmapFactory returns as null when the
     * bytes are not an image.
     */
    public void setFoto(String foto) {
        this.foto = foto;
        imagem = null;
        if (foto != null && !foto.trim().equals("")) {
            byte[] decodedString = Base64.decode(foto, Base64.DEFAULT);
            imagem = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        }
    }

    public Bitmap getImagem() {
        // A null imagem triggers a fresh decode. If foto is blank or undecodable imagem stays
        // null, so every call retries the decode.
        if (imagem == null) {
            setFoto(foto);
        }

        return imagem;
    }

    public ArrayList<EmpZonas> getZonas() {
        return zonas;
    }

    public void setZonas(ArrayList<EmpZonas> zonas) {
        this.zonas = zonas;
    }

    public boolean isZonaVisible(int codZona) {
        // A null or empty zone list does not simply mean no access; the answer comes from
        // ServerVersion.isUnknown() instead of false.
        if (zonas == null || zonas.isEmpty()) {
            return ServerVersion.isUnknown();
        }

        // Linear scan. With zonas [2, 5], codZona 5 matches the second entry and returns true,
        // while codZona 3 falls through to false.
        for (EmpZonas s : zonas) {
            if (s.getZona() == codZona) {
                return true;
            }
        }
        return false;
    }

    public ArrayList<EmpPermissoes> getPermissoes() {
        return permissoes;
    }

    public void setPermissoes(ArrayList<EmpPermissoes> permissoes) {
        this.permissoes = permissoes;
    }

    public boolean hasPermission(int codPermission) {
        // Unlike isZonaVisible, a missing list here always denies.
        if (permissoes == null) return false;
        for (EmpPermissoes s : permissoes) {
            if (s.getPermissao() == codPermission) {
                return true;
            }
        }
        return false;
    }

    public int getGestaocaixa() {
        return gestaocaixa;
    }

    public void setGestaocaixa(int gestaocaixa) {
        this.gestaocaixa = gestaocaixa;
    }

    /**
     * Serializable so the zonas list survives Operator serialization. A non-serializable element
     * would make writing the Operator fail with NotSerializableException.
     */
    public static class EmpZonas implements Serializable {
        private int zona;

        public int getZona() {
            return zona;
        }

        public void setZona(int zona) {
            this.zona = zona;
        }

    }

    public static class EmpPermissoes implements Serializable {
        private int operador, permissao;

        public int getOperador() {
            return operador;
        }

        public void setOperador(int operador) {
            this.operador = operador;
        }

        public int getPermissao() {
            return permissao;
        }

        public void setPermissao(int permissao) {
            this.permissao = permissao;
        }
    }

    /**
     * Codes compared against getPermissao in hasPermission. Some are written in hex (0x74 is 116,
     * next to 115 and 117), so check decimal values before adding a code to avoid reusing one.
     */
    public static final int PERMISSION_MAIS_UM_ITEM = 38;

    public static final int PERMISSION_ADD_PRODUCTS_AFTER_CONTA = 99;
    public static final int PERMISSION_DELETE_PRODUCTS_AFTER_CONTA = 19;
    public static final int PERMISSION_CONTA_ESPECIAL = 117;

    public static final int pmAPPConfigs = 85;
    public static final int pmFecharDia = 35;
    public static final int pmAbrirDia = 34;
    public static final int pmVendasPainelBordo = 41;
    public static final int pmSuspender = 28;
    public static final int pmTransferirConsumo = 46;
    public static final int pmAbrirMesas = 17;
    public static final int pmApagarProdutos = 3;
    public static final int pmImprimirFechoDia = 42;
    public static final int pmImprimirFechoSessao = 60;
    public static final int pmImprimirConta = 15;
    public static final int pmDocumentosVenda = 21;

    public static final int LIMPAR_CONSUMO = 0x41;
    public static final int pmEmentaDigital = 0x74;
    public static final int pmPagamentoMultibanco = 0x50; //80 decimal
    public static final int pmMostrarConta = 115;
    public static final int pmVenderSemStock = 0x4b;//75 decimal

    public static final int PERMISSION_CONSULTA_SALDO_ZICKET = 139;
    public static final int PERMISSION_ALTERACAO_SALDO_ZICKET = 140;
    public static final int PERMISSION_ALTERACAO_DESCONTO_ZICKET = 141;
    public static final int PERMISSION_TRANSFERENCIA_SALDO_ZICKET = 142;

    /**
     * Fixed so already serialized Operator objects stay readable after field changes. Changing it
     * makes them fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 8224446135280198868L;

}
