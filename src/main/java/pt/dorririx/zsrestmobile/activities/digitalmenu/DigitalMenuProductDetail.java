package pt.dorririx.zsrestmobile.activities.digitalmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.EmentaBaseActivity;
import pt.dorririx.zsrestmobile.entidades.EmentaProduto;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.TaskExecutor;

/**
 * Shows one product's detail, loaded from the local database. Requires id_prod and id_fam extras
 * and closes itself otherwise.
 */
public class DigitalMenuProductDetail extends EmentaBaseActivity {

    //========== ESTADO DO PRODUTO ==========

    private EmentaProduto produto;

    //========== CICLO DE VIDA ==========

    /**
     * Ao criar a atividade valida os dados recebidos no Intent (id_prod, id_fam, pvp),
     * aplica window insets para padding de barras de sistema, aplica animação de transição
     * e inicia o carregamento assíncrono do produto.
     * Chama finish() se os dados obrigatórios (id_prod, id_fam) estiverem ausentes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_menu_product_detail);

        View root = findViewById(R.id.root);
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            // Display cutouts are included with the system bars so that content is not drawn under
            // a notch.
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            // Insets are consumed so that child views do not apply the same padding a second time.
            return WindowInsetsCompat.CONSUMED;
        });

        overridePendingTransition(R.anim.scale_in, R.anim.scale_out);

        initializeBaseViews();

        Intent intent = getIntent();

        int prodId = intent.getIntExtra("id_prod", 0);
        int famId = intent.getIntExtra("id_fam", 0);
        int pvp = intent.getIntExtra("pvp", 0);

        // 0 is the default that getIntExtra returns for a missing extra, so an id of 0 is treated
        // as absent. pvp may be 0.
        if (prodId == 0 || famId == 0) {
            finish();
        }
        else {
            loadProduto(prodId, famId, pvp);
        }

    }
    //========== CARREGAMENTO DE DADOS ==========

    /**
     * Carrega o produto da base de dados de forma assíncrona.
     * Ao concluir chama initializeViews().
     *
     * @param id_prod ID do produto na BD
     * @param id_fam  ID da família a que o produto pertence
     * @param pvp     preço a apresentar
     */
    public void loadProduto(int id_prod, int id_fam, int pvp) {
        TaskExecutor.submitTask(() -> {

                // Runs off the UI thread. produto is written here and read by initializeViews,
                // which is passed as the completion callback.
                produto = DbAdapter.getInstance(this).getEmentaProduto(id_prod, id_fam, true, pvp);

        },this::initializeViews);
    }

    //========== CONSTRUÇÃO DE VISTAS ==========

    /**
     * Preenche todos os campos da vista com os dados do produto:
     * imagem (Glide), nome, descrição, dose (nº de pessoas), calorias, tempo de preparação
     * e os ícones de alergéneos/restrições alimentares (alergenios, gluten, lactose,
     * dieta, picante, sal, vegetariano).
     * Os textos das etiquetas são obtidos das traduções gerais da base de dados.
     * Os rótulos de dose, calorias e tempo são ocultados se os respetivos valores forem zero.
     * O botão buttonExit fecha a atividade.
     * Se produto ou findViewById(R.id.productLayout) for null, ou se a atividade já tiver sido
     * destruída, chama finish().
     */
    public void initializeViews() {

        View layout = findViewById(R.id.productLayout);

        // Guards against a product that failed to load, and against the activity's layout being
        // gone or the activity destroyed when the task completes late.
        if(layout == null || produto == null || isDestroyed()) {
            finish();
            return;
        }


        ImageView img = layout.findViewById(R.id.image);
        if (img != null)
        {
            Glide.with(this)
                    .asBitmap()
                    .load(produto.getImgBitmap())
                    .into(img);
        }

        TextView descricao = layout.findViewById(R.id.description);
        // The translated name is preferred; the base product name is used when the translation is
        // null or empty.
        String descricao_traducao = produto.getNomeTraducao(id_country);
        descricao.setText((descricao_traducao==null || descricao_traducao.isEmpty())? produto.getProduto() : descricao_traducao);

        descricao = findViewById(R.id.description_detail);
        descricao.setText(produto.getDescricaoTraducao(id_country));

        if(produto.getPessoas()>0)
        {
            TextView txt=findViewById(R.id.txtdose);
            // Each label takes its text from a general translation key, with the Portuguese
            // default used when there is no translation.
            txt.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country,"dosepara","Dose para")+" "+produto.getPessoas()+" "+DbAdapter.getInstance(this).getTraducaoGeral(id_country,"pessoas","pessoas"));
            txt.setVisibility(View.VISIBLE);
        }
        else
            findViewById(R.id.txtdose).setVisibility(View.GONE);

        if(produto.getCalorias()>0)
        {
            TextView txt=findViewById(R.id.txtcalorias);
            txt.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country,"calorias","Calorias")+" : "+produto.getCalorias()+"kcal");
            txt.setVisibility(View.VISIBLE);
        }
        else
            findViewById(R.id.txtcalorias).setVisibility(View.GONE);

        if(produto.getTempo()>0)
        {
            // O tempo está em minutos; apresentado como HH:mm
            TimeUnit unit = TimeUnit.MINUTES;
            // Splits the minutes into hours and remainder, e.g. 135 → hours 2, minutes 135 - 120 =
            // 15, shown as "02:15". Values of 100 hours or more print three digits.
            long hours = unit.toHours(produto.getTempo());
            long minutes = produto.getTempo() - TimeUnit.HOURS.toMinutes(hours);

            String time=String.format(Locale.getDefault(),"%02d",hours) + ":" + String.format(Locale.getDefault(),"%02d",minutes);

            TextView txt=findViewById(R.id.txttempo);
            txt.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country,"tempo","Tempo de Preparação")+" : "+time);
            txt.setVisibility(View.VISIBLE);
        }
        else
            findViewById(R.id.txttempo).setVisibility(View.GONE);

        //titulo informações
        TextView txt=findViewById(R.id.infoTitle);
        // Labels are always set, even for flags that end up hidden below, so the text is in place
        // if visibility changes.
        txt.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country,"informacoes","Informações"));

        //alergenios
        txt=findViewById(R.id.txtalergenios);
        txt.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country,"alergenio","Contém alergénios"));
        //gluten
        txt=findViewById(R.id.txtgluten);
        txt.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country,"gluten","Sem glúten"));
        //lactose
        txt=findViewById(R.id.txtlactose);
        txt.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country,"lactose","Sem lactose"));
        //dieta
        txt=findViewById(R.id.txtdieta);
        txt.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country,"dieta","Dieta"));
        //picante
        txt=findViewById(R.id.txtpicante);
        txt.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country,"picante","Picante"));
        //sal
        txt=findViewById(R.id.txtsal);
        txt.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country,"sal","Sem sal"));
        //vegetariano
        txt=findViewById(R.id.txtvegetariano);
        txt.setText(DbAdapter.getInstance(this).getTraducaoGeral(id_country,"vegetariano","Vegetariano"));


        // Each dietary flag is an int where any positive value means the attribute applies.
        if(produto.getAlergenios()>0)
        {
            findViewById(R.id.txtalergenios).setVisibility(View.VISIBLE);
            findViewById(R.id.alergenios).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.txtalergenios).setVisibility(View.GONE);
            // When a flag is off, its text is removed from layout (GONE) while its icon only
            // becomes INVISIBLE and keeps its space, so the icon row keeps its positions.
            findViewById(R.id.alergenios).setVisibility(View.INVISIBLE);
        }

        if(produto.getGluten()>0)
        {
            findViewById(R.id.txtgluten).setVisibility(View.VISIBLE);
            findViewById(R.id.gluten).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.txtgluten).setVisibility(View.GONE);
            findViewById(R.id.gluten).setVisibility(View.INVISIBLE);
        }

        if(produto.getLactose()>0)
        {
            findViewById(R.id.txtlactose).setVisibility(View.VISIBLE);
            findViewById(R.id.lactose).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.txtlactose).setVisibility(View.GONE);
            findViewById(R.id.lactose).setVisibility(View.INVISIBLE);
        }

        if(produto.getDieta()>0)
        {
            findViewById(R.id.txtdieta).setVisibility(View.VISIBLE);
            findViewById(R.id.dieta).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.txtdieta).setVisibility(View.GONE);
            findViewById(R.id.dieta).setVisibility(View.INVISIBLE);
        }

        if(produto.getPicante()>0)
        {
            findViewById(R.id.txtpicante).setVisibility(View.VISIBLE);
            findViewById(R.id.picante).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.txtpicante).setVisibility(View.GONE);
            findViewById(R.id.picante).setVisibility(View.INVISIBLE);
        }

        if(produto.getSal()>0)
        {
            findViewById(R.id.txtsal).setVisibility(View.VISIBLE);
            findViewById(R.id.sal).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.txtsal).setVisibility(View.GONE);
            findViewById(R.id.sal).setVisibility(View.INVISIBLE);
        }

        if(produto.getVegetariano()>0)
        {
            findViewById(R.id.txtvegetariano).setVisibility(View.VISIBLE);
            findViewById(R.id.vegetariano).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.txtvegetariano).setVisibility(View.GONE);
            findViewById(R.id.vegetariano).setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.buttonExit).setOnClickListener(this::onExit);
    }

    /**
     * Handler do click do botão buttonExit. Chama finish() para fechar a atividade.
     */
     public void onExit(View v) {
         finish();
     }

    /**
     * Ao perder o foco aplica a animação de transição através de overridePendingTransition.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The transition is also set on pause so that leaving the screen uses the same scale
        // animation as entering it.
        overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
    }

    //========== INACTIVIDADE ==========

    /**
     * Chamado quando o utilizador fica inativo. Regressa ao ecrã inicial DigitalMenuHome
     * com a flag FLAG_ACTIVITY_CLEAR_TOP e termina a atividade atual com finish().
     */
    @Override
    protected void idleTime() {
        Intent tabsIntent = new Intent(this, DigitalMenuHome.class);
        // CLEAR_TOP finishes the activities above an existing DigitalMenuHome instead of stacking
        // a new one on top.
        tabsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(tabsIntent);
        // This screen is closed explicitly as well, so it does not stay on the stack if
        // DigitalMenuHome was not below it.
        finish();
    }
}
