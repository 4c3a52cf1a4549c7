package pt.dorririx.zsrestmobile.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import pt.dorririx.zsrestmobile.entidades.EmentaProduto;

public class DbAdapter {
    private SQLiteDatabase db;

    public ArrayList<EmentaProduto> getAllEmentaProdutos(){
        ArrayList<EmentaProduto> lista=new ArrayList<EmentaProduto>();
        // Rows come back ordered by cod_produto. The table has no primary key, so the same product
        // code can appear more than once, and each row becomes its own list entry.
        Cursor c = db.query("ementa_produtos",new String[] {"cod_produto","produto","familia"},null,null,null,null,"cod_produto");
        try {
            // moveToFirst is false on an empty table, so the do-while is skipped and an empty list
            // is returned rather than null.
            if (c.moveToFirst())
            {
                do {
                    EmentaProduto ep=new EmentaProduto();
                    // getColumnIndexOrThrow throws IllegalArgumentException if the column is
                    // missing, so renaming a column in the query or schema fails loudly instead of
                    // reading index -1.
                    ep.setCod_produto(c.getInt(c.getColumnIndexOrThrow("cod_produto")));
                    ep.setFamilia(c.getInt(c.getColumnIndexOrThrow("familia")));
                    ep.setProduto(c.getString(c.getColumnIndexOrThrow("produto")));
                    lista.add(ep);
                } while (c.moveToNext());
            }
        } finally
        {
            // Closing in finally releases the cursor even when a column lookup throws partway
            // through the loop.
            c.close();
        }
        return lista;
    }

    public ArrayList<EmentaProduto> getEmentaProdutosBySearch(String filtro)
    {
        ArrayList<EmentaProduto> lista=new ArrayList<EmentaProduto>();
        // The filter goes in as a bound argument, so quotes in it need no escaping, but % and _
        // typed by the user still act as LIKE wildcards. An empty filter becomes "%%" and returns
        // every product, the same as getAllEmentaProdutos.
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
        int codigo=0;

        // A null column list selects every column; only seccao is read.
        Cursor c = db.query("ementa_familias", null, "codigo=?", new String[]{String.valueOf(familia)}, null,
                null, "codigo");
        try {
            if (c.moveToFirst()) {
                // Returns the seccao of the first row only; codigo is the primary key of
                // ementa_familias, so at most one row can match.
                codigo=c.getInt(c.getColumnIndexOrThrow("seccao"));
            }
        } finally
        {
            c.close();
        }

        // Zero means no family with that code was found, so callers cannot tell a missing family
        // from one whose seccao is stored as 0.
        return codigo;
    }



    /**
     * Holds a serial together with a store number; both fields are public and can be changed after
     * construction.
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

    /**
     * Opens the database file and creates its schema.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context)
        {
            // Bumping the version number from 55 makes SQLiteOpenHelper call onUpgrade on devices
            // that already hold the file; onCreate runs only when no database file exists yet.
            super(context, "zsrestmobile.db", null, 55);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            db.execSQL("create table familias (codigo int primary key, descricao text, fundo text, letra text, posicaofront int);");
            db.execSQL("create table subfamilias (codigo int primary key, descricao text, familia int, fundo text, letra text, posicao int)");
            db.execSQL("create table famzonas (codigo int, zona int)");
            // ordempedido, max_opcoes and restricted default to 0 when an insert leaves them out;
            // all other columns default to NULL, which getInt and getDouble on a cursor read as 0.
            db.execSQL("create table produtos (codigo int primary key, descricao text, familia int, subfam int, unidade int, foto text, precovenda real, topo int, referencia text, balanca int, meiadose int, precomeia real, qtdmeia real, ordemtop int, ordem int, ordemlocal int, codbarras text, fundo text, letra text, descricaocurta text, codigopp int, dosedesc text, meiadosedesc text, grupo int, composto int, cozinha int, maisvendidospostos int, retalho int, vendersemstock int, stocks int, existencia real, min_complementos real, max_complementos real, pvp2 real, pvp3 real, pvp4 real, pvp5 real, pvp6 real, pvp7 real, pvp8 real, pvp9 real, pvp10 real, pvpmeia2 real, pvpmeia3 real, pvpmeia4 real, pvpmeia5 real, pvpmeia6 real, pvpmeia7 real, pvpmeia8 real, pvpmeia9 real, pvpmeia10 real, unidadedesc text, tipo_disponibilidade int, politicapreco int, ordempedido int DEFAULT 0, max_opcoes int DEFAULT 0, consumominimo int, restricted int DEFAULT 0, tiposaft text)");
            db.execSQL("create table complementares (prodorigem int, codigo int, preco real, obrigatorio int, qtd real, incidencia int, fixed_qtd real, max_qtd real)");
            db.execSQL("create table codigosbarras (codigo int, codbarras text)");
            // The printercontas column has no declared type, and the following "int" is parsed as
            // a separate column named int; code reading this table must use those names as they
            // stand.
            db.execSQL("create table zonas (codigo int primary key, id int, descricao text, tabelaiva int, printerdocs int, printercontas, int, centroproducao int, precozona int, background text, width int, height int)");
            db.execSQL("create table mesas (numeroobjecto int primary key, nomeobjecto text, lugares int, estado int, estado2 int, zona int, subcontas int, total real, pessoas int, suspensos int, imagem text, pos_x int, pos_y int, width int, height int, nome text, font_x int, font_y int, font_size int, font_color text, status_x int, status_y int, nome_mesa text)");
            db.execSQL("create table consumo (id int, mesa int, lugar int, codigo int, descricao text, qtd real, iva real, valor real, deleted int, selected int, novo int, anulado int, complementar int, preco real, desconto real, complemento int, json text, impstatus int, id_preconfirmacao int, tiposaft text, ordempedido int, alterado int DEFAULT 0, estrutura text, valor_deposito_sdr real DEFAULT 0)");
            db.execSQL("create table comentarios (id2 int, idobs int, obs text, mesa int, lugar int, novo int)");
            db.execSQL("create table cartoes (numero int primary key, estado int, zona int, mingrupo real, maxcredito real, perfil int, maximo real, motivo text, maxgrupo real, creditos int, serie int, saldo real, data text, minimo real, cliente int, prepago int, gravacao text, restricted int DEFAULT 0)");
            db.execSQL("create table precoszona (codigo int, zona int, valor real, meiadose real)");
            db.execSQL("create table grupos (codigo int primary key, descricao text, comentauto int)");
            db.execSQL("create table opcoes (codigo int primary key, grupo int, descricao text)");
            db.execSQL("create table complementares_consumo (id int,id2 int, codigo int, qtd real, descricao text, mesa int, lugar int, novo int, fixo int, nivel int, impstatus int, qtd_config int, ordempedido int)");
            // Only requests declares INTEGER PRIMARY KEY, which makes id an alias of the rowid and
            // lets SQLite assign it when an insert omits it. The other tables declare "int primary
            // key", which gives no rowid alias.
            db.execSQL("create table requests (id INTEGER PRIMARY KEY, tipo int, mesaorigem int, lugarorigem int, mesadestino int, lugardestino int, created int, motivoquebra int)");
            // min_opcoes and max_opcoes default to 1, so a menu level inserted without them
            // accepts exactly one option.
            db.execSQL("create table niveismenu (menu int, nivel int, descricao text, obrigatorio int, ordempedido int, min_opcoes int DEFAULT 1, max_opcoes int DEFAULT 1, qtd_tipo int DEFAULT 0)");
            db.execSQL("create table niveismenuext (menu int, nivel int, codigo int, fixo int, preco real, valcomplementos int, produtodefault int, opcaopvp int, prod_obrigatorio int DEFAULT 0, qtd_minima int DEFAULT 1, qtd_maxima int DEFAULT 1, preco_visivel int DEFAULT 0, posicao int DEFAULT 0, visivel int DEFAULT 1)");

            db.execSQL("create table ementa_seccoes (codigo int primary key, descricao text, imagem text, ementa int, posicao int)");
            db.execSQL("create table ementa_familias (codigo int primary key, seccao int, descricao text, dose text, meiadose text, posicao int)");
            db.execSQL("create table ementa_produtos (cod_produto int, familia int, produto text, descricao text, imagem text, precovenda real, precomeia real, alergenios int, sal int, gluten int, dieta int, vegetariano int, lactose int, picante int, pessoas int, calorias int, tempo int, highlight int, posicao int)");
            db.execSQL("create table ementa_sugeridos (codigo int, familia int, cod_sugerido int, fam_sugerido int)");
            db.execSQL("create table ementa_paises (id text, name int, visivel int, flag text)");
            db.execSQL("create table ementa_traducoes (id_country text, typeid int, id1 int, id2 int, field text, value text)");


            db.execSQL("create table sessao (empid int, nome text, designacao text, contribuinte text, foto text, password text, loja int, serial text, gestaocaixa int, myPOS int)");

            // This is the only table with NOT NULL columns; inserting a country without an id or
            // name fails.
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



           // Runs after the country table exists, since it writes rows that need that table.
           addCountries(db);
        }

    }

}
