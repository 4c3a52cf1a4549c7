package pt.dorririx.zsrestmobile.helpers;

public class DbAdapter {

	/**
	 * File name of the local SQLite database. Renaming it opens a new, empty file and leaves the
	 * old data behind rather than moving it.
	 */
	private static final String DATABASE_NAME = "zsrestmobile.db";
	/**
	 * Schema version for the CREATE_ strings below. An install that already has the file keeps its
	 * old tables, so a changed CREATE_ string reaches it only through whatever upgrade step reads
	 * this number.
	 */
	private static final int DATABASE_VERSION = 55;

	/**
	 * Table names used outside CREATE_ strings. They must match the names inside those strings,
	 * which are written out literally.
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
     * Column names. Each value must match the column name in the CREATE_ string of the table it is
     * used against.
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
    /**
     * Same column name as KEY_POSICAO, "posicao". Both resolve to one column in any table that has
     * it.
     */
    private static final String KEY_EXT_POSICAO="posicao";
    /**
     * Same column name as KEY_VISIBLE, "visivel", so the two constants are interchangeable in
     * queries.
     */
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
    /**
     * Same column name as KEY_RESTRICTED, "restricted". Both cartoes and produtos have this
     * column, each with DEFAULT 0.
     */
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

    /**
     * Mixed-case value. SQLite matches column names without regard to case, so "mypos" would also
     * find the sessao column.
     */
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
	 * This table has no primary key, so the same menu, nivel and codigo can appear more than once.
	 * A DEFAULT value is used only when an insert leaves that column out. An explicit null is
	 * stored as null.
	 */
	private static final String CREATE_NIVEISMENUEXT = "create table niveismenuext (menu int, nivel int, codigo int, fixo int, preco real, valcomplementos int, produtodefault int, opcaopvp int, prod_obrigatorio int DEFAULT 0, qtd_minima int DEFAULT 1, qtd_maxima int DEFAULT 1, preco_visivel int DEFAULT 0, posicao int DEFAULT 0, visivel int DEFAULT 1)";
	/**
	 * min_opcoes and max_opcoes both default to 1, so a row inserted without them allows exactly
	 * one choice.
	 */
	private static final String CREATE_NIVEISMENU = "create table niveismenu (menu int, nivel int, descricao text, obrigatorio int, ordempedido int, min_opcoes int DEFAULT 1, max_opcoes int DEFAULT 1, qtd_tipo int DEFAULT 0)";

	private static final String CREATE_FAMILIAS = "create table familias (codigo int primary key, descricao text, fundo text, letra text, posicaofront int);";
	private static final String CREATE_SUBFAMILIAS = "create table subfamilias (codigo int primary key, descricao text, familia int, fundo text, letra text, posicao int)";
	private static final String CREATE_ZONAS = "create table zonas (codigo int primary key, id int, descricao text, tabelaiva int, printerdocs int, printercontas, int, centroproducao int, precozona int, background text, width int, height int)";
	/**
	 * Link table between family and zone. There is no key and no unique constraint, so it accepts
	 * duplicate pairs. Readers must tolerate repeats, or writers must clear the table before
	 * reloading it.
	 */
	private static final String CREATE_FAMZONAS = "create table famzonas (codigo int, zona int)";
	private static final String CREATE_SUBFAMZONAS = "create table subfamzonas (codigo int, zona int)";
	/**
	 * Columns pvp2 to pvp10 and pvpmeia2 to pvpmeia10 each hold a price level. A new price level
	 * needs a new column here and a matching KEY_ constant. ordempedido and max_opcoes default to
	 * 0, restricted defaults to 0 and consumominimo has no default, so rows inserted without
	 * consumominimo hold null.
	 */
	private static final String CREATE_PRODUTOS = "create table produtos (codigo int primary key, descricao text, familia int, subfam int, unidade int, foto text, precovenda real, topo int, referencia text, balanca int, meiadose int, precomeia real, qtdmeia real, ordemtop int, ordem int, ordemlocal int, codbarras text, fundo text, letra text, descricaocurta text, codigopp int, dosedesc text, meiadosedesc text, grupo int, composto int, cozinha int, maisvendidospostos int, retalho int, vendersemstock int, stocks int, existencia real, min_complementos real, max_complementos real, pvp2 real, pvp3 real, pvp4 real, pvp5 real, pvp6 real, pvp7 real, pvp8 real, pvp9 real, pvp10 real, pvpmeia2 real, pvpmeia3 real, pvpmeia4 real, pvpmeia5 real, pvpmeia6 real, pvpmeia7 real, pvpmeia8 real, pvpmeia9 real, pvpmeia10 real, unidadedesc text, tipo_disponibilidade int, politicapreco int, ordempedido int DEFAULT 0, max_opcoes int DEFAULT 0, consumominimo int, restricted int DEFAULT 0, tiposaft text)";
	private static final String CREATE_OPCOES = "create table opcoes (codigo int primary key, grupo int, descricao text)";
	private static final String CREATE_GRUPOS = "create table grupos (codigo int primary key, descricao text, comentauto int)";
	private static final String CREATE_PERMISSOES = "create table permissoes (operador int, permissao int)";
	/**
	 * Per-zone price override keyed by codigo and zona. Because there is no unique constraint, a
	 * product can have several rows for one zone, and which one a query returns depends on that
	 * query.
	 */
	private static final String CREATE_PRECOSZONA = "create table precoszona (codigo int, zona int, valor real, meiadose real)";
	private static final String CREATE_CODIGOSBARRAS = "create table codigosbarras (codigo int, codbarras text)";
	/**
	 * A one-column list of product codes. Duplicates are allowed, so a check should test whether a
	 * row exists rather than count rows.
	 */
	private static final String CREATE_ESGOTADOS = "create table esgotados (codigo int)";

	/**
	 * Cards keyed by numero. Money fields are stored as real (floating point), so sums can carry
	 * rounding differences, for example 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private static final String CREATE_CARTOES = "create table cartoes (numero int primary key, estado int, zona int, mingrupo real, maxcredito real, perfil int, maximo real, motivo text, maxgrupo real, creditos int, serie int, saldo real, data text, minimo real, cliente int, prepago int, gravacao text, restricted int DEFAULT 0)";

	/**
	 * numeroobjecto is the table number and the unique key. nome and nome_mesa are separate text
	 * columns. The layout fields pos_x, pos_y, width, height, font_ and status_ are stored as
	 * plain numbers and text with no units enforced.
	 */
	private static final String CREATE_MESAS = "create table mesas (numeroobjecto int primary key, nomeobjecto text, lugares int, estado int, estado2 int, zona int, subcontas int, total real, pessoas int, suspensos int, imagem text, pos_x int, pos_y int, width int, height int, nome text, font_x int, font_y int, font_size int, font_color text, status_x int, status_y int, nome_mesa text)";
	/**
	 * Order lines per mesa and lugar. id is neither a primary key nor unique. alterado and
	 * valor_deposito_sdr default to 0, while the other flags such as deleted, selected, novo and
	 * anulado have no default and are null unless written.
	 */
	private static final String CREATE_CONSUMO = "create table consumo (id int, mesa int, lugar int, codigo int, descricao text, qtd real, iva real, valor real, deleted int, selected int, novo int, anulado int, complementar int, preco real, desconto real, complemento int, json text, impstatus int, id_preconfirmacao int, tiposaft text, ordempedido int, alterado int DEFAULT 0, estrutura text, valor_deposito_sdr real DEFAULT 0)";
	/**
	 * Links an origin product (prodorigem) to its complements. A pair can repeat because there is
	 * no key.
	 */
	private static final String CREATE_COMPLEMENTARES = "create table complementares (prodorigem int, codigo int, preco real, obrigatorio int, qtd real, incidencia int, fixed_qtd real, max_qtd real)";
    /**
     * Complements attached to consumo lines. The link to consumo is by value only, with no foreign
     * key, so deleting a consumo row does not remove its complements here.
     */
    private static final String CREATE_COMPLEMENTARES_CONSUMO = "create table complementares_consumo (id int,id2 int, codigo int, qtd real, descricao text, mesa int, lugar int, novo int, fixo int, nivel int, impstatus int, qtd_config int, ordempedido int)";

	/**
	 * Session data. There is no key, so nothing limits this table to one row. Code that expects a
	 * single session has to clear it before inserting.
	 */
	private static final String CREATE_SESSION = "create table sessao (empid int, nome text, designacao text, contribuinte text, foto text, password text, loja int, serial text, gestaocaixa int, myPOS int)";
    private static final String CREATE_EMPZONAS = "create table empzonas (zona int)";

	/**
	 * id is declared VARCHAR(2), but SQLite gives it TEXT affinity and does not enforce the
	 * length, so longer codes are stored unchanged. The NOT NULL and PRIMARY KEY constraints are
	 * enforced.
	 */
	private static final String CREATE_COUNTRY = "CREATE TABLE country (id VARCHAR(2) NOT NULL, name VARCHAR(64) NOT NULL, PRIMARY KEY(id));";
	/**
	 * INTEGER PRIMARY KEY is an alias for the rowid. Inserting null or leaving id out assigns the
	 * next number automatically. created is an int column, so the time value is stored as a number
	 * rather than text.
	 */
	private static final String CREATE_REQUESTS = "create table requests (id INTEGER PRIMARY KEY, tipo int, mesaorigem int, lugarorigem int, mesadestino int, lugardestino int, created int, motivoquebra int)";
    /**
     * The reposicao flag is stored per reason code. codigo is not unique.
     */
    private static final String CREATE_MOTIVOS_QUEBRA = "create table motivosquebra (codigo int, descricao text, reposicao int)";

    private static final String CREATE_QUESTIONARIO = "create table questionario (logotipo text, header text, footer text)";
    private static final String CREATE_QUESTIONARIO_PERGUNTAS = "create table questionario_perguntas (codigo int, questao text)";
    private static final String CREATE_QUESTIONARIO_DADOS = "create table questionario_dados (id_campo int, campo text, tipo_dados text)";
    private static final String CREATE_QUESTIONARIO_OPCOES = "create table questionario_opcoes (pergunta int, opcao int, descricao text)";

    /**
     * bill and sale are stored as int flags, with no default.
     */
    private static final String CREATE_TIPOS_PAGAMENTO = "create table tipos_pagamento (codigo int, descricao text, bill int, sale int)";
    private static final String CREATE_ORDENS_PEDIDOS = "create table ordenspedidos (ordem int, descricao text)";
    private static final String CREATE_TIPOS_PAG_FAST = "create table tipos_pag_fast (codigo int, descricao text)";

    /**
     * Comments per mesa and lugar. id2 and idobs refer to other rows by value only.
     */
    private static final String CREATE_COMENTARIOS = "create table comentarios (id2 int, idobs int, obs text, mesa int, lugar int, novo int)";

    /**
     * The meiadose column here is text, while in produtos the column of the same name is int. The
     * two must not be confused when mapping rows.
     */
    private static final String CREATE_EMENTA_FAMILIAS =  "create table ementa_familias (codigo int primary key, seccao int, descricao text, dose text, meiadose text, posicao int)";
    private static final String CREATE_EMENTA_PRODUTOS =  "create table ementa_produtos (cod_produto int, familia int, produto text, descricao text, imagem text, precovenda real, precomeia real, alergenios int, sal int, gluten int, dieta int, vegetariano int, lactose int, picante int, pessoas int, calorias int, tempo int, highlight int, posicao int)";
    private static final String CREATE_EMENTA_SECCOES =  "create table ementa_seccoes (codigo int primary key, descricao text, imagem text, ementa int, posicao int)";
    /**
     * Translations keyed by country, typeid, id1, id2 and field. There is no unique constraint, so
     * the same key can hold more than one value.
     */
    private static final String CREATE_EMENTA_TRADUCOES =  "create table ementa_traducoes (id_country text, typeid int, id1 int, id2 int, field text, value text)";
    /**
     * name is declared int but SQLite's affinity still stores text that does not look like a
     * number as text. id here is text with no key.
     */
    private static final String CREATE_EMENTA_PAISES =  "create table ementa_paises (id text, name int, visivel int, flag text)";
    private static final String CREATE_EMENTA_SUGERIDOS =  "create table ementa_sugeridos (codigo int, familia int, cod_sugerido int, fam_sugerido int)";
    /**
     * inicio and fim are stored as text, so comparing them in SQL is a string comparison. That
     * gives time order only when every value has the same fixed-width format.
     */
    private static final String CREATE_EMENTAS_REGRAS =  "create table ementas_regras (codigo int, ordem int, pvp int, app int, ementa int, servico int, zona int, inicio text, fim text)";
}
