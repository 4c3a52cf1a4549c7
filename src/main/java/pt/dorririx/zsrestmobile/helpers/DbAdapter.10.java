package pt.dorririx.zsrestmobile.helpers;

import android.database.sqlite.SQLiteDatabase;

/**
 * Helper that owns the SQL used to build and seed the local SQLite tables. The code here only
 * writes rows and never reads them back.
 */
public class DbAdapter {

	/**
	 * Fills the country table with the country codes and their Portuguese names.
	 */
	private static void addCountries(SQLiteDatabase meDatabase) {


		// Each id is a two-letter uppercase code and each name is its Portuguese label. The rows
		// are ordered by the raw spelling of the name, so names starting with an accented capital
		// (África, Áustria, Índia) come last. Any code that reads this table in insertion order
		// sees that order, so keep it when adding rows.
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
		// ZZ is a catch-all row for an unknown or invalid region. It is not a real country. It
		// sits under "R" because its name starts with "Região".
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
		// RS (Sérvia), ME (Montenegro) and the combined CS (Sérvia e Montenegro) are all seeded.
		// They are distinct codes, so a lookup by id never mixes them up.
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
		// These last three rows sort after Z because their first letter is accented. This follows
		// the ordering rule described above.
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('ZA', 'África do Sul');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('AT', 'Áustria');");
		meDatabase.execSQL("INSERT INTO 'country' ('id', 'name') VALUES ('IN', 'Índia');");
	}

}
