/*
 * Keeps the app's local SQLite copy of the session, zones and tables, the product catalogue,
 * option groups, cards, order lines, the server request queue, the digital menu, payment types and
 * a questionnaire, behind one shared DbAdapter whose connection getInstance opens. Server data
 * comes in through insert methods that delete a record's child rows before rewriting them. It goes
 * out through cursor mappers that recursively attach child lists. An order line's novo flag moves
 * from 1 to 2 when insertRequest queues it, and to 0 in setConsumoSynced. Ids of lines and nested
 * complements come from one counter shared by consumo and complementares_consumo. DatabaseHelper
 * creates the schema and adds missing tables and columns on upgrade.
 */
package pt.dorririx.zsrestmobile.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import pt.dorririx.zsrestmobile.entidades.LicenseInfo;
import pt.dorririx.zsrestmobile.entidades.Mesa;
import pt.dorririx.zsrestmobile.entidades.Operator;
import pt.dorririx.zsrestmobile.entidades.Zona;
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenu;
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenuExt;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.entidades.produto.ProdutoComplementar;
import pt.dorririx.zsrestmobile.entidades.UIProduto;
import pt.dorririx.zsrestmobile.entidades.Cartao;
import pt.dorririx.zsrestmobile.entidades.Familia;
import pt.dorririx.zsrestmobile.entidades.MotivoQuebra;
import pt.dorririx.zsrestmobile.entidades.OrdemPedido;
import java.util.Iterator;
import pt.dorririx.zsrestmobile.entidades.Comentario;
import pt.dorririx.zsrestmobile.entidades.Complementar;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.GrupoOpcoes;
import android.content.SharedPreferences;
import androidx.preference.PreferenceManager;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.EmentaProduto;
import pt.dorririx.zsrestmobile.entidades.ServerRequest;
import pt.dorririx.zsrestmobile.entidades.EmentaFamilia;
import pt.dorririx.zsrestmobile.entidades.EmentaRegra;
import pt.dorririx.zsrestmobile.entidades.EmentaSeccao;
import pt.dorririx.zsrestmobile.entidades.Country;
import pt.dorririx.zsrestmobile.entidades.EmentaIdioma;
import pt.dorririx.zsrestmobile.entidades.EmentaIdiomaTraducao;
import pt.dorririx.zsrestmobile.entidades.Esgotado;
import pt.dorririx.zsrestmobile.entidades.Questionario;
import pt.dorririx.zsrestmobile.entidades.TipoPagamento;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Every public method works on the single connection that open() stores in db. Callers normally
 * reach it through getInstance, so the whole process shares one connection, and with it one
 * transaction state: a beginTransaction made by one method is seen by every other call made on
 * that connection until endTransaction.
 */
public class DbAdapter {

	/**
	 * The file name and schema version. DatabaseHelper passes the same pair to SQLiteOpenHelper,
	 * and a version higher than the one stored in the file is what makes onUpgrade run on the next
	 * open.
	 */
	private static final String DATABASE_NAME = "zsrestmobile.db";
	private static final int DATABASE_VERSION = 55;

	/**
	 * Table names. Most queries below write the same names as string literals, so renaming a table
	 * means changing those literals as well as these constants.
	 */
	private static final String TABLE_CARTOES = "cartoes";
	private static final String TABLE_COMPLEMENTARES = "complementares";
	private static final String TABLE_COMPLEMENTARES_CONSUMO="complementares_consumo";

	private static final String TABLE_CONSUMO = "consumo";

	private static final String TABLE_COUNTRY = "country";

    private static final String TABLE_CODIGOSBARRAS = "codigosbarras";

    private static final String TABLE_COMENTARIOS = "comentarios";

    private static final String TABLE_EMENTAS_REGRAS = "ementas_regras";
    private static final String TABLE_EMENTA_FAMILIAS = "ementa_familias";

    /**
     * Column names for the tables below. Some constants hold the same string: KEY_POSICAO and
     * KEY_EXT_POSICAO are both posicao, KEY_VISIBLE and KEY_EXT_VISIVEL are both visivel, and
     * KEY_RESTRICTED and KEY_RESTRICTED_CARD are both restricted.
     */
    private static final String KEY_NUMOBJ="numeroobjecto";
    private static final String KEY_NOMEOBJECTO="nomeobjecto";
    private static final String KEY_LUGARES="lugares";
    private static final String KEY_ESTADO="estado";
    private static final String KEY_ESTADO2="estado2";
    private static final String KEY_ZONA="zona";
    private static final String KEY_SUBCONTAS="subcontas";
    private static final String KEY_TOTAL="total";
    private static final String KEY_PESSOAS="pessoas";
    private static final String KEY_SUSPENSOS="suspensos";
    private static final String KEY_CODIGO="codigo";
    private static final String KEY_DESCRICAO="descricao";
    private static final String KEY_FUNDO="fundo";
    private static final String KEY_LETRA="letra";
    private static final String KEY_POSICAOFRONT="posicaofront";
    private static final String KEY_FAMILIA="familia";
    private static final String KEY_SUBFAM="subfam";
    private static final String KEY_ID="id";
    private static final String KEY_NAME="name";
    private static final String KEY_TABELAIVA="tabelaiva";
    private static final String KEY_PRINTERDOCS="printerdocs";
    private static final String KEY_PRINTERCONTAS="printercontas";
    private static final String KEY_CENTROPROD= "centroproducao";
    private static final String KEY_DESIGNACAO= "designacao";
    private static final String KEY_CONTRIBUINTE = "contribuinte";
    private static final String KEY_FOTO="foto";
    private static final String KEY_PASSWORD="password";
    private static final String KEY_SALDO="saldo";
    private static final String KEY_PREPAGO="prepago";
    private static final String KEY_MINGRUPO="mingrupo";
    private static final String KEY_MAXCREDITO="maxcredito";
    private static final String KEY_PERFIL="perfil";
    private static final String KEY_MAXIMO="maximo";
    private static final String KEY_MOTIVO="motivo";
    private static final String KEY_SERIE="serie";
    private static final String KEY_DATA="data";
    private static final String KEY_MINIMO="minimo";
    private static final String KEY_CLIENTE="cliente";
    private static final String KEY_GRAVACAO="gravacao";
    private static final String KEY_MAXGRUPO="maxgrupo";
    private static final String KEY_CREDITOS="creditos";
    private static final String KEY_NUMERO="numero";
    private static final String KEY_MESA="mesa";
    private static final String KEY_LUGAR="lugar";
    private static final String KEY_COD_PRODUTO="cod_produto";
    private static final String KEY_PRODORIGEM="prodorigem";
    private static final String KEY_PRECO="preco";
    private static final String KEY_QTD="qtd";
    private static final String KEY_GRUPO="grupo";
    private static final String KEY_IVA="iva";
    private static final String KEY_VALOR="valor";
    private static final String KEY_OBS="obs";
    private static final String KEY_PRODUTO="produto";
    private static final String KEY_INCIDENCIA="incidencia";
    private static final String KEY_TOPO="topo";
    private static final String KEY_REFERENCIA="referencia";
    private static final String KEY_BALANCA="balanca";
    private static final String KEY_MEIADOSE="meiadose";
    private static final String KEY_PRECOMEIA="precomeia";
    private static final String KEY_QTDMEIA="qtdmeia";
    private static final String KEY_ORDEMTOP="ordemtop";
    private static final String KEY_ORDEM="ordem";
    private static final String KEY_ORDEMLOCAL="ordemlocal";
    private static final String KEY_CODBARRAS="codbarras";
    private static final String KEY_DESCRICAOCURTA="descricaocurta";
    private static final String KEY_CODIGOPP="codigopp";
    private static final String KEY_DOSE="dose";
    private static final String KEY_MEIADOSEDESC="meiadosedesc";
    private static final String KEY_COMPOSTO="composto";
    private static final String KEY_COZINHA="cozinha";
    private static final String KEY_MAISVENDIDO_POSTOS="maisvendidospostos";
    private static final String KEY_UNIDADE="unidade";
    private static final String KEY_IMAGEM="imagem";
    private static final String KEY_PRECOVENDA="precovenda";
    private static final String KEY_EMPID = "empid";
    private static final String KEY_ANULADO="anulado";
    private static final String KEY_FIXO="fixo";
    private static final String KEY_FIXED_QTD="fixed_qtd";
    private static final String KEY_SELECTED="selected";
    private static final String KEY_DELETED="deleted";
    private static final String KEY_LOJA="loja";
    private static final String KEY_OPERADOR="operador";
    private static final String KEY_MENU="menu";
    private static final String KEY_NIVEL="nivel";
    private static final String KEY_OBRIGATORIO="obrigatorio";
    private static final String KEY_VALCOMPLEMENTOS="valcomplementos";
    private static final String KEY_PRODUTODEFAULT="produtodefault";
    private static final String KEY_EXT_POSICAO="posicao";
    private static final String KEY_EXT_VISIVEL="visivel";
    private static final String KEY_DIETA="dieta";
    private static final String KEY_TIPO="tipo";
    private static final String KEY_ALERGENIOS="alergenios";
    private static final String KEY_SAL="sal";
    private static final String KEY_GLUTEN="gluten";
    private static final String KEY_VEGETARIANO="vegetariano";
    private static final String KEY_LACTOSE="lactose";
    private static final String KEY_SECCAO="seccao";
    private static final String KEY_PVP="pvp";
    private static final String KEY_PRECOZONA="precozona";
    private static final String KEY_OPCAOPVP="opcaopvp";
    private static final String KEY_PROD_OBRIGATORIO="prod_obrigatorio";
    private static final String KEY_QTD_TIPO="qtd_tipo";
    private static final String KEY_TEMPO="tempo";
    private static final String KEY_PICANTE="picante";
    private static final String KEY_CALORIAS="calorias";
    private static final String KEY_ID1="id1";
    private static final String KEY_ID2="id2";
    private static final String KEY_PERMISSAO="permissao";
    private static final String KEY_POS_X="pos_x";
    private static final String KEY_POS_Y="pos_y";
    private static final String KEY_WIDTH="width";
    private static final String KEY_HEIGHT="height";
    private static final String KEY_COMPLEMENTO="complemento";
    private static final String KEY_JSON="json";
    private static final String KEY_QTD_CONFIG="qtd_config";
    private static final String KEY_PVP2="pvp2";
    private static final String KEY_PVP3="pvp3";
    private static final String KEY_PVP4="pvp4";
    private static final String KEY_PVP5="pvp5";
    private static final String KEY_PVP6="pvp6";
    private static final String KEY_PVP7="pvp7";
    private static final String KEY_PVP8="pvp8";
    private static final String KEY_PVP9="pvp9";
    private static final String KEY_PVP10="pvp10";
    private static final String KEY_PVPMEIA2="pvpmeia2";
    private static final String KEY_PVPMEIA3="pvpmeia3";
    private static final String KEY_PVPMEIA4="pvpmeia4";
    private static final String KEY_PVPMEIA5="pvpmeia5";
    private static final String KEY_PVPMEIA6="pvpmeia6";
    private static final String KEY_PVPMEIA7="pvpmeia7";
    private static final String KEY_PVPMEIA8="pvpmeia8";
    private static final String KEY_PVPMEIA9="pvpmeia9";
    private static final String KEY_PVPMEIA10="pvpmeia10";
    private static final String KEY_UNIDADEDESC="unidadedesc";
    private static final String KEY_TIPO_DISPONIBILIDADE="tipo_disponibilidade";
    private static final String KEY_POLITICAPRECO="politicapreco";
    private static final String KEY_SERIAL="serial";
    private static final String KEY_ID_PRECONFIRMACAO="id_preconfirmacao";
    private static final String KEY_RESTRICTED_CARD="restricted";
    private static final String KEY_TIPOSAFT="tiposaft";

    private static final String KEY_CAMPO="campo";
    private static final String KEY_TIPO_DADOS="tipo_dados";
    private static final String KEY_ID_CAMPO="id_campo";

    private static final String KEY_PERGUNTA="pergunta";
    private static final String KEY_QUESTAO="questao";
    private static final String KEY_OPCAO="opcao";

    private static final String KEY_LOGOTIPO = "logotipo";
    private static final String KEY_HEADER = "header";
    private static final String KEY_FOOTER = "footer";

    private static final String KEY_BILL="bill";
    private static final String KEY_SALE="sale";

    private static final String KEY_EMENTA="ementa";
    private static final String KEY_ORDEM_PEDIDO="ordempedido";

    private static final String KEY_ID_COUNTRY="id_country";
    private static final String KEY_TYPEID="typeid";
    private static final String KEY_FIELD="field";
    private static final String KEY_VALUE="value";

    private static final String KEY_FLAG="flag";
    private static final String KEY_VISIBLE="visivel";

    private static final String KEY_DOSEDESC="dosedesc";

    private static final String KEY_APP="app";
    private static final String KEY_SERVICO="servico";
    private static final String KEY_INICIO="inicio";
    private static final String KEY_FIM="fim";
    private static final String KEY_POSICAO="posicao";

    private static final String KEY_HIGHLIGHT="highlight";

    private static final String KEY_BACKGROUND="background";

    private static final String KEY_DESCONTO="desconto";

    private static final String KEY_COD_SUGERIDO="cod_sugerido";
    private static final String KEY_FAM_SUGERIDO="fam_sugerido";

    private static final String KEY_MOTIVO_QUEBRA = "motivoquebra";

    private static final String KEY_GESTAOCAIXA="gestaocaixa";

    private static final String KEY_MYPOS ="myPOS";

    private static final String KEY_EXISTENCIA="existencia";

    private static final String KEY_QTD_MINIMA="qtd_minima";
    private static final String KEY_QTD_MAXIMA="qtd_maxima";
    private static final String KEY_PRECO_VISIVEL="preco_visivel";

    private static final String KEY_RETALHO="retalho";
    private static final String KEY_VENDERSEMSTOCK="vendersemstock";
    private static final String KEY_STOCKS="stocks";

    private static final String KEY_MAX_COMPLEMENTOS="max_complementos";
    private static final String KEY_MIN_COMPLEMENTOS="min_complementos";

    private static final String KEY_FONT_X="font_x";
    private static final String KEY_FONT_Y="font_y";
    private static final String KEY_STATUS_X="status_x";
    private static final String KEY_STATUS_Y="status_y";
    private static final String KEY_FONT_SIZE="font_size";
    private static final String KEY_FONT_COLOR="font_color";

    private static final String KEY_NOME="nome";
    private static final String KEY_NOME_MESA="nome_mesa";

    private static final String KEY_MAX_QTD="max_qtd";

    private static final String KEY_RESTRICTED ="restricted";

    private static final String KEY_VALOR_DEPOSITO_SDR = "valor_deposito_sdr";

    private static final String KEY_ESTRUTURA = "estrutura";
    private static final String KEY_ALTERADO = "alterado";

    private static final String KEY_COMENTATUTO="comentauto";

    private static final String KEY_MIN_OPCOES = "min_opcoes";
    private static final String KEY_MAX_OPCOES = "max_opcoes";

    private static final String KEY_CONSUMO_MINIMO="consumominimo";

    private static final String KEY_REPOSICAO="reposicao";

    private static final String KEY_NOVO="novo";
    private static final String KEY_IDOBS="idobs";

	private static final String KEY_IMPSTATUS="impstatus";

	private static final String KEY_MESA_ORIGEM="mesaorigem";
	private static final String KEY_LUGAR_ORIGEM="lugarorigem";
	private static final String KEY_MESA_DESTINO="mesadestino";
	private static final String KEY_LUGAR_DESTINO="lugardestino";
	private static final String KEY_CREATED="created";

	/**
	 * Statements that define each table. Each one matches the statement DatabaseHelper.onCreate
	 * runs for the same table. A column declared with DEFAULT takes that value in rows inserted
	 * without it. In rows that already existed, added by ALTER TABLE, SQLite reports the DEFAULT
	 * as the column's value.
	 */
	private static final String CREATE_NIVEISMENUEXT = "create table niveismenuext (menu int, nivel int, codigo int, fixo int, preco real, valcomplementos int, produtodefault int, opcaopvp int, prod_obrigatorio int DEFAULT 0, qtd_minima int DEFAULT 1, qtd_maxima int DEFAULT 1, preco_visivel int DEFAULT 0, posicao int DEFAULT 0, visivel int DEFAULT 1)";
	/**
	 * niveismenu holds one row per menu level. The menu column holds the code of the product that
	 * is the menu, and nivel is the level number read in ascending order by getNiveisMenu.
	 */
	private static final String CREATE_NIVEISMENU = "create table niveismenu (menu int, nivel int, descricao text, obrigatorio int, ordempedido int, min_opcoes int DEFAULT 1, max_opcoes int DEFAULT 1, qtd_tipo int DEFAULT 0)";

	/**
	 * familias is keyed by codigo. insertFamilias still checks for an existing row before choosing
	 * update or insert, so the key is never hit by a duplicate insert there.
	 */
	private static final String CREATE_FAMILIAS = "create table familias (codigo int primary key, descricao text, fundo text, letra text, posicaofront int);";
	private static final String CREATE_SUBFAMILIAS = "create table subfamilias (codigo int primary key, descricao text, familia int, fundo text, letra text, posicao int)";
	private static final String CREATE_ZONAS = "create table zonas (codigo int primary key, id int, descricao text, tabelaiva int, printerdocs int, printercontas, int, centroproducao int, precozona int, background text, width int, height int)";
	/**
	 * famzonas and subfamzonas have no key. Each row allows one family or subfamily (codigo) in
	 * one zone, and the queries treat zona 0 as visible in every zone.
	 */
	private static final String CREATE_FAMZONAS = "create table famzonas (codigo int, zona int)";
	private static final String CREATE_SUBFAMZONAS = "create table subfamzonas (codigo int, zona int)";
	/**
	 * codigo is the primary key, which lets insertProdutos upsert with CONFLICT_REPLACE. The
	 * existencia and tipo_disponibilidade columns are written only by updateProdutoStock and
	 * resetProdutosStock.
	 */
	private static final String CREATE_PRODUTOS = "create table produtos (codigo int primary key, descricao text, familia int, subfam int, unidade int, foto text, precovenda real, topo int, referencia text, balanca int, meiadose int, precomeia real, qtdmeia real, ordemtop int, ordem int, ordemlocal int, codbarras text, fundo text, letra text, descricaocurta text, codigopp int, dosedesc text, meiadosedesc text, grupo int, composto int, cozinha int, maisvendidospostos int, retalho int, vendersemstock int, stocks int, existencia real, min_complementos real, max_complementos real, pvp2 real, pvp3 real, pvp4 real, pvp5 real, pvp6 real, pvp7 real, pvp8 real, pvp9 real, pvp10 real, pvpmeia2 real, pvpmeia3 real, pvpmeia4 real, pvpmeia5 real, pvpmeia6 real, pvpmeia7 real, pvpmeia8 real, pvpmeia9 real, pvpmeia10 real, unidadedesc text, tipo_disponibilidade int, politicapreco int, ordempedido int DEFAULT 0, max_opcoes int DEFAULT 0, consumominimo int, restricted int DEFAULT 0, tiposaft text)";
	private static final String CREATE_OPCOES = "create table opcoes (codigo int primary key, grupo int, descricao text)";
	private static final String CREATE_GRUPOS = "create table grupos (codigo int primary key, descricao text, comentauto int)";
	private static final String CREATE_PERMISSOES = "create table permissoes (operador int, permissao int)";
	/**
	 * precoszona holds per-zone prices: valor for the full dose and meiadose for the half dose of
	 * product codigo in zona.
	 */
	private static final String CREATE_PRECOSZONA = "create table precoszona (codigo int, zona int, valor real, meiadose real)";
	private static final String CREATE_CODIGOSBARRAS = "create table codigosbarras (codigo int, codbarras text)";
	private static final String CREATE_ESGOTADOS = "create table esgotados (codigo int)";

	/**
	 * cartoes is keyed by the card number, which the table-number offset logic in getProducts and
	 * getFamiliasFromZona derives from Global.minTableNumberCard.
	 */
	private static final String CREATE_CARTOES = "create table cartoes (numero int primary key, estado int, zona int, mingrupo real, maxcredito real, perfil int, maximo real, motivo text, maxgrupo real, creditos int, serie int, saldo real, data text, minimo real, cliente int, prepago int, gravacao text, restricted int DEFAULT 0)";

	/**
	 * mesas is keyed by numeroobjecto, the table number used as mesa throughout consumo. The
	 * layout columns (pos_x, pos_y, width, height, font_*, status_*) are copied straight from the
	 * Mesa entity.
	 */
	private static final String CREATE_MESAS = "create table mesas (numeroobjecto int primary key, nomeobjecto text, lugares int, estado int, estado2 int, zona int, subcontas int, total real, pessoas int, suspensos int, imagem text, pos_x int, pos_y int, width int, height int, nome text, font_x int, font_y int, font_size int, font_color text, status_x int, status_y int, nome_mesa text)";
	/**
	 * consumo has no key constraint. id comes from getNewId or from the server, and the table
	 * itself does not reject duplicates. id2 is not a column here; child items live in
	 * complementares_consumo and comentarios and point back with their id2.
	 */
	private static final String CREATE_CONSUMO = "create table consumo (id int, mesa int, lugar int, codigo int, descricao text, qtd real, iva real, valor real, deleted int, selected int, novo int, anulado int, complementar int, preco real, desconto real, complemento int, json text, impstatus int, id_preconfirmacao int, tiposaft text, ordempedido int, alterado int DEFAULT 0, estrutura text, valor_deposito_sdr real DEFAULT 0)";
	private static final String CREATE_COMPLEMENTARES = "create table complementares (prodorigem int, codigo int, preco real, obrigatorio int, qtd real, incidencia int, fixed_qtd real, max_qtd real)";
    /**
     * complementares_consumo rows hang under a parent through id2. The parent is either a consumo
     * line or another complement, which gives the recursive tree that
     * getComplementaresFromComplementar rebuilds.
     */
    private static final String CREATE_COMPLEMENTARES_CONSUMO = "create table complementares_consumo (id int,id2 int, codigo int, qtd real, descricao text, mesa int, lugar int, novo int, fixo int, nivel int, impstatus int, qtd_config int, ordempedido int)";

	private static final String CREATE_SESSION = "create table sessao (empid int, nome text, designacao text, contribuinte text, foto text, password text, loja int, serial text, gestaocaixa int, myPOS int)";
    private static final String CREATE_EMPZONAS = "create table empzonas (zona int)";

	private static final String CREATE_COUNTRY = "CREATE TABLE country (id VARCHAR(2) NOT NULL, name VARCHAR(64) NOT NULL, PRIMARY KEY(id));";
	/**
	 * id INTEGER PRIMARY KEY makes id an alias of the rowid, so insertRequest can leave it out and
	 * SQLite assigns the next number itself.
	 */
	private static final String CREATE_REQUESTS = "create table requests (id INTEGER PRIMARY KEY, tipo int, mesaorigem int, lugarorigem int, mesadestino int, lugardestino int, created int, motivoquebra int)";
    private static final String CREATE_MOTIVOS_QUEBRA = "create table motivosquebra (codigo int, descricao text, reposicao int)";

    private static final String CREATE_QUESTIONARIO = "create table questionario (logotipo text, header text, footer text)";
    private static final String CREATE_QUESTIONARIO_PERGUNTAS = "create table questionario_perguntas (codigo int, questao text)";
    private static final String CREATE_QUESTIONARIO_DADOS = "create table questionario_dados (id_campo int, campo text, tipo_dados text)";
    private static final String CREATE_QUESTIONARIO_OPCOES = "create table questionario_opcoes (pergunta int, opcao int, descricao text)";

    private static final String CREATE_TIPOS_PAGAMENTO = "create table tipos_pagamento (codigo int, descricao text, bill int, sale int)";
    private static final String CREATE_ORDENS_PEDIDOS = "create table ordenspedidos (ordem int, descricao text)";
    private static final String CREATE_TIPOS_PAG_FAST = "create table tipos_pag_fast (codigo int, descricao text)";

    /**
     * Comments point to their owner (a line or a complement) through id2. idobs numbers the
     * comments of one owner, starting at 1.
     */
    private static final String CREATE_COMENTARIOS = "create table comentarios (id2 int, idobs int, obs text, mesa int, lugar int, novo int)";

    private static final String CREATE_EMENTA_FAMILIAS =  "create table ementa_familias (codigo int primary key, seccao int, descricao text, dose text, meiadose text, posicao int)";
    private static final String CREATE_EMENTA_PRODUTOS =  "create table ementa_produtos (cod_produto int, familia int, produto text, descricao text, imagem text, precovenda real, precomeia real, alergenios int, sal int, gluten int, dieta int, vegetariano int, lactose int, picante int, pessoas int, calorias int, tempo int, highlight int, posicao int)";
    private static final String CREATE_EMENTA_SECCOES =  "create table ementa_seccoes (codigo int primary key, descricao text, imagem text, ementa int, posicao int)";
    /**
     * ementa_traducoes stores every translated text. typeid selects which record id1 and id2 refer
     * to, and the getTraducoes* methods below show which id pair each typeid uses.
     */
    private static final String CREATE_EMENTA_TRADUCOES =  "create table ementa_traducoes (id_country text, typeid int, id1 int, id2 int, field text, value text)";
    private static final String CREATE_EMENTA_PAISES =  "create table ementa_paises (id text, name int, visivel int, flag text)";
    private static final String CREATE_EMENTA_SUGERIDOS =  "create table ementa_sugeridos (codigo int, familia int, cod_sugerido int, fam_sugerido int)";
    /**
     * Menu rules. getEmentasRegras returns them ordered by ordem; how they are applied is decided
     * by the callers.
     */
    private static final String CREATE_EMENTAS_REGRAS =  "create table ementas_regras (codigo int, ordem int, pvp int, app int, ementa int, servico int, zona int, inicio text, fim text)";



    /**
     * A pair returned by getSerialLoja: the serial and loja stored in the single sessao row.
     */
    public static class SerialLoja
    {
        public String serial;
        public int loja;

        public SerialLoja(String serial, int loja)
        {
            this.serial=serial;
            this.loja=loja;
        }
    }

    // Database fields
    private static final String TABLE_SESSION = "sessao";
    private static final String TABLE_ZONAS = "zonas";
    private static final String TABLE_MESAS = "mesas";
    private static final String TABLE_EMPZONAS = "empzonas";
    private static final String TABLE_ORDENS_PEDIDOS = "ordenspedidos";
    private static final String TABLE_PERMISSOES = "permissoes";
    private static final String TABLE_FAMILIAS = "familias";
    private static final String TABLE_SUBFAMILIAS = "subfamilias";
    private static final String TABLE_GRUPOS = "grupos";
    private static final String TABLE_FAMZONAS = "famzonas";
    private static final String TABLE_SUBFAMZONAS = "subfamzonas";
    private static final String TABLE_PRODUTOS = "produtos";
    private static final String TABLE_OPCOES = "opcoes";
    private static final String TABLE_ESGOTADOS = "esgotados";
    private static final String TABLE_TIPOS_PAGAMENTO = "tipos_pagamento";
    private static final String TABLE_TIPOS_PAGAMENTO_FAST_MODE = "tipos_pag_fast";
    private static final String TABLE_NIVEISMENU = "niveismenu";
    private static final String TABLE_NIVEISMENUEXT = "niveismenuext";
    private static final String TABLE_REQUESTS = "requests";
    private static final String TABLE_PRECOSZONA = "precoszona";
    private static final String TABLE_MOTIVOS_QUEBRA = "motivosquebra";
    private static final String TABLE_EMENTA_PRODUTOS = "ementa_produtos";
    private static final String TABLE_EMENTA_SUGERIDOS = "ementa_sugeridos";
    private static final String TABLE_EMENTA_TRADUCOES = "ementa_traducoes";
    private static final String TABLE_EMENTA_SECCOES = "ementa_seccoes";
    private static final String TABLE_EMENTA_PAISES = "ementa_paises";

    private static final String TABLE_QUESTIONARIO = "questionario";
    private static final String TABLE_QUESTIONARIO_PERGUNTAS = "questionario_perguntas";
    private static final String TABLE_QUESTIONARIO_OPCOES = "questionario_opcoes";
    private static final String TABLE_QUESTIONARIO_DADOS = "questionario_dados";

    /**
     * The process-wide instance. getInstance creates it on the first call, and nothing in this
     * class resets it or closes its connection.
     */
    private static DbAdapter mInstance = null;

    // Database fields
    private SQLiteDatabase db;
    /**
     * The context used to open the database, read the alert preferences and resolve string
     * resources. Only the context given to the first getInstance call is kept, because later calls
     * return the existing instance.
     */
    private final Context mCtx;


    /**
     * Lazy singleton. The first call opens the database and enlarges the cursor window; later
     * calls return the same object and ignore ctx. The method is synchronized so that two threads
     * arriving together cannot build two adapters with two connections.
     */
    public static synchronized DbAdapter getInstance(Context ctx) {
        if (mInstance == null) {
            // open() returns this, so the stored instance is already connected when the first
            // caller receives it.
            mInstance = new DbAdapter(ctx).open();
            // Runs once, after the first open. The change applies to cursor windows created from
            // then on.
            updateCursorSize();
        }
        return mInstance;
    }

    // Enlarges the CursorWindow size through reflection
    private static void updateCursorSize() {
        try {
            // The private static field holds the size of new CursorWindow buffers. Where the field
            // does not exist or cannot be opened, reflection throws and the platform default stays
            // in force.
            Field field = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            field.setAccessible(true);
            // The value is in bytes: 4 * 1024 * 1024 = 4,194,304. The field is static, so the new
            // size holds for every cursor in the process, not only for this database.
            field.set(null, 4 * 1024 * 1024); // 4MB
        } catch (Exception e) {
            // A failure is handed to Logger.e and otherwise ignored; the adapter works with the
            // default window.
            Logger.e("updateCursorSize fails", e);
        }
    }

    /**
     * Only stores the context. db stays null until open() is called, so every query needs open()
     * to have run first, which getInstance takes care of.
     */
    public DbAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Opens the file through DatabaseHelper, which runs onCreate or onUpgrade as needed. It then
     * turns on write-ahead logging and sets fsync to NORMAL.
     */
    public DbAdapter open() throws SQLException {
        DatabaseHelper dbHelper = new DatabaseHelper(mCtx);
        db = dbHelper.getWritableDatabase();

        // The helper is asked after the database is already open, so the setting is applied to
        // this open connection at once. With WAL, readers can keep working while a write
        // transaction is open.
        dbHelper.setWriteAheadLoggingEnabled(true);
        // With synchronous=NORMAL under WAL, SQLite syncs at checkpoints instead of at every
        // commit. The last commits may be lost on power loss, but the file stays consistent.
        db.execSQL("PRAGMA synchronous = NORMAL");
        return this;
    }

    /**
     * Removes every zone and every table. Order lines in consumo are left alone, so lines for a
     * table number survive a layout reload and show up again when that table is reinserted.
     */
    public void clearZonas() {
        db.delete(TABLE_ZONAS, null, null);
        db.delete(TABLE_MESAS, null, null);
    }

    /**
     * Builds license data from the first sessao row. With no row, contribuinte and designacao are
     * "" and the other fields keep whatever LicenseInfo starts with.
     */
    public LicenseInfo getLicenseInSession() {
        LicenseInfo licenseInfo = new LicenseInfo();
        licenseInfo.setContribuinte("");
        licenseInfo.setDesignacao("");

        // sessao holds at most one row, because setUserInSession deletes the table before
        // inserting.
        Cursor c = db.query(TABLE_SESSION, null, null, null, null, null, null, null);

        try {
            if (c.moveToFirst()) {
                licenseInfo.setContribuinte(c.getString(c.getColumnIndexOrThrow("contribuinte")));
                licenseInfo.setDesignacao(c.getString(c.getColumnIndexOrThrow("designacao")));
                licenseInfo.setLoja(c.getInt(c.getColumnIndexOrThrow("loja")));
                licenseInfo.setSerial(c.getString(c.getColumnIndexOrThrow("serial")));
                licenseInfo.setMyPOS(c.getInt(c.getColumnIndexOrThrow("myPOS")));
            }
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            c.close();
        }

        return licenseInfo;
    }

    /**
     * Returns the stored designacao, or "" when there is no session row, the value is null or the
     * read throws.
     */
    public String getDesignacaoLoja() {
        String designacao = "";

        Cursor c = db.query(TABLE_SESSION, null, null, null, null, null, null, null);

        try {
            if (c.moveToFirst()) {
                designacao = c.getString(c.getColumnIndexOrThrow("designacao"));

                if (designacao == null) {
                    designacao = "";
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            c.close();
        }

        return designacao;
    }

    /**
     * Reads every empzonas row, in storage order, into EmpZonas objects. The list is empty when
     * there are no rows or when the read throws.
     */
    private ArrayList<Operator.EmpZonas> getZonasInSession() {
        ArrayList<Operator.EmpZonas> zonas = new ArrayList<>();


        Cursor c = db.query(TABLE_EMPZONAS, null, null, null, null, null, null, null);

        try {
            if (c.moveToFirst()) {
                do {
                    Operator.EmpZonas zona = new Operator.EmpZonas();
                    zona.setZona(c.getInt(c.getColumnIndexOrThrow("zona")));

                    zonas.add(zona);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            c.close();
        }

        return zonas;
    }

    /**
     * Reads every permissoes row into EmpPermissoes objects, keeping operador and permissao from
     * each row. The list is empty when there are no rows or when the read throws.
     */
    private ArrayList<Operator.EmpPermissoes> getPermissoesInSession() {
        ArrayList<Operator.EmpPermissoes> permissoes = new ArrayList<>();

        Cursor c = db.query(TABLE_PERMISSOES, null, null, null, null, null, null, null);

        try {
            if (c.moveToFirst()) {
                do {
                    Operator.EmpPermissoes permissao = new Operator.EmpPermissoes();
                    permissao.setOperador(c.getInt(c.getColumnIndexOrThrow("operador")));
                    permissao.setPermissao(c.getInt(c.getColumnIndexOrThrow("permissao")));

                    permissoes.add(permissao);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            c.close();
        }

        return permissoes;
    }

    /**
     * Rebuilds the logged-in operator from sessao, empzonas and permissoes. codigo is preset to 0
     * and stays 0 when no session row exists; zones and permissions are only attached when a row
     * is found.
     */
    public Operator getUserInSession() {
        Operator operator = new Operator();
        operator.setCodigo(0);

        Cursor c = db.query(TABLE_SESSION, null, null, null, null, null, null, null);

        try {
            if (c.moveToFirst()) {
                operator.setCodigo(c.getInt(c.getColumnIndexOrThrow("empid")));
                operator.setNome_empregado(c.getString(c.getColumnIndexOrThrow("nome")));
                operator.setFoto(c.getString(c.getColumnIndexOrThrow("foto")));
                operator.setPassword(c.getString(c.getColumnIndexOrThrow("password")));
                operator.setGestaocaixa(c.getInt(c.getColumnIndexOrThrow("gestaocaixa")));

                // Each of the two helpers runs its own query while the session cursor is still
                // open, and each closes its own cursor.
                operator.setZonas(getZonasInSession());
                operator.setPermissoes(getPermissoesInSession());
            }
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            c.close();
        }

        return operator;
    }

    /**
     * Reads only contribuinte, with a raw LIMIT 1 query. Returns "" when there is no row, the
     * value is null or the read throws.
     */
    public String getNifInSession() {
        String nif = "";

        Cursor c = db.rawQuery("SELECT contribuinte FROM " + TABLE_SESSION + " LIMIT 1", null);

        try {
            if (c.moveToFirst()) {
                nif = c.getString(c.getColumnIndexOrThrow("contribuinte"));

                if (nif == null) {
                    nif = "";
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            c.close();
        }

        return nif;
    }

    /**
     * Returns null when there is no session row or the query fails, so callers must check for
     * null.
     */
    public SerialLoja getSerialLoja() {
        Cursor c = null;

        try {
            c = db.query(TABLE_SESSION, new String[]{"serial", "loja"}, null, null, null, null, null);

            // The return inside try still runs the finally block, so the cursor is closed on this
            // path too.
            if (c.moveToFirst())
                return new SerialLoja(c.getString(c.getColumnIndexOrThrow("serial")), c.getInt(c.getColumnIndexOrThrow("loja")));
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return null;
    }

    /**
     * Replaces the whole empzonas table with the operator's zones. A null operator, or one with a
     * null or empty zone list, leaves the table empty because the delete always runs.
     */
    private void setZonasInSession(Operator operator) {
        db.delete(TABLE_EMPZONAS, null, null);

        if (operator != null && operator.getZonas() != null && !operator.getZonas().isEmpty()) {
            ContentValues values = new ContentValues();

            for (Operator.EmpZonas zona : operator.getZonas()) {
                // One ContentValues object is reused for every row. clear() after each insert
                // keeps values from one row out of the next.
                values.put("zona", zona.getZona());

                db.insert(TABLE_EMPZONAS, null, values);
                values.clear();
            }
        }
    }


    /**
     * Replaces the whole permissoes table with the operator's permissions. As with the zones, the
     * delete runs first and a null operator or an empty list leaves the table empty.
     */
    private void setPermissoesInSession(Operator operator) {
        db.delete(TABLE_PERMISSOES, null, null);

        if (operator != null && operator.getPermissoes() != null && !operator.getPermissoes().isEmpty()) {
            ContentValues values = new ContentValues();

            for (Operator.EmpPermissoes permissao : operator.getPermissoes()) {
                values.put("operador", permissao.getOperador());
                values.put("permissao", permissao.getPermissao());

                db.insert(TABLE_PERMISSOES, null, values);
                values.clear();
            }
        }
    }

    /**
     * Stores a login. The single sessao row is replaced inside a transaction, then zones and
     * permissions are rewritten outside it. A null operator does nothing. licenseInfo is read
     * without a null check, so it must be given whenever operator is set.
     */
    public void setUserInSession(Operator operator, LicenseInfo licenseInfo) {

        if (operator != null) {
            db.beginTransaction();
            try {
                // Deleting before inserting keeps sessao at one row; every getter in this class
                // reads only the first row.
                db.delete(TABLE_SESSION, null, null);

                ContentValues values = new ContentValues();

                values.put("empid", operator.getCodigo());
                values.put("nome", operator.getNome_empregado());
                values.put("designacao", licenseInfo.getDesignacao());
                values.put("contribuinte", licenseInfo.getContribuinte());
                values.put("foto", operator.getFoto());
                values.put("password", operator.getPassword());
                values.put("loja", licenseInfo.getLoja());
                values.put("serial", licenseInfo.getSerial());
                values.put("gestaocaixa", operator.getGestaocaixa());
                // ContentValues stores the boolean as 1 or 0, which getLicenseInSession reads back
                // with getInt.
                values.put("myPOS", licenseInfo.isMyPOS());

                db.insert(TABLE_SESSION, null, values);

                db.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.e(e);
            } finally {
                db.endTransaction();
            }

            // These run after the session transaction has ended, each as separate writes, so they
            // commit independently of the sessao row.
            setZonasInSession(operator);
            setPermissoesInSession(operator);
        }
    }

    // Updates the mesa if it already exists, otherwise inserts it
    private void insertMesa(Mesa mesa) {
        // The existence check on numeroobjecto decides between update and insert. A second plain
        // insert with the same number would be refused by the primary key.
        Cursor cursor = db.query(TABLE_MESAS, new String[]{"numeroobjecto"}, "numeroobjecto=?",
                new String[]{String.valueOf(mesa.getNumeroobjecto())}, null, null, null, null);

        boolean exists = cursor.moveToFirst();

        cursor.close();

        ContentValues values = new ContentValues();
        values.put("numeroobjecto", mesa.getNumeroobjecto());
        values.put("lugares", mesa.getLugares());
        values.put("estado", mesa.getEstado());
        values.put("estado2", mesa.getEstado2());
        values.put("zona", mesa.getZona());
        values.put("subcontas", mesa.getSubcontas());
        values.put("total", mesa.getTotal());
        values.put("pessoas", mesa.getPessoas());
        // getNome fills both nomeobjecto and nome, while nome_mesa gets its own getter;
        // getTableDisplayMameFromCode prefers nome_mesa, then nome.
        values.put("nomeobjecto", mesa.getNome());
        values.put("suspensos", mesa.getSuspensos());
        values.put("imagem", mesa.getImagem());
        values.put("pos_x", mesa.getPosx());
        values.put("pos_y", mesa.getPosy());
        values.put("width", mesa.getLargura());
        values.put("height", mesa.getAltura());
        values.put("nome", mesa.getNome());
        values.put("nome_mesa", mesa.getNomeMesa());
        values.put("font_x", mesa.getFontx());
        values.put("font_y", mesa.getFonty());
        values.put("font_size", mesa.getFntsize());
        values.put("font_color", mesa.getFntcolor());
        values.put("status_x", mesa.getEstadox());
        values.put("status_y", mesa.getEstadoy());

        // The update keys on the same number as the lookup, so exactly one row changes when the
        // table exists.
        if (exists) {
            db.update(TABLE_MESAS, values, "numeroobjecto=?", new String[]{String.valueOf(mesa.getNumeroobjecto())});
        } else {
            db.insert(TABLE_MESAS, null, values);
        }
    }

    /**
     * Sets estado on one table to 10 when isUpdating is true and to 11 otherwise. The other
     * columns written back are the values just read, so only estado changes. nomeObjecto is
     * matched against numeroobjecto, and an unknown number does nothing.
     */
    public void setMesaUpdating(int nomeObjecto, boolean isUpdating) {
        Mesa mesa = getMesaFromCodigo(nomeObjecto);

        if (mesa != null) {
            ContentValues values = new ContentValues();
            values.put("numeroobjecto", mesa.getNumeroobjecto());
            values.put("lugares", mesa.getLugares());

            if (isUpdating) {
                values.put("estado", 10);
            } else values.put("estado", 11);

            values.put("zona", mesa.getZona());
            values.put("subcontas", mesa.getSubcontas());
            values.put("total", mesa.getTotal());
            values.put("pessoas", mesa.getPessoas());

            db.update(TABLE_MESAS, values, "numeroobjecto=?", new String[]{String.valueOf(mesa.getNumeroobjecto())});
        }
    }

    /**
     * Upserts each zone, and the tables inside it, in one transaction, then logs the elapsed
     * milliseconds. A null or empty list does nothing.
     */
    public void insertZones(List<Zona> zones) {
        if(zones!=null && !zones.isEmpty()) {
            long time = System.currentTimeMillis();

            // One transaction for the whole batch lets SQLite commit all the rows together instead
            // of once per row.
            db.beginTransaction();

            for (Zona z : zones) {
                insertZona(z);
            }

            db.setTransactionSuccessful();
            db.endTransaction();

            Logger.w("insertZones: " + (System.currentTimeMillis() - time) + "ms");
        }
    }

    /**
     * Full refresh: clearZonas removes every zone and table before the new list is inserted. The
     * clear runs before, and outside of, the transaction that insertZones opens.
     */
    public void insertZonasWithClear(List<Zona> zonasList) {
        clearZonas();

        insertZones(zonasList);
    }

    /**
     * Upserts one zone by codigo, then upserts every table the zone carries through insertMesa.
     */
    private void insertZona(Zona zona) {
        Cursor cursor = db.query(TABLE_ZONAS, new String[]{"codigo"}, "codigo=?",
                new String[]{String.valueOf(zona.getCodigo())}, null, null, null, null);

        boolean exists = cursor.moveToFirst();

        cursor.close();

        ContentValues values = new ContentValues();
        values.put("codigo", zona.getCodigo());
        values.put("id", zona.getId());
        values.put("tabelaiva", zona.getTabelaiva());
        values.put("printercontas", zona.getPrintercontas());
        values.put("printerdocs", zona.getPrinterdocs());
        values.put("centroproducao", zona.getCentroproducao());
        values.put("precozona", zona.getPrecozona());
        values.put("descricao", zona.getDescricao());
        values.put("background", zona.getBackground());
        values.put("width", zona.getWidth());
        values.put("height", zona.getHeight());

        if (exists) {
            db.update(TABLE_ZONAS, values, "codigo=?", new String[]{String.valueOf(zona.getCodigo())});
        } else {
            db.insert(TABLE_ZONAS, null, values);
        }

        if (zona.getMesas() != null) {
            for (Mesa mesa : zona.getMesas()) {
                // estado2 is reset to estado on every load, so any estado2 value stored earlier
                // for this table is replaced by the one just received.
                mesa.setEstado2(mesa.getEstado());

                insertMesa(mesa);
            }
        }
    }

    /**
     * Returns the zone's tables sorted by numeroobjecto, or an empty list when it has none.
     * codigoZona is an int, so concatenating it into the SQL text only ever adds digits and a
     * sign.
     */
    public ArrayList<Mesa> getMesasFromZona(int codigoZona) {
        ArrayList<Mesa> mesas = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + TABLE_MESAS + " WHERE zona = " + codigoZona + " ORDER BY numeroobjecto ASC";
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    mesas.add(getMesaFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return mesas;
    }




    // Checks whether the mesa has estado2 = 6
    public boolean mesaHasContaPedida(int nomeObjecto) {
        // The query stops at the first matching row; the result only depends on whether any row
        // has estado2 = 6 for that number.
        String selectQuery = "SELECT 1 FROM " + TABLE_MESAS + " WHERE numeroobjecto = " + nomeObjecto + " AND estado2 = 6 LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, null);

        boolean hasConta = false;

        try {
            hasConta = cursor.moveToFirst();
        } finally {
            cursor.close();
        }

        return hasConta;
    }

    /**
     * Chooses the label shown for a table: nome_mesa when not empty, otherwise nome, otherwise the
     * number. Example: nome_mesa "" and nome "Terraço 2" give "Terraço 2". For an unknown code all
     * three stay unset, so the result is "0".
     */
    public String getTableDisplayMameFromCode(int codeMesa) {
        String displayName;
        String selectQuery = "SELECT nome, numeroobjecto, nome_mesa FROM " + TABLE_MESAS + " WHERE numeroobjecto = " + codeMesa + " LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, null);

        String nome = null;
        String displayNome = null;
        int numeroObjecto = 0;

        try {
            if (cursor.moveToFirst()) {
                nome = cursor.getString(cursor.getColumnIndexOrThrow("nome"));
                numeroObjecto = cursor.getInt(cursor.getColumnIndexOrThrow("numeroobjecto"));
                displayNome = cursor.getString(cursor.getColumnIndexOrThrow("nome_mesa"));
            }
        } finally {
            cursor.close();
        }

        if (displayNome != null && !displayNome.isEmpty()) {
            displayName = displayNome;
        } else if (nome != null && !nome.isEmpty()) {
            displayName = nome;
        } else displayName = String.valueOf(numeroObjecto);

        return displayName;
    }



    /**
     * Returns null when no table has that number, otherwise the full row mapped by
     * getMesaFromCursor.
     */
    public Mesa getMesaFromCodigo(int codigo) {
        String selectQuery = "SELECT * FROM " + TABLE_MESAS + " WHERE numeroobjecto = " + codigo + " LIMIT 1";

        Mesa mesa = null;
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                mesa = getMesaFromCursor(cursor);
            }
        } finally {
            cursor.close();
        }

        return mesa;
    }

    /**
     * Maps the current cursor row to a Mesa. Every column is looked up with getColumnIndexOrThrow,
     * so the cursor must come from a SELECT * on mesas; a narrower select would throw.
     */
    private Mesa getMesaFromCursor(Cursor cursor) {
        Mesa m= new Mesa();
        m.setEstado(cursor.getInt(cursor.getColumnIndexOrThrow("estado")));
        m.setEstado2(cursor.getInt(cursor.getColumnIndexOrThrow("estado2")));
        m.setLugares(cursor.getInt(cursor.getColumnIndexOrThrow("lugares")));
        m.setNome(cursor.getString(cursor.getColumnIndexOrThrow("nomeobjecto")));
        m.setNomeMesa(cursor.getString(cursor.getColumnIndexOrThrow("nome_mesa")));
        m.setNumeroobjecto(cursor.getInt(cursor.getColumnIndexOrThrow("numeroobjecto")));
        m.setPessoas(cursor.getInt(cursor.getColumnIndexOrThrow("pessoas")));
        m.setSubcontas(cursor.getInt(cursor.getColumnIndexOrThrow("subcontas")));
        m.setSuspensos(cursor.getInt(cursor.getColumnIndexOrThrow("suspensos")));
        m.setTotal(cursor.getDouble(cursor.getColumnIndexOrThrow("total")));
        m.setZona(cursor.getInt(cursor.getColumnIndexOrThrow("zona")));
        m.setImagem(cursor.getString(cursor.getColumnIndexOrThrow("imagem")));
        m.setPosx(cursor.getInt(cursor.getColumnIndexOrThrow("pos_x")));
        m.setPosy(cursor.getInt(cursor.getColumnIndexOrThrow("pos_y")));
        m.setLargura(cursor.getInt(cursor.getColumnIndexOrThrow("width")));
        m.setAltura(cursor.getInt(cursor.getColumnIndexOrThrow("height")));
        m.setFontx(cursor.getInt(cursor.getColumnIndexOrThrow("font_x")));
        m.setFonty(cursor.getInt(cursor.getColumnIndexOrThrow("font_y")));
        m.setFntsize(cursor.getInt(cursor.getColumnIndexOrThrow("font_size")));
        m.setFntcolor(cursor.getString(cursor.getColumnIndexOrThrow("font_color")));
        m.setEstadox(cursor.getInt(cursor.getColumnIndexOrThrow("status_x")));
        m.setEstadoy(cursor.getInt(cursor.getColumnIndexOrThrow("status_y")));
        return m;
    }

    /**
     * Recolhe uma zona especifica da base de dados, podendo ter as mesas ou não.
     *
     * @param codigo - o codigo da zona.
     * @param comMesas - variável que indica se devem ser incluidas as mesas.
     * @return - a zona com o respetivo código, ou colocando false em comMesas, sem a lista de mesas.
     */
    public Zona getZona(int codigo, boolean comMesas){
        Zona z= null;
        // codigo is the primary key, so at most one row matches; ORDER BY and LIMIT 1 change
        // nothing in the result.
        Cursor cursor= db.rawQuery("SELECT * FROM zonas WHERE codigo = "+codigo+" ORDER BY codigo ASC LIMIT 1", null);
        try {
            if (cursor.moveToFirst()) {
                z= new Zona();
                z.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                z.setTabelaiva(cursor.getInt(cursor.getColumnIndexOrThrow("tabelaiva")));
                z.setPrintercontas(cursor.getInt(cursor.getColumnIndexOrThrow("printercontas")));
                z.setPrinterdocs(cursor.getInt(cursor.getColumnIndexOrThrow("printerdocs")));
                z.setCentroproducao(cursor.getInt(cursor.getColumnIndexOrThrow("centroproducao")));
                z.setPrecozona(cursor.getInt(cursor.getColumnIndexOrThrow("precozona")));
                z.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                z.setBackground(cursor.getString(cursor.getColumnIndexOrThrow("background")));
                z.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow("width")));
                z.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow("height")));
                // The tables are loaded with a second query only when comMesas is true; otherwise
                // the zone's table list stays as Zona leaves it.
                if(comMesas)
                    z.setMesas(getMesasFromZona(z.getCodigo()));
            }
        } finally {
            cursor.close();
        }
        return  z;
    }

    /**
     * Shortcut that loads the zone with its tables.
     */
    public Zona getZona(int codigo){
        return getZona(codigo, true);
    }

    /**
     * Lists the zones the operator may see, in codigo order, each with its tables. A zone is left
     * out when op is null, when op.isZonaVisible rejects its code, or when it has no tables. With
     * a null operator the result is always empty.
     */
    public ArrayList<Zona> getZonas(Operator op){
        ArrayList<Zona> zonas= new ArrayList<>();
        Cursor cursor= db.rawQuery("SELECT * FROM zonas ORDER BY codigo ASC", null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Zona z= null;
                    int codigo= cursor.getInt(cursor.getColumnIndexOrThrow("codigo"));
                    // The tables are queried before the visibility check, so every zone costs one
                    // query even when it is then left out.
                    ArrayList<Mesa> mesas=getMesasFromZona(codigo);
                    if(op!= null && op.isZonaVisible(codigo)) {
                        if(!mesas.isEmpty()){
                            z= new Zona();
                            z.setCodigo(codigo);
                            z.setTabelaiva(cursor.getInt(cursor.getColumnIndexOrThrow("tabelaiva")));
                            z.setPrintercontas(cursor.getInt(cursor.getColumnIndexOrThrow("printercontas")));
                            z.setPrinterdocs(cursor.getInt(cursor.getColumnIndexOrThrow("printerdocs")));
                            z.setCentroproducao(cursor.getInt(cursor.getColumnIndexOrThrow("centroproducao")));
                            z.setPrecozona(cursor.getInt(cursor.getColumnIndexOrThrow("precozona")));
                            z.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                            z.setBackground(cursor.getString(cursor.getColumnIndexOrThrow("background")));
                            z.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow("width")));
                            z.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow("height")));
                            z.setMesas(mesas);
                            zonas.add(z);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            cursor.close();
        }
        return zonas;
    }

    /* ---------------PRODUTOS --------------------*/
    /**
     * Apaga todos os produtos presentes.
     */
    public void clearProdutos() {
        // Besides produtos, clears every child table that insertProdutos fills per product:
        // complements, barcodes, zone prices, and menu levels with their items. Families, the
        // esgotados list and the card and order tables are not touched.
        this.db.delete("produtos", null, null);
        this.db.delete("complementares", null, null);
        this.db.delete("codigosbarras", null, null);
        this.db.delete("precoszona", null, null);
        this.db.delete("niveismenu", null, null);
        this.db.delete("niveismenuext", null, null);
    }

    /**
     * Insere os complementares do produto, apagando o previamente existente.
     * @param p O produto, onde vão ser buscados os complementares.
     */
    private void insertComplementares(Produto p) {
        // Delete old entries
        this.db.delete("complementares", "prodorigem =?", new String[]{String.valueOf(p.getCodigo())});
        // The complement list is read without a null check, so every product passed in must carry
        // a list, which may be empty.
        if(!p.getComplementares().isEmpty()) {
            ContentValues contentValues = new ContentValues();
            for (ProdutoComplementar c : p.getComplementares()) {
                // prodorigem comes from each complement, not from p. The delete above only removes
                // rows whose prodorigem equals p's code, so complements must carry that code to be
                // replaced on the next load.
                contentValues.put("prodorigem", c.getProdorigem());
                contentValues.put("codigo", c.getCodigo());
                contentValues.put("preco", c.getPreco());
                contentValues.put("obrigatorio", c.getObrigatorio());
                contentValues.put("qtd", c.getQtd());
                contentValues.put("incidencia", c.getIncidencia());
                contentValues.put("fixed_qtd", c.getFixed_qtd());
                contentValues.put("max_qtd", c.getMax_qtd());
                this.db.insert("complementares", null, contentValues);
                contentValues.clear();
            }
        }
    }

    /**
     * Insere os preços por zonas do produto, apagando o previamente existente
     * @param p O produto, onde vão ser buscados os preços.
     */
    private void insertPrecosZona(Produto p) {
        // Delete old entries
        this.db.delete("precoszona", "codigo =?", new String[]{String.valueOf(p.getCodigo())});
        // A null or empty list leaves the product with no zone prices, because its old rows were
        // already deleted.
        if (p.getPrecoszona()!= null && !p.getPrecoszona().isEmpty()) {
            ContentValues contentValues = new ContentValues();
            for (Produto.PrecoZona pz : p.getPrecoszona()) {
                // codigo comes from each price entry. For the delete above to catch these rows on
                // the next load, the entries must carry the product's own code.
                contentValues.put("codigo", pz.getCodigo());
                contentValues.put("valor", pz.getValor());
                contentValues.put("meiadose", pz.getMeiadose());
                contentValues.put("zona", pz.getZona());
                this.db.insert("precoszona", null, contentValues);
                contentValues.clear();
            }
        }
    }

    /**
     * Insere os codigos de barras do produto, apagando os previamente existentes.
     * @param p O produto, onde vão ser buscados os códigos de barras.
     */
    private void insertCodigosBarras(Produto p) {
        //Delete old entries if exists
        this.db.delete("codigosbarras", "codigo =?", new String[]{String.valueOf(p.getCodigo())});
        // A null or empty list leaves the product with no extra barcodes. The main barcode stays
        // in the codbarras column of produtos.
        if (p.getCodigosbarras()!= null && !p.getCodigosbarras().isEmpty()) {
            ContentValues contentValues = new ContentValues();
            for (Produto.CodigoBarras codbarras : p.getCodigosbarras()) {
                contentValues.put("codigo", codbarras.getCodigo());
                contentValues.put("codbarras", codbarras.getCodbarras());
                this.db.insert("codigosbarras", null, contentValues);
                contentValues.clear();
            }
        }
    }

    /**
     * Insere os produtos dos menus dos produtos, apagando os previamente existentes.
     * @param n O menu que contém os produtos.
     */
    private void insertMenusExt(NiveisMenu n) {
        //Delete old entries
        this.db.delete("niveismenuext", "menu =? AND nivel=?", new String[]{String.valueOf(n.getMenu()),String.valueOf(n.getNivel())});
        // Items are stored per menu and level. The delete only covers this menu's level n, so
        // other levels keep their items until their own call.
        if (n.getProducts() != null && !n.getProducts().isEmpty()) {
            ContentValues contentValues = new ContentValues();
            for (NiveisMenuExt m : n.getProducts()) {
                // menu and nivel are taken from each item rather than from n; items that carry
                // other values land under another level than the one just cleared.
                contentValues.put("codigo", m.getCodigo());
                contentValues.put("fixo", m.getFixo());
                contentValues.put("nivel", m.getNivel());
                contentValues.put("menu", m.getMenu());
                contentValues.put("preco", m.getPreco());
                contentValues.put("valcomplementos", m.getValcomplementos());
                contentValues.put("produtodefault", m.getProdutodefault());
                contentValues.put("opcaopvp", m.getOpcaopvp());
                contentValues.put("prod_obrigatorio", m.getProdObrigatorio());
                contentValues.put("qtd_minima", m.getQtdMinima());
                contentValues.put("qtd_maxima", m.getQtdMaxima());
                contentValues.put("preco_visivel", m.getPrecoVisivel());
                contentValues.put("posicao", m.getPosicao());
                contentValues.put("visivel", m.getVisivel());
                this.db.insert("niveismenuext", null, contentValues);
                contentValues.clear();
            }
        }
    }

    /**
     * Insere os níveis dos menus do produto e os respetivos produtos, apagando os previamente existentes.
     * @param p O produto, onde estão os menus.
     */
    private void insertMenus(Produto p) {
        //Delete old entries
        this.db.delete("niveismenu", "menu =?", new String[]{String.valueOf(p.getCodigo())});
        // A menu's rows use the product code as menu, so this delete drops every level of the
        // product before the current levels are written. Each level's items are rewritten by
        // insertMenusExt.
        if (p.getNiveismenu() != null && !p.getNiveismenu().isEmpty()) {
            ContentValues contentValues = new ContentValues();
            for (NiveisMenu n : p.getNiveismenu()) {
                contentValues.put("menu", n.getMenu());
                contentValues.put("nivel", n.getNivel());
                contentValues.put("obrigatorio", n.getObrigatorio());
                contentValues.put("descricao", n.getDescricao());
                // getOrdem is stored in the ordempedido column, and getNiveisMenu reads it back
                // into setOrdem.
                contentValues.put("ordempedido", n.getOrdem());
                contentValues.put("min_opcoes", n.getMinOpcoes());
                contentValues.put("max_opcoes", n.getMaxOpcoes());
                contentValues.put("qtd_tipo", n.getQtdTipo());
                this.db.insert("niveismenu", null, contentValues);
                // insertMenusExt builds its own ContentValues, so the level's values here are not
                // disturbed; they are cleared right after.
                insertMenusExt(n);
                contentValues.clear();
            }
        }
    }

    /**
     * Insere uma lista de novos produtos.
     * @param ps A lista de produtos a ser inserida.
     */
    public void insertProdutos(ArrayList<Produto> ps) {
        // Guardar em disco as imagens
        for (Produto p : ps) {
            // Images are written to the cache before the transaction starts and outside it,
            // together with the product code. A rollback of the rows below does not remove them.
            if (p.getFoto() != null && !p.getFoto().isEmpty()) {
                Global.saveProductImageToCache(p.getFoto(), p.getCodigo());
            }
        }
        // Every product and child row of the batch commits together. An exception skips
        // setTransactionSuccessful, and the finally block rolls everything back.
        this.db.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            for (Produto p : ps) {
                contentValues.put("codigo", p.getCodigo());
                contentValues.put("codbarras", p.getCodbarras());
                contentValues.put("descricao", p.getDescricao());
                contentValues.put("familia", p.getFamilia());
                contentValues.put("subfam", p.getSubfam());
                contentValues.put("unidade", p.getUnidade());
                // foto is stored empty; the image itself was handed to the cache above.
                contentValues.put("foto", "");
                contentValues.put("topo", p.getTopo());
                contentValues.put("referencia", p.getReferencia());
                contentValues.put("balanca", p.getBalanca());
                contentValues.put("ordemtop", p.getOrdemtop());
                contentValues.put("ordem", p.getOrdem());
                contentValues.put("ordemlocal", p.getOrdemlocal());
                contentValues.put("fundo", p.getFundo());
                contentValues.put("letra", p.getLetra());
                contentValues.put("descricaocurta", p.getDescricaocurta());
                contentValues.put("precovenda", p.getPrecovenda());
                contentValues.put("meiadose", p.getMeiadose());
                contentValues.put("precomeia", p.getPrecomeia());
                contentValues.put("qtdmeia", p.getQtdmeia());
                contentValues.put("codigopp", p.getCodigopp());
                contentValues.put("dosedesc", p.getDosedesc());
                contentValues.put("meiadosedesc", p.getMeiadosedesc());
                contentValues.put("grupo", p.getGrupo());
                contentValues.put("composto", p.getComposto());
                contentValues.put("cozinha", p.getCozinha());
                contentValues.put("maisvendidospostos", p.getMaisvendidospostos());
                contentValues.put("retalho", p.getRetalho());
                contentValues.put("vendersemstock", p.getVendersemstock());
                contentValues.put("stocks", p.getStocks());
                contentValues.put("min_complementos", p.getMin_complementos());
                contentValues.put("max_complementos", p.getMax_complementos());
                contentValues.put("pvp2", p.getPvp2());
                contentValues.put("pvp3", p.getPvp3());
                contentValues.put("pvp4", p.getPvp4());
                contentValues.put("pvp5", p.getPvp5());
                contentValues.put("pvp6", p.getPvp6());
                contentValues.put("pvp7", p.getPvp7());
                contentValues.put("pvp8", p.getPvp8());
                contentValues.put("pvp9", p.getPvp9());
                contentValues.put("pvp10", p.getPvp10());
                contentValues.put("pvpmeia2", p.getPvpmeia2());
                contentValues.put("pvpmeia3", p.getPvpmeia3());
                contentValues.put("pvpmeia4", p.getPvpmeia4());
                contentValues.put("pvpmeia5", p.getPvpmeia5());
                contentValues.put("pvpmeia6", p.getPvpmeia6());
                contentValues.put("pvpmeia7", p.getPvpmeia7());
                contentValues.put("pvpmeia8", p.getPvpmeia8());
                contentValues.put("pvpmeia9", p.getPvpmeia9());
                contentValues.put("pvpmeia10", p.getPvpmeia10());
                contentValues.put("politicapreco", p.getPoliticapreco());
                contentValues.put("unidadedesc", p.getUnidade_descricao());
                contentValues.put("ordempedido", p.getOrdempedido());
                contentValues.put("max_opcoes", p.getMaxopcoes());
                contentValues.put("consumominimo", p.getConsumominimo());
                contentValues.put("restricted", p.getRestricted());
                contentValues.put("tiposaft", p.getTiposaft());
                // CONFLICT_REPLACE on the codigo primary key turns the insert into an upsert. The
                // old row is deleted and a new one inserted, so columns not put here, such as
                // existencia and tipo_disponibilidade, go back to null, and getProductsFromCursor
                // reads them as 0.
                this.db.insertWithOnConflict("produtos", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                contentValues.clear();
                // The child tables are rewritten after the product row; each helper first deletes
                // this product's previous rows.
                insertComplementares(p);
                insertCodigosBarras(p);
                insertPrecosZona(p);
                insertMenus(p);
            }
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Sets the stock quantity and availability type of one product. An unknown code updates
     * nothing. A later insertProdutos for the same code resets both columns to null.
     */
    public void updateProdutoStock(int codProduto, double existencia, int tipo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("existencia", existencia);
        contentValues.put("tipo_disponibilidade", tipo);
        this.db.update("produtos", contentValues, "codigo=?", new String[]{String.valueOf(codProduto)});
        contentValues.clear();
    }


    /**
     * Sets stock and availability to 0 on every product in one statement.
     */
    public void resetProdutosStock(){
        ContentValues contentValues = new ContentValues();
        contentValues.put("existencia", 0);
        contentValues.put("tipo_disponibilidade", 0);
        this.db.update("produtos", contentValues, null, null);
        contentValues.clear();
    }
    /**
     * Loads a product's complements together with the description of the complement product. The
     * inner join drops complements whose product is not stored. The left join to familias matches
     * at most one row per product, since codigo is its key, so it neither drops nor repeats
     * complements.
     */
    public ArrayList<ProdutoComplementar> getProdutosComplementares(Produto produto) {
        ArrayList<ProdutoComplementar> complementares = new ArrayList<>();
        Cursor cursor = this.db.rawQuery("select c.*, p.descricao from complementares c inner join produtos p on c.codigo= p.codigo left join familias f on p.familia = f.codigo where c.prodorigem=?", new String[]{String.valueOf(produto.getCodigo())});
        try {
            if (cursor.moveToFirst()) {
                do {
                    ProdutoComplementar c = new ProdutoComplementar();
                    c.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                    c.setProdorigem(cursor.getInt(cursor.getColumnIndexOrThrow("prodorigem")));
                    c.setObrigatorio(cursor.getInt(cursor.getColumnIndexOrThrow("obrigatorio")));
                    c.setPreco(cursor.getDouble(cursor.getColumnIndexOrThrow("preco")));
                    c.setQtd(cursor.getInt(cursor.getColumnIndexOrThrow("qtd")));
                    c.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                    c.setIncidencia(cursor.getInt(cursor.getColumnIndexOrThrow("incidencia")));
                    c.setFixed_qtd(cursor.getDouble(cursor.getColumnIndexOrThrow("fixed_qtd")));
                    c.setMax_qtd(cursor.getDouble(cursor.getColumnIndexOrThrow("max_qtd")));
                    // Each complement costs one more query, for its translations with typeid 5
                    // keyed by the complement code.
                    c.setTraducoes(getTraducoesComplementar(c));
                    complementares.add(c);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return complementares;
    }

    /**
     * Returns every barcode stored for the product in codigosbarras, or an empty list. The main
     * barcode in produtos.codbarras is not included.
     */
    private ArrayList<Produto.CodigoBarras> getCodigosBarras(Produto p){
        ArrayList<Produto.CodigoBarras> codigos= new ArrayList<>();
        Cursor cursor= this.db.query("codigosbarras", null, "codigo=?", new String[]{String.valueOf(p.getCodigo())}, null, null, null);
        try {
            if(cursor.getCount()>0) {
                if (cursor.moveToFirst()) {
                    do {
                        Produto.CodigoBarras c= new Produto.CodigoBarras();
                        c.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                        c.setCodbarras(cursor.getString(cursor.getColumnIndexOrThrow("codbarras")));
                        codigos.add(c);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            cursor.close();
        }
        return codigos;
    }

    /**
     * Returns every zone price stored for the product, or an empty list when it has none.
     */
    private ArrayList<Produto.PrecoZona> getPrecoZonasProdutos(Produto p){
        ArrayList<Produto.PrecoZona> pzs= new ArrayList<>();
        Cursor cursor = this.db.query("precoszona", null, "codigo=?", new String[]{String.valueOf(p.getCodigo())}, null, null, null);
        try {
            if(cursor.getCount()>0) {
                if (cursor.moveToFirst()) {
                    do {
                        Produto.PrecoZona pz = new Produto.PrecoZona();
                        pz.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                        pz.setMeiadose(cursor.getDouble(cursor.getColumnIndexOrThrow("meiadose")));
                        pz.setValor(cursor.getDouble(cursor.getColumnIndexOrThrow("valor")));
                        pz.setZona(cursor.getInt(cursor.getColumnIndexOrThrow("zona")));
                        pzs.add(pz);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            cursor.close();
        }
        return pzs;
    }

    /**
     * Finds the lowest level of the menu in which no item has produtodefault set. niveismenuext is
     * grouped by nivel, only groups whose sum is 0 are kept, and they are ordered ascending.
     * Example: levels 1 and 2 have a default item and level 3 has none, so the result is 3. With
     * no such level, or a level at 0 or below, the result is 1.
     */
    public int getMaxNivelSemDefault(int menuId) {
        int maxnivel = 1;
        final Cursor cursor = db.rawQuery("select nivel as nivel, sum(produtodefault) as prodsdefault"
                        + " from niveismenuext"
                        + " where menu=?"
                        + " group by nivel"
                        + " having sum(produtodefault)=0"
                        + " order by nivel asc",
                new String[]{String.valueOf(menuId)});
        try {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    maxnivel = cursor.getInt(cursor.getColumnIndexOrThrow("nivel"));
                    if (maxnivel <= 0) {
                        maxnivel = 1;
                    }
                }
            }
        } finally {
            cursor.close();
        }
        return maxnivel;
    }

    /**
     * Maps niveismenuext rows into items and closes the cursor. Columns added by later upgrades
     * are looked up with getColumnIndex and skipped when absent, leaving the entity's own initial
     * value in place.
     */
    private ArrayList<NiveisMenuExt> getNiveisMenuExtFromCursor(Cursor cursor) {
        ArrayList<NiveisMenuExt> niveisMenuExtArrayList = new ArrayList<>();
        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            NiveisMenuExt niveisMenuExt = new NiveisMenuExt();
                            niveisMenuExt.setMenu(cursor.getInt(cursor.getColumnIndexOrThrow("menu")));
                            niveisMenuExt.setNivel(cursor.getInt(cursor.getColumnIndexOrThrow("nivel")));
                            niveisMenuExt.setFixo(cursor.getInt(cursor.getColumnIndexOrThrow("fixo")));
                            niveisMenuExt.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                            niveisMenuExt.setPreco(cursor.getDouble(cursor.getColumnIndexOrThrow("preco")));
                            niveisMenuExt.setValcomplementos(cursor.getInt(cursor.getColumnIndexOrThrow("valcomplementos")));
                            niveisMenuExt.setProdutodefault(cursor.getInt(cursor.getColumnIndexOrThrow("produtodefault")));
                            niveisMenuExt.setOpcaopvp(cursor.getInt(cursor.getColumnIndexOrThrow("opcaopvp")));
                            final int colProdObrig = cursor.getColumnIndex("prod_obrigatorio");
                            if (colProdObrig >= 0) niveisMenuExt.setProdObrigatorio(cursor.getInt(colProdObrig));
                            final int colQtdMin = cursor.getColumnIndex("qtd_minima");
                            if (colQtdMin >= 0) niveisMenuExt.setQtdMinima(cursor.getInt(colQtdMin));
                            final int colQtdMax = cursor.getColumnIndex("qtd_maxima");
                            if (colQtdMax >= 0) niveisMenuExt.setQtdMaxima(cursor.getInt(colQtdMax));
                            final int colPrecoVisivel = cursor.getColumnIndex("preco_visivel");
                            if (colPrecoVisivel >= 0) niveisMenuExt.setPrecoVisivel(cursor.getInt(colPrecoVisivel));
                            final int colPosicao = cursor.getColumnIndex("posicao");
                            if (colPosicao >= 0) niveisMenuExt.setPosicao(cursor.getInt(colPosicao));
                            final int colVisivel = cursor.getColumnIndex("visivel");
                            // A null visivel is read as 1, the same value the column DEFAULT
                            // gives.
                            if (colVisivel >= 0) niveisMenuExt.setVisivel(cursor.isNull(colVisivel) ? 1 : cursor.getInt(colVisivel));
                            // An item on a level above 1 that is stored with fixo 0 is returned
                            // with fixo 1; level 1 keeps its stored value.
                            if (niveisMenuExt.getNivel() > 1 && niveisMenuExt.getFixo() == 0) {
                                niveisMenuExt.setFixo(1);
                            }
                            niveisMenuExtArrayList.add(niveisMenuExt);
                        }
                        while (cursor.moveToNext());
                    }
                    // Closed here and again in finally; closing a cursor that is already closed
                    // does nothing.
                    cursor.close();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return niveisMenuExtArrayList;
    }

    /**
     * Items of one menu level, in storage order, mapped by getNiveisMenuExtFromCursor.
     */
    private ArrayList<NiveisMenuExt> getNiveisMenuExt(NiveisMenu menu) {
        Cursor cursor = db.query("niveismenuext", null,
                "menu=? AND nivel=?",
                new String[]{String.valueOf(menu.getMenu()), String.valueOf(menu.getNivel())},
                null, null, null);
        return getNiveisMenuExtFromCursor(cursor);
    }

    /**
     * Loads the levels whose menu column equals the product code, in ascending nivel, each with
     * its items.
     */
    private ArrayList<NiveisMenu> getNiveisMenu(Produto produto) {
        ArrayList<NiveisMenu> niveisMenuArrayList = new ArrayList<>();
        Cursor cursor = db.query("niveismenu", null,
                "menu=?",
                new String[]{String.valueOf(produto.getCodigo())},
                null, null, "nivel ASC");
        try {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        NiveisMenu niveisMenu = new NiveisMenu();
                        niveisMenu.setMenu(cursor.getInt(cursor.getColumnIndexOrThrow("menu")));
                        niveisMenu.setNivel(cursor.getInt(cursor.getColumnIndexOrThrow("nivel")));
                        niveisMenu.setObrigatorio(cursor.getInt(cursor.getColumnIndexOrThrow("obrigatorio")));
                        niveisMenu.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                        niveisMenu.setOrdem(cursor.getInt(cursor.getColumnIndexOrThrow("ordempedido")));
                        final int colMinOpcoes = cursor.getColumnIndex("min_opcoes");
                        if (colMinOpcoes >= 0) niveisMenu.setMinOpcoes(cursor.getInt(colMinOpcoes));
                        final int colMaxOpcoes = cursor.getColumnIndex("max_opcoes");
                        if (colMaxOpcoes >= 0) niveisMenu.setMaxOpcoes(cursor.getInt(colMaxOpcoes));
                        final int colQtdTipo = cursor.getColumnIndex("qtd_tipo");
                        if (colQtdTipo >= 0) niveisMenu.setQtdTipo(cursor.getInt(colQtdTipo));
                        // Every level loaded starts with an empty selectedExts list.
                        niveisMenu.selectedExts = new ArrayList<>();
                        niveisMenu.setProducts(getNiveisMenuExt(niveisMenu));
                        niveisMenuArrayList.add(niveisMenu);
                    }
                    while (cursor.moveToNext());
                }
            }
        } finally {
            cursor.close();
        }
        return niveisMenuArrayList;
    }

    /**
     * Maps produtos rows into products, loading complements, barcodes, zone prices and menu levels
     * for each, so every product costs several extra queries. The cursor is closed in every case.
     * If the calling thread is interrupted, the loop stops and an empty list is returned, letting
     * a cancelled background load end early.
     */
    private ArrayList<Produto> getProductsFromCursor(Cursor result) {
        ArrayList<Produto> data = new ArrayList<>();
        try {
            if (result != null) {
                if (result.getCount() > 0) {
                    if (result.moveToFirst()) {
                        do {
                            Produto product = new Produto();
                            product.setCodigo(result.getInt(result.getColumnIndexOrThrow("codigo")));
                            product.setDescricao(result.getString(result.getColumnIndexOrThrow("descricao")));
                            product.setFamilia(result.getInt(result.getColumnIndexOrThrow("familia")));
                            product.setSubfam(result.getInt(result.getColumnIndexOrThrow("subfam")));
                            product.setUnidade(result.getInt(result.getColumnIndexOrThrow("unidade")));
                            product.setPrecovenda(result.getDouble(result.getColumnIndexOrThrow("precovenda")));
                            product.setTopo(result.getInt(result.getColumnIndexOrThrow("topo")));
                            product.setReferencia(result.getString(result.getColumnIndexOrThrow("referencia")));
                            product.setBalanca(result.getInt(result.getColumnIndexOrThrow("balanca")));
                            product.setMeiadose(result.getInt(result.getColumnIndexOrThrow("meiadose")));
                            product.setQtdmeia(result.getDouble(result.getColumnIndexOrThrow("qtdmeia")));
                            product.setOrdemtop(result.getInt(result.getColumnIndexOrThrow("ordemtop")));
                            product.setOrdem(result.getInt(result.getColumnIndexOrThrow("ordem")));
                            product.setOrdemlocal(result.getInt(result.getColumnIndexOrThrow("ordemlocal")));
                            product.setCodbarras(result.getString(result.getColumnIndexOrThrow("codbarras")));
                            product.setFundo(result.getString(result.getColumnIndexOrThrow("fundo")));
                            product.setLetra(result.getString(result.getColumnIndexOrThrow("letra")));
                            product.setDescricaocurta(result.getString(result.getColumnIndexOrThrow("descricaocurta")));
                            product.setCodigopp(result.getInt(result.getColumnIndexOrThrow("codigopp")));
                            product.setDosedesc(result.getString(result.getColumnIndexOrThrow("dosedesc")));
                            product.setMeiadosedesc(result.getString(result.getColumnIndexOrThrow("meiadosedesc")));
                            product.setGrupo(result.getInt(result.getColumnIndexOrThrow("grupo")));
                            product.setComposto(result.getInt(result.getColumnIndexOrThrow("composto")));
                            product.setCozinha(result.getInt(result.getColumnIndexOrThrow("cozinha")));
                            product.setMaisvendidospostos(result.getInt(result.getColumnIndexOrThrow("maisvendidospostos")));
                            product.setRetalho(result.getInt(result.getColumnIndexOrThrow("retalho")));
                            product.setPrecomeia(result.getDouble(result.getColumnIndexOrThrow("precomeia")));
                            product.setVendersemstock(result.getInt(result.getColumnIndexOrThrow("vendersemstock")));
                            product.setStocks(result.getInt(result.getColumnIndexOrThrow("stocks")));
                            product.setTipo_disponibilidade(result.getInt(result.getColumnIndexOrThrow("tipo_disponibilidade")));
                            product.setExistencia(result.getDouble(result.getColumnIndexOrThrow("existencia")));
                            product.setMin_complementos(result.getDouble(result.getColumnIndexOrThrow("min_complementos")));
                            product.setMax_complementos(result.getDouble(result.getColumnIndexOrThrow("max_complementos")));
                            product.setPvp2(result.getDouble(result.getColumnIndexOrThrow("pvp2")));
                            product.setPvp3(result.getDouble(result.getColumnIndexOrThrow("pvp3")));
                            product.setPvp4(result.getDouble(result.getColumnIndexOrThrow("pvp4")));
                            product.setPvp5(result.getDouble(result.getColumnIndexOrThrow("pvp5")));
                            product.setPvp6(result.getDouble(result.getColumnIndexOrThrow("pvp6")));
                            product.setPvp7(result.getDouble(result.getColumnIndexOrThrow("pvp7")));
                            product.setPvp8(result.getDouble(result.getColumnIndexOrThrow("pvp8")));
                            product.setPvp9(result.getDouble(result.getColumnIndexOrThrow("pvp9")));
                            product.setPvp10(result.getDouble(result.getColumnIndexOrThrow("pvp10")));
                            product.setPvpmeia2(result.getDouble(result.getColumnIndexOrThrow("pvpmeia2")));
                            product.setPvpmeia3(result.getDouble(result.getColumnIndexOrThrow("pvpmeia3")));
                            product.setPvpmeia4(result.getDouble(result.getColumnIndexOrThrow("pvpmeia4")));
                            product.setPvpmeia5(result.getDouble(result.getColumnIndexOrThrow("pvpmeia5")));
                            product.setPvpmeia6(result.getDouble(result.getColumnIndexOrThrow("pvpmeia6")));
                            product.setPvpmeia7(result.getDouble(result.getColumnIndexOrThrow("pvpmeia7")));
                            product.setPvpmeia8(result.getDouble(result.getColumnIndexOrThrow("pvpmeia8")));
                            product.setPvpmeia9(result.getDouble(result.getColumnIndexOrThrow("pvpmeia9")));
                            product.setPvpmeia10(result.getDouble(result.getColumnIndexOrThrow("pvpmeia10")));
                            product.setPoliticapreco(result.getInt(result.getColumnIndexOrThrow("politicapreco")));
                            product.setOrdempedido(result.getInt(result.getColumnIndexOrThrow("ordempedido")));
                            product.setUnidade_descricao(result.getString(result.getColumnIndexOrThrow("unidadedesc")));
                            // These child loads run their own queries while the product cursor
                            // stays open on the current row.
                            product.setComplementares(getProdutosComplementares(product));
                            product.setCodigosbarras(getCodigosBarras(product));
                            product.setPrecoszona(getPrecoZonasProdutos(product));
                            product.setNiveismenu(getNiveisMenu(product));
                            product.setMaxopcoes(result.getInt(result.getColumnIndexOrThrow("max_opcoes")));
                            product.setConsumominimo(result.getInt(result.getColumnIndexOrThrow("consumominimo")));
                            product.setRestricted(result.getInt(result.getColumnIndexOrThrow("restricted")));
                            product.setTiposaft(result.getString(result.getColumnIndexOrThrow("tiposaft")));
                            data.add(product);
                            // Check if Interrupted by another Thread
                            if (Thread.currentThread().isInterrupted()) {
                                // If Interrupted break the while and return
                                break;
                            }
                        } while (result.moveToNext());
                    }
                }
            }
        } finally {
            // Closing here also covers the early break taken on interruption.
            if (result != null) {
                result.close();
            }
        }
        // If Interrupted empty the ArrayList, that could be already populated and return it
        if (Thread.currentThread().isInterrupted()) {
            data.clear();
        }
        return data;
    }

    /**
     * Stock still available: the stored existencia minus what unsent lines hold. It is computed
     * only when stocks is 1 or tipo_disponibilidade is above 1; otherwise the result is 0. A null
     * product also gives 0. Example: existencia 10 with 3 units in lines whose novo is 1 or 2
     * gives 7.
     */
    public double getExistenciaProduto(Produto product) {
        if (product == null) {
            return 0;
        }
        if (product.getStocks() == 1 || product.getTipo_disponibilidade() > 1) {
            double existencia = 0;
            try {
                Cursor c = db.query("produtos",
                        new String[]{"existencia"},
                        "codigo=?",
                        new String[]{String.valueOf(product.getCodigo())},
                        null, null, null);
                if (c.getCount() > 0) {
                    if (c.moveToFirst()) {
                        // getTotalNewQtdFromCodigo counts lines with novo 1 or 2 across every
                        // table, plus the quantities used as complements inside them.
                        existencia = c.getDouble(c.getColumnIndexOrThrow("existencia"))
                                - getTotalNewQtdFromCodigo(product.getCodigo());
                    }
                }
                c.close();
                return existencia;
            } catch (Exception e) {
                Logger.e(e);
                return existencia;
            }
        }
        return 0;
    }

    /**
     * True when a produtos row has this code. getEmentaProdutosFromFamilia uses it to hide menu
     * products missing from the catalogue.
     */
    private boolean productExists(int codigo) {
        Cursor cursor = db.query("produtos",
                new String[]{ "codigo" },
                "codigo=?",
                new String[]{ String.valueOf(codigo) },
                null, null, null);
        boolean exists =  cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Returns the product with all its child lists, or null when the code is not stored.
     */
    public Produto getProduct(int codigo) {
        Cursor productsCursor = db.query("produtos",
                null,
                "codigo=?",
                new String[]{String.valueOf(codigo)},
                null, null, null);
        if (productsCursor.getCount() > 0) {
            return getProductsFromCursor(productsCursor).get(0);
        }
        return null;
    }

    /**
     * The code is bound as a string argument. A null argument and an unknown code both give null,
     * and errors are handed to Logger.e.
     */
    public String getProductNameByCode(String codigo) {
        if (codigo == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = db.query("produtos",
                    new String[]{"descricao"},
                    "codigo=?",
                    new String[]{codigo},
                    null, null, null);
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow("descricao"));
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Indica se o produto está excluído do consumo mínimo (coluna consumominimo igual a 1).
     */
    public boolean productExcludedFromMinimumConsumption(int codigo) {
        Cursor cursor = db.query("produtos",
                new String[]{"consumominimo"},
                "codigo=?",
                new String[]{String.valueOf(codigo)},
                null, null, null);
        int excluded = 0;
        // A product that is not stored counts as not excluded.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            excluded = cursor.getInt(cursor.getColumnIndexOrThrow("consumominimo"));
        }
        cursor.close();
        return excluded == 1;
    }

    /**
     * A cheap read of four columns. When the code is unknown the result is an empty UIProduto,
     * never null.
     */
    public UIProduto getUIProduct(int codigo) {
        Cursor productsCursor = db.query("produtos",
                new String[]{
                        "codigo",
                        "cozinha",
                        "composto",
                        "politicapreco"},
                "codigo=?",
                new String[]{String.valueOf(codigo)},
                null, null, null);
        if (productsCursor.getCount() > 0) {
            return getUIProductFromCursor(productsCursor);
        }
        return new UIProduto();
    }

    /**
     * Reads only the first row and closes the cursor. A null cursor, or one with no rows, gives an
     * empty UIProduto.
     */
    private UIProduto getUIProductFromCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return new UIProduto(
                            cursor.getInt(cursor.getColumnIndexOrThrow("codigo")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("cozinha")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("composto")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("politicapreco")));
                }
            } finally {
                cursor.close();
            }
        }
        return new UIProduto();
    }

    /**
     * Looks up by codigopp. When several products share the same value, the first row in storage
     * order is returned.
     */
    public Produto getProductByPLU(int codigopp) {
        Cursor productsCursor = db.query("produtos",
                null,
                "codigopp=?",
                new String[]{String.valueOf(codigopp)},
                null, null, null);
        if (productsCursor.getCount() > 0) {
            return getProductsFromCursor(productsCursor).get(0);
        }
        return null;
    }

    /**
     * Matches only the main codbarras column of produtos; the extra barcodes in codigosbarras are
     * not searched here.
     */
    public Produto getProductByBarCode(String codigo) {
        return getProductByBarCode(codigo, true);
    }

    private Produto getProductByBarCode(String codigoBarras, boolean flag) {
        Cursor productsCursor;
        productsCursor = db.query("produtos",
                null ,
                "codbarras=?",
                new String[]{ String.valueOf(codigoBarras) },
                null, null, null,null);
        // moveToFirst only checks that a row exists; getProductsFromCursor moves to the first row
        // again itself.
        if (productsCursor.moveToFirst()) {
            ArrayList<Produto> productsFromCursor = getProductsFromCursor(productsCursor);
            if (!productsFromCursor.isEmpty()) {
                return productsFromCursor.get(0);
            }
        }
        return null;
    }

    /**
     * ORDER BY clause for product lists. OrdenacaoProdutos 0 sorts by description, then ordem; any
     * other value sorts by ordem, then description. COLLATE LOCALIZED is Android's collation for
     * the current locale, so accented names sort next to their base letters.
     */
    private String getProductOrder() {
        if (Global.getInstance().OrdenacaoProdutos == 0) {
            return "descricao COLLATE LOCALIZED,ordem";
        }
        return "ordem,descricao COLLATE LOCALIZED";
    }

    /**
     * Top-seller list: topo = 1 and maisvendidospostos = 1, leaving out composto 3 and keeping
     * only retalho 1, sorted with ordemtop in the place of ordem.
     */
    private Cursor getMaisVendidos() {
        String ordem;
        if (Global.getInstance().OrdenacaoProdutos == 0) {
            ordem = "descricao COLLATE LOCALIZED,ordemtop";
        } else {
            ordem = "ordemtop,descricao COLLATE LOCALIZED";
        }
        return db.query("produtos",
                null ,
                "topo=? and maisvendidospostos=?  AND composto <> 3 AND retalho=1",
                new String[]{"1", "1"},
                null, null, ordem);
    }

    /**
     * Chooses the product query. Family and subfamily both 0 gives the top sellers. subfamilia
     * above 0 filters on both. Otherwise flag 1 keeps only family products with subfam 0, and any
     * other flag returns the whole family. Example: (5, 0, 1) gives family 5's products without a
     * subfamily. Every branch leaves out composto 3 and requires retalho 1.
     */
    public ArrayList<Produto> getProducts(int familia, int subfamilia, int flag) {
        Cursor productsCursor;
        if (familia == 0 && subfamilia == 0) {
            productsCursor = getMaisVendidos();
        } else if (subfamilia > 0) {
            productsCursor = db.query("produtos",
                    null,
                    "familia=? AND subfam=?  AND composto <> 3 AND retalho=1",
                    new String[]{ String.valueOf(familia), String.valueOf(subfamilia) },
                    null, null, getProductOrder());
        } else if (flag == 1) {
            productsCursor = db.query("produtos",
                    null,
                    "familia=? AND subfam=0  AND composto <> 3 AND retalho=1",
                    new String[]{ String.valueOf(familia) },
                    null, null, getProductOrder());
        } else {
            productsCursor = db.query("produtos",
                    null,
                    "familia=?  AND composto <> 3 AND retalho=1",
                    new String[]{String.valueOf(familia)},
                    null, null, getProductOrder());
        }
        return getProductsFromCursor(productsCursor);
    }

    /**
     * Paged top sellers. The LIMIT text is "offset,count", SQLite's form for skipping offset rows
     * and then taking count. Example: rowOffset 40 and limit 20 give rows 41 to 60.
     */
    private Cursor getMaisVendidos(int limit, int rowOffset) {

        String order = Global.getInstance().OrdenacaoProdutos == 0 ? "descricao COLLATE LOCALIZED,ordemtop" :
                "ordemtop,descricao COLLATE LOCALIZED";

        return db.query("produtos", null,
                "topo=? and maisvendidospostos=? " +
                        " AND composto <> 3 AND retalho=1",
                new String[]{"1", "1"}, null, null, order, rowOffset+"," + limit);
    }


    /**
     * Same selection as the three-argument getProducts, with escondidaEspecial in the place of
     * flag, plus paging through the "offset,count" LIMIT.
     */
    public ArrayList<Produto> getProducts(int familia, int subfamilia, int escondidaEspecial, int limit, int rowOffset) {
        Cursor cursor = null;

        if (familia == 0 && subfamilia == 0) {
            cursor = getMaisVendidos(limit, rowOffset);
        } else {
            if (subfamilia > 0) {
                cursor = db.query("produtos" /* table */,
                        null,
                        "familia=? AND subfam=? " +
                                " AND composto <> 3 AND retalho=1",
                        new String[]{String.valueOf(familia), String.valueOf(subfamilia)},
                        null /* group by */,
                        null /* having */,
                        getProductOrder(),
                        rowOffset+"," + limit /* limit */);
            } else {

                if (escondidaEspecial == 1) {
                    cursor = db.query("produtos" /* table */,
                            null,
                            "familia=? AND subfam=0 " +
                                    " AND composto <> 3 AND retalho=1",
                            new String[]{String.valueOf(familia)},
                            null /* group by */,
                            null /* having */,
                            getProductOrder(),
                            rowOffset+"," + limit /* limit */);
                } else {
                    cursor = db.query("produtos" /* table */,
                            null,
                            "familia=? " +
                                    " AND composto <> 3 AND retalho=1",
                            new String[]{String.valueOf(familia)},
                            null /* group by */,
                            null /* having */,
                            getProductOrder(),
                            rowOffset+"," + limit /* limit */);
                }
            }
        }

        return getProductsFromCursor(cursor);
    }

    /**
     * Family 0 gives the top sellers; any other code gives every product of that family, in
     * getProductOrder order.
     */
    public ArrayList<Produto> getProductsFromFamily(int familia) {
        Cursor cursor;

        if (familia == 0) {
            cursor = getMaisVendidos();
        } else {
            cursor = db.query("produtos", null, "familia=?  AND composto <> 3 AND retalho=1", new String[]{String.valueOf(familia)}, null, null, getProductOrder());
        }

        return getProductsFromCursor(cursor);
    }

    /**
     * Subfamily 0 gives the top sellers. Otherwise products are matched on subfam alone, without
     * checking the family.
     */
    public ArrayList<Produto> getProductsFromSubFamily(int subfamilia) {
        Cursor cursor;

        if (subfamilia == 0) {
            cursor = getMaisVendidos();
        } else {
            cursor = db.query("produtos", null, "subfam=?  AND composto <> 3 AND retalho=1", new String[]{String.valueOf(subfamilia)}, null, null, getProductOrder());
        }

        return getProductsFromCursor(cursor);
    }

    /**
     * Search in three passes, stopping at the first that returns rows: exact codigopp, exact
     * referencia, then a description containing the input. Every pass joins familias, so products
     * whose family is not stored are never found. When a zone is known, only families visible in
     * that zone or zone 0 are kept, and only subfamilies visible there or products without one.
     */
    public ArrayList<Produto> getProducts(String input) {
        Cursor pesq = null;
        // The zone comes from the current table. A number above Global.minTableNumberCard is a
        // card, whose number is the table number minus that offset.
        Mesa mesa = getMesaFromCodigo(Global.getInstance().mesa);
        Cartao cartao = null;
        int zone = 0;

        if (mesa != null) {
            zone = mesa.getZona();
        } else if (Global.getInstance().mesa > Global.minTableNumberCard) {
            // Example: with an offset of 1000, table 1023 is looked up as card 23.
            cartao = getCartao(Global.getInstance().mesa - Global.minTableNumberCard);

            if (cartao != null) {
                zone = cartao.getZona();
            }
        }

        // Se a mesa/cartão não tem zpna deve ser definida a zona do posto para poder bater as famílioas e subfamílias quanto a zona de visibilidade
        if (zone == 0 && Global.getInstance().zonasPosto.length > 0) {
            zone = Global.getInstance().zonasPosto[0];
        }

        // The one argument binds the ? of whichever pass runs. The description pass wraps it in %
        // inside the SQL, so the caller passes the bare text.
        String[] args = new String[]{String.valueOf(input)};

        // Pesquisa pelo código
        String pq_comp_code = "";
        if (zone == 0) {
            // codigopp is declared int, so SQLite converts the bound text to a number before
            // comparing; "12" matches 12.
            pq_comp_code = "SELECT DISTINCT produtos.* FROM produtos " +
                    "INNER JOIN familias ON familias.codigo = produtos.familia " +
                    "WHERE produtos.codigopp = ? " +
                    "AND composto <> 3 AND retalho = 1 ORDER BY " + getProductOrder();
        } else {
            // The LEFT JOINs keep products with no subfamily, and IFNULL(subfam,0) = 0 lets them
            // through the subfamily zone test. DISTINCT removes the duplicates made when several
            // zone rows match the same product.
            pq_comp_code = "SELECT DISTINCT produtos.* FROM produtos " +
                    "INNER JOIN familias ON familias.codigo = produtos.familia " +
                    "INNER JOIN famzonas ON famzonas.codigo = produtos.familia " +
                    " LEFT JOIN subfamilias ON produtos.subfam = subfamilias.codigo " +
                    "LEFT JOIN subfamzonas ON subfamzonas.codigo = subfamilias.codigo " +
                    "WHERE (famzonas.zona = " + zone + " OR famzonas.zona = 0) AND ((subfamzonas.zona = " + zone + " OR subfamzonas.zona = 0) OR (IFNULL(produtos.subfam,0) = 0)) " +
                    "AND produtos.codigopp = ? " +
                    "AND composto <> 3 AND retalho = 1 " +
                    "ORDER BY " + getProductOrder();
        }

        pesq = db.rawQuery(pq_comp_code, args);

        // Only a cursor with rows goes on to getProductsFromCursor; otherwise the next pass runs.
        if (pesq.moveToFirst()) {
            return getProductsFromCursor(pesq);
        }

        // Pesquisa pela referência
        if (zone == 0) {
            pq_comp_code = "SELECT DISTINCT produtos.* FROM produtos " +
                    "INNER JOIN familias ON familias.codigo = produtos.familia " +
                    "WHERE produtos.referencia = ? " +
                    "AND composto <> 3 AND retalho = 1 ORDER BY " + getProductOrder();
        } else {
            pq_comp_code = "SELECT DISTINCT produtos.* FROM produtos " +
                    "INNER JOIN familias ON familias.codigo = produtos.familia " +
                    "INNER JOIN famzonas ON famzonas.codigo = produtos.familia " +
                    " LEFT JOIN subfamilias ON produtos.subfam = subfamilias.codigo " +
                    "LEFT JOIN subfamzonas ON subfamzonas.codigo = subfamilias.codigo " +
                    "WHERE (famzonas.zona = " + zone + " OR famzonas.zona = 0) AND ((subfamzonas.zona = " + zone + " OR subfamzonas.zona = 0) OR (IFNULL(produtos.subfam,0) = 0)) " +
                    "AND produtos.referencia = ? " +
                    "AND composto <> 3 AND retalho = 1 " +
                    "ORDER BY " + getProductOrder();
        }

        pesq = db.rawQuery(pq_comp_code, args);

        if (pesq.moveToFirst()) {
            return getProductsFromCursor(pesq);
        }

        // Pesquisa pela descrição
        if (zone == 0) {
            pq_comp_code = "SELECT DISTINCT produtos.* FROM produtos " +
                    "INNER JOIN familias ON familias.codigo = produtos.familia " +
                    "WHERE produtos.descricao LIKE '%' || ? || '%' " +
                    "AND composto <> 3 AND retalho = 1 ORDER BY " + getProductOrder();
        } else {
            pq_comp_code = "SELECT DISTINCT produtos.* FROM produtos " +
                    "INNER JOIN familias ON familias.codigo = produtos.familia " +
                    "INNER JOIN famzonas ON famzonas.codigo = produtos.familia " +
                    " LEFT JOIN subfamilias ON produtos.subfam = subfamilias.codigo " +
                    "LEFT JOIN subfamzonas ON subfamzonas.codigo = subfamilias.codigo " +
                    "WHERE (famzonas.zona = " + zone + " OR famzonas.zona = 0) AND ((subfamzonas.zona = " + zone + " OR subfamzonas.zona = 0) OR (IFNULL(produtos.subfam,0) = 0)) " +
                    "AND produtos.descricao LIKE '%' || ? || '%' " +
                    "AND composto <> 3 AND retalho = 1 " +
                    "ORDER BY " + getProductOrder();
        }

        pesq = db.rawQuery(pq_comp_code, args);

        if (pesq.moveToFirst()) {
            return getProductsFromCursor(pesq);
        }

        // All three passes found nothing.
        return new ArrayList<>();
    }


    /**
     * Removes families, subfamilies and both zone visibility tables. Products keep their familia
     * and subfam codes.
     */
    public void clearFamilias() {
        db.delete("familias", null, null);
        db.delete("subfamilias", null, null);
        db.delete("famzonas", null, null);
        db.delete("subfamzonas", null, null);
    }


    /**
     * Replaces every subfamily of one family, together with each one's zone rows. The subfamily
     * list is read without a null check, so the family must carry a list, possibly empty.
     */
    private void insertSubFamilias(Familia familia) {

        //Limpa sub-famílias da família
        db.delete("subfamilias", "familia=?", new String[]{String.valueOf(familia.getCodigo())});

        //Se essa familia tiver sub-Familias!!!!
        if (!familia.getSubfamilias().isEmpty()) {
            ContentValues cv = new ContentValues();
            for (Familia.SubFamilia sfamilia : familia.getSubfamilias()) {
                cv.put("descricao", sfamilia.getDescricao());
                cv.put("fundo", sfamilia.getFundo());
                cv.put("letra", sfamilia.getLetra());
                cv.put("codigo", sfamilia.getCodigo());
                cv.put("familia", sfamilia.getFamilia());
                cv.put("posicao", sfamilia.getPosicao());

                db.insert("subfamilias", null, cv);
                cv.clear();
                // Each subfamily's zone rows are rewritten right after the subfamily is inserted.
                insertSubFamZonas(sfamilia);
            }
        }

    }

    /**
     * Replaces the zone rows of one subfamily. codigo holds the subfamily code, and the readers
     * accept zona 0 as visible in any zone.
     */
    private void insertSubFamZonas(Familia.SubFamilia subFamilia) {
        db.delete("subfamzonas", "codigo=?", new String[]{String.valueOf(subFamilia.getCodigo())});

        if (!subFamilia.getSubfamzonas().isEmpty()) {

            ContentValues cv = new ContentValues();
            for (Familia.SubFamilia.SubFamZona subFamZona : subFamilia.getSubfamzonas()) {
                cv.put("codigo", subFamZona.getSubfamilia());
                cv.put("zona", subFamZona.getZona());
                db.insert("subfamzonas", null, cv);
                cv.clear();
            }

        }
    }

    /**
     * Replaces the zone rows of one family. As with subfamilies, the readers accept zona 0 in
     * place of any zone.
     */
    private void insertFamZonas(Familia familia) {
        db.delete("famzonas", "codigo=?", new String[]{String.valueOf(familia.getCodigo())});

        if (!familia.getFamzonas().isEmpty()) {
            ContentValues cv = new ContentValues();

            for (Familia.FamiliaZona famZona : familia.getFamzonas()) {
                cv.put("codigo", famZona.getFamilia());
                cv.put("zona", famZona.getZona());
                db.insert("famzonas", null, cv);
                cv.clear();
            }

        }
    }

    /**
     * Upserts each order-request entry by ordem, with one lookup per row. No transaction is
     * opened, so each write commits on its own unless the caller already holds one.
     */
    public void insertOrdensPedidos(ArrayList<OrdemPedido> ordensPedidos) {

        ContentValues cv = new ContentValues();
        for (OrdemPedido ordemPedido : ordensPedidos) {
            final Cursor cursor = db.query("ordenspedidos", new String[]{"ordem"}, "ordem=?", new String[]{String.valueOf(ordemPedido.getOrdem())}, null, null, null, null);
            boolean jaExiste = cursor.moveToFirst();
            cursor.close();

            cv.put("descricao", ordemPedido.getDescricao());
            cv.put("ordem", ordemPedido.getOrdem());

            if (jaExiste) {
                db.update("ordenspedidos", cv, "ordem=?", new String[]{String.valueOf(ordemPedido.getOrdem())});
            } else {
                db.insert("ordenspedidos", null, cv);
            }

            cv.clear();
        }

    }

    public void clearOrdensPedidos() {
        db.delete("ordenspedidos", null, null);
    }

    /**
     * Returns an empty list for a null cursor; otherwise maps every row and closes the cursor.
     */
    private ArrayList<OrdemPedido> getOrdensPedidosFromCursor(Cursor cursor) {
        ArrayList<OrdemPedido> ordensPedidos = new ArrayList<>();

        // Se o cursor estiver null simplesmente devolve a lista vazia
        if (cursor != null) {
            try {
                // Se houverem resultados
                if (cursor.moveToFirst()) {
                    // Ciclo para todos os resultados
                    do {
                        // new OrdemPedido vazia
                        OrdemPedido ordemPedido = new OrdemPedido();

                        // Ajuste de cada um dos campos
                        ordemPedido.setOrdem(cursor.getInt(cursor.getColumnIndexOrThrow("ordem")));
                        ordemPedido.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                        // adiciona ordem à lista
                        ordensPedidos.add(ordemPedido);

                    }
                    while (cursor.moveToNext()); // Enquanto houver registos
                }
            } finally {
                // Ao finalizar fechar o cursor
                cursor.close();
            }
        }

        return ordensPedidos;
    }

    /**
     * Every entry, sorted by ordem ascending.
     */
    public ArrayList<OrdemPedido> getOrdensPedidos() {

        // Cursor com todas as ordens de pedido
        Cursor pesq = db.rawQuery("SELECT * FROM ordenspedidos ORDER BY ordem ASC", null);
        return getOrdensPedidosFromCursor(pesq);
    }


    /**
     * EXISTS always returns one row holding 1 or 0, so the check reads column 0 of that row.
     */
    public boolean hasOrdensPedidos() {
        // Cursor que indica se existe alguma ordem de pedido
        Cursor pesq = db.rawQuery("SELECT EXISTS (SELECT 1 FROM ordenspedidos LIMIT 1)", null);

        try {
            return pesq.moveToFirst() && pesq.getInt(0) == 1;
        } finally {
            pesq.close();
        }

    }


    /**
     * Upserts each reason by codigo, with one lookup per row and no transaction of its own.
     */
    public void insertMotivosQuebra(ArrayList<MotivoQuebra> motivosQuebra) {

        ContentValues cv = new ContentValues();
        for (MotivoQuebra modQuebra : motivosQuebra) {
            final Cursor cursor = db.query("motivosquebra", new String[]{"codigo"}, "codigo=?", new String[]{String.valueOf(modQuebra.getCodigo())}, null, null, null, null);
            boolean jaExiste = cursor.moveToFirst(); // primeiro resultado caso exista
            cursor.close();

            cv.put("descricao", modQuebra.getDescricao());
            cv.put("codigo", modQuebra.getCodigo());
            cv.put("reposicao", modQuebra.getReposicao());

            if (jaExiste) {
                db.update("motivosquebra", cv, "codigo=?", new String[]{String.valueOf(modQuebra.getCodigo())});
            } else {
                db.insert("motivosquebra", null, cv);
            }

            cv.clear();


        }

    }


    /**
     * Returns an empty list for a null cursor; otherwise maps codigo, descricao and reposicao from
     * every row and closes the cursor.
     */
    private ArrayList<MotivoQuebra> getMotivosQuebraFromCursor(Cursor cursor) {
        ArrayList<MotivoQuebra> motivosQuebra = new ArrayList<>();

        // Se o cursor estiver null simplesmente devolve a lista vazia
        if (cursor != null) {
            try {
                // Se houverem resultados
                if (cursor.moveToFirst()) {
                    // Ciclo para todos os resultados
                    do {
                        // new MotivoQuebra vazio
                        MotivoQuebra motivoQuebra = new MotivoQuebra();

                        // Ajuste de cada um dos campos
                        motivoQuebra.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                        motivoQuebra.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                        motivoQuebra.setReposicao(cursor.getInt(cursor.getColumnIndexOrThrow("reposicao")));
                        motivosQuebra.add(motivoQuebra);

                    }
                    while (cursor.moveToNext()); // Enquanto houver registos
                }
            } finally {
                // Ao finalizar fechar o cursor
                cursor.close();
            }
        }

        return motivosQuebra;
    }

    /**
     * Every reason, sorted by descricao.
     */
    public ArrayList<MotivoQuebra> getMotivosQuebra() {

        // Cursor com todos os motivos de quebra
        Cursor pesq = db.rawQuery("SELECT * FROM motivosquebra ORDER BY descricao ASC", null);
        return getMotivosQuebraFromCursor(pesq);
    }

    public void clearMotivos() {
        db.delete("motivosquebra", null, null);
    }

    /**
     * Upserts families by codigo in one transaction and rewrites each family's subfamilies and
     * zone rows. Families missing from the list stay stored; clearFamilias has to run first for a
     * full replace.
     */
    public void insertFamilias(ArrayList<Familia> familias) {
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        for (Familia myFamilia : familias) {

            final Cursor cursor = db.query("familias", new String[]{"codigo"}, "codigo=?", new String[]{String.valueOf(myFamilia.getCodigo())}, null, null, null, null);
            boolean jaExiste = cursor.moveToFirst(); // primeiro resultado caso exista
            cursor.close();

            cv.put("descricao", myFamilia.getDescricao());
            cv.put("codigo", myFamilia.getCodigo());
            cv.put("fundo", myFamilia.getFundo());
            cv.put("letra", myFamilia.getLetra());
            cv.put("posicaofront", myFamilia.getPosicaofront());

            if (jaExiste) {
                db.update("familias", cv, "codigo=?", new String[]{String.valueOf(myFamilia.getCodigo())});
            } else {
                db.insert("familias", null, cv);
            }

            cv.clear();
            insertSubFamilias(myFamilia);
            insertFamZonas(myFamilia);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    // Transforma o Cursor numa Lista de Famílias
    private ArrayList<Familia> getFamiliesFromCursor(Cursor cursor) {
        ArrayList<Familia> familias = new ArrayList<>();

        // Se o cursor estiver null simplesmente devolve a lista vazia
        if (cursor != null) {
            try {
                // Se houverem resultados
                if (cursor.moveToFirst()) {
                    // Ciclo para todos os resultados
                    do {
                        // Familia vazia
                        Familia familia = new Familia();

                        // Ajuste de cada um dos campos
                        familia.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                        familia.setFundo(cursor.getString(cursor.getColumnIndexOrThrow("fundo")));
                        familia.setLetra(cursor.getString(cursor.getColumnIndexOrThrow("letra")));
                        familia.setPosicaofront(cursor.getInt(cursor.getColumnIndexOrThrow("posicaofront")));
                        familia.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                        // Zone 0 means no zone filter, so every subfamily of the family is loaded.
                        familia.setSubfamilias(getSubFamilias(familia, 0));

                        // adiciona família à lista
                        familias.add(familia);
                    }
                    while (cursor.moveToNext()); // Enquanto houver registos
                }
            } finally {
                // Ao finalizar fechar o cursor
                cursor.close();
            }
        }

        return familias;
    }

    /**
     * Returns the family with all its subfamilies, or null when the code is not stored.
     */
    public Familia getFamilia(int codigo) {

        // Cursor com a família do código indicado
        Cursor pesq = db.query("familias", null, "codigo=?", new String[]{String.valueOf(codigo)}, null, null, null);
        ArrayList<Familia> familias = getFamiliesFromCursor(pesq); // Tem que vir com as sub-familias!

        if (!familias.isEmpty()) {
            return familias.get(0);
        }

        return null;
    }

    /**
     * Zone 0 lists every subfamily of the family. Another zone keeps those with a subfamzonas row
     * for that zone or for zone 0. Either way they are sorted by posicao, then descricao.
     */
    private ArrayList<Familia.SubFamilia> getSubFamilias(Familia familia, int zona) {
        ArrayList<Familia.SubFamilia> subFamilias = new ArrayList<>();

        String sqlZona = "";
        if (zona == 0) {
            sqlZona = "SELECT * FROM subfamilias WHERE familia = " + familia.getCodigo() + " ORDER BY posicao ASC, descricao ASC";


        } else {
            // With the inner join, a subfamily that has no subfamzonas row at all is hidden
            // whenever a zone is given.
            sqlZona = "SELECT * FROM subfamilias INNER JOIN subfamzonas ON subfamzonas.codigo = subfamilias.codigo " +
                    "WHERE (subfamzonas.zona=" + zona + " OR subfamzonas.zona=0) and subfamilias.familia = " + familia.getCodigo() + " ORDER BY posicao ASC, descricao ASC";

        }

        Cursor cursor = db.rawQuery(sqlZona, null);

        try {
            // Se houverem resultados
            if (cursor.moveToFirst()) {
                // Ciclo para todos os resultados
                do {
                    // Sub-família vazia
                    Familia.SubFamilia subFamilia = new Familia.SubFamilia();

                    // Ajuste de cada um dos campos
                    subFamilia.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                    subFamilia.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                    subFamilia.setFundo(cursor.getString(cursor.getColumnIndexOrThrow("fundo")));
                    subFamilia.setLetra(cursor.getString(cursor.getColumnIndexOrThrow("letra")));
                    subFamilia.setPosicao(cursor.getInt(cursor.getColumnIndexOrThrow("posicao")));
                    subFamilia.setFamilia(cursor.getInt(cursor.getColumnIndexOrThrow("familia")));

                    // adiciona subFamilia à lista
                    subFamilias.add(subFamilia);
                }
                while (cursor.moveToNext()); // Enquanto houver registos
            }
        } finally {
            // Ao finalizar fechar o cursor
            cursor.close();
        }

        return subFamilias;
    }


    /**
     * Families visible for the table or card mesaid. The zone is found as in the product search:
     * from the table, then from the card, then from the first of the device's zones. Zone 0 lists
     * every family.
     */
    public ArrayList<Familia> getFamiliasFromZona(int mesaid) {
        Mesa mesa = getMesaFromCodigo(mesaid);
        Cartao cartao = null;
        ArrayList<Familia> familias = new ArrayList<>();

        int zona = 0;
        if (mesa != null) {
            zona = mesa.getZona();
        } else if (mesaid > Global.minTableNumberCard) {
            // Verifica se tem zona
            cartao = getCartao(mesaid - Global.minTableNumberCard);

            if (cartao != null) {
                zona = cartao.getZona();
            }
        }

        // Se a mesa/cartão não tem zpna deve ser definida a zona do posto para poder bater as famílioas e subfamílias quanto a zona de visibilidade
        if (zona == 0 && Global.getInstance().zonasPosto.length > 0) {
            zona = Global.getInstance().zonasPosto[0];
        }

        String sqlZona = "SELECT DISTINCT * FROM familias INNER JOIN famzonas ON famzonas.codigo = familias.codigo WHERE famzonas.zona=" + zona + " OR famzonas.zona=0 ORDER BY posicaofront ASC, descricao ASC";
        String sqlFamilias = "";
        Cursor cursor = null;


        if (zona == 0) {
            sqlFamilias = "SELECT DISTINCT * FROM familias ORDER BY posicaofront ASC, descricao ASC";


        } else {
            // With a zone, only families that have a famzonas row for that zone or for zone 0 are
            // returned.
            sqlFamilias = sqlZona;
        }

        cursor = db.rawQuery(sqlFamilias, null);


        try {
            if (cursor.moveToFirst()) {
                // Ciclo para todos os resultados
                do {
                    // Familia vazia
                    Familia familia = new Familia();

                    //.-> Ajuste de cada um dos campos
                    familia.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                    familia.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                    familia.setFundo(cursor.getString(cursor.getColumnIndexOrThrow("fundo")));
                    familia.setLetra(cursor.getString(cursor.getColumnIndexOrThrow("letra")));
                    familia.setPosicaofront(cursor.getInt(cursor.getColumnIndexOrThrow("posicaofront")));
                    // Subfamilies are filtered by the same zone as their family.
                    familia.setSubfamilias(getSubFamilias(familia, zona)); // subfamilias

                    // adiciona família à lista
                    familias.add(familia);
                }
                while (cursor.moveToNext()); // Enquanto houver registos


            } // checking if is first
        } finally {
            // Ao finalizar fechar o cursor
            cursor.close();
        }

        return familias;
    }

    public void clearCartoes() {
        db.delete("cartoes", null, null);
    }

    /**
     * Deletes the cards whose gravacao equals the given value; the value is bound, not
     * concatenated.
     */
    public void clearCartoesByGravacao(final String gravacaoId) {
        db.delete("cartoes", "gravacao = ?", new String[] {gravacaoId});
    }

    /**
     * Upserts cards by numero in one transaction, with one lookup per card.
     */
    public void insertCartoes(ArrayList<Cartao> cartoes) {

        db.beginTransaction();

        boolean exists;

        ContentValues newValues = new ContentValues();

        Iterator<Cartao> itercartoes = cartoes.iterator();

        while (itercartoes.hasNext()) {

            Cartao c = itercartoes.next();

            Cursor c2 = db.query("cartoes", new String[]{"numero"}, "numero=?", new String[]{String.valueOf(c.getNumero())}, null, null, null, null);
            if (c2.moveToFirst()) {
                exists = true;
            } else {
                exists = false;
            }
            c2.close();

            newValues.put("estado", c.getEstado());
            newValues.put("numero", c.getNumero());
            newValues.put("zona", c.getZona());
            newValues.put("mingrupo", c.getMingrupo());
            newValues.put("maxcredito", c.getMaxcredito());
            newValues.put("perfil", c.getPerfil());
            newValues.put("maximo", c.getMaximo());
            newValues.put("motivo", c.getMotivo());
            newValues.put("maxgrupo", c.getMaxgrupo());
            newValues.put("creditos", c.getCreditos());
            newValues.put("serie", c.getSerie());
            newValues.put("saldo", c.getSaldo());
            newValues.put("data", c.getData());
            newValues.put("minimo", c.getMinimo());
            newValues.put("cliente", c.getCliente());
            newValues.put("prepago", c.getPrepago());
            newValues.put("gravacao", c.getGravacao());
            // The boolean is stored as 1 or 0, and getCartaoFromCursor reads it back with getInt.
            newValues.put("restricted", c.isRestricted());


            if (exists) {
                //Chave a editar
                String whereClause = "numero=?";
                //Chave a substituir
                String[] whereParams = new String[]{String.valueOf(c.getNumero())};

                db.update("cartoes", newValues, whereClause, whereParams);
            } else {
                db.insert("cartoes", null, newValues);
            }

            newValues.clear();

        }
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Looks up a card by number given as text. The numero column is declared int, so "23" matches
     * 23. Returns null when not found.
     */
    public Cartao getCartao(String numero) {

        Cursor c2;
        Cartao cartao = null;

        c2 = db.query("cartoes", null, "numero = ?", new String[]{numero}, null, null, null);

        try {

            if (c2.moveToFirst()) {
                cartao = new Cartao();
                getCartaoFromCursor(cartao, c2);
            }

        } finally {
            c2.close();
        }

        return cartao;

    }

    /**
     * Looks up a card by number, returning null when not found.
     */
    public Cartao getCartao(int numero) {

        Cursor c2;
        Cartao cartao = null;

        c2 = db.query("cartoes", null, "numero=?", new String[]{String.valueOf(numero)}, null, null, null);

        try {

            if (c2.moveToFirst()) {
                cartao = new Cartao();
                getCartaoFromCursor(cartao, c2);
            }

        } finally {
            c2.close();
        }

        return cartao;

    }

    /**
     * Fills the given card from the current row. The cursor must include every cartoes column,
     * because each one is looked up with getColumnIndexOrThrow.
     */
    private void getCartaoFromCursor(Cartao cartao, Cursor c2) {
        cartao.setNumero(c2.getInt(c2.getColumnIndexOrThrow("numero")));
        cartao.setEstado(c2.getInt(c2.getColumnIndexOrThrow("estado")));
        cartao.setZona(c2.getInt(c2.getColumnIndexOrThrow("zona")));
        cartao.setMingrupo(c2.getDouble(c2.getColumnIndexOrThrow("mingrupo")));
        cartao.setMaxcredito(c2.getDouble(c2.getColumnIndexOrThrow("maxcredito")));
        cartao.setPerfil(c2.getInt(c2.getColumnIndexOrThrow("perfil")));
        cartao.setMaximo(c2.getDouble(c2.getColumnIndexOrThrow("maximo")));
        cartao.setMotivo(c2.getString(c2.getColumnIndexOrThrow("motivo")));
        cartao.setMaxgrupo(c2.getDouble(c2.getColumnIndexOrThrow("maxgrupo")));
        cartao.setCreditos(c2.getInt(c2.getColumnIndexOrThrow("creditos")));
        cartao.setSerie(c2.getInt(c2.getColumnIndexOrThrow("serie")));
        cartao.setSaldo(c2.getDouble(c2.getColumnIndexOrThrow("saldo")));
        cartao.setData(c2.getString(c2.getColumnIndexOrThrow("data")));
        cartao.setMinimo(c2.getDouble(c2.getColumnIndexOrThrow("minimo")));
        cartao.setCliente(c2.getInt(c2.getColumnIndexOrThrow("cliente")));
        cartao.setPrepago(c2.getInt(c2.getColumnIndexOrThrow("prepago")));
        cartao.setGravacao(c2.getString(c2.getColumnIndexOrThrow("gravacao")));
        cartao.setRestricted(c2.getInt(c2.getColumnIndexOrThrow("restricted")));
    }

    /**
     * Finds the first card with that gravacao, then loads it again by number through getCartao, a
     * second query for the same row. Returns null when not found.
     */
    public Cartao getCartaoByGravacao(String gravacao) {

        Cursor c2;
        Cartao cartao = null;

        c2 = db.query("cartoes", null, "gravacao = ?", new String[]{gravacao}, null, null, null);

        try {

            if (c2.moveToFirst()) {
                cartao = getCartao(c2.getInt(c2.getColumnIndexOrThrow("numero")));
            }

        } finally {
            c2.close();
        }

        return cartao;
    }

    public void clearGrupos() {
        db.delete("grupos", null, null);
        db.delete("opcoes", null, null);
    }

    /**
     * Replaces the options of one group. The option list is read without a null check, so the
     * group must carry a list, possibly empty.
     */
    private void insertOpcoes(GrupoOpcoes gruposele) {

        db.delete("opcoes", "grupo=?", new String[]{String.valueOf(gruposele.getCodigo())});

        if (!gruposele.getOpcoes().isEmpty()) {

            ContentValues newValues = new ContentValues();

            for (GrupoOpcoes.Opcao o : gruposele.getOpcoes()) {
                newValues.put("descricao", o.getDescricao());
                newValues.put("codigo", o.getCodigo());
                newValues.put("grupo", o.getGrupo());

                db.insert("opcoes", null, newValues);

                newValues.clear();

            }
        }

    }

    /**
     * Upserts option groups by codigo in one transaction, rewriting each group's options.
     */
    public void insertGrupos(ArrayList<GrupoOpcoes> grupos) {

        db.beginTransaction();

        boolean exists;

        ContentValues newValues = new ContentValues();

        Iterator<GrupoOpcoes> itergrupos = grupos.iterator();

        while (itergrupos.hasNext()) {

            GrupoOpcoes g = itergrupos.next();

            Cursor c2 = db.query("grupos", new String[]{"codigo"}, "codigo=?", new String[]{String.valueOf(g.getCodigo())}, null, null, null, null);
            if (c2.moveToFirst()) {
                exists = true;
            } else {
                exists = false;
            }
            c2.close();

            newValues.put("codigo", g.getCodigo());
            newValues.put("descricao", g.getDescricao());
            newValues.put("comentauto", g.getComentauto());

            // The options are rewritten before the group row is written, inside the same
            // transaction.
            insertOpcoes(g);

            if (exists) {
                //Chave a editar
                String whereClause = "codigo=?";
                //Chave a substituir
                String[] whereParams = new String[]{String.valueOf(g.getCodigo())};

                db.update("grupos", newValues, whereClause, whereParams);
            } else {
                db.insert("grupos", null, newValues);
            }

            newValues.clear();

        }
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Options of the group sorted by descricao, each with its translations (typeid 4 keyed by
     * group and option code).
     */
    public ArrayList<GrupoOpcoes.Opcao> getOpcoesGrupo(GrupoOpcoes gruposele) {

        Logger.log("GrupoOpcoes", "Loading opcoes from '" + gruposele.getDescricao() + "'...");

        Cursor c2;
        ArrayList<GrupoOpcoes.Opcao> opcoes = new ArrayList<>();

        c2 = db.query("opcoes", null, "grupo=?", new String[]{String.valueOf(gruposele.getCodigo())}, null, null, "descricao");

        try {

            if (c2.moveToFirst()) {
                do {

                    GrupoOpcoes.Opcao opcao = new GrupoOpcoes.Opcao();

                    opcao.setCodigo(c2.getInt(c2.getColumnIndexOrThrow("codigo")));
                    opcao.setDescricao(c2.getString(c2.getColumnIndexOrThrow("descricao")));
                    opcao.setGrupo(c2.getInt(c2.getColumnIndexOrThrow("grupo")));

                    opcao.setTraducoes(getTraducoesOpcao(opcao));

                    opcoes.add(opcao);

                } while (c2.moveToNext());
            }
        } finally {
            c2.close();
        }

        return opcoes;
    }

    /**
     * Every group sorted by descricao, with its translations. Options are loaded only when
     * inclui_opcoes is true; otherwise an empty list is set in their place.
     */
    public ArrayList<GrupoOpcoes> getGrupos(boolean inclui_opcoes) {

        Cursor c2;
        ArrayList<GrupoOpcoes> grupos = new ArrayList<>();

        c2 = db.query("grupos", null, null, null, null, null, "descricao");

        try {
            if (c2.moveToFirst()) {
                do {

                    GrupoOpcoes g = new GrupoOpcoes();

                    g.setCodigo(c2.getInt(c2.getColumnIndexOrThrow("codigo")));
                    g.setComentauto(c2.getInt(c2.getColumnIndexOrThrow("comentauto")));
                    g.setDescricao(c2.getString(c2.getColumnIndexOrThrow("descricao")));

                    //Traduções
                    g.setTraducoes(getTraducoesGrupo(g));

                    if (inclui_opcoes) {
                        g.setOpcoes(getOpcoesGrupo(g));
                    } else {
                        g.setOpcoes(new ArrayList<GrupoOpcoes.Opcao>());
                    }

                    grupos.add(g);

                } while (c2.moveToNext());
                c2.close();
            }
        } finally {
            c2.close();
        }

        return grupos;
    }

    /**
     * One group with its translations and options, or null when the code is not stored.
     */
    public GrupoOpcoes getGrupo(int codigo) {

        Cursor c2;
        GrupoOpcoes g = null;

        c2 = db.query("grupos", null, "codigo=?", new String[]{String.valueOf(codigo)}, null, null, null);

        try {
            if (c2.moveToFirst()) {

                g = new GrupoOpcoes();

                g.setCodigo(c2.getInt(c2.getColumnIndexOrThrow("codigo")));
                g.setComentauto(c2.getInt(c2.getColumnIndexOrThrow("comentauto")));
                g.setDescricao(c2.getString(c2.getColumnIndexOrThrow("descricao")));

                //Traduções
                g.setTraducoes(getTraducoesGrupo(g));

                g.setOpcoes(getOpcoesGrupo(g));
            }
        } finally {
            c2.close();
        }

        return g;
    }

    /**
     * Next id for an order line or complement: one more than the largest id found in either
     * consumo or complementares_consumo, so a newly made id repeats none in either table. Example:
     * largest ids 40 and 42 give 43; both tables empty gives 1.
     */
    private int getNewId() {

        int id = 0;

        {
            Cursor cursor = db.query("consumo", new String[]{"max(id) as ultimo"}, null, null, null, null, null);

            try {
                if (cursor.moveToFirst()) {
                    // MAX over no rows returns NULL, which is why the null check comes before
                    // getInt.
                    if (!cursor.isNull(0)) {
                        id = cursor.getInt(0);
                    }
                }
            } finally {
                cursor.close();
            }
        }

        {
            Cursor cursor = db.query("complementares_consumo", new String[]{"max(id) as ultimo"}, null, null, null, null, null);

            try {
                if (cursor.moveToFirst()) {
                    if (!cursor.isNull(0)) {
                        int idComplementar = cursor.getInt(0);

                        if (idComplementar > id) {
                            id = idComplementar;
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }

        id++;

        return id;

    }

    /**
     * Stores one comment under its owner, id2. When idObs is 0, the number is the owner's largest
     * idobs plus 1, or 1 for its first comment. Example: owner 17 with comments 1 and 2 gets 3. A
     * non-zero idObs is kept as given.
     */
    private void insertComentario(Comentario comentario) {

        int idObs = 0;

        if (comentario.getIdObs() == 0) {
            Cursor cursor = db.query("comentarios", new String[]{"max(idobs) as ultimo"}, "id2=?", new String[]{String.valueOf(comentario.getId2())}, null, null, null);

            idObs = 1;
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    idObs = cursor.getInt(0) + 1;
                }
            }

            cursor.close();

        } else {
            idObs = comentario.getIdObs();
        }

        ContentValues newValues = new ContentValues();
        newValues.put("id2", comentario.getId2());
        newValues.put("idobs", idObs);
        newValues.put("obs", comentario.getObs());
        newValues.put("mesa", comentario.getMesa());
        newValues.put("lugar", comentario.getLugar());
        newValues.put("novo", comentario.getNovo());

        db.insert("comentarios", null, newValues);

    }

    //Apaga os itens com novo=0 da mesa/lugar
    public void clearConsumo(int mesa, int lugar) {

        // Only rows with novo 0 are removed, so lines still waiting to be sent survive a reload
        // from the server.
        db.delete("consumo", "mesa=? and lugar=? and novo=?", new String[]{String.valueOf(mesa), String.valueOf(lugar), String.valueOf(0)});
        db.delete("comentarios", "mesa=? and lugar=? and novo=?", new String[]{String.valueOf(mesa), String.valueOf(lugar), String.valueOf(0)});
        db.delete("complementares_consumo", "mesa=? and lugar=? and novo=?", new String[]{String.valueOf(mesa), String.valueOf(lugar), String.valueOf(0)});

        getConsumoToDisplay(mesa, lugar, false, false).size();//resultado ignorado

    }

    /**
     * Refreshes one seat from server data: lines already synced are deleted and the server lines
     * inserted in one transaction. If anything throws, endTransaction rolls back and the old lines
     * stay.
     */
    public void replaceConsumoFromAPI(int mesa, int lugar, ArrayList<Consumo> cons) {

        db.beginTransaction();

        try {

            // insertConsumoListFromAPI opens its own transaction inside this one. On Android such
            // nested transactions join the outer one, and nothing commits until the outermost ends
            // successfully.
            clearConsumo(mesa, lugar);

            //Insert em modo API
            insertConsumoListFromAPI(cons);

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

    }

    /**
     * Deletes every line, comment and nested complement of every table, whatever their novo or
     * anulado state.
     */
    public void ClearAllConsumo() {
        db.delete("consumo", null, null);
        db.delete("comentarios", null, null);
        db.delete("complementares_consumo", null, null);
    }

    /**
     * Writes one complement under the parent id2 and returns its id. A complement with id 0 gets a
     * new id from the shared counter. The other columns are copied from the complement as they
     * are.
     */
    private int insertConsumoComplementar(Complementar c, int id2) {

        ContentValues newValues = new ContentValues();

        int complid = c.getId();

        //é um novo consumo
        if (complid == 0) {
            complid = getNewId();//Define o ID
        }

        newValues.put("id", complid);
        newValues.put("id2", id2);
        newValues.put("codigo", c.getCodigo());
        newValues.put("descricao", c.getDescricao());
        newValues.put("qtd", c.getQtd());

        newValues.put("qtd_config", c.getQtdConfig());
        newValues.put("mesa", c.getMesa());
        newValues.put("lugar", c.getLugar());
        newValues.put("novo", c.getNovo());
        newValues.put("fixo", c.getFixo());
        newValues.put("nivel", c.getNivel());
        newValues.put("impstatus", c.getImpstatus());
        newValues.put("ordempedido", c.getOrdempedido());

        db.insert("complementares_consumo", null, newValues);

        return complid;

    }

    /**
     * Recursively writes nested complements under id2. A complement with incidencia 1 becomes a
     * complementares_consumo row, followed by its comments and children. Any other one is wrapped
     * in a Consumo with id2 set. insertConsumo's id2 branch stores that wrapper in
     * complementares_consumo with a new id, keeping only code, description, quantity, table, seat,
     * novo and impstatus.
     */
    private void insertSubComplementares(Consumo c, ArrayList<Complementar> subcomplementares, int id2, int ordempedido) {

        for (Complementar sub : subcomplementares) {

            // Every nested complement takes the top-level ordempedido passed down.
            sub.setOrdempedido(ordempedido);

            if (sub.getIncidencia() == 1) {
                int parentid = insertConsumoComplementar(sub, id2);

                if (sub.getComentarios() != null) {
                    if (!sub.getComentarios().isEmpty()) {
                        for (Comentario comentario : sub.getComentarios()) {
                            comentario.setId2(parentid);
                            insertComentario(comentario);
                        }
                    }
                }

                if (sub.getComplementares() != null) {

                    if (!sub.getComplementares().isEmpty()) {
                        insertSubComplementares(c, sub.getComplementares(), parentid, ordempedido);
                    }
                }
            } else {
                Consumo consumo = new Consumo();

                consumo.setAnulado(c.isAnulado());
                consumo.setCodigo(sub.getCodigo());
                consumo.setDeleted(0);
                consumo.setDescricao(sub.getDescricao());
                consumo.setId(0);
                consumo.setId2(id2);
                consumo.setIdobs(0);
                consumo.setLugar(c.getLugar());
                consumo.setMesa(c.getMesa());
                consumo.setNovo(c.isNovo());
                consumo.setQtd(sub.getQtd());
                consumo.setSelected(0);
                consumo.setValor(sub.getValor());
                // preco = valor / qtd. Example: valor 3.00 and qtd 2 give 1.50. With qtd 0, double
                // division returns Infinity or NaN instead of throwing.
                consumo.setPreco(sub.getValor() / sub.getQtd());
                consumo.setDesconto(0.0);
                consumo.setComplemento(1);
                consumo.setOrdempedido(sub.getOrdempedido());

                insertConsumo(consumo, false, Alerts.ON, false);

            }
        }

    }

    /**
     * Entry point for one local line. It opens its own transaction, and with smsConsumo false a
     * line that already has an id is updated instead of inserted again.
     */
    public int insertConsumo(Consumo c, Alerts alerts) {

        return insertConsumo(c, false, alerts, true);

    }

    /**
     * Inserts server lines in one transaction. smsConsumo true makes every line an insert that
     * keeps the id it came with. Alerts are ON, so each line may vibrate or play a sound if those
     * preferences are enabled.
     */
    public void insertConsumoListFromAPI(ArrayList<Consumo> consumos) {

        db.beginTransaction();

        for (Consumo c : consumos) {
            insertConsumo(c, true, Alerts.ON, false);
        }

        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * True only for a card (the global table number is above minTableNumberCard) whose current
     * seat has at least one line and where every line has codigo 0. Example: two lines, both
     * codigo 0, give true; no lines give false. Annulled lines are counted too.
     */
    public boolean cardHasConsumoMinimoOnly() {

        Global global = Global.getInstance();
        int mesa = global.mesa;
        int lugar = global.lugar;
        if (mesa <= Global.minTableNumberCard) {
            return false;
        }

        String sql = "SELECT COUNT(*) AS total, "
                + "SUM(CASE WHEN codigo = 0 THEN 1 ELSE 0 END) AS minimo_count "
                + "FROM consumo "
                + "WHERE mesa = ? AND lugar = ?";

        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(mesa), String.valueOf(lugar)});

        boolean temMinimo = false;
        if (cursor.moveToFirst()) {
            int total = cursor.getInt(cursor.getColumnIndexOrThrow("total"));
            int minimoCountVal = cursor.getInt(cursor.getColumnIndexOrThrow("minimo_count"));
            if (total > 0 && total == minimoCountVal) {
                temMinimo = true;
            }
        }

        cursor.close();
        return temMinimo;
    }

    /**
     * Checks the seat's non-annulled lines, without codigo -998 and loaded ungrouped, for one that
     * Consumo.isSimilar accepts.
     */
    public boolean hasSimilarConsumption(Consumo conI) {

        ArrayList<Consumo> consumos = getConsumoToDisplaySemServicos(conI.getMesa(), conI.getLugar(), false, false);

        if (consumos.isEmpty()) {
            return false;
        }

        for (Consumo conT : consumos) {
            if (conI.isSimilar(conT)) {
                return true;
            }
        }

        return false;

    }

    /**
     * Index of the first similar line in that same list, ordered by id, or -1. With lugar 0 the
     * list covers every seat of the table.
     */
    public int getConsumptionPosition(Consumo conI) {

        ArrayList<Consumo> consumos = getConsumoToDisplaySemServicos(conI.getMesa(), conI.getLugar(), false, false);

        if (consumos.isEmpty()) {
            return -1;
        }

        for (int x = 0; x < consumos.size(); x++) {

            if (conI.isSimilar(consumos.get(x))) {
                return x;
            }

        }

        return -1;
    }

    /**
     * Writes one line and everything under it. With id2 0 it is a top-level consumo row, followed
     * by its comments and new complements. With id2 set it is a child item, stored as a comment
     * when codigo is 0 and as a complementares_consumo row otherwise. Returns the id used.
     * transaction true wraps the work in its own transaction.
     */
    public int insertConsumo(Consumo consumo, boolean smsConsumo, Alerts alerts, boolean transaction) {
        if (transaction)
            db.beginTransaction();

        int id;
        if (consumo.getId2() == 0) {
            // A new line (id 0) takes the next shared id; otherwise the id given is kept.
            if (consumo.getId() == 0)
                id = getNewId();
            else
                id = consumo.getId();

            ContentValues values = new ContentValues();
            values.put("id", id);
            values.put("mesa", consumo.getMesa());
            values.put("lugar", consumo.getLugar());
            values.put("codigo", consumo.getCodigo());
            values.put("descricao", consumo.getDescricao());
            values.put("qtd", consumo.getQtd());
            values.put("iva", consumo.getIva());
            values.put("valor", consumo.getValor());
            values.put("valor_deposito_sdr", consumo.getValorDepositoSdr());
            values.put("deleted", consumo.getDeleted());
            values.put("selected", consumo.getSelected());
            values.put("desconto", consumo.getDesconto());
            values.put("preco", consumo.getPreco());
            values.put("complemento", consumo.getComplemento());
            // json and estrutura store the two serialized structures exactly as the Consumo
            // getters return them.
            values.put("json", consumo.getMenuStructure());
            values.put("estrutura", consumo.getZSRestMenuStructure());
            values.put("novo", consumo.isNovo());
            values.put("anulado", consumo.isAnulado());
            values.put("impstatus", consumo.getImpstatus());
            values.put("id_preconfirmacao", consumo.getId_preconfirmacao());
            values.put("tiposaft", consumo.getTiposaft());
            values.put("ordempedido", consumo.getOrdempedido());

            // The row is inserted when new or when it comes from the server. Otherwise the row is
            // updated in place and its comments deleted so the loop below can write them again.
            // Stored complements are not deleted on update.
            if (consumo.getId() == 0 || smsConsumo)
                db.insert("consumo", null, values);
            else {
                db.update("consumo", values, "id=?", new String[]{
                        String.valueOf(consumo.getId())
                });
                db.delete("comentarios", "id2=?", new String[]{
                        String.valueOf(consumo.getId())
                });
            }

            if (consumo.getComentarios() != null) {
                Iterator iter = consumo.getComentarios().iterator();
                while (iter.hasNext()) {
                    Comentario comentario = (Comentario) iter.next();
                    // Every comment is tied to the line by setting its id2 to the line id before
                    // it is stored.
                    comentario.setId2(id);
                    insertComentario(comentario);
                }
            }

            if (consumo.getComplementares() != null) {
                Complementar complementar;
                int id2;
                Iterator iter = consumo.getComplementares().iterator();
                while (iter.hasNext()) {
                    complementar = (Complementar) iter.next();
                    // Only complements without an id are written; those already stored keep their
                    // rows untouched.
                    if (complementar.getId() == 0) {
                        // o campo incidencia indica se tem de se desdobrar no consumo.
                        if (complementar.getIncidencia() == 1) {
                            // id2 now holds the complement's own id and becomes the parent of its
                            // comments and children below.
                            id2 = insertConsumoComplementar(complementar, id);
                        } else { // insere como se fosse um produto
                            Consumo complementarConsumo = new Consumo();
                            complementarConsumo.setAnulado(consumo.isAnulado());
                            complementarConsumo.setCodigo(complementar.getCodigo());
                            complementarConsumo.setDeleted(0);
                            complementarConsumo.setDescricao(complementar.getDescricao());
                            complementarConsumo.setId(0);
                            // With id2 0, the recursive call stores the complement as a separate
                            // top-level consumo line with a new id, which is returned into id2.
                            complementarConsumo.setId2(0);
                            complementarConsumo.setIdobs(0);
                            complementarConsumo.setLugar(consumo.getLugar());
                            complementarConsumo.setMesa(consumo.getMesa());
                            complementarConsumo.setNovo(consumo.isNovo());
                            complementarConsumo.setQtd(complementar.getQtd());
                            complementarConsumo.setSelected(0);
                            complementarConsumo.setValor(complementar.getValor());
                            // Example: valor 2.40 and qtd 2 give preco 1.20.
                            double preco = complementar.getValor() / complementar.getQtd();
                            complementarConsumo.setPreco(preco);
                            complementarConsumo.setDesconto(0);
                            complementarConsumo.setComplemento(1);
                            complementarConsumo.setImpstatus(complementar.getImpstatus());
                            complementarConsumo.setId_preconfirmacao(0);
                            complementarConsumo.setTiposaft("");
                            complementarConsumo.setOrdempedido(complementar.getOrdempedido());
                            // false keeps the recursive call from opening a transaction of its
                            // own.
                            id2 = insertConsumo(complementarConsumo, false, Alerts.ON, false);
                        }

                        if (complementar.getComentarios() != null
                                && !complementar.getComentarios().isEmpty()) {
                            Iterator iter2 = complementar.getComentarios().iterator();
                            while (iter2.hasNext()) {
                                Comentario comentario = (Comentario) iter2.next();
                                comentario.setId2(id2);
                                insertComentario(comentario);
                            }
                        }

                        if (complementar.getComplementares() != null
                                && !complementar.getComplementares().isEmpty()) {
                            // The whole subtree takes the complement's ordempedido.
                            insertSubComplementares(
                                    consumo,
                                    complementar.getComplementares(),
                                    id2,
                                    complementar.getOrdempedido()
                            );
                        }
                    }
                }
            }
        } else {
            // In the child branch the value returned is the Consumo's own id, which is 0 when it
            // carries none.
            id = consumo.getId();
            // codigo 0 turns the child item into a comment on owner id2; any other code becomes a
            // complement row.
            if (consumo.getCodigo() == 0) {
                Comentario comentario = new Comentario();
                comentario.setId2(consumo.getId2());
                comentario.setIdObs(consumo.getIdobs());
                comentario.setObs(consumo.getObs());
                comentario.setMesa(consumo.getMesa());
                comentario.setLugar(consumo.getLugar());
                // Text longer than 50 characters is cut to its first 49.
                if (comentario.getObs().length() > 50)
                    comentario.setObs(comentario.getObs().substring(0, 49));

                insertComentario(comentario);
            } else {
                Complementar complementar = new Complementar();
                // With id 0, insertConsumoComplementar gets a new id from the shared counter.
                complementar.setId(id);
                complementar.setId2(consumo.getId2());
                complementar.setCodigo(consumo.getCodigo());
                complementar.setDescricao(consumo.getDescricao());
                complementar.setQtd(consumo.getQtd());
                complementar.setQtdConfig(0);
                complementar.setMesa(consumo.getMesa());
                complementar.setLugar(consumo.getLugar());
                complementar.setNovo(consumo.isNovo());
                complementar.setImpstatus(consumo.getImpstatus());

                insertConsumoComplementar(complementar, consumo.getId2());
            }
        }

        // Alerts fire only when requested and when the matching user preference is on. An empty
        // sound name falls back to "bip", the same value used when the preference was never set.
        if (alerts == Alerts.ON) {
            final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mCtx);
            boolean vibrateConsumoAdded = sharedPref.getBoolean(mCtx.getString(R.string.pref_vibrate_consumo_added), false);
            boolean soundConsumoAdded = sharedPref.getBoolean(mCtx.getString(R.string.pref_sound_consumo_added), false);
            if (vibrateConsumoAdded)
                ExtensionsKt.vibrateALittle(mCtx);
            if (soundConsumoAdded) {
                String soundAlert = sharedPref.getString(mCtx.getString(R.string.prefAlertSound), "bip");
                if (soundAlert.isEmpty())
                    soundAlert = "bip";

                ExtensionsKt.playNotifySound(mCtx, soundAlert);
            }
        }

        if (transaction) {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return id;
    }

    /**
     * Comments whose id2 is the line's id, ordered by idobs. Any text over 50 characters is cut to
     * its first 49.
     */
    private ArrayList<Comentario> getComentariosFromConsumo (Consumo consumo) {
        ArrayList<Comentario> lstComentarios = new ArrayList<Comentario>();
        Cursor cursor = db.query("comentarios", null, "id2=?", new String[]{
                String.valueOf(consumo.getId())
        }, null, null, "idobs");
        try {
            if (cursor.moveToFirst()) {
                do {
                    Comentario comentario = new Comentario();
                    comentario.setId2(
                            cursor.getInt(cursor.getColumnIndexOrThrow("id2"))
                    );
                    comentario.setIdObs(
                            cursor.getInt(cursor.getColumnIndexOrThrow("idobs"))
                    );
                    comentario.setObs(
                            cursor.getString(cursor.getColumnIndexOrThrow("obs"))
                    );
                    comentario.setMesa(
                            cursor.getInt(cursor.getColumnIndexOrThrow("mesa"))
                    );
                    comentario.setLugar(
                            cursor.getInt(cursor.getColumnIndexOrThrow("lugar"))
                    );
                    comentario.setNovo(
                            cursor.getInt(cursor.getColumnIndexOrThrow("novo"))
                    );
                    if (comentario.getObs().length() > 50)
                        comentario.setObs(comentario.getObs().substring(0, 49));

                    lstComentarios.add(comentario);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return lstComentarios;
    }

    /**
     * Comments whose id2 is the complement's id, ordered by idobs and cut in the same way at 50
     * characters.
     */
    private ArrayList<Comentario> getComentariosFromComplementar(int idConsumoComplementar) {
        ArrayList<Comentario> lstComentarios = new ArrayList<>();
        Cursor cursor = db.query(
                "comentarios",
                null,
                "id2=?",
                new String[]{
                        String.valueOf(idConsumoComplementar)
                },
                null,
                null,
                "idobs"
        );
        try {
            if (cursor.moveToFirst()) {
                do {
                    Comentario comentario = new Comentario();
                    comentario.setId2(cursor.getInt(cursor.getColumnIndexOrThrow("id2")));
                    comentario.setIdObs(cursor.getInt(cursor.getColumnIndexOrThrow("idobs")));
                    comentario.setObs(cursor.getString(cursor.getColumnIndexOrThrow("obs")));
                    comentario.setMesa(cursor.getInt(cursor.getColumnIndexOrThrow("mesa")));
                    comentario.setLugar(cursor.getInt(cursor.getColumnIndexOrThrow("lugar")));
                    comentario.setNovo(cursor.getInt(cursor.getColumnIndexOrThrow("novo")));
                    if (comentario.getObs().length() > 50)
                        comentario.setObs(comentario.getObs().substring(0, 49));
                    lstComentarios.add(comentario);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } finally {
            cursor.close();
        }

        return lstComentarios;
    }

    /**
     * Recursively loads the children of a complement (rows whose id2 is its id), each with its
     * comments and its own children; the recursion stops at a complement with no children. Unlike
     * getComplementaresFromID, it does not read fixo or nivel.
     */
    private ArrayList<Complementar> getComplementaresFromComplementar (int idComplementar) {
        ArrayList<Complementar> lstComplementares = new ArrayList<Complementar>();
        Cursor cursor = db.query(
                "complementares_consumo",
                null,
                "id2=?",
                new String[]{String.valueOf(idComplementar)},
                null,
                null,
                null
        );
        try {
            if (cursor.moveToFirst()) {
                do {
                    Complementar complementar = new Complementar();
                    complementar.setCodigo(
                            cursor.getInt(cursor.getColumnIndexOrThrow("codigo"))
                    );
                    complementar.setDescricao(
                            cursor.getString(cursor.getColumnIndexOrThrow("descricao"))
                    );
                    complementar.setQtd(
                            cursor.getDouble(cursor.getColumnIndexOrThrow("qtd"))
                    );
                    complementar.setId(
                            cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                    );
                    complementar.setId2(
                            cursor.getInt(cursor.getColumnIndexOrThrow("id2"))
                    );
                    complementar.setMesa(
                            cursor.getInt(cursor.getColumnIndexOrThrow("mesa"))
                    );
                    complementar.setLugar(
                            cursor.getInt(cursor.getColumnIndexOrThrow("lugar"))
                    );
                    complementar.setNovo(
                            cursor.getInt(cursor.getColumnIndexOrThrow("novo"))
                    );
                    complementar.setImpstatus(
                            cursor.getInt(cursor.getColumnIndexOrThrow("impstatus"))
                    );
                    complementar.setQtdConfig(
                            cursor.getInt(cursor.getColumnIndexOrThrow("qtd_config"))
                    );
                    complementar.setComentarios(
                            getComentariosFromComplementar(complementar.getId())
                    );
                    complementar.setOrdempedido(
                            cursor.getInt(cursor.getColumnIndexOrThrow("ordempedido"))
                    );
                    complementar.setComplementares(
                            getComplementaresFromComplementar(complementar.getId())
                    );
                    lstComplementares.add(complementar);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return lstComplementares;
    }

    /**
     * First level of complements under a line, including fixo and nivel; deeper levels come from
     * getComplementaresFromComplementar.
     */
    private ArrayList<Complementar> getComplementaresFromID (int idConsumo) {
        ArrayList<Complementar> lstComplementares = new ArrayList<Complementar>();
        Cursor cursor = db.query("complementares_consumo", null, "id2=?", new String[]{
                String.valueOf(idConsumo)
        }, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Complementar complementar = new Complementar();
                    complementar.setCodigo(
                            cursor.getInt(cursor.getColumnIndexOrThrow("codigo"))
                    );
                    complementar.setDescricao(
                            cursor.getString(cursor.getColumnIndexOrThrow("descricao"))
                    );
                    complementar.setQtd(
                            cursor.getDouble(cursor.getColumnIndexOrThrow("qtd"))
                    );
                    complementar.setId(
                            cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                    );
                    complementar.setId2(
                            cursor.getInt(cursor.getColumnIndexOrThrow("id2"))
                    );
                    complementar.setMesa(
                            cursor.getInt(cursor.getColumnIndexOrThrow("mesa"))
                    );
                    complementar.setLugar(
                            cursor.getInt(cursor.getColumnIndexOrThrow("lugar"))
                    );
                    complementar.setNovo(
                            cursor.getInt(cursor.getColumnIndexOrThrow("novo"))
                    );
                    complementar.setFixo(
                            cursor.getInt(cursor.getColumnIndexOrThrow("fixo"))
                    );
                    complementar.setNivel(
                            cursor.getInt(cursor.getColumnIndexOrThrow("nivel"))
                    );
                    complementar.setImpstatus(
                            cursor.getInt(cursor.getColumnIndexOrThrow("impstatus"))
                    );
                    complementar.setQtdConfig(
                            cursor.getInt(cursor.getColumnIndexOrThrow("qtd_config"))
                    );
                    complementar.setComentarios(
                            getComentariosFromComplementar(complementar.getId())
                    );
                    complementar.setOrdempedido(
                            cursor.getInt(cursor.getColumnIndexOrThrow("ordempedido"))
                    );
                    complementar.setComplementares(
                            getComplementaresFromComplementar(complementar.getId())
                    );
                    lstComplementares.add(complementar);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return lstComplementares;
    }

    /**
     * A line's complements are the complementares_consumo rows whose id2 equals the line id.
     */
    private ArrayList<Complementar> getComplementaresFromConsumo (Consumo consumo) {
        return getComplementaresFromID(consumo.getId());
    }

    /**
     * Maps consumo rows with their comments and complements, closing the cursor.
     * ignoraObsServico0e drops lines whose description starts with @ and whose price is 0.
     * agruparRegistos merges a plain line (no comments, no complements, complemento 0, novo 0)
     * into an earlier list entry with the same code and description, adding qtd and valor.
     */
    private ArrayList<Consumo> getConsumoFromCursor(
            Cursor cursor,
            boolean agruparRegistos,
            boolean ignoraObsServico0e
    ) {
        ArrayList<Consumo> lstConsumo = new ArrayList<Consumo>();
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Consumo consumo = new Consumo();
                        consumo.setAnulado(
                                cursor.getInt(cursor.getColumnIndexOrThrow("anulado"))
                        );
                        consumo.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                        consumo.setDeleted(cursor.getInt(cursor.getColumnIndexOrThrow("deleted")));
                        consumo.setDescricao(
                                cursor.getString(cursor.getColumnIndexOrThrow("descricao"))
                        );
                        consumo.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                        consumo.setIva(cursor.getDouble(cursor.getColumnIndexOrThrow("iva")));
                        consumo.setLugar(cursor.getInt(cursor.getColumnIndexOrThrow("lugar")));
                        consumo.setMesa(cursor.getInt(cursor.getColumnIndexOrThrow("mesa")));
                        consumo.setNovo(cursor.getInt(cursor.getColumnIndexOrThrow("novo")));
                        consumo.setQtd(cursor.getDouble(cursor.getColumnIndexOrThrow("qtd")));
                        consumo.setSelected(cursor.getInt(cursor.getColumnIndexOrThrow("selected")));
                        consumo.setImpstatus(
                                cursor.getInt(cursor.getColumnIndexOrThrow("impstatus"))
                        );
                        consumo.setId_preconfirmacao(
                                cursor.getInt(cursor.getColumnIndexOrThrow("id_preconfirmacao"))
                        );
                        consumo.setTiposaft(
                                cursor.getString(cursor.getColumnIndexOrThrow("tiposaft"))
                        );
                        consumo.setValor(cursor.getDouble(cursor.getColumnIndexOrThrow("valor")));
                        consumo.setValorDepositoSdr(
                                cursor.getDouble(cursor.getColumnIndexOrThrow("valor_deposito_sdr"))
                        );
                        consumo.setDesconto(
                                cursor.getDouble(cursor.getColumnIndexOrThrow("desconto"))
                        );
                        consumo.setPreco(cursor.getDouble(cursor.getColumnIndexOrThrow("preco")));
                        consumo.setComplemento(
                                cursor.getInt(cursor.getColumnIndexOrThrow("complemento"))
                        );
                        consumo.setMenuStructure(
                                cursor.getString(cursor.getColumnIndexOrThrow("json"))
                        );
                        consumo.setZSRestMenuStructure(
                                cursor.getString(cursor.getColumnIndexOrThrow("estrutura"))
                        );
                        consumo.setOrdempedido(
                                cursor.getInt(cursor.getColumnIndexOrThrow("ordempedido"))
                        );
                        // Each line costs two more queries, and more when its complements have
                        // children.
                        consumo.setComentarios(getComentariosFromConsumo(consumo));
                        consumo.setComplementares(getComplementaresFromConsumo(consumo));

                        // continue in a do-while jumps to the loop condition, so the cursor still
                        // moves to the next row.
                        if (ignoraObsServico0e
                                && consumo.getDescricao().startsWith("@")
                                && consumo.getPreco() == 0)
                            continue;

                        // Example: two synced lines of code 12, "Água", qtd 1 and 2, valor 1.00
                        // and 2.00, become one entry with qtd 3 and valor 3.00.
                        if (agruparRegistos) {
                            if (consumo.getComentarios().isEmpty() &&
                                    consumo.getComplementares().isEmpty() &&
                                    consumo.getComplemento() == 0 &&
                                    consumo.isNovo() == 0) {
                                boolean exists = false;
                                int index = 0;
                                for (Consumo consumoTemp: lstConsumo) {
                                    if (consumoTemp.getCodigo() == consumo.getCodigo() &&
                                            consumoTemp.getDescricao().equals(consumo.getDescricao()) &&
                                            consumoTemp.getComentarios().isEmpty() &&
                                            consumoTemp.getComplementares().isEmpty()) {
                                        consumoTemp.setQtd(consumoTemp.getQtd() + consumo.getQtd());
                                        consumoTemp.setValor(consumoTemp.getValor() + consumo.getValor());
                                        lstConsumo.set(index, consumoTemp);
                                        exists = true;
                                    }

                                    index++;
                                }

                                if (!exists)
                                    lstConsumo.add(consumo);
                            } else
                                lstConsumo.add(consumo);
                        } else
                            lstConsumo.add(consumo);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return lstConsumo;
    }

    /**
     * Retorna o consumo atual da mesa.
     */
    public ArrayList<Consumo> getCurrentConsumoToDisplay(boolean agruparRegistos, boolean ignoraObsServico0e) {
        // The global table and seat are read at each call.
        return getConsumoToDisplay(Global.getInstance().mesa, Global.getInstance().lugar,
                agruparRegistos, ignoraObsServico0e
        );
    }

    /**
     * Retorna o consumo registado na mesa e lugar passado como parâmetro.
     */
    public ArrayList<Consumo> getConsumoToDisplay(
            final int mesa,
            final int lugar,
            boolean agruparRegistos,
            boolean ignoraObsServico0e
    ) {
        Cursor cursor;
        // lugar 0 means the whole table: the non-annulled lines of every seat, ordered by id.
        if (lugar == 0) {
            cursor = db.query("consumo", null, "mesa=? and anulado=?", new String[]{
                    String.valueOf(mesa), String.valueOf(0)
            }, null, null, "id");
        } else {
            cursor = db.query("consumo", null, "mesa=? and lugar=? and anulado=?", new String[]{
                    String.valueOf(mesa), String.valueOf(lugar), String.valueOf(0)
            }, null, null, "id");
        }

        return getConsumoFromCursor(cursor, agruparRegistos, ignoraObsServico0e);
    }

    /**
     * Same as getConsumoToDisplay, but lines with codigo -998 are left out; lugar 0 again covers
     * every seat.
     */
    public ArrayList<Consumo> getConsumoToDisplaySemServicos(
            final int mesa,
            final int lugar,
            boolean agruparRegistos,
            boolean ignoraObsServico0e
    ) {
        Cursor cursor;
        if (lugar == 0) {
            cursor = db.query("consumo", null, "mesa=? and anulado=? AND codigo <> -998", new String[]{
                    String.valueOf(mesa), String.valueOf(0)
            }, null, null, "id");
        } else {
            cursor = db.query("consumo", null, "mesa=? and lugar=? and anulado=? AND codigo <> -998", new String[]{
                    String.valueOf(mesa), String.valueOf(lugar), String.valueOf(0)
            }, null, null, "id");
        }

        return getConsumoFromCursor(cursor, agruparRegistos, ignoraObsServico0e);
    }

    /**
     * Existence check with the same filter as getConsumoToDisplaySemServicos; lugar 0 covers every
     * seat and LIMIT 1 stops at the first match.
     */
    public boolean hasConsumo(final int mesa, final int lugar) {
        Cursor cur;
        if (lugar == 0) {
            cur = db.rawQuery(
                    "SELECT 1 FROM consumo WHERE mesa =? AND anulado = 0 AND codigo <> -998 LIMIT 1",
                    new String[]{String.valueOf(mesa)});
        } else {
            cur = db.rawQuery("SELECT 1 FROM consumo WHERE mesa =? AND lugar =? AND anulado = 0 AND codigo <> -998 LIMIT 1",
                    new String[]{String.valueOf(mesa), String.valueOf(lugar)});
        }

        try {
            return cur.getCount() > 0;
        } finally {
            cur.close();
        }
    }

    /**
     * Adds up the absolute quantities of a product on one seat, synced lines included; negative
     * quantities count as positive. Example: lines of 2 and -1 give 3. SUM over no rows is NULL,
     * which getDouble reads as 0.
     */
    public double getProductCountFromConsumo (int codigo, int mesa, int lugar) {
        double count = 0;
        Cursor cursor = db.query(
                "consumo",
                new String[]{"SUM(ABS(qtd))",},
                "codigo=? AND anulado=0 AND mesa=? AND lugar=?",
                new String[]{
                        String.valueOf(codigo),
                        String.valueOf(mesa),
                        String.valueOf(lugar)
                },
                null,
                null,
                null
        );

        try {
            if (cursor.moveToFirst()) {
                count = cursor.getDouble(0);
            }
        } finally {
            cursor.close();
        }

        return count;
    }

    /**
     * The same sum limited to lines with novo 1, so lines already queued (novo 2) are not counted.
     */
    public double getPendingProductCountFromConsumo(int codigo, int mesa, int lugar) {
        Cursor query = this.db.query("consumo", new String[]{"SUM(ABS(qtd))"}, "codigo=? AND anulado=0 AND novo=1 AND mesa=? AND lugar=?", new String[]{String.valueOf(codigo), String.valueOf(mesa), String.valueOf(lugar)}, null, null, null);
        try {
            return query.moveToFirst() ? query.getDouble(0) : 0.0d;
        } finally {
            query.close();
        }
    }

    /**
     * True when the seat has any line with novo 1, annulled or not. The seat is matched exactly,
     * so 0 only means seat 0.
     */
    public boolean anyPendingConsumo(int mesa, int lugar) {
        Cursor rawQuery = this.db.rawQuery("SELECT 1 FROM consumo WHERE novo=1 AND mesa=? AND lugar=? LIMIT 1", new String[]{String.valueOf(mesa), String.valueOf(lugar)});
        try {
            return rawQuery.getCount() > 0;
        } finally {
            rawQuery.close();
        }
    }

    /**
     * Rounds each line half up to cents before adding. Example: 1.236 becomes 123.6 + 0.5 = 124.1,
     * truncated to 124, so 1.24; 2.334 becomes 233.9, truncated to 233, so 2.33; the total is
     * 3.57. Annulled and codigo -998 lines are left out. No rows give NULL, which getDouble reads
     * as 0.
     */
    public double getTotalConsumo(int mesa, int lugar) {
        // Each value is rounded to cents before summing
        Cursor query = this.db.query("consumo", new String[]{"SUM(CAST((valor * 100.0 + 0.5) AS INTEGER) / 100.0)"}, "mesa=? and lugar=? and anulado=0 and codigo <> -998", new String[]{String.valueOf(mesa), String.valueOf(lugar)}, null, null, null);
        try {
            return query.moveToFirst() ? query.getDouble(0) : 0.0d;
        } finally {
            query.close();
        }
    }

    /**
     * Writes the deleted flag of one line by id; the row itself stays.
     */
    public void markConsumoDeleted(int id, int deleted) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("deleted", deleted);
        this.db.update("consumo", contentValues, "id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Selects the line and clears the selection on every other line.
     */
    public void markConsumoSelected(int id) {
        markConsumoSelected(id, true);
    }

    /**
     * First clears selected on every consumo row of every table, then sets it on the given id, so
     * at most one line is selected afterwards. The number of rows changed by the second update is
     * logged.
     */
    public void markConsumoSelected(int id, boolean selected) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("selected", 0);
        this.db.update("consumo", contentValues, null, null);
        contentValues.clear();
        contentValues.put("selected", selected ? 1 : 0);
        Logger.log("MarkConsumoSelected: " + this.db.update("consumo", contentValues, "id=?", new String[]{String.valueOf(id)}) + " rows updated");
    }

    /**
     * Clears selected on every line of every table.
     */
    public void unselectAllConsumo() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("selected", 0);
        this.db.update("consumo", contentValues, null, null);
    }

    /**
     * True when the seat has a line with qtd 0, leaving out codigo -998. The seat is matched
     * exactly here, so 0 does not mean every seat.
     */
    public boolean anyConsumoHasPendingQtd(int mesa, int lugar) {
        Cursor rawQuery = this.db.rawQuery("SELECT 1 FROM consumo WHERE qtd =0 AND codigo <> -998 AND mesa = " + mesa + " AND lugar = " + lugar + " LIMIT 1", null);
        try {
            return rawQuery.getCount() > 0;
        } finally {
            rawQuery.close();
        }
    }

    /**
     * True when any line of the seat has impstatus 2, with the seat matched exactly.
     */
    public boolean anyConsumoIsSuspended(int mesa, int lugar) {
        Cursor rawQuery = this.db.rawQuery("SELECT 1 FROM consumo WHERE impstatus =2 AND mesa = " + mesa + " AND lugar = " + lugar + " LIMIT 1", null);
        try {
            return rawQuery.getCount() > 0;
        } finally {
            rawQuery.close();
        }
    }

    /**
     * When markAltered is true the row is also flagged altered and pending, so the new order is queued for
     * sync.
     */
    public void SetConsumoOrdemPedido(int id, int ordemPedido, boolean markAltered) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("ordempedido", ordemPedido);
        if (markAltered) {
            contentValues.put("alterado", 1);
            contentValues.put("novo", 1);
        }
        this.db.update("consumo", contentValues, "id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Marks a line altered and sets novo back to 1. getConsumoAlterado then returns it, and
     * getConsumoNovo, which requires alterado 0, no longer does.
     */
    public void setConsumoAlterado(int id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("alterado", 1);
        contentValues.put("novo", 1);
        this.db.update("consumo", contentValues, "id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Deletes the line and its comments, then the complements present in the object, down the
     * whole tree. Complements that are stored but not loaded into the object stay in
     * complementares_consumo.
     */
    public void deleteConsumo(Consumo consumo) {
        this.db.delete("consumo", "id=?", new String[]{String.valueOf(consumo.getId())});
        this.db.delete("comentarios", "id2=?", new String[]{String.valueOf(consumo.getId())});
        if (consumo.getComplementares() == null || consumo.getComplementares().isEmpty()) {
            return;
        }
        deleteComplementares(consumo.getComplementares());
    }

    /**
     * Cancels a line. A line with novo 1, or a line with both codigo 0 and id2 0, is deleted and
     * the result is true. Any other line is marked anulado with novo 1, so insertRequest's
     * cancellation step can find it through getConsumoNovo, and the result is false.
     */
    public boolean anularConsumo(Consumo consumo) {
        if (consumo.isNovo() == 1) {
            deleteConsumo(consumo);
            return true;
        } else if (consumo.getCodigo() != 0 || consumo.getId2() != 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("novo", 1);
            contentValues.put("anulado", 1);
            this.db.update("consumo", contentValues, "id=?", new String[]{String.valueOf(consumo.getId())});
            return false;
        } else {
            deleteConsumo(consumo);
            return true;
        }
    }

    /**
     * True when the seat has a line with novo 1 or 2, including annulled and altered lines.
     */
    public boolean hasNewConsumo(int mesa, int lugar) {
        Cursor rawQuery = this.db.rawQuery("SELECT 1 FROM consumo WHERE mesa=? AND lugar=? AND (novo=1 OR novo=2) LIMIT 1", new String[]{String.valueOf(mesa), String.valueOf(lugar)});
        try {
            return rawQuery.getCount() > 0;
        } finally {
            rawQuery.close();
        }
    }

    /**
     * True when the seat has an annulled line with novo 1.
     */
    public boolean hasConsumoAnulado(int mesa, int lugar) {
        Cursor rawQuery = this.db.rawQuery("SELECT 1 FROM consumo WHERE mesa=? AND lugar=? AND anulado=1 AND novo =1 LIMIT 1", new String[]{String.valueOf(mesa), String.valueOf(lugar)});
        try {
            return rawQuery.getCount() > 0;
        } finally {
            rawQuery.close();
        }
    }

    /**
     * True when the seat has a non-annulled line with novo 1 and alterado 1.
     */
    public boolean hasConsumoAlterado(int mesa, int lugar) {
        Cursor rawQuery = this.db.rawQuery("SELECT 1 FROM consumo WHERE mesa=? AND lugar=? AND novo=? AND anulado=? AND alterado=? LIMIT 1", new String[]{String.valueOf(mesa), String.valueOf(lugar), "1", "0", "1"});
        try {
            return rawQuery.getCount() > 0;
        } finally {
            rawQuery.close();
        }
    }

    /**
     * Queues a server request unless an identical one is already waiting. For a new cancellation,
     * service or order-change request, the matching lines of the origin seat first move from novo
     * 1 to 2, so they stop counting as novo 1.
     */
    public void insertRequest(int tipo, int mesaOrigem, int lugarOrigem, int mesaDestino, int lugarDestino, int motivoQuebra) {
        this.db.beginTransaction();
        Cursor query = this.db.query("requests", null, "tipo=? AND mesaorigem = ? AND lugarorigem = ? AND mesadestino = ? AND lugardestino = ?", new String[]{String.valueOf(tipo), String.valueOf(mesaOrigem), String.valueOf(lugarOrigem), String.valueOf(mesaDestino), String.valueOf(lugarDestino)}, null, null, null, null);
        // Duplicates are judged on type and the four origin and destination columns; motivoquebra
        // and created are ignored.
        boolean alreadyQueued = query.moveToFirst();
        query.close();
        if (!alreadyQueued) {
            // ANULACAO moves annulled lines, PEDIDO_SERVICO moves non-annulled lines that are not
            // altered, and ALTERA_PEDIDO moves altered lines. Other types change no lines.
            if (tipo == RequestsHandler.REQUEST_ANULACAO) {
                setConsumoSyncing(getConsumoNovo(mesaOrigem, lugarOrigem, 1));
            } else if (tipo == RequestsHandler.REQUEST_PEDIDO_SERVICO) {
                setConsumoSyncing(getConsumoNovo(mesaOrigem, lugarOrigem, 0));
            } else if (tipo == RequestsHandler.REQUEST_ALTERA_PEDIDO) {
                setConsumoSyncing(getConsumoAlterado(mesaOrigem, lugarOrigem));
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("tipo", tipo);
            contentValues.put("mesaorigem", mesaOrigem);
            contentValues.put("lugarorigem", lugarOrigem);
            contentValues.put("mesadestino", mesaDestino);
            contentValues.put("lugardestino", lugarDestino);
            // Wall-clock time in milliseconds, read back with getLong in getPedidosRequest.
            contentValues.put("created", System.currentTimeMillis());
            contentValues.put("motivoquebra", motivoQuebra);
            this.db.insert("requests", null, contentValues);
        }
        // The transaction commits also when nothing was inserted, so a skipped duplicate still
        // ends cleanly.
        this.db.setTransactionSuccessful();
        this.db.endTransaction();
    }

    /**
     * Queued requests ordered by id, the rowid SQLite assigned at insert. Errors are handed to
     * Logger.e, and the list built so far is returned.
     */
    public ArrayList<ServerRequest> getPedidosRequest() {
        ArrayList<ServerRequest> requests = new ArrayList<>();
        try {
            Cursor query = this.db.query("requests", null, null, null, null, null, "id");
            try {
                if (query.moveToFirst()) {
                    do {
                        ServerRequest serverRequest = new ServerRequest();
                        serverRequest.setId(query.getInt(query.getColumnIndexOrThrow("id")));
                        serverRequest.setLugarDestino(query.getInt(query.getColumnIndexOrThrow("lugardestino")));
                        serverRequest.setLugarOrigem(query.getInt(query.getColumnIndexOrThrow("lugarorigem")));
                        serverRequest.setMesaDestino(query.getInt(query.getColumnIndexOrThrow("mesadestino")));
                        serverRequest.setMesaOrigem(query.getInt(query.getColumnIndexOrThrow("mesaorigem")));
                        serverRequest.setTipoRequest(query.getInt(query.getColumnIndexOrThrow("tipo")));
                        serverRequest.setMotivoQuebra(query.getInt(query.getColumnIndexOrThrow("motivoquebra")));
                        serverRequest.setCreated(query.getLong(query.getColumnIndexOrThrow("created")));
                        requests.add(serverRequest);
                    } while (query.moveToNext());
                }
            } finally {
                query.close();
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        return requests;
    }

    // Collects, recursively, every complementar in the tree whose codigo matches
    private ArrayList<Complementar> getAllComplementaresWithCodigo(int codigo, ArrayList<Complementar> complementares) {
        // A complement and its descendants are both searched, so a code that appears at two depths
        // is returned twice.
        ArrayList<Complementar> result = new ArrayList<>();
        if (complementares != null && !complementares.isEmpty()) {
            for (Complementar complementar : complementares) {
                if (complementar.getCodigo() == codigo) {
                    result.add(complementar);
                }
                result.addAll(getAllComplementaresWithCodigo(codigo, complementar.getComplementares()));
            }
        }
        return result;
    }

    /**
     * Quantity of a product used as a complement inside lines with novo 1 or 2 that are not
     * annulled, across every table. Each match counts its qtd times the absolute qtd of the
     * top-level line, or the top-level qtd alone when its own qtd is 0 or less. Example: a line of
     * qtd 2 whose complement has qtd 3 adds 6; with qtd 0 it adds 2.
     */
    private double getTotalNewQtdFromComplementaresWithCodigo(int codigo) {
        double total = 0.0d;
        // Loads every such line with its full tree, so the cost grows with the number of lines not
        // yet synced.
        Iterator<Consumo> it = getConsumoFromCursor(this.db.query("consumo", null, "(novo = 1 OR novo = 2) AND (anulado = 0)", null, null, null, "id"), false, false).iterator();
        while (it.hasNext()) {
            Consumo consumo = it.next();
            ArrayList<Complementar> allComplementaresWithCodigo = getAllComplementaresWithCodigo(codigo, consumo.getComplementares());
            if (!allComplementaresWithCodigo.isEmpty()) {
                double parentQtd = Math.abs(consumo.getQtd());
                for (Complementar complementar : allComplementaresWithCodigo) {
                    if (complementar.getCodigo() == codigo) {
                        if (complementar.getQtd() > 0.0d) {
                            total += complementar.getQtd() * parentQtd;
                        } else {
                            total += parentQtd;
                        }
                    }
                }
            }
        }
        return total;
    }

    private double getTotalNewQtdFromCodigo(int codigo) {
        double total;
        Cursor rawQuery = this.db.rawQuery("SELECT SUM(CASE WHEN qtd > 0 OR complemento = 1 THEN ABS(qtd) ELSE 0 END) as full_qtd, SUM(CASE WHEN qtd < 0 AND complemento = 0 THEN ABS(qtd) ELSE 0 END) as half_qtd FROM consumo WHERE (novo = 1 OR novo = 2) and (codigo=?) AND (anulado = 0)", new String[]{String.valueOf(codigo)});
        // On a fresh cursor moveToNext moves to the first row. An aggregate query always returns
        // one row, with NULL sums when nothing matches, which read as 0.
        if (rawQuery.getCount() <= 0 || !rawQuery.moveToNext()) {
            total = 0.0d;
        } else {
            double fullQtd = rawQuery.getDouble(rawQuery.getColumnIndexOrThrow("full_qtd"));
            double halfQtd = rawQuery.getDouble(rawQuery.getColumnIndexOrThrow("half_qtd"));
            double qtdMeia = getQtdMeia(codigo);
            // Written as !(qtdMeia > 0), so a NaN qtdmeia also falls back to 1.
            total = (!(qtdMeia > 0.0d) ? 1.0d : qtdMeia) * halfQtd + fullQtd;
        }
        rawQuery.close();
        return total + getTotalNewQtdFromComplementaresWithCodigo(codigo);
    }

    /**
     * 0 when the product is not stored.
     */
    private double getQtdMeia(int codigo) {
        Cursor query = this.db.query("produtos", new String[]{"qtdmeia"}, "codigo=?", new String[]{String.valueOf(codigo)}, null, null, null);
        double qtdMeia = query.moveToFirst() ? query.getDouble(query.getColumnIndexOrThrow("qtdmeia")) : 0.0d;
        query.close();
        return qtdMeia;
    }

    /**
     * anulado selects annulled (1) or non-annulled (0) rows; altered rows are excluded and returned by
     * getConsumoAlterado instead.
     */
    public ArrayList<Consumo> getConsumoNovo(int mesa, int lugar, int anulado) {
        return getConsumoFromCursor(this.db.query("consumo", null, "mesa=? and lugar=? and (novo=1 OR novo=2) and anulado=? AND alterado = 0", new String[]{String.valueOf(mesa), String.valueOf(lugar), String.valueOf(anulado)}, null, null, "id"), false, false);
    }

    /**
     * Altered, non-annulled lines of the seat with novo 1 or 2, in id order, with their comments
     * and complements.
     */
    public ArrayList<Consumo> getConsumoAlterado(int mesa, int lugar) {
        return getConsumoFromCursor(this.db.query("consumo", null, "mesa=? and lugar=? and (novo=1 OR novo=2) and anulado=0 and alterado=1", new String[]{String.valueOf(mesa), String.valueOf(lugar)}, null, null, "id"), false, false);
    }

    /**
     * Walks the tree depth first, deleting each complement row by id and the comments that hang
     * from it.
     */
    private void deleteComplementares(ArrayList<Complementar> complementares) {
        Iterator<Complementar> it = complementares.iterator();
        while (it.hasNext()) {
            Complementar complementar = it.next();
            this.db.delete("complementares_consumo", "id = ?", new String[]{String.valueOf(complementar.getId())});
            this.db.delete("comentarios", "id2 = ?", new String[]{String.valueOf(complementar.getId())});
            if (complementar.getComplementares() != null && !complementar.getComplementares().isEmpty()) {
                deleteComplementares(complementar.getComplementares());
            }
        }
    }

    /**
     * Sets novo 0 on every complement in the tree, on the comments under each one, and on the
     * comments listed in each complement.
     */
    private void setComplementaresSynced(ArrayList<Complementar> complementares) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("novo", 0);
        for (Complementar complementar : complementares) {
            this.db.update("complementares_consumo", contentValues, "id = ?", new String[]{String.valueOf(complementar.getId())});
            this.db.update("comentarios", contentValues, "id2 = ?", new String[]{String.valueOf(complementar.getId())});
            if (complementar.getComplementares() != null && !complementar.getComplementares().isEmpty()) {
                setComplementaresSynced(complementar.getComplementares());
            }
            if (complementar.getComentarios() != null && !complementar.getComentarios().isEmpty()) {
                setComentariosSynced(complementar.getComentarios());
            }
        }
    }

    /**
     * Updates by id2, so every comment of the same owner is marked, not only the one in the list.
     */
    private void setComentariosSynced(ArrayList<Comentario> comentarios) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("novo", 0);
        for (Comentario comentario : comentarios) {
            this.db.update("comentarios", contentValues, "id2 = ?", new String[]{String.valueOf(comentario.getId2())});
        }
    }

    /**
     * Sets the given lines back to novo 1, whatever their current value. A null or empty list does
     * nothing.
     */
    public void setConsumoNew(ArrayList<Consumo> consumos) {
        if (consumos == null || consumos.isEmpty()) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("novo", 1);
        Iterator<Consumo> it = consumos.iterator();
        while (it.hasNext()) {
            this.db.update("consumo", contentValues, "id=?", new String[]{String.valueOf(it.next().getId())});
        }
    }

    /**
     * Ends a send. Annulled lines are deleted along with their comments and complements. The
     * others get novo 0, together with their comments and the comments and complements of their
     * whole tree.
     */
    public void setConsumoSynced(ArrayList<Consumo> consumos) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("novo", 0);
        Iterator<Consumo> it = consumos.iterator();
        while (it.hasNext()) {
            Consumo consumo = it.next();
            if (consumo.isAnulado() == 1) {
                deleteConsumo(consumo);
            } else {
                this.db.update("consumo", contentValues, "id=?", new String[]{String.valueOf(consumo.getId())});
                if (consumo.getComentarios() != null && !consumo.getComentarios().isEmpty()) {
                    setComentariosSynced(consumo.getComentarios());
                }
                if (consumo.getComplementares() != null && !consumo.getComplementares().isEmpty()) {
                    setComplementaresSynced(consumo.getComplementares());
                }
            }
        }
    }

    /**
     * Moves lines from novo 1 to 2. The novo = 1 condition leaves lines already at 0 or 2
     * unchanged, and a null or empty list does nothing.
     */
    private void setConsumoSyncing(ArrayList<Consumo> consumos) {
        if (consumos == null || consumos.isEmpty()) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("novo", 2);
        Iterator<Consumo> it = consumos.iterator();
        while (it.hasNext()) {
            this.db.update("consumo", contentValues, "id=? AND novo = 1", new String[]{String.valueOf(it.next().getId())});
        }
    }

    /**
     * Removes a queued request by id. Cancellation and order requests are logged first; other
     * types are removed without a log.
     */
    public void deleteRequest(ServerRequest serverRequest) {
        if (serverRequest.getTipoRequest() == RequestsHandler.REQUEST_ANULACAO) {
            Logger.log("log", "Deleting anulacao request : " + serverRequest.getId());
        }
        if (serverRequest.getTipoRequest() == RequestsHandler.REQUEST_PEDIDO_SERVICO) {
            Logger.log("log", "Deleting pedido request : " + serverRequest.getId());
        }
        this.db.delete("requests", "id=?", new String[]{String.valueOf(serverRequest.getId())});
    }

    /**
     * Empties every digital-menu table: sections, families, products, suggestions, languages,
     * translations and rules.
     */
    public void clearEmenta() {
        this.db.delete("ementa_seccoes", null, null);
        this.db.delete("ementa_familias", null, null);
        this.db.delete("ementa_produtos", null, null);
        this.db.delete("ementa_sugeridos", null, null);
        this.db.delete("ementa_paises", null, null);
        this.db.delete("ementa_traducoes", null, null);
        this.db.delete("ementas_regras", null, null);
    }

    /**
     * Appends suggestion rows without deleting old ones; a null list does nothing.
     */
    private void insertEmentaProdutosSugeridos(ArrayList<EmentaProduto.ProdutoSugerido> produtosSugeridos) {
        ContentValues contentValues = new ContentValues();
        if (produtosSugeridos != null) {
            for (EmentaProduto.ProdutoSugerido produtoSugerido : produtosSugeridos) {
                contentValues.put("codigo", produtoSugerido.getCodigo());
                contentValues.put("familia", produtoSugerido.getFamilia());
                contentValues.put("cod_sugerido", produtoSugerido.getCod_sugerido());
                contentValues.put("fam_sugerido", produtoSugerido.getFam_sugerido());
                this.db.insert("ementa_sugeridos", null, contentValues);
                contentValues.clear();
            }
        }
    }

    /**
     * Appends the products of one family, with their suggestions. Nothing is deleted first, so
     * loading the same data twice without clearEmenta stores every row twice.
     */
    private void insertEmentaProdutos(ArrayList<EmentaProduto> ementaProdutos) {
        ContentValues contentValues = new ContentValues();
        for (EmentaProduto ementaProduto : ementaProdutos) {
            contentValues.put("cod_produto", ementaProduto.getCod_produto());
            contentValues.put("familia", ementaProduto.getFamilia());
            contentValues.put("produto", ementaProduto.getProduto());
            contentValues.put("imagem", ementaProduto.getImagem());
            contentValues.put("precovenda", ementaProduto.getPrecovenda());
            contentValues.put("precomeia", ementaProduto.getPrecomeia());
            contentValues.put("descricao", ementaProduto.getDescricao());
            contentValues.put("alergenios", ementaProduto.getAlergenios());
            contentValues.put("sal", ementaProduto.getSal());
            contentValues.put("gluten", ementaProduto.getGluten());
            contentValues.put("lactose", ementaProduto.getLactose());
            contentValues.put("picante", ementaProduto.getPicante());
            contentValues.put("dieta", ementaProduto.getDieta());
            contentValues.put("vegetariano", ementaProduto.getVegetariano());
            contentValues.put("pessoas", ementaProduto.getPessoas());
            contentValues.put("calorias", ementaProduto.getCalorias());
            contentValues.put("tempo", ementaProduto.getTempo());
            contentValues.put("highlight", ementaProduto.getHighlight());
            contentValues.put("posicao", ementaProduto.getPosicao());
            // The suggestions are written before the product row.
            insertEmentaProdutosSugeridos(ementaProduto.getSugeridos());
            this.db.insert("ementa_produtos", null, contentValues);
            contentValues.clear();
        }
    }

    /**
     * Replaces one menu product, identified by cod_produto and familia: the old row is deleted and
     * the new one inserted. Its suggestions are not touched. Both values are ints concatenated
     * into the WHERE text.
     */
    public void insertEmentaProduto(EmentaProduto produto) {
        db.delete("ementa_produtos", "cod_produto = " + produto.getCod_produto() + " AND " +
                "familia = " + produto.getFamilia(), null);

        ContentValues values = new ContentValues();
        values.put("cod_produto", produto.getCod_produto());
        values.put("familia", produto.getFamilia());
        values.put("produto", produto.getProduto());
        values.put("imagem", produto.getImagem());
        values.put("precovenda", produto.getPrecovenda());
        values.put("precomeia", produto.getPrecomeia());
        values.put("descricao", produto.getDescricao());
        values.put("alergenios", produto.getAlergenios());
        values.put("sal", produto.getSal());
        values.put("gluten", produto.getGluten());
        values.put("lactose", produto.getLactose());
        values.put("picante", produto.getPicante());
        values.put("dieta", produto.getDieta());
        values.put("vegetariano", produto.getVegetariano());
        values.put("pessoas", produto.getPessoas());
        values.put("calorias", produto.getCalorias());
        values.put("tempo", produto.getTempo());
        values.put("highlight", produto.getHighlight());
        values.put("posicao", produto.getPosicao());
        db.insert("ementa_produtos", null, values);
        values.clear();
    }

    /**
     * Writes each family after its products. codigo is the table's primary key, so a family code
     * repeated in one load is refused by insert, which returns -1 without throwing, while that
     * family's products are still added.
     */
    private void insertEmentaFamilias(ArrayList<EmentaFamilia> familias) {
        ContentValues values = new ContentValues();
        for (EmentaFamilia familia : familias) {
            values.put("codigo", familia.getCodigo());
            values.put("seccao", familia.getSeccao());
            values.put("descricao", familia.getDescricao());
            values.put("dose", familia.getDose());
            values.put("meiadose", familia.getMeiadose());
            values.put("posicao", familia.getPosicao());
            insertEmentaProdutos(familia.getProdutos());//Insert Familias Produtos
            db.insert("ementa_familias", null, values);
            values.clear();
        }
    }

    /**
     * Appends the rules in one transaction; rules already stored are kept.
     */
    public void insertEmentaRegras(ArrayList<EmentaRegra> ementas) {
        db.beginTransaction();
        ContentValues values = new ContentValues();
        for (EmentaRegra regra : ementas) {
            values.put("codigo", regra.getCodigo());
            values.put("ordem", regra.getOrdem());
            values.put("pvp", regra.getPvp());
            values.put("servico", regra.getServico());
            values.put("app", regra.getApp());
            values.put("ementa", regra.getEmenta());
            values.put("zona", regra.getZona());
            values.put("inicio", regra.getInicio());
            values.put("fim", regra.getFim());
            db.insert("ementas_regras", null, values);
            values.clear();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Every rule ordered by ordem.
     */
    public ArrayList<EmentaRegra> getEmentasRegras() {
        ArrayList<EmentaRegra> ementas = new ArrayList<>();
        Cursor cursor = db.query("ementas_regras", null, null, null, null, null, "ordem");

        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    EmentaRegra regra = new EmentaRegra();
                    regra.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                    regra.setApp(cursor.getInt(cursor.getColumnIndexOrThrow("app")));
                    regra.setEmenta(cursor.getInt(cursor.getColumnIndexOrThrow("ementa")));
                    regra.setOrdem(cursor.getInt(cursor.getColumnIndexOrThrow("ordem")));
                    regra.setServico(cursor.getInt(cursor.getColumnIndexOrThrow("servico")));
                    regra.setPvp(cursor.getInt(cursor.getColumnIndexOrThrow("pvp")));
                    regra.setZona(cursor.getInt(cursor.getColumnIndexOrThrow("zona")));
                    regra.setInicio(cursor.getString(cursor.getColumnIndexOrThrow("inicio")));
                    regra.setFim(cursor.getString(cursor.getColumnIndexOrThrow("fim")));
                    ementas.add(regra);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return ementas;
    }

    /**
     * Writes each section after its families and their products. No transaction is opened here,
     * and codigo is the primary key, so a repeated section code is refused as with the families.
     */
    public void insertEmentaSeccao(ArrayList<EmentaSeccao> seccoes) {
        ContentValues values = new ContentValues();
        for (EmentaSeccao seccao : seccoes) {
            values.put("codigo", seccao.getCodigo());
            values.put("descricao", seccao.getDescricao());
            values.put("imagem", seccao.getImagem());
            values.put("ementa", seccao.getEmenta());
            values.put("posicao", seccao.getPosicao());
            insertEmentaFamilias(seccao.getFamilias());
            db.insert("ementa_seccoes", null, values);
            values.clear();
        }
    }

    /**
     * One section with its translations and without its families. The image is read only when
     * comImagem is true and is otherwise left unset; null when the code is not stored.
     */
    public EmentaSeccao getEmentaSeccao(int id, boolean comImagem) {
        EmentaSeccao seccao = null;
        Cursor cursor = db.query("ementa_seccoes", null, "codigo=?", new String[]{String.valueOf(id)}, null, null, "posicao");

        try {
            if (cursor.moveToFirst()) {
                seccao = new EmentaSeccao();
                seccao.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                seccao.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                if (comImagem) {
                    seccao.setImagem(cursor.getString(cursor.getColumnIndexOrThrow("imagem")));
                }
                seccao.setEmenta(cursor.getInt(cursor.getColumnIndexOrThrow("ementa")));
                seccao.setTraducoes(getTraducoesSeccao(seccao));
                seccao.setPosicao(cursor.getInt(cursor.getColumnIndexOrThrow("posicao")));
            }
        } finally {
            cursor.close();
        }

        return seccao;
    }

    /**
     * Sections of one menu ordered by posicao, each with its families and products loaded without
     * images. A section left with no family after the filtering in getEmentaFamiliasFromSeccao is
     * dropped.
     */
    public ArrayList<EmentaSeccao> getSeccoes(int ementa, int nrCasasDecimais) {
        ArrayList<EmentaSeccao> seccoes = new ArrayList<>();
        Cursor cursor = db.query("ementa_seccoes", null, "ementa=?", new String[]{String.valueOf(ementa)}, null, null, "posicao");

        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    EmentaSeccao seccao = new EmentaSeccao();
                    seccao.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                    seccao.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                    seccao.setImagem(cursor.getString(cursor.getColumnIndexOrThrow("imagem")));
                    seccao.setTraducoes(getTraducoesSeccao(seccao));
                    seccao.setFamilias(getEmentaFamiliasFromSeccao(seccao, false, nrCasasDecimais));
                    if (seccao.getFamilias() != null && !seccao.getFamilias().isEmpty()) {
                        seccoes.add(seccao);
                    }
                    // posicao is set after the add, on the same object already in the list, so the
                    // stored section still gets it.
                    seccao.setPosicao(cursor.getInt(cursor.getColumnIndexOrThrow("posicao")));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return seccoes;
    }

    /**
     * One menu product inside a given family. Prices are formatted with nrCasasDecimais, stock
     * details come from the catalogue product when it exists, and suggestions and translations are
     * attached. Without comImagem the image is "". Null when not stored.
     */
    public EmentaProduto getEmentaProduto(int id, int familia, boolean comImagem, int nrCasasDecimais) {
        EmentaProduto produto = null;
        Cursor cursor = db.query("ementa_produtos", null, "familia=? AND cod_produto=?", new String[]{String.valueOf(familia), String.valueOf(id)}, null, null, "cod_produto");

        try {
            if (cursor.moveToFirst()) {
                produto = new EmentaProduto();
                produto.setCod_produto(cursor.getInt(cursor.getColumnIndexOrThrow("cod_produto")));
                produto.setFamilia(familia);
                produto.setPrecomeia(cursor.getDouble(cursor.getColumnIndexOrThrow("precomeia")), nrCasasDecimais, mCtx);
                produto.setPrecovenda(cursor.getDouble(cursor.getColumnIndexOrThrow("precovenda")), nrCasasDecimais, mCtx);

                if (comImagem) {
                    produto.setImagem(cursor.getString(cursor.getColumnIndexOrThrow("imagem")));
                } else {
                    produto.setImagem("");
                }

                // The regex matches the literal text backslash-n backslash-r stored in the
                // description and replaces it with a real CR LF line break.
                produto.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")).replaceAll("\\\\n\\\\r", "\r\n"));
                produto.setProduto(cursor.getString(cursor.getColumnIndexOrThrow("produto")));

                produto.setAlergenios(cursor.getInt(cursor.getColumnIndexOrThrow("alergenios")));
                produto.setSal(cursor.getInt(cursor.getColumnIndexOrThrow("sal")));
                produto.setGluten(cursor.getInt(cursor.getColumnIndexOrThrow("gluten")));
                produto.setDieta(cursor.getInt(cursor.getColumnIndexOrThrow("dieta")));
                produto.setPicante(cursor.getInt(cursor.getColumnIndexOrThrow("picante")));
                produto.setLactose(cursor.getInt(cursor.getColumnIndexOrThrow("lactose")));
                produto.setVegetariano(cursor.getInt(cursor.getColumnIndexOrThrow("vegetariano")));
                produto.setPessoas(cursor.getInt(cursor.getColumnIndexOrThrow("pessoas")));
                produto.setTempo(cursor.getInt(cursor.getColumnIndexOrThrow("tempo")));
                produto.setCalorias(cursor.getInt(cursor.getColumnIndexOrThrow("calorias")));

                // getProduct loads the full catalogue product, with all its child lists, to copy
                // four stock values.
                Produto pa = getProduct(id);
                if (pa != null) {
                    produto.setStocks(pa.getStocks());
                    produto.setVendersemstock(pa.getVendersemstock());
                    produto.setTipoDisponibilidade(pa.getTipo_disponibilidade());
                    produto.setExistencia(getExistenciaProduto(pa));
                }

                produto.setSugeridos(getEmentaSugeridosFromProduto(produto));
                produto.setTraducoes(getTraducoesProduto(produto));
                produto.setHighlight(cursor.getInt(cursor.getColumnIndexOrThrow("highlight")));
                produto.setPosicao(cursor.getInt(cursor.getColumnIndexOrThrow("posicao")));
            }
        } finally {
            cursor.close();
        }

        return produto;
    }

    /**
     * Same as the family-specific overload, but matched on cod_produto alone. When the product
     * appears in several families, the first row and its familia are used.
     */
    public EmentaProduto getEmentaProduto(int id, boolean comImagem, int nrCasasDecimais) {
        EmentaProduto produto = null;
        Cursor cursor = db.query("ementa_produtos", null, "cod_produto=?", new String[]{String.valueOf(id)}, null, null, "cod_produto");

        try {
            if (cursor.moveToFirst()) {
                produto = new EmentaProduto();
                produto.setCod_produto(cursor.getInt(cursor.getColumnIndexOrThrow("cod_produto")));
                produto.setFamilia(cursor.getInt(cursor.getColumnIndexOrThrow("familia")));
                produto.setPrecomeia(cursor.getDouble(cursor.getColumnIndexOrThrow("precomeia")), nrCasasDecimais, mCtx);
                produto.setPrecovenda(cursor.getDouble(cursor.getColumnIndexOrThrow("precovenda")), nrCasasDecimais, mCtx);

                if (comImagem) {
                    produto.setImagem(cursor.getString(cursor.getColumnIndexOrThrow("imagem")));
                } else {
                    produto.setImagem("");
                }

                produto.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")).replaceAll("\\\\n\\\\r", "\r\n"));
                produto.setProduto(cursor.getString(cursor.getColumnIndexOrThrow("produto")));

                produto.setAlergenios(cursor.getInt(cursor.getColumnIndexOrThrow("alergenios")));
                produto.setSal(cursor.getInt(cursor.getColumnIndexOrThrow("sal")));
                produto.setGluten(cursor.getInt(cursor.getColumnIndexOrThrow("gluten")));
                produto.setDieta(cursor.getInt(cursor.getColumnIndexOrThrow("dieta")));
                produto.setPicante(cursor.getInt(cursor.getColumnIndexOrThrow("picante")));
                produto.setLactose(cursor.getInt(cursor.getColumnIndexOrThrow("lactose")));
                produto.setVegetariano(cursor.getInt(cursor.getColumnIndexOrThrow("vegetariano")));
                produto.setPessoas(cursor.getInt(cursor.getColumnIndexOrThrow("pessoas")));
                produto.setTempo(cursor.getInt(cursor.getColumnIndexOrThrow("tempo")));
                produto.setCalorias(cursor.getInt(cursor.getColumnIndexOrThrow("calorias")));

                Produto pa = getProduct(id);
                if (pa != null) {
                    produto.setStocks(pa.getStocks());
                    produto.setVendersemstock(pa.getVendersemstock());
                    produto.setTipoDisponibilidade(pa.getTipo_disponibilidade());
                    produto.setExistencia(getExistenciaProduto(pa));
                }

                produto.setSugeridos(getEmentaSugeridosFromProduto(produto));
                produto.setTraducoes(getTraducoesProduto(produto));
                produto.setHighlight(cursor.getInt(cursor.getColumnIndexOrThrow("highlight")));
                produto.setPosicao(cursor.getInt(cursor.getColumnIndexOrThrow("posicao")));
            }
        } finally {
            cursor.close();
        }

        return produto;
    }

    /**
     * Products of a menu family, ordered by cod_produto, selecting fewer columns; imagem is
     * selected only when requested. Products missing from the catalogue are dropped. posicao is
     * read, but the order comes from cod_produto.
     */
    public ArrayList<EmentaProduto> getEmentaProdutosFromFamilia(int familia, boolean imagem, int nrCasasDecimais) {
        ArrayList<EmentaProduto> produtos = new ArrayList<>();
        Cursor cursor;
        if (imagem) {
            cursor = db.query("ementa_produtos", new String[]{"cod_produto", "precomeia", "precovenda", "imagem", "descricao", "produto", "highlight", "posicao"}, "familia=?", new String[]{String.valueOf(familia)}, null, null, "cod_produto");
        } else {
            cursor = db.query("ementa_produtos", new String[]{"cod_produto", "precomeia", "precovenda", "descricao", "produto", "highlight", "posicao"}, "familia=?", new String[]{String.valueOf(familia)}, null, null, "cod_produto");
        }

        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    EmentaProduto produto = new EmentaProduto();
                    produto.setPosicao(cursor.getInt(cursor.getColumnIndexOrThrow("posicao")));
                    produto.setCod_produto(cursor.getInt(cursor.getColumnIndexOrThrow("cod_produto")));
                    produto.setFamilia(familia);
                    produto.setPrecomeia(cursor.getDouble(cursor.getColumnIndexOrThrow("precomeia")), nrCasasDecimais, mCtx);
                    produto.setPrecovenda(cursor.getDouble(cursor.getColumnIndexOrThrow("precovenda")), nrCasasDecimais, mCtx);

                    if (imagem) {
                        produto.setImagem(cursor.getString(cursor.getColumnIndexOrThrow("imagem")));
                    } else {
                        produto.setImagem("");
                    }

                    produto.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")).replaceAll("\\\\n\\\\r", "\r\n"));
                    produto.setProduto(cursor.getString(cursor.getColumnIndexOrThrow("produto")));
                    produto.setHighlight(cursor.getInt(cursor.getColumnIndexOrThrow("highlight")));
                    produto.setSugeridos(getEmentaSugeridosFromProduto(produto));
                    produto.setTraducoes(getTraducoesProduto(produto));
                    // productExists costs one more query per product.
                    if (productExists(produto.getCod_produto())) {
                        produtos.add(produto);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return produtos;
    }

    /**
     * Suggestions for the product within its family, leaving out any row that suggests the product
     * itself.
     */
    private ArrayList<EmentaProduto.ProdutoSugerido> getEmentaSugeridosFromProduto(EmentaProduto produto) {
        ArrayList<EmentaProduto.ProdutoSugerido> sugeridos = new ArrayList<>();

        Cursor cursor = db.query("ementa_sugeridos", null, "codigo=? AND familia=?", new String[]{String.valueOf(produto.getCod_produto()), String.valueOf(produto.getFamilia())}, null, null, "codigo");
        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    EmentaProduto.ProdutoSugerido sugerido = new EmentaProduto.ProdutoSugerido();
                    sugerido.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                    sugerido.setFamilia(cursor.getInt(cursor.getColumnIndexOrThrow("familia")));
                    sugerido.setCod_sugerido(cursor.getInt(cursor.getColumnIndexOrThrow("cod_sugerido")));
                    sugerido.setFam_sugerido(cursor.getInt(cursor.getColumnIndexOrThrow("fam_sugerido")));
                    if (produto.getCod_produto() != sugerido.getCod_sugerido()) {
                        sugeridos.add(sugerido);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return sugeridos;
    }

    /**
     * Families of a section ordered by posicao. Only families with at least one product in the
     * catalogue are kept, and seccao is taken from the argument rather than the row.
     */
    public ArrayList<EmentaFamilia> getEmentaFamiliasFromSeccao(EmentaSeccao seccao, boolean comImagem, int nrCasasDecimais) {
        ArrayList<EmentaFamilia> familias = new ArrayList<>();
        Cursor cursor = db.query("ementa_familias", null, "seccao=?", new String[]{String.valueOf(seccao.getCodigo())}, null, null, "posicao");

        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    EmentaFamilia familia = new EmentaFamilia();
                    familia.setSeccao(seccao.getCodigo());
                    familia.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                    familia.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                    familia.setDose(cursor.getString(cursor.getColumnIndexOrThrow("dose")));
                    familia.setMeiadose(cursor.getString(cursor.getColumnIndexOrThrow("meiadose")));
                    familia.setTraducoes(getTraducoesFamilia(familia));
                    familia.setProdutos(getEmentaProdutosFromFamilia(familia.getCodigo(), comImagem, nrCasasDecimais));
                    familia.setPosicao(cursor.getInt(cursor.getColumnIndexOrThrow("posicao")));
                    if (familia.getProdutos() != null && !familia.getProdutos().isEmpty()) {
                        familias.add(familia);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return familias;
    }

    /**
     * One family with its translations but no products, or null when the code is not stored.
     */
    public EmentaFamilia getEmentaFamilia(int id) {
        EmentaFamilia familia = null;
        Cursor cursor = db.query("ementa_familias", null, "codigo=?", new String[]{String.valueOf(id)}, null, null, "posicao");

        try {
            if (cursor.moveToFirst()) {
                familia = new EmentaFamilia();
                familia.setSeccao(cursor.getInt(cursor.getColumnIndexOrThrow("seccao")));
                familia.setCodigo(id);
                familia.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                familia.setDose(cursor.getString(cursor.getColumnIndexOrThrow("dose")));
                familia.setMeiadose(cursor.getString(cursor.getColumnIndexOrThrow("meiadose")));
                familia.setTraducoes(getTraducoesFamilia(familia));
                familia.setPosicao(cursor.getInt(cursor.getColumnIndexOrThrow("posicao")));
            }
        } finally {
            cursor.close();
        }

        return familia;
    }

	/**
	 * Fills the country table with the country codes and their Portuguese names.
	 */
	private static void addCountries(SQLiteDatabase meDatabase) {


		// Plain statements with no transaction of their own. They run from onCreate, which
		// SQLiteOpenHelper runs inside a transaction, so the whole list commits with the schema.
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('AF', 'Afeganistão');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('AL', 'Albânia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('DE', 'Alemanha');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('AD', 'Andorra');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('AO', 'Angola');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('AI', 'Anguilha');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('AN', 'Antilhas Holandesas');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('AQ', 'Antárctica');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('AG', 'Antígua e Barbuda');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('AR', 'Argentina');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('DZ', 'Argélia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('AM', 'Arménia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('AW', 'Aruba');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('SA', 'Arábia Saudita');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('AU', 'Austrália');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('AZ', 'Azerbeijão');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('BS', 'Baamas');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('BH', 'Bahrein');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('BD', 'Bangladeche');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('BB', 'Barbados');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('BZ', 'Belize');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('BJ', 'Benim');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('BM', 'Bermudas');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('BY', 'Bielorrússia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('BO', 'Bolívia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('BW', 'Botswana');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('BR', 'Brasil');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('BN', 'Brunei');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('BG', 'Bulgária');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('BF', 'Burkina-Faso');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('BI', 'Burundi');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('BT', 'Butão');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('BE', 'Bélgica');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('BA', 'Bósnia-Herzegovina');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('CV', 'Cabo Verde');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('KH', 'Camboja');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('CA', 'Canadá');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('KZ', 'Cazaquistão');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('TD', 'Chade');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('CL', 'Chile');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('CN', 'China');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('CY', 'Chipre');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('CO', 'Colômbia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('KM', 'Comores');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('CG', 'Congo-Brazzaville');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('KP', 'Coreia do Norte');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('KR', 'Coreia do Sul');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('CR', 'Costa Rica');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('CI', 'Costa do Marfim');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('HR', 'Croácia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('KW', 'Cuaite');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('CU', 'Cuba');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('DK', 'Dinamarca');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('DJ', 'Djibuti');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('DM', 'Dominica');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('EG', 'Egipto');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('SV', 'El Salvador');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('AE', 'Emiratos Árabes Unidos');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('EC', 'Equador');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('ER', 'Eritreia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('SK', 'Eslováquia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('SI', 'Eslovénia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('ES', 'Espanha');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('FM', 'Estados Federados da Micronésia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('US', 'Estados Unidos');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('EE', 'Estónia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('SJ', 'Esvalbarda e Jan Mayen');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('ET', 'Etiópia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('FJ', 'Fiji');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('PH', 'Filipinas');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('FI', 'Finlândia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('FR', 'França');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('GA', 'Gabão');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('GH', 'Gana');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('GE', 'Geórgia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('GS', 'Geórgia do Sul e Ilhas Sandwich do Sul');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('GI', 'Gibraltar');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('GD', 'Granada');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('GL', 'Gronelândia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('GR', 'Grécia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('GP', 'Guadalupe');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('GU', 'Guam');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('GT', 'Guatemala');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('GG', 'Guernsey');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('GY', 'Guiana');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('GF', 'Guiana Francesa');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('GN', 'Guiné');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('GQ', 'Guiné Equatorial');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('GW', 'Guiné-Bissau');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('GM', 'Gâmbia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('HT', 'Haiti');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('HN', 'Honduras');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('HK', 'Hong Kong - Região Administrativa Especial da China');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('HU', 'Hungria');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('BV', 'Ilha Bouvet');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('HM', 'Ilha Heard e Ilhas McDonald');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('NF', 'Ilha Norfolque');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('IM', 'Ilha de Man');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('CX', 'Ilha do Natal');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('AX', 'Ilhas Alanda');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('KY', 'Ilhas Caimão');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('CC', 'Ilhas Cocos');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('CK', 'Ilhas Cook');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('FK', 'Ilhas Falkland ou Malvinas');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('FO', 'Ilhas Faroé');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('MP', 'Ilhas Mariana do Norte');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('MH', 'Ilhas Marshall');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('UM', 'Ilhas Minor Outlying (E.U.A)');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('SB', 'Ilhas Salomão');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('TC', 'Ilhas Turcas e Caicos');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('VG', 'Ilhas Virgens Britânicas');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('VI', 'Ilhas Virgin E.U.A.');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('ID', 'Indonésia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('IQ', 'Iraque');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('IE', 'Irlanda');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('IR', 'Irão');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('IS', 'Islândia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('IL', 'Israel');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('IT', 'Itália');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('YE', 'Iémen');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('JM', 'Jamaica');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('JP', 'Japão');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('JE', 'Jersey');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('JO', 'Jordânia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('LA', 'Laos, República Popular Democrática do');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('LS', 'Lesoto');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('LV', 'Letónia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('LR', 'Libéria');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('LI', 'Liechtenstein');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('LT', 'Lituânia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('LU', 'Luxemburgo');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('LB', 'Líbano');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('LY', 'Líbia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('MO', 'Macau - Região Administrativa Especial da China');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('MK', 'Macedónia, República da');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('MG', 'Madagáscar');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('MW', 'Malaui');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('MV', 'Maldivas');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('ML', 'Mali');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('MT', 'Malta');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('MY', 'Malásia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('MA', 'Marrocos');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('MQ', 'Martinica');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('MR', 'Mauritânia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('MU', 'Maurícias');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('YT', 'Mayotte');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('MM', 'Mianmar');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('MD', 'Moldávia, República da');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('MN', 'Mongólia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('MS', 'Monserrate');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('ME', 'Montenegro');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('MZ', 'Moçambique');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('MX', 'México');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('MC', 'Mónaco');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('NA', 'Namíbia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('NR', 'Nauru');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('NP', 'Nepal');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('NI', 'Nicarágua');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('NG', 'Nigéria');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('NU', 'Niue');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('NO', 'Noruega');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('NC', 'Nova Caledónia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('NZ', 'Nova Zelândia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('NE', 'Níger');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('OM', 'Omã');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('PW', 'Palau');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('PA', 'Panamá');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('PG', 'Papua Nova Guiné');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('PK', 'Paquistão');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('PY', 'Paraguai');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('NL', 'Países Baixos');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('PE', 'Peru');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('PN', 'Pitcairn');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('PF', 'Polinésia Francesa');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('PL', 'Polónia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('PR', 'Porto Rico');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('PT', 'Portugal');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('QA', 'Qatar');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('KG', 'Quirguizistão');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('KI', 'Quiribati');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('KE', 'Quénia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('ZZ', 'Região desconhecida ou inválida');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('GB', 'Reino Unido');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('CF', 'República Centro-Africana');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('CZ', 'República Checa');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('CD', 'República Democrática do Congo');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('DO', 'República Dominicana');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('CM', 'República dos Camarões');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('RE', 'Reunião');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('RO', 'Roménia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('RW', 'Ruanda');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('RU', 'Rússia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('KN', 'Saint Kitts e Nevis');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('PM', 'Saint Pierre e Miquelon');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('WS', 'Samoa');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('AS', 'Samoa Americana');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('SH', 'Santa Helena');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('LC', 'Santa Lúcia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('EH', 'Sara Ocidental');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('SC', 'Seicheles');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('SN', 'Senegal');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('SL', 'Serra Leoa');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('SG', 'Singapura');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('SO', 'Somália');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('LK', 'Sri Lanka');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('SZ', 'Suazilândia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('SD', 'Sudão');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('SR', 'Suriname');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('SE', 'Suécia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('CH', 'Suíça');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('BL', 'São Bartolomeu');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('SM', 'São Marino');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('MF', 'São Martinho');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('ST', 'São Tomé e Príncipe');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('VC', 'São Vicente e Granadinas');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('RS', 'Sérvia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('CS', 'Sérvia e Montenegro');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('SY', 'Síria');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('TH', 'Tailândia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('TW', 'Taiwan');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('TJ', 'Tajiquistão');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('TZ', 'Tanzânia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('IO', 'Território Britânico do Oceano Índico');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('PS', 'Território Palestiniano');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('TF', 'Territórios Franceses do Sul');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('TL', 'Timor Leste');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('TG', 'Togo');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('TO', 'Tonga');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('TK', 'Toquelau');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('TT', 'Trindade e Tobago');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('TN', 'Tunísia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('TM', 'Turquemenistão');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('TR', 'Turquia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('TV', 'Tuvalu');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('UA', 'Ucrânia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('UG', 'Uganda');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('UY', 'Uruguai');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('UZ', 'Usbequistão');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('VU', 'Vanuatu');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('VA', 'Vaticano');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('VE', 'Venezuela');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('VN', 'Vietname');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('WF', 'Wallis e Futuna');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('ZW', 'Zimbabwe');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('ZM', 'Zâmbia');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('ZA', 'África do Sul');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('AT', 'Áustria');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('IN', 'Índia');");
	}

	/**
	 * Countries whose name contains searchParam, in storage order. SQLite's LIKE ignores case only
	 * for ASCII letters, so accented letters must match their case exactly, and % or _ in the
	 * input act as wildcards.
	 */
	public ArrayList<Country> getCountries(String searchParam){
		ArrayList<Country> countries = new ArrayList<>();
		Cursor cursor = db.query("country", null, "name LIKE ?", new String[]{"%" + searchParam + "%"}, null, null, null, null);
		try {
		if (cursor.moveToFirst()){
			do{
				Country c = new Country();
				c.setCode(cursor.getString(cursor.getColumnIndexOrThrow("id")));
				c.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
				countries.add(c);
				}while(cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return  countries;
	}

	/**
	 * Maps translation rows, replacing each literal backslash-n in value with the platform line
	 * separator, and closes the cursor. A null cursor gives an empty list.
	 */
	private ArrayList<EmentaIdiomaTraducao> getTraducoesFromCursor(Cursor cursor){
		ArrayList<EmentaIdiomaTraducao> traducoes = new ArrayList<>();
		try {
			if (cursor != null && cursor.moveToFirst()) {
				do {
					EmentaIdiomaTraducao traducao = new EmentaIdiomaTraducao();
					traducao.setId_country(cursor.getString(cursor.getColumnIndexOrThrow("id_country")));
					traducao.setTypeid(cursor.getInt(cursor.getColumnIndexOrThrow("typeid")));
					traducao.setId1(cursor.getInt(cursor.getColumnIndexOrThrow("id1")));
					traducao.setId2(cursor.getInt(cursor.getColumnIndexOrThrow("id2")));
					traducao.setField(cursor.getString(cursor.getColumnIndexOrThrow("field")));
					traducao.setValue(cursor.getString(cursor.getColumnIndexOrThrow("value")));
					traducao.setValue(traducao.getValue().replace("\\n",System.lineSeparator()));
					traducoes.add(traducao);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return traducoes;
	}

	/**
	 * Section translations: typeid 0, id1 the section code, id2 0.
	 */
	private ArrayList<EmentaIdiomaTraducao> getTraducoesSeccao(EmentaSeccao seccao) {
		Cursor cursor = db.query("ementa_traducoes", null, "typeid=0 AND id1=? AND id2=0",	new String[] {String.valueOf(seccao.getCodigo())}, null, null, null);
		return getTraducoesFromCursor(cursor);
	}

	/**
	 * Family translations: typeid 1, id1 the family code, id2 the section code.
	 */
	private ArrayList<EmentaIdiomaTraducao> getTraducoesFamilia(EmentaFamilia familia) {
		Cursor cursor = db.query("ementa_traducoes", null, "typeid=1 AND id1=? AND id2=?",	new String[] {String.valueOf(familia.getCodigo()),String.valueOf(familia.getSeccao())}, null, null, null);
		return getTraducoesFromCursor(cursor);
	}

	/**
	 * Product translations: typeid 2, id1 the product code, id2 the menu family.
	 */
	private ArrayList<EmentaIdiomaTraducao> getTraducoesProduto(EmentaProduto produto) {
		Cursor cursor = db.query("ementa_traducoes", null, "typeid=2 AND id1=? AND id2=?",	new String[] {String.valueOf(produto.getCod_produto()),String.valueOf(produto.getFamilia())}, null, null, null);
		return getTraducoesFromCursor(cursor);
	}

	/**
	 * The nome field of a product in one language, matched on code regardless of family. Falls
	 * back to valueDefault when missing or empty. The value comes back raw, without the
	 * line-separator replacement.
	 */
	public String getTraducaoProduto(int codProduto, String idCountry, String valueDefault){
		Cursor cursor = db.query("ementa_traducoes", null, "typeid=2 AND id1=? AND id_country=? AND field=?",
												new String[] {String.valueOf(codProduto),idCountry,"nome"}, null, null, null);
		String result = null;
		if (cursor.moveToFirst()) result = cursor.getString(cursor.getColumnIndexOrThrow("value"));
		cursor.close();
		if (result==null || result.isEmpty()) result=valueDefault;
		return result;
	}

	/**
	 * Every language's descricao for typeid 6 rows keyed by the product code.
	 */
	public ArrayList<EmentaIdiomaTraducao> getTraducoesFamiliaProduto(int codProduto){
		Cursor cursor = db.query("ementa_traducoes", null, "typeid=6 AND id1=? AND field=?",
				new String[] {String.valueOf(codProduto),"descricao"}, null, null, null);
		return getTraducoesFromCursor(cursor);
	}


	/**
	 * Group translations: typeid 3 keyed by the group code alone.
	 */
	private ArrayList<EmentaIdiomaTraducao> getTraducoesGrupo(GrupoOpcoes grupoOpcoes) {
		Cursor cursor = db.query("ementa_traducoes", null, "typeid=3 AND id1=?",	new String[] {String.valueOf(grupoOpcoes.getCodigo())}, null, null, null);
		return getTraducoesFromCursor(cursor);
	}

	/**
	 * Option translations: typeid 4, id1 the group code, id2 the option code.
	 */
	private ArrayList<EmentaIdiomaTraducao> getTraducoesOpcao(GrupoOpcoes.Opcao opcao) {
		Cursor cursor = db.query("ementa_traducoes", null, "typeid=4 AND id1=? AND id2=?",	new String[] {String.valueOf(opcao.getGrupo()),String.valueOf(opcao.getCodigo())}, null, null, null);
		return getTraducoesFromCursor(cursor);
	}

	/**
	 * Complement translations: typeid 5, id1 the complement code, id2 0.
	 */
	private ArrayList<EmentaIdiomaTraducao> getTraducoesComplementar(ProdutoComplementar complementar) {
		Cursor cursor = db.query("ementa_traducoes", null, "typeid=5 AND id1=? AND id2=0",	new String[] {String.valueOf(complementar.getCodigo())}, null, null, null);
		return getTraducoesFromCursor(cursor);
	}

	/**
	 * The descricao of a complement in one language, falling back to valueDefault when missing or
	 * empty; no line-separator replacement.
	 */
	public String getTraducaoComplementar(int codProduto, String idCountry, String valueDefault){
		Cursor cursor = db.query("ementa_traducoes", null, "typeid=5 AND id1=? AND id2=0 AND field=? AND id_country=?",
				new String[] {String.valueOf(codProduto),"descricao",idCountry}, null, null, null);
		String result = null;
		if (cursor.moveToFirst()) result = cursor.getString(cursor.getColumnIndexOrThrow("value"));
		cursor.close();
		if (result==null || result.isEmpty()) result=valueDefault;
		return result;
	}

	/**
	 * General texts use typeid 0 with both ids 0, and the first match wins. The \n replacement
	 * runs once more here, which has no effect on a translation already converted but also applies
	 * to valueDefault.
	 */
	public String getTraducaoGeral(String idCountry, String field, String valueDefault) {
		ArrayList<EmentaIdiomaTraducao> traducoes;
		Cursor cursor = db.query("ementa_traducoes", null, "typeid=0 AND id1=0 AND id2=0 AND field=? AND id_country=?",  new String[] {String.valueOf(field),String.valueOf(idCountry)}, null, null, null);
		traducoes = getTraducoesFromCursor(cursor);
		String traducao=valueDefault;
		if (!traducoes.isEmpty()) {
			traducao=traducoes.get(0).getValue();
		}
		traducao=traducao.replace("\\n",System.lineSeparator());
		return traducao;
	}

	/**
	 * Menu level names: typeid 7, id1 the family, id2 the subfamily, field nome. The same fallback
	 * and \n replacement as getTraducaoGeral apply.
	 */
	public String getNivelMenuTraducao(String idCountry, int familia, int subFamilia, String valueDefault) {
		ArrayList<EmentaIdiomaTraducao> traducoes;
		Cursor cursor = db.query("ementa_traducoes", null, "typeid=7 AND id1=? AND id2=? AND field=? AND id_country=?",  new String[] {String.valueOf(familia),String.valueOf(subFamilia),"nome",String.valueOf(idCountry)}, null, null, null);
		traducoes = getTraducoesFromCursor(cursor);
		String traducao=valueDefault;
		if (!traducoes.isEmpty()) {
			traducao=traducoes.get(0).getValue();
		}
		traducao=traducao.replace("\\n",System.lineSeparator());
		return traducao;
	}


	/**
	 * Option translations (typeid 4) in one language for any field; the first row wins, and
	 * valueDefault is used when it is missing or empty.
	 */
	public String getComentarioTraducao(int id1, int id2, String idCountry, String valueDefault){
		Cursor cursor = db.query("ementa_traducoes", null, "typeid=4 AND id1=? AND id2=? AND id_country=?",  new String[] {String.valueOf(id1),String.valueOf(id2),idCountry}, null, null, null);
		String result = null;
		if (cursor.moveToFirst()) result = cursor.getString(cursor.getColumnIndexOrThrow("value"));
		cursor.close();
		if (result==null || result.isEmpty()) result=valueDefault;
		return result;
	}

	/**
	 * Appends translations one row at a time; a null list does nothing.
	 */
	private void insertIdiomaTraducoes(ArrayList<EmentaIdiomaTraducao> traducoes) {
		if (traducoes == null) return;

        ContentValues values = new ContentValues();
		for (EmentaIdiomaTraducao t : traducoes) {
			values.put("id_country",t.getId_country());
			values.put("id1",t.getId1());
			values.put("id2",t.getId2());
			values.put("typeid",t.getTypeid());
			values.put("field",t.getField());
			values.put("value",t.getValue());
			db.insert("ementa_traducoes",null,values);
			values.clear();
		}

	}

	/**
	 * Appends languages and their translations in one transaction, skipping null entries. Nothing
	 * is deleted first, so clearEmenta has to run before a reload.
	 */
	public void insertIdiomas(ArrayList<EmentaIdioma> idiomas) {
		if (idiomas == null) return;
		db.beginTransaction();
		final ContentValues values = new ContentValues();
		for(EmentaIdioma idioma : idiomas) {
			if(idioma == null) {
				continue;
			}
			values.put("id", idioma.getId());
			values.put("name", idioma.getName());
			values.put("flag", idioma.getFlag());
			values.put("visivel", idioma.getVisivel());
			insertIdiomaTraducoes(idioma.getTraducoes());
			db.insert("ementa_paises", null, values);
			values.clear();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}


	/**
	 * Maps language rows and closes the cursor; a null cursor gives an empty list.
	 */
	private ArrayList<EmentaIdioma> getIdiomasFromCursor(Cursor cursor){
		ArrayList<EmentaIdioma> idiomas = new ArrayList<>();
		try {
			if (cursor != null && cursor.moveToFirst()) {
				do {
					EmentaIdioma i = new EmentaIdioma();
					i.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
					i.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
					i.setVisivel(cursor.getInt(cursor.getColumnIndexOrThrow("visivel")));
					i.setFlag(cursor.getString(cursor.getColumnIndexOrThrow("flag")));
					idiomas.add(i);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return idiomas;
	}

	/**
	 * Every language, in storage order.
	 */
	public ArrayList<EmentaIdioma> getIdiomas() {
		ArrayList<EmentaIdioma> idiomas;
        Cursor cursor = db.query("ementa_paises",null,null,null,null,null,null);
        idiomas=getIdiomasFromCursor(cursor);
		return idiomas;
	}



	private void clearPagamentos(){
		db.delete("tipos_pagamento",null,null);
	}

	/**
	 * Replaces every payment type. No transaction is opened, so each write commits on its own
	 * unless the caller holds one.
	 */
	public void insertPagamentos(ArrayList<TipoPagamento> tiposPag) {
		clearPagamentos();
        ContentValues values = new ContentValues();
        for(TipoPagamento tipoPagamento : tiposPag) {
			values.put("codigo", tipoPagamento.codigo);
			values.put("descricao", tipoPagamento.descricao);
			values.put("bill", tipoPagamento.bill);
			values.put("sale", tipoPagamento.sale);
			db.insert("tipos_pagamento", null, values);
			values.clear();
        }

	}

	/**
	 * Codes 1 to 4 take their label from string resources, so it follows the app's language; any
	 * other code uses the stored descricao.
	 */
	private ArrayList<TipoPagamento> getTiposPagamentoFromCursor(Cursor cursor){
		ArrayList<TipoPagamento> tiposPagamento = new ArrayList<>();
		try {
			if (cursor != null && cursor.moveToFirst()) {
				do {
					String descricao;
					int codigo=cursor.getInt(cursor.getColumnIndexOrThrow("codigo"));
					switch (codigo) {
						case 1 -> descricao = mCtx.getString(R.string.PagDinheiro);
						case 2 -> descricao = mCtx.getString(R.string.PagCheque);
						case 3 -> descricao = mCtx.getString(R.string.PagMB);
						case 4 -> descricao = mCtx.getString(R.string.PagCredito);
						default -> descricao = cursor.getString(cursor.getColumnIndexOrThrow("descricao"));
					}
					int bill=cursor.getInt(cursor.getColumnIndexOrThrow("bill"));
					int sale=cursor.getInt(cursor.getColumnIndexOrThrow("sale"));
					tiposPagamento.add(new TipoPagamento(codigo,descricao,bill,sale));
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return tiposPagamento;
	}
	/**
	 * Keeps types with the target's column (bill or sale) set to 1, ordered by codigo. When
	 * temQueDarTroco is false, code 3 is left out too. Example: SALE and false give the filter
	 * "sale=1 and codigo<> 3".
	 */
	public ArrayList<TipoPagamento> getTiposPagamento(TipoPagamento.TiposPagamentoTarget target, boolean temQueDarTroco) {
		String query = ((target == TipoPagamento.TiposPagamentoTarget.BILL) ? "bill" : ((target == TipoPagamento.TiposPagamentoTarget.SALE) ? "sale" : null)) + "=1";

		if (!temQueDarTroco){
			query = query+" and "+"codigo<> 3"; // exclui o tipo de pagamento 3
		}
        Cursor cursor = db.query("tipos_pagamento",null,query,null,null,null,"codigo");
        return getTiposPagamentoFromCursor(cursor);
	}

	/**
	 * try-with-resources closes the cursor. Rows come ordered by codigo, with the descriptions
	 * stored for them.
	 */
	public List<TipoPagamento> getTiposPagamentoFastMode() {
		try (Cursor cursor = db.query("tipos_pag_fast", null, null, null, null, null, "codigo")) {
			List<TipoPagamento> tiposPagamento = new ArrayList<>();
			if (cursor.moveToFirst()) {
				do {
					int codigo = cursor.getInt(cursor.getColumnIndexOrThrow("codigo"));
					String descricao = cursor.getString(cursor.getColumnIndexOrThrow("descricao"));
					tiposPagamento.add(new TipoPagamento(codigo, descricao));
				} while (cursor.moveToNext());
			}
			return tiposPagamento;
		}
	}

	/**
	 * Replaces the whole list with the one given, in that order.
	 */
	public void savePagamentosFastMode(List<TipoPagamento> tiposPagamento) {
		db.delete("tipos_pag_fast", null, null);
		ContentValues values = new ContentValues();
		for (TipoPagamento t : tiposPagamento) {
			values.put("codigo", t.codigo);
			values.put("descricao", t.descricao);
			db.insert("tipos_pag_fast", null, values);
			values.clear();
		}
	}

	/**
	 * Empties the header and all question, option and data tables of the questionnaire.
	 */
	private void deleteQuestionario() {
		db.delete("questionario", null, null);
		db.delete("questionario_perguntas", null, null);
		db.delete("questionario_opcoes", null, null);
		db.delete("questionario_dados", null, null);
	}

	/**
	 * pergunta comes from the parent question. The option list is read without a null check.
	 */
	private void insertQuestionarioOpcoes(Questionario.Pergunta pergunta) {
		ContentValues values = new ContentValues();
		for (Questionario.Pergunta.Opcao opcao : pergunta.getOpcoes()) {
			values.put("pergunta", pergunta.getCodigo());
			values.put("opcao", opcao.getOpcao());
			values.put("descricao", opcao.getDescricao());
			db.insert("questionario_opcoes", null, values);
			values.clear();
		}
	}

	/**
	 * Each question's options are written before the question row; the list must not be null.
	 */
	private void insertQuestionarioPerguntas(ArrayList<Questionario.Pergunta> perguntas) {
		ContentValues values = new ContentValues();
		for (Questionario.Pergunta pergunta : perguntas) {
			insertQuestionarioOpcoes(pergunta);
			values.put("codigo", pergunta.getCodigo());
			values.put("questao", pergunta.getQuestao());
			db.insert("questionario_perguntas", null, values);
			values.clear();
		}
	}

	/**
	 * Appends the data fields; a null list does nothing.
	 */
	private void insertQuestionarioDados(ArrayList<Questionario.Dados> dados) {
		if (dados == null) return;
		ContentValues values = new ContentValues();
		for (Questionario.Dados d : dados) {
			values.put("id_campo", d.getId_campo());
			values.put("campo", d.getCampo());
			values.put("tipo_dados", d.getTipo_dados());
			db.insert("questionario_dados", null, values);
			values.clear();
		}
	}

	/**
	 * Replaces the questionnaire in one transaction; null just clears it. With a questionnaire
	 * given, its question list must not be null.
	 */
	public void insertQuestionario(Questionario questionario) {
		db.beginTransaction();
		deleteQuestionario();
		if (questionario != null) {
			insertQuestionarioPerguntas(questionario.getPerguntas());
			insertQuestionarioDados(questionario.getDados());
			ContentValues values = new ContentValues();
			values.put("logotipo", questionario.getLogotipo());
			values.put("header", questionario.getHeader());
			values.put("footer", questionario.getFooter());
			db.insert("questionario", null, values);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * pergunta.new Opcao() is needed because Opcao is an inner, non-static class of Pergunta.
	 * Options are ordered by opcao.
	 */
	private ArrayList<Questionario.Pergunta.Opcao> getQuestionarioOpcoes(Questionario.Pergunta pergunta) {
		ArrayList<Questionario.Pergunta.Opcao> opcoes = new ArrayList<>();
		Cursor cursor = db.query("questionario_opcoes", null, "pergunta=?", new String[] {String.valueOf(pergunta.getCodigo())}, null, null, "opcao");
		if (cursor.moveToFirst()) {
			do {
				Questionario.Pergunta.Opcao opcao = pergunta.new Opcao();
				opcao.setOpcao(cursor.getInt(cursor.getColumnIndexOrThrow("opcao")));
				opcao.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
				opcoes.add(opcao);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return opcoes;
	}

	/**
	 * Questions ordered by codigo, each with its options.
	 */
	private ArrayList<Questionario.Pergunta> getQuestionarioPerguntas() {
		ArrayList<Questionario.Pergunta> perguntas = new ArrayList<>();
		Cursor cursor = db.query("questionario_perguntas", null, null, null, null, null, "codigo");
		if (cursor.moveToFirst()) {
			do {
				Questionario.Pergunta pergunta = new Questionario.Pergunta();
				pergunta.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
				pergunta.setQuestao(cursor.getString(cursor.getColumnIndexOrThrow("questao")));
				pergunta.setOpcoes(getQuestionarioOpcoes(pergunta));
				perguntas.add(pergunta);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return perguntas;
	}

	/**
	 * Data fields ordered by id_campo.
	 */
	private ArrayList<Questionario.Dados> getQuestionarioDados() {
		ArrayList<Questionario.Dados> dados = new ArrayList<>();
		Cursor cursor = db.query("questionario_dados", null, null, null, null, null, "id_campo");
		if (cursor.moveToFirst()) {
			do {
				Questionario.Dados d = new Questionario.Dados();
				d.setId_campo(cursor.getInt(cursor.getColumnIndexOrThrow("id_campo")));
				d.setCampo(cursor.getString(cursor.getColumnIndexOrThrow("campo")));
				d.setTipo_dados(cursor.getString(cursor.getColumnIndexOrThrow("tipo_dados")));
				dados.add(d);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return dados;
	}

	/**
	 * Returns null when no header row exists, even if questions or data rows are stored.
	 */
	public Questionario getQuestionario() {
		Questionario q = null;
		Cursor cursor = db.query("questionario", null, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			q = new Questionario();
			q.setLogotipo(cursor.getString(cursor.getColumnIndexOrThrow("logotipo")));
			q.setHeader(cursor.getString(cursor.getColumnIndexOrThrow("header")));
			q.setFooter(cursor.getString(cursor.getColumnIndexOrThrow("footer")));
			q.setPerguntas(getQuestionarioPerguntas());
			q.setDados(getQuestionarioDados());
		}
		cursor.close();
		return q;
	}

	/**
	 * Replaces the esgotados list; a null or empty list leaves it empty.
	 */
	public void insertProdutosEsgotados(ArrayList<Esgotado> esgotados) {
		db.delete("esgotados",null,null);
		if (esgotados == null || esgotados.isEmpty()) return;
		for (Esgotado esgotado : esgotados) {
			ContentValues values = new ContentValues();
			values.put("codigo", esgotado.getCodigo());
			db.insert("esgotados", null, values);
		}
	}

	/**
	 * True when the product code is in the esgotados table.
	 */
	public boolean isProdutoEsgotado(int produto) {
		Cursor cursor = db.query("esgotados", null, "codigo=?", new String[] {String.valueOf(produto)}, null, null, null);
		boolean esgotado = cursor.moveToFirst();
		cursor.close();
		return esgotado;
	}

    /**
     * Only code, name and family of every menu product, ordered by code; a product in two families
     * appears twice.
     */
    public ArrayList<EmentaProduto> getAllEmentaProdutos(){
        ArrayList<EmentaProduto> lista=new ArrayList<EmentaProduto>();
        Cursor c = db.query("ementa_produtos",new String[] {"cod_produto","produto","familia"},null,null,null,null,"cod_produto");
        try {
            if (c.moveToFirst())
            {
                do {
                    EmentaProduto ep=new EmentaProduto();
                    ep.setCod_produto(c.getInt(c.getColumnIndexOrThrow("cod_produto")));
                    ep.setFamilia(c.getInt(c.getColumnIndexOrThrow("familia")));
                    ep.setProduto(c.getString(c.getColumnIndexOrThrow("produto")));
                    lista.add(ep);
                } while (c.moveToNext());
            }
        } finally
        {
            c.close();
        }
        return lista;
    }

    /**
     * Menu products whose name contains filtro; % and _ in filtro act as wildcards.
     */
    public ArrayList<EmentaProduto> getEmentaProdutosBySearch(String filtro)
    {
        ArrayList<EmentaProduto> lista=new ArrayList<EmentaProduto>();
        Cursor c = db.query("ementa_produtos",new String[] {"cod_produto","produto","familia"},"produto LIKE ?",new String[] {"%"+filtro+"%"},null,null,"cod_produto");
        try {
            if (c.moveToFirst())
            {
                do {
                    EmentaProduto ep=new EmentaProduto();
                    ep.setCod_produto(c.getInt(c.getColumnIndexOrThrow("cod_produto")));
                    ep.setFamilia(c.getInt(c.getColumnIndexOrThrow("familia")));
                    ep.setProduto(c.getString(c.getColumnIndexOrThrow("produto")));
                    lista.add(ep);
                } while (c.moveToNext());
            }
        } finally
        {
            c.close();
        }
        return lista;
    }


    /*** Menu Ementa ********/

    public int getSeccaoEmentaFromFamilia(int familia)
    {
        // 0 when the family is not stored.
        int codigo=0;

        Cursor c = db.query("ementa_familias", null, "codigo=?", new String[]{String.valueOf(familia)}, null,
                null, "codigo");
        try {
            if (c.moveToFirst()) {
                codigo=c.getInt(c.getColumnIndexOrThrow("seccao"));
            }
        } finally
        {
            c.close();
        }

        return codigo;
    }

    /**
     * Opens the database file and creates its schema.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        /**
         * The name and version passed here decide which file opens and whether onCreate or
         * onUpgrade runs on the first getWritableDatabase.
         */
        DatabaseHelper(Context context)
        {
            super(context, "zsrestmobile.db", null, 55);
        }

        /**
         * Builds the full current schema, so a fresh install never goes through onUpgrade. A table
         * or column added in onUpgrade must also appear here, or new installs will lack it.
         */
        @Override
        public void onCreate(SQLiteDatabase db)
        {
            db.execSQL("create table familias (codigo int primary key, descricao text, fundo text, letra text, posicaofront int);");
            db.execSQL("create table subfamilias (codigo int primary key, descricao text, familia int, fundo text, letra text, posicao int)");
            db.execSQL("create table famzonas (codigo int, zona int)");
            db.execSQL("create table produtos (codigo int primary key, descricao text, familia int, subfam int, unidade int, foto text, precovenda real, topo int, referencia text, balanca int, meiadose int, precomeia real, qtdmeia real, ordemtop int, ordem int, ordemlocal int, codbarras text, fundo text, letra text, descricaocurta text, codigopp int, dosedesc text, meiadosedesc text, grupo int, composto int, cozinha int, maisvendidospostos int, retalho int, vendersemstock int, stocks int, existencia real, min_complementos real, max_complementos real, pvp2 real, pvp3 real, pvp4 real, pvp5 real, pvp6 real, pvp7 real, pvp8 real, pvp9 real, pvp10 real, pvpmeia2 real, pvpmeia3 real, pvpmeia4 real, pvpmeia5 real, pvpmeia6 real, pvpmeia7 real, pvpmeia8 real, pvpmeia9 real, pvpmeia10 real, unidadedesc text, tipo_disponibilidade int, politicapreco int, ordempedido int DEFAULT 0, max_opcoes int DEFAULT 0, consumominimo int, restricted int DEFAULT 0, tiposaft text)");
            db.execSQL("create table complementares (prodorigem int, codigo int, preco real, obrigatorio int, qtd real, incidencia int, fixed_qtd real, max_qtd real)");
            db.execSQL("create table codigosbarras (codigo int, codbarras text)");
            db.execSQL("create table zonas (codigo int primary key, id int, descricao text, tabelaiva int, printerdocs int, printercontas, int, centroproducao int, precozona int, background text, width int, height int)");
            db.execSQL("create table mesas (numeroobjecto int primary key, nomeobjecto text, lugares int, estado int, estado2 int, zona int, subcontas int, total real, pessoas int, suspensos int, imagem text, pos_x int, pos_y int, width int, height int, nome text, font_x int, font_y int, font_size int, font_color text, status_x int, status_y int, nome_mesa text)");
            db.execSQL("create table consumo (id int, mesa int, lugar int, codigo int, descricao text, qtd real, iva real, valor real, deleted int, selected int, novo int, anulado int, complementar int, preco real, desconto real, complemento int, json text, impstatus int, id_preconfirmacao int, tiposaft text, ordempedido int, alterado int DEFAULT 0, estrutura text, valor_deposito_sdr real DEFAULT 0)");
            db.execSQL("create table comentarios (id2 int, idobs int, obs text, mesa int, lugar int, novo int)");
            db.execSQL("create table cartoes (numero int primary key, estado int, zona int, mingrupo real, maxcredito real, perfil int, maximo real, motivo text, maxgrupo real, creditos int, serie int, saldo real, data text, minimo real, cliente int, prepago int, gravacao text, restricted int DEFAULT 0)");
            db.execSQL("create table precoszona (codigo int, zona int, valor real, meiadose real)");
            db.execSQL("create table grupos (codigo int primary key, descricao text, comentauto int)");
            db.execSQL("create table opcoes (codigo int primary key, grupo int, descricao text)");
            db.execSQL("create table complementares_consumo (id int,id2 int, codigo int, qtd real, descricao text, mesa int, lugar int, novo int, fixo int, nivel int, impstatus int, qtd_config int, ordempedido int)");
            db.execSQL("create table requests (id INTEGER PRIMARY KEY, tipo int, mesaorigem int, lugarorigem int, mesadestino int, lugardestino int, created int, motivoquebra int)");
            db.execSQL("create table niveismenu (menu int, nivel int, descricao text, obrigatorio int, ordempedido int, min_opcoes int DEFAULT 1, max_opcoes int DEFAULT 1, qtd_tipo int DEFAULT 0)");
            db.execSQL("create table niveismenuext (menu int, nivel int, codigo int, fixo int, preco real, valcomplementos int, produtodefault int, opcaopvp int, prod_obrigatorio int DEFAULT 0, qtd_minima int DEFAULT 1, qtd_maxima int DEFAULT 1, preco_visivel int DEFAULT 0, posicao int DEFAULT 0, visivel int DEFAULT 1)");

            db.execSQL("create table ementa_seccoes (codigo int primary key, descricao text, imagem text, ementa int, posicao int)");
            db.execSQL("create table ementa_familias (codigo int primary key, seccao int, descricao text, dose text, meiadose text, posicao int)");
            db.execSQL("create table ementa_produtos (cod_produto int, familia int, produto text, descricao text, imagem text, precovenda real, precomeia real, alergenios int, sal int, gluten int, dieta int, vegetariano int, lactose int, picante int, pessoas int, calorias int, tempo int, highlight int, posicao int)");
            db.execSQL("create table ementa_sugeridos (codigo int, familia int, cod_sugerido int, fam_sugerido int)");
            db.execSQL("create table ementa_paises (id text, name int, visivel int, flag text)");
            db.execSQL("create table ementa_traducoes (id_country text, typeid int, id1 int, id2 int, field text, value text)");


            db.execSQL("create table sessao (empid int, nome text, designacao text, contribuinte text, foto text, password text, loja int, serial text, gestaocaixa int, myPOS int)");

            db.execSQL("CREATE TABLE country (id VARCHAR(2) NOT NULL, name VARCHAR(64) NOT NULL, PRIMARY KEY(id));");
            db.execSQL("create table empzonas (zona int)");
            db.execSQL("create table tipos_pagamento (codigo int, descricao text, bill int, sale int)");
            db.execSQL("create table tipos_pag_fast (codigo int, descricao text)");
            db.execSQL("create table permissoes (operador int, permissao int)");
            db.execSQL("create table questionario (logotipo text, header text, footer text)");
            db.execSQL("create table questionario_perguntas (codigo int, questao text)");
            db.execSQL("create table questionario_opcoes (pergunta int, opcao int, descricao text)");
            db.execSQL("create table questionario_dados (id_campo int, campo text, tipo_dados text)");
            db.execSQL("create table esgotados (codigo int)");
            db.execSQL("create table motivosquebra (codigo int, descricao text, reposicao int)");
            db.execSQL("create table subfamzonas (codigo int, zona int)");
            db.execSQL("create table ementas_regras (codigo int, ordem int, pvp int, app int, ementa int, servico int, zona int, inicio text, fim text)");
            db.execSQL("create table ordenspedidos (ordem int, descricao text)");



           // The country list is filled only when the database is created.
           addCountries(db);
        }

        // Applies the schema changes for each version step between the old and the new version.
        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldV, int newV) {
            // Each block runs when the upgrade crosses its version, so an upgrade from 10 to 55
            // runs every block from 11 on, in order. Inside one try, a failing statement, such as
            // a column that already exists, skips the rest of that block; the error is handed to
            // Logger.e and the next block still runs.
            if (newV >= 2 && oldV < 2) {
                // added support for multi-language
                try {
                    sqLiteDatabase.execSQL("create table ementa_sugeridos (codigo int, familia int, cod_sugerido int, fam_sugerido int)");
                    sqLiteDatabase.execSQL("create table ementa_paises (id text, name int, visivel int, flag text)");
                    sqLiteDatabase.execSQL("create table ementa_traducoes (id_country text, typeid int, id1 int, id2 int, field text, value text)");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }


            // Adds the card columns that getCartaoFromCursor reads.
            if (newV >= 3 && oldV < 3) {
                // changed the table cartoes
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE cartoes ADD COLUMN mingrupo real");
                    sqLiteDatabase.execSQL("ALTER TABLE cartoes ADD COLUMN maxcredito real");
                    sqLiteDatabase.execSQL("ALTER TABLE cartoes ADD COLUMN perfil int");
                    sqLiteDatabase.execSQL("ALTER TABLE cartoes ADD COLUMN maximo real");
                    sqLiteDatabase.execSQL("ALTER TABLE cartoes ADD COLUMN motivo text");
                    sqLiteDatabase.execSQL("ALTER TABLE cartoes ADD COLUMN maxgrupo real");
                    sqLiteDatabase.execSQL("ALTER TABLE cartoes ADD COLUMN creditos int");
                    sqLiteDatabase.execSQL("ALTER TABLE cartoes ADD COLUMN serie int");
                    sqLiteDatabase.execSQL("ALTER TABLE cartoes ADD COLUMN saldo real");
                    sqLiteDatabase.execSQL("ALTER TABLE cartoes ADD COLUMN data text");
                    sqLiteDatabase.execSQL("ALTER TABLE cartoes ADD COLUMN minimo real");
                    sqLiteDatabase.execSQL("ALTER TABLE cartoes ADD COLUMN cliente int");
                    sqLiteDatabase.execSQL("ALTER TABLE cartoes ADD COLUMN prepago int");
                    sqLiteDatabase.execSQL("ALTER TABLE cartoes ADD COLUMN gravacao text");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }


            // Creates the table read by getZonasInSession.
            if (newV >= 4 && oldV < 4) {
                // added control for employee zone
                try {
                    sqLiteDatabase.execSQL("create table empzonas (zona int)");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            // Several tables and columns in one try: if an early ALTER fails, the statements after
            // it in this block are not run.
            if (newV >= 5 && oldV < 5) {
                try {
                    sqLiteDatabase.execSQL("create table tipos_pagamento (codigo int, descricao text, bill int, sale int)");
                    sqLiteDatabase.execSQL("create table permissoes (operador int, permissao int)");
                    sqLiteDatabase.execSQL("ALTER TABLE sessao ADD COLUMN loja int");
                    sqLiteDatabase.execSQL("ALTER TABLE complementares ADD COLUMN fixed_qtd real");
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN retalho int");
                    sqLiteDatabase.execSQL("create table questionario (logotipo text, header text, footer text)");
                    sqLiteDatabase.execSQL("create table questionario_perguntas (codigo int, questao text)");
                    sqLiteDatabase.execSQL("create table questionario_opcoes (pergunta int, opcao int, descricao text)");
                    sqLiteDatabase.execSQL("create table questionario_dados (id_campo int, campo text, tipo_dados text)");
                    sqLiteDatabase.execSQL("ALTER TABLE niveismenu ADD COLUMN obrigatorio int");
                    sqLiteDatabase.execSQL("ALTER TABLE comentarios ADD COLUMN mesa int");
                    sqLiteDatabase.execSQL("ALTER TABLE comentarios ADD COLUMN lugar int");
                    sqLiteDatabase.execSQL("ALTER TABLE comentarios ADD COLUMN novo int");
                    sqLiteDatabase.execSQL("ALTER TABLE complementares_consumo ADD COLUMN mesa int");
                    sqLiteDatabase.execSQL("ALTER TABLE complementares_consumo ADD COLUMN lugar int");
                    sqLiteDatabase.execSQL("ALTER TABLE complementares_consumo ADD COLUMN novo int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            // Adds the pessoas column that getMesaFromCursor reads.
            if (newV >= 6 && oldV < 6) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE mesas ADD COLUMN pessoas int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            // Creates the esgotados table used by isProdutoEsgotado.
            if (newV >= 7 && oldV < 7) {
                try {
                    sqLiteDatabase.execSQL("create table esgotados (codigo int)");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 8 && oldV < 8) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE mesas ADD COLUMN nomeobjecto text");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 9 && oldV < 9) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE sessao ADD COLUMN serial text");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            // Adds the menu product columns that getEmentaProduto reads.
            if (newV >= 10 && oldV < 10) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE ementa_produtos ADD COLUMN alergenios int");
                    sqLiteDatabase.execSQL("ALTER TABLE ementa_produtos ADD COLUMN sal int");
                    sqLiteDatabase.execSQL("ALTER TABLE ementa_produtos ADD COLUMN gluten int");
                    sqLiteDatabase.execSQL("ALTER TABLE ementa_produtos ADD COLUMN dieta int");
                    sqLiteDatabase.execSQL("ALTER TABLE ementa_produtos ADD COLUMN picante int");
                    sqLiteDatabase.execSQL("ALTER TABLE ementa_produtos ADD COLUMN vegetariano int");
                    sqLiteDatabase.execSQL("ALTER TABLE ementa_produtos ADD COLUMN lactose int");
                    sqLiteDatabase.execSQL("ALTER TABLE ementa_produtos ADD COLUMN pessoas int");
                    sqLiteDatabase.execSQL("ALTER TABLE ementa_produtos ADD COLUMN calorias int");
                    sqLiteDatabase.execSQL("ALTER TABLE ementa_produtos ADD COLUMN tempo int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            // Adds the stock columns read by getExistenciaProduto and getProductsFromCursor.
            if (newV >= 11 && oldV < 11) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN vendersemstock int");
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN stocks int");
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN existencia real");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            // Rows already queued get a null created, which getLong reads as 0.
            if (newV >= 12 && oldV < 12) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE requests ADD COLUMN created int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
            if (newV >= 13 && oldV < 13) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN min_complementos real");
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN max_complementos real");
                    sqLiteDatabase.execSQL("ALTER TABLE complementares ADD COLUMN max_qtd real");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
            // Adds the alternative price columns pvp2 to pvp10 of produtos.
            if (newV >= 14 && oldV < 14) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN pvp2 real");
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN pvp3 real");
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN pvp4 real");
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN pvp5 real");
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN pvp6 real");
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN pvp7 real");
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN pvp8 real");
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN pvp9 real");
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN pvp10 real");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 15 && oldV < 15) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE complementares_consumo ADD COLUMN nivel int");
                    sqLiteDatabase.execSQL("ALTER TABLE complementares_consumo ADD COLUMN fixo int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 16 && oldV < 16) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE consumo ADD COLUMN json text");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 17 && oldV < 17) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE niveismenuext ADD COLUMN valcomplementos int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 18 && oldV < 18) {
                try {
                    sqLiteDatabase.execSQL("create table motivosquebra (codigo int, descricao text, reposicao int)");

                    sqLiteDatabase.execSQL("ALTER TABLE requests ADD COLUMN motivoquebra int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            // Adds the half-dose alternative prices pvpmeia2 to pvpmeia10.
            if (newV >= 19 && oldV < 19) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN pvpmeia2 real");
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN pvpmeia3 real");
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN pvpmeia4 real");
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN pvpmeia5 real");
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN pvpmeia6 real");
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN pvpmeia7 real");
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN pvpmeia8 real");
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN pvpmeia9 real");
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN pvpmeia10 real");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            // One try per statement here, so a failure on consumo does not stop the
            // complementares_consumo column from being added.
            if (newV >= 23 && oldV < 23) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE consumo ADD COLUMN impstatus int");
                } catch (Exception e) {
                    Logger.e(e);
                }

                try {
                    sqLiteDatabase.execSQL("ALTER TABLE complementares_consumo ADD COLUMN impstatus int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 24 && oldV < 24) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN unidadedesc text");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 25 && oldV < 25) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN tipo_disponibilidade int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 26 && oldV < 26) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE mesas ADD COLUMN suspensos int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 27 && oldV < 27) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE sessao ADD COLUMN gestaocaixa int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            // Creates subfamzonas, which the zone-filtered family and product queries join.
            if (newV >= 28 && oldV < 28) {
                try {
                    sqLiteDatabase.execSQL("create table subfamzonas (codigo int, zona int)");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 29 && oldV < 29) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE sessao ADD COLUMN myPOS int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
            if (newV >= 30 && oldV < 30) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE niveismenuext ADD COLUMN produtodefault int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 31 && oldV < 31) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN politicapreco int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 32 && oldV < 32) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE niveismenuext ADD COLUMN opcaopvp int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 33 && oldV < 33) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE complementares_consumo ADD COLUMN qtd_config int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 34 && oldV < 34) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE ementa_produtos ADD COLUMN highlight int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 35 && oldV < 35) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE consumo ADD COLUMN id_preconfirmacao int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 36 && oldV < 36) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE consumo ADD COLUMN tiposaft text");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 37 && oldV < 37) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE ementa_produtos ADD COLUMN posicao int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 38 && oldV < 38) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE ementa_seccoes ADD COLUMN ementa int");
                    sqLiteDatabase.execSQL("create table ementas_regras (codigo int, ordem int, pvp int, app int, ementa int, servico int, zona int, inicio text, fim text)");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 39 && oldV < 39) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE mesas ADD COLUMN estado2 int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            // Adds the zone and table layout columns that insertZona, insertMesa and
            // getMesaFromCursor use.
            if (newV >= 40 && oldV < 40) {
                try {
                    sqLiteDatabase.execSQL("create table tipos_pag_fast (codigo int, descricao text)");
                    sqLiteDatabase.execSQL("ALTER TABLE zonas ADD COLUMN background text");
                    sqLiteDatabase.execSQL("ALTER TABLE zonas ADD COLUMN width int");
                    sqLiteDatabase.execSQL("ALTER TABLE zonas ADD COLUMN height int");

                    sqLiteDatabase.execSQL("ALTER TABLE mesas ADD COLUMN imagem text");
                    sqLiteDatabase.execSQL("ALTER TABLE mesas ADD COLUMN pos_x int");
                    sqLiteDatabase.execSQL("ALTER TABLE mesas ADD COLUMN pos_y int");
                    sqLiteDatabase.execSQL("ALTER TABLE mesas ADD COLUMN width int");
                    sqLiteDatabase.execSQL("ALTER TABLE mesas ADD COLUMN height int");
                    sqLiteDatabase.execSQL("ALTER TABLE mesas ADD COLUMN nome text");
                    sqLiteDatabase.execSQL("ALTER TABLE mesas ADD COLUMN font_x int");
                    sqLiteDatabase.execSQL("ALTER TABLE mesas ADD COLUMN font_y int");
                    sqLiteDatabase.execSQL("ALTER TABLE mesas ADD COLUMN font_size int");
                    sqLiteDatabase.execSQL("ALTER TABLE mesas ADD COLUMN font_color text");
                    sqLiteDatabase.execSQL("ALTER TABLE mesas ADD COLUMN status_x int");
                    sqLiteDatabase.execSQL("ALTER TABLE mesas ADD COLUMN status_y int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 41 && oldV < 41) {
                try {
                    sqLiteDatabase.execSQL("create table ordenspedidos (ordem int, descricao text)");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 42 && oldV < 42) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE consumo ADD COLUMN ordempedido int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            // The DEFAULT 0 means existing lines read as not altered, so getConsumoNovo, which
            // requires alterado 0, keeps returning them.
            if (newV >= 43 && oldV < 43) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE consumo ADD COLUMN alterado int DEFAULT 0");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 44 && oldV < 44) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN ordempedido int DEFAULT 0");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 45 && oldV < 45) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN max_opcoes int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 46 && oldV < 46) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE consumo ADD COLUMN estrutura text");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 47 && oldV < 47) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE niveismenuext ADD COLUMN ordempedido int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 48 && oldV < 48) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE complementares_consumo ADD COLUMN ordempedido int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            // Three statements with their own try blocks, so each column is attempted
            // independently.
            if (newV >= 49 && oldV < 49) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE niveismenu ADD COLUMN ordempedido int");
                } catch (SQLException e) {
                    Logger.e(e);
                }

                try {
                    sqLiteDatabase.execSQL("ALTER TABLE ementa_familias ADD COLUMN posicao int");
                } catch (Exception e) {
                    Logger.e(e);
                }

                try {
                    sqLiteDatabase.execSQL("ALTER TABLE ementa_seccoes ADD COLUMN posicao int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 50 && oldV < 50) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN consumominimo int");
                } catch (SQLException e) {
                    Logger.e(e);
                }
            }

            if (newV >= 51 && oldV < 51) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE cartoes ADD COLUMN restricted int DEFAULT 0");
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN restricted int DEFAULT 0");
                } catch (SQLException e) {
                    Logger.e(e);
                }
            }

            if (newV >= 52 && oldV < 52) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE mesas ADD COLUMN nome_mesa text");
                } catch (SQLException e) {
                    Logger.w(e);
                }
            }

            if (newV >= 53 && oldV < 53) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN tiposaft text");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            // Existing lines read 0 for the new deposit value.
            if (newV >= 54 && oldV < 54) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE consumo ADD COLUMN valor_deposito_sdr real DEFAULT 0");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            // Every column gets its own try, so one that already exists does not stop the rest.
            // The defaults match onCreate, and getNiveisMenu and getNiveisMenuExtFromCursor also
            // accept the columns being absent.
            if (newV >= 55 && oldV < 55) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE niveismenu ADD COLUMN min_opcoes int DEFAULT 1");
                } catch (Exception e) {
                    Logger.w(e);
                }
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE niveismenu ADD COLUMN max_opcoes int DEFAULT 1");
                } catch (Exception e) {
                    Logger.w(e);
                }
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE niveismenu ADD COLUMN qtd_tipo int DEFAULT 0");
                } catch (Exception e) {
                    Logger.w(e);
                }

                try {
                    sqLiteDatabase.execSQL("ALTER TABLE niveismenuext ADD COLUMN prod_obrigatorio int DEFAULT 0");
                } catch (Exception e) {
                    Logger.w(e);
                }

                try {
                    sqLiteDatabase.execSQL("ALTER TABLE niveismenuext ADD COLUMN qtd_minima int DEFAULT 1");
                } catch (Exception e) {
                    Logger.w(e);
                }

                try {
                    sqLiteDatabase.execSQL("ALTER TABLE niveismenuext ADD COLUMN qtd_maxima int DEFAULT 1");
                } catch (Exception e) {
                    Logger.w(e);
                }

                try {
                    sqLiteDatabase.execSQL("ALTER TABLE niveismenuext ADD COLUMN preco_visivel int DEFAULT 0");
                } catch (Exception e) {
                    Logger.w(e);
                }
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE niveismenuext ADD COLUMN posicao int DEFAULT 0");
                } catch (Exception e) {
                    Logger.w(e);
                }
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE niveismenuext ADD COLUMN visivel int DEFAULT 1");
                } catch (Exception e) {
                    Logger.w(e);
                }


            }

        }

        /**
         * Overridden with an empty body, so opening the file with a lower version keeps the
         * existing schema instead of hitting SQLiteOpenHelper's default, which throws.
         */
        @Override
        public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        }

    }
}
