package pt.dorririx.zsrestmobile.entidades;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.RadioGroup;

import java.util.ArrayList;

/**
 * Customer questionnaire: a Base64 logo, header and footer texts, the questions with their
 * options and the contact fields to fill in. The same object goes back to the server with the
 * answers (respostas) and the filled fields (dados with valor). The widgets kept on questions and
 * fields are transient, so Gson never serializes them.
 */
public class Questionario {

    /**
     * Base64 text, decoded with Base64.DEFAULT, so line breaks inside it are accepted.
     */
    private String logotipo;
    private String header;
    private String footer;
    private ArrayList<Pergunta> perguntas;
    /**
     * The same list goes back to the server. Each entry's valor is filled from its input view
     * before the object is sent.
     */
    private ArrayList<Dados> dados;
    /**
     * Null until setRespostas. Gson leaves null fields out by default, so the key is missing until
     * answers are set.
     */
    private ArrayList<Resposta> respostas;

    public String getLogotipo() {
        return logotipo;
    }

    public void setLogotipo(String logotipo) {
        this.logotipo = logotipo;
    }

    /**
     * Decodes the Base64 logo. Returns null when there is no logo or the bytes are not an image.
     */
    public Bitmap getImagem() {
        // A blank or all-whitespace logo counts as no logo and never reaches the decoder.
        if (logotipo == null || logotipo.trim().isEmpty())
            return null;
        // Malformed Base64 makes decode throw IllegalArgumentException. Only bytes that decode but
        // are not an image return null.
        byte[] bytes = Base64.decode(logotipo, Base64.DEFAULT);
        // Decoded again on every call and never cached, so callers should keep the Bitmap they
        // get.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public ArrayList<Pergunta> getPerguntas() {
        return perguntas;
    }

    public void setPerguntas(ArrayList<Pergunta> perguntas) {
        this.perguntas = perguntas;
    }

    public ArrayList<Dados> getDados() {
        return dados;
    }

    public void setDados(ArrayList<Dados> dados) {
        this.dados = dados;
    }

    public void setRespostas(ArrayList<Resposta> respostas) {
        this.respostas = respostas;
    }

    public static class Pergunta {

        private int codigo;
        private String questao;
        private ArrayList<Opcao> opcoes;
        /**
         * The RadioGroup showing this question's options, read back to get the answer.
         */
        private transient RadioGroup objecto;

        public int getCodigo() {
            return codigo;
        }

        public void setCodigo(int codigo) {
            this.codigo = codigo;
        }

        public String getQuestao() {
            return questao;
        }

        public void setQuestao(String questao) {
            this.questao = questao;
        }

        public ArrayList<Opcao> getOpcoes() {
            return opcoes;
        }

        public void setOpcoes(ArrayList<Opcao> opcoes) {
            this.opcoes = opcoes;
        }

        public RadioGroup getObjecto() {
            return objecto;
        }

        public void setObjecto(RadioGroup objecto) {
            this.objecto = objecto;
        }

        /**
         * An answer option of the enclosing question: its number and description.
         */
        public class Opcao {

            private int opcao;
            private String descricao;

            public int getOpcao() {
                return opcao;
            }

            public void setOpcao(int opcao) {
                this.opcao = opcao;
            }

            public String getDescricao() {
                return descricao;
            }

            public void setDescricao(String descricao) {
                this.descricao = descricao;
            }
        }
    }

    /**
     * A contact field: tipo_dados selects the input kind and valor holds what was entered.
     */
    public static class Dados {

        private int id_campo;
        private String campo;
        private String tipo_dados;
        /**
         * There is no getter. It is filled from the input view and only read when Gson serializes
         * the object.
         */
        private String valor;
        /**
         * The input view created for this field (an EditText or a DatePicker).
         */
        private transient View objecto;

        public int getId_campo() {
            return id_campo;
        }

        public void setId_campo(int id_campo) {
            this.id_campo = id_campo;
        }

        public String getCampo() {
            return campo;
        }

        public void setCampo(String campo) {
            this.campo = campo;
        }

        public String getTipo_dados() {
            return tipo_dados;
        }

        public void setTipo_dados(String tipo_dados) {
            this.tipo_dados = tipo_dados;
        }

        public void setValor(String valor) {
            this.valor = valor;
        }

        public View getObjecto() {
            return objecto;
        }

        public void setObjecto(View objecto) {
            this.objecto = objecto;
        }
    }

    /**
     * The answer to one question: the question code and the chosen option number (-1 when none).
     */
    public static class Resposta {

        private int pergunta;
        /**
         * -1 when no option was chosen in the question's RadioGroup.
         */
        private int resposta;

        public void setPergunta(int pergunta) {
            this.pergunta = pergunta;
        }

        public void setResposta(int resposta) {
            this.resposta = resposta;
        }
    }
}
