/*
 * Shows a questionnaire loaded through DbAdapter and builds one radio group per question and one
 * input per data field. getPerguntaView and getDadosView store each created view back on its
 * Pergunta or Dados with setObjecto. The button handler later reads the answers and values from
 * those stored views, then writes them into the same Questionario object. Sending runs on a new
 * thread, and the activity finishes straight away without waiting for it.
 */
package pt.dorririx.zsrestmobile.activities;

import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.Date;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.api.QuestionarioComunicator;
import pt.dorririx.zsrestmobile.entidades.Questionario;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;

public class QuestionarioActivity extends LanguagePackActivity {

    /**
     * These keys are matched against getTipo_dados(). "data" gets a DatePicker, and the others get
     * an EditText with a fitting input type. A type matching no key gets an EditText with default
     * settings.
     */
    private static final String KEY_NOME = "nome";
    private static final String KEY_MORADA = "morada";
    private static final String KEY_TELEFONE = "telefone";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_DATA = "data";
    private static final String KEY_NUMERO = "numero";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.questionario_layout);
        View root = findViewById(R.id.root);

        // System bar and cutout insets are added to the layout's own padding. Returning CONSUMED stops
        // child views from applying them again.
        final int paddingLeft = root.getPaddingLeft();
        final int paddingTop = root.getPaddingTop();
        final int paddingRight = root.getPaddingRight();
        final int paddingBottom = root.getPaddingBottom();
        // The base paddings are read once, outside the listener, so each inset pass adds the
        // insets to the original values and padding does not grow on every callback.
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            root.setPadding(paddingLeft+systemBars.left,paddingTop+systemBars.top,paddingRight+systemBars.right,paddingBottom+systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        // The click handler below captures this same object and later overwrites its respostas and
        // dados lists.
        final Questionario questionario = DbAdapter.getInstance(this).getQuestionario();

        ImageView logotipo = findViewById(R.id.logotipo);

        // The logo is hidden when the logotipo string is null or empty; otherwise the bitmap comes
        // from getImagem().
        if(questionario.getLogotipo()!=null && !questionario.getLogotipo().isEmpty())
            logotipo.setImageBitmap(questionario.getImagem());
        else
            logotipo.setVisibility(View.GONE);

        TextView header = findViewById(R.id.header_questionario);
        header.setText(questionario.getHeader());

        LinearLayoutCompat perguntas_container = findViewById(R.id.perguntas_container);

        // Question numbers start at 1, so the second question is labelled "2) ...".
        int i=1;

        for (Questionario.Pergunta pergunta : questionario.getPerguntas()) {
            // Besides returning the row, getPerguntaView stores the question's RadioGroup on
            // pergunta, where the submit handler looks for it.
            perguntas_container.addView(getPerguntaView(pergunta,i));
            i++;
        }

        LinearLayoutCompat dados = findViewById(R.id.dados);

        // The footer is looked up within the dados container, and the field views are appended
        // after what the layout already holds.
        TextView footer = dados.findViewById(R.id.footer_questionario);
        footer.setText(questionario.getFooter());

        for (Questionario.Dados dado : questionario.getDados()) {
            dados.addView(getDadosView(dado));
        }

        Button button = findViewById(R.id.button);
        button.setOnClickListener(v->{
            ArrayList<Questionario.Resposta> respostas = new ArrayList<>();
            for (Questionario.Pergunta pergunta:questionario.getPerguntas()){
                Questionario.Resposta resposta = new Questionario.Resposta();
                resposta.setPergunta(pergunta.getCodigo());
                // The answer is the checked button's id, which getPerguntaView set to the option
                // number. If nothing is checked, RadioGroup returns -1.
                resposta.setResposta(pergunta.getObjecto().getCheckedRadioButtonId());
                respostas.add(resposta);
            }

            questionario.setRespostas(respostas);

            ArrayList<Questionario.Dados> dadosR = new ArrayList<>();

            for (Questionario.Dados dado : questionario.getDados()){
                // Fresh Dados objects are built without any view attached, so the list handed to
                // the sender holds only type, field, id and the read value.
                Questionario.Dados novo = new Questionario.Dados();
                novo.setTipo_dados(dado.getTipo_dados());
                novo.setCampo(dado.getCampo());
                novo.setId_campo(dado.getId_campo());
                if(dado.getTipo_dados().equals(KEY_DATA)){
                    DatePicker picker = (DatePicker)dado.getObjecto();
                    // Produces yyyy-MM-dd with zero padding. DatePicker months start at 0, hence
                    // the +1: day 5 and month index 2 become "05" and "03", giving "<year>-03-05".
                    String dia = (picker.getDayOfMonth()) < 10 ? "0"+picker.getDayOfMonth() : String.valueOf(picker.getDayOfMonth());
                    String mes = (picker.getMonth()+1) < 10 ? "0"+(picker.getMonth()+1) : String.valueOf((picker.getMonth()+1));
                    String data = String.valueOf(picker.getYear()) + "-" + mes + "-" + dia;
                    novo.setValor(data);
                }
                else {
                    // Every non-date field was built as an EditText by getDadosView, so its text
                    // is taken as the value.
                    novo.setValor(((EditText)dado.getObjecto()).getText().toString());
                }
                dadosR.add(novo);
            }

            // From here on, getDados() returns the copied values instead of the originals that
            // held the views.
            questionario.setDados(dadosR);

            // The send runs off the UI thread and holds a reference to this activity. finish()
            // runs without waiting, so no result is shown on this screen.
            new Thread(){
                @Override
                public void run() {
                    new QuestionarioComunicator(QuestionarioActivity.this).sendQuestionario(questionario);
                }
            }.start();
            finish();
        });
    }

    private LinearLayoutCompat getPerguntaView(Questionario.Pergunta pergunta,int num){
        // The row is inflated with no parent. Its own layout params take effect only when it is
        // added to perguntas_container.
        LinearLayoutCompat _pergunta = (LinearLayoutCompat) LayoutInflater.from(this).inflate(R.layout.pergunta_layout,(ViewGroup)null);
        TextView POpcao = _pergunta.findViewById(R.id.pergunta);
        POpcao.setText(num+") " +pergunta.getQuestao());
        RadioGroup grupoOpcoes = _pergunta.findViewById(R.id.grupo_opcoes);
        for (Questionario.Pergunta.Opcao opcao : pergunta.getOpcoes()){
            RadioButton radio = new AppCompatRadioButton(QuestionarioActivity.this);
            radio.setText(opcao.getOpcao()+" "+opcao.getDescricao());
            // The option number becomes the button id, and the submit handler reports it as the
            // answer. For example, checking option 3 gives resposta 3.
            radio.setId(opcao.getOpcao());
            grupoOpcoes.addView(radio);
            // This runs once per option, storing the same group each time.
            pergunta.setObjecto(grupoOpcoes);
        }
        return _pergunta;
    }

    private LinearLayoutCompat getDadosView(Questionario.Dados dados){
        LinearLayoutCompat view = (LinearLayoutCompat) LayoutInflater.from(this).inflate(R.layout.questionario_dados_layout,null);
        TextView textView = view.findViewById(R.id.campo);
        textView.setText(dados.getCampo());
        // Only "data" gets a DatePicker, and every other type gets an AppCompatEditText. The
        // instanceof checks in the switch only guard the casts.
        View input = (dados.getTipo_dados().equals(KEY_DATA)) ? new DatePicker(this) : new AppCompatEditText(this);
        // A type matching no case leaves the EditText with its default input type and width.
        switch (dados.getTipo_dados()){
            case KEY_NOME:
                if(input instanceof EditText){
                    ((EditText)input).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                    ((EditText)input).setEms(10);
                }break;
            case KEY_MORADA:
                if(input instanceof EditText) {
                    ((EditText)input).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
                    ((EditText)input).setEms(10);
                }
                    break;
            case KEY_TELEFONE:
                if(input instanceof EditText) {
                    ((EditText)input).setInputType(InputType.TYPE_CLASS_PHONE);
                    ((EditText)input).setEms(10);
                }
                    break;
            case KEY_EMAIL:
                if(input instanceof EditText) {
                    ((EditText)input).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    ((EditText)input).setEms(10);
                }
                    break;
            case KEY_DATA:
                if(input instanceof DatePicker) {
                    // Below Android N the calendar view is turned off, leaving the spinner form.
                    // The max date is set to the current time, so future dates cannot be chosen.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                        ((DatePicker) input).setCalendarViewShown(false);
                    ((DatePicker) input).setMaxDate(new Date().getTime());
                }
                    break;
            case KEY_NUMERO:
                if(input instanceof EditText) {
                    ((EditText)input).setInputType(InputType.TYPE_CLASS_NUMBER);
                    ((EditText)input).setEms(10);
                }
                    break;
        }
        // Full width and wrapped height. ActionBar.LayoutParams inherits these constants from
        // ViewGroup.LayoutParams, so the values are the standard ones.
        input.setLayoutParams(new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT));
        view.addView(input);
        // The submit handler reads the entered value from the view stored here.
        dados.setObjecto(input);
        return view;
    }
}
