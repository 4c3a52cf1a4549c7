package pt.dorririx.zsrestmobile.helpers;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbAdapter {

    /**
     * Only the version upgrade and downgrade hooks are handled here. Each upgrade step is
     * independent and logs its failures instead of throwing.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        // Applies the schema changes for each version step between the old and the new version.
        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldV, int newV) {
            // Each step runs when the stored version is below its number and the target is at or
            // above it. Going from 5 to 12, for example, runs steps 6 through 12 in order. Keep
            // the steps ascending, because later ALTERs expect the tables and columns from earlier
            // steps to already exist.
            if (newV >= 2 && oldV < 2) {
                // added support for multi-language
                try {
                    // These tables are only created on the upgrade path. Running this step against
                    // a database that already has them fails with "table already exists", and the
                    // following creates in this block are then skipped.
                    sqLiteDatabase.execSQL("create table ementa_sugeridos (codigo int, familia int, cod_sugerido int, fam_sugerido int)");
                    sqLiteDatabase.execSQL("create table ementa_paises (id text, name int, visivel int, flag text)");
                    sqLiteDatabase.execSQL("create table ementa_traducoes (id_country text, typeid int, id1 int, id2 int, field text, value text)");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }


            if (newV >= 3 && oldV < 3) {
                // changed the table cartoes
                try {
                    // SQLite adds one column per ALTER TABLE statement, which is why these are
                    // separate calls. If an earlier column already exists, the error stops every
                    // column after it in this list.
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


            if (newV >= 4 && oldV < 4) {
                // added control for employee zone
                try {
                    // empzonas gets a single zona column and no key, so duplicate zone rows are
                    // not prevented at this level.
                    sqLiteDatabase.execSQL("create table empzonas (zona int)");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 5 && oldV < 5) {
                try {
                    // Tables and columns in this step are created in the order listed. An early
                    // failure leaves every statement after it undone, including the columns added
                    // to comentarios and complementares_consumo.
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

            if (newV >= 6 && oldV < 6) {
                try {
                    // The mesas table must already exist for this ALTER to succeed. Otherwise the
                    // error is only logged.
                    sqLiteDatabase.execSQL("ALTER TABLE mesas ADD COLUMN pessoas int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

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

            if (newV >= 11 && oldV < 11) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN vendersemstock int");
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN stocks int");
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN existencia real");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 12 && oldV < 12) {
                try {
                    // Columns added without a DEFAULT read as NULL in requests rows that already
                    // exist.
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
            if (newV >= 14 && oldV < 14) {
                try {
                    // pvp2 through pvp10 are added one by one. A failure partway leaves only the
                    // earlier price columns present.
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
                    // If motivosquebra already exists, the requests column below is not added
                    // either, because it shares this try.
                    sqLiteDatabase.execSQL("create table motivosquebra (codigo int, descricao text, reposicao int)");

                    sqLiteDatabase.execSQL("ALTER TABLE requests ADD COLUMN motivoquebra int");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 19 && oldV < 19) {
                try {
                    // Same pattern as the pvp columns: a failure partway leaves only a prefix of
                    // pvpmeia2 through pvpmeia10.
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

            // No steps exist for 20 to 22, so passing through those versions changes nothing. Step
            // 23 also skips to the next step number in the sequence.
            if (newV >= 23 && oldV < 23) {
                try {
                    // This ALTER and the one below are in separate tries, so a failure on consumo
                    // does not stop complementares_consumo from getting its column.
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
                    // ementa_seccoes must already exist. A failure here also skips creating
                    // ementas_regras.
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

            if (newV >= 40 && oldV < 40) {
                try {
                    sqLiteDatabase.execSQL("create table tipos_pag_fast (codigo int, descricao text)");
                    // This block mixes a create with zonas and mesas ALTERs. Any failure skips
                    // everything after it, including all the layout columns for mesas.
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

            if (newV >= 43 && oldV < 43) {
                try {
                    // The DEFAULT fills existing rows with 0. Columns added without a DEFAULT read
                    // as NULL in rows that were already stored.
                    sqLiteDatabase.execSQL("ALTER TABLE consumo ADD COLUMN alterado int DEFAULT 0");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            if (newV >= 44 && oldV < 44) {
                try {
                    // Existing produtos rows get ordempedido set to 0. The consumo, niveismenuext,
                    // complementares_consumo and niveismenu ordempedido columns in other steps
                    // have no default and start as NULL.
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

            if (newV >= 49 && oldV < 49) {
                // This step catches only SQLException. Any other runtime exception from this
                // statement leaves onUpgrade, and the remaining statements never run.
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
                    // Both tables get restricted set to 0 for existing rows. If the cartoes
                    // statement fails, produtos is left without the column.
                    sqLiteDatabase.execSQL("ALTER TABLE cartoes ADD COLUMN restricted int DEFAULT 0");
                    sqLiteDatabase.execSQL("ALTER TABLE produtos ADD COLUMN restricted int DEFAULT 0");
                } catch (SQLException e) {
                    Logger.e(e);
                }
            }

            if (newV >= 52 && oldV < 52) {
                try {
                    // This failure is logged as a warning, unlike most steps in this method.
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

            if (newV >= 54 && oldV < 54) {
                try {
                    // Existing consumo rows get 0 as the deposit value instead of NULL.
                    sqLiteDatabase.execSQL("ALTER TABLE consumo ADD COLUMN valor_deposito_sdr real DEFAULT 0");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            // New niveismenu and niveismenuext columns take these defaults for rows that were
            // already there. For example, min_opcoes and max_opcoes both start at 1 and qtd_tipo
            // starts at 0.
            if (newV >= 55 && oldV < 55) {
                try {
                    // Every column in this step has its own try. A column that already exists,
                    // which gives a duplicate column error, or a missing table only skips that one
                    // column.
                    sqLiteDatabase.execSQL("ALTER TABLE niveismenu ADD COLUMN min_opcoes int DEFAULT 1");
                } catch (Exception e) {
                    // A failure here is logged as a warning rather than an error. The remaining
                    // columns are still attempted.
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
                    // qtd_minima and qtd_maxima both default to 1, so existing rows start with a
                    // range of exactly one.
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
                    // visivel defaults to 1, so existing niveismenuext rows stay visible after the
                    // upgrade.
                    sqLiteDatabase.execSQL("ALTER TABLE niveismenuext ADD COLUMN visivel int DEFAULT 1");
                } catch (Exception e) {
                    Logger.w(e);
                }


            }

        }

        /**
         * This override replaces the framework default, which throws on a downgrade. Opening with
         * a lower version therefore keeps the current schema unchanged while the stored version
         * drops, and a later upgrade reruns the steps above the lower number against columns that
         * are already present.
         */
        @Override
        public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        }

    }

}
