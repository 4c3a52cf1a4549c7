/*
 * Asks for a number of people before the section list, through a scrolling number picker or six
 * quick-choice buttons. The picker's listener feeds setQty, which stores the count and either
 * updates the Next button or, after a quick choice, moves on at once through onNext. onNext opens
 * the section screen only for a count above zero and closes this one.
 */
package pt.dorririx.zsrestmobile.activities.digitalmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.zs.scrollablenumberpicker.ScrollableNumberPicker;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.EmentaBaseActivity;

public class DigitalMenuSelectPeople extends EmentaBaseActivity {

    private ScrollableNumberPicker picker;

    /**
     * selectedQty starts at 0, which onNext rejects; autoNext is set by a quick-choice tap and
     * cleared by onNext.
     */
    private int selectedQty = 0;
    private boolean autoNext = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_digital_menu_select_people);
        applyInsetsToBanner();

        initializeBaseViews();

        picker = findViewById(R.id.number_picker_horizontal);
        picker.setListener(this::setQty);
        picker.setValue(0);

        final TextView welcomeTitle = findViewById(R.id.welcomeTitle);
        final TextView welcomeSubTitle = findViewById(R.id.welcomeSubTitle);

        welcomeTitle.setText(getTraducaoGeral("bemvindo", "Bem-vindo"));
        welcomeSubTitle.setText(getTraducaoGeral("numpessoas", "Por favor seleccione o número de pessoas."));

        findViewById(R.id.buttonExit).setOnClickListener(this::onExit);
        findViewById(R.id.buttonNext).setOnClickListener(this::onNext);
    }

    /**
     * With autoNext set, any picker change advances at once; otherwise Next is visible only for a
     * count above 0 and kept invisible, still taking space, at 0.
     */
    private void setQty(int qty) {

        selectedQty = qty;

        if (autoNext) {
            onNext(null);
            return;
        }

        if (qty > 0) {
            findViewById(R.id.buttonNext).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.buttonNext).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * autoNext is set before the picker value changes so that, when the picker reports the value
     * through setQty, the screen advances without pressing Next.
     */
    public void onSelectChoice(final View view) {
        autoNext = true;

        final int viewId = view.getId();

        if (viewId == R.id.selectPeople1) {
            picker.setValue(1);
        }
        else if (viewId == R.id.selectPeople2) {
            picker.setValue(2);
        }
        else if (viewId == R.id.selectPeople3) {
            picker.setValue(3);
        }
        else if (viewId == R.id.selectPeople4) {
            picker.setValue(4);
        }
        else if (viewId == R.id.selectPeople5) {
            picker.setValue(5);
        }
        else if (viewId == R.id.selectPeople6) {
            picker.setValue(6);
        }
    }

    public void onNext(View view) {
        // Cleared first, so a refused advance at count 0 leaves later picker changes manual.
        autoNext = false;

        if (selectedQty > 0) {
            final Intent homeIntent = new Intent(this, DigitalMenuSelectSection.class);
            // Only the country id is passed on; the selected count is not forwarded.
            homeIntent.putExtra("id_country", id_country);
            startActivity(homeIntent);
            finish();
        }
    }

    public void onExit(View view) {
        finish();
    }

    @Override
    protected void idleTime() {
        // On idle, returns to the menu home; CLEAR_TOP removes screens above an existing home
        // instance, and this screen is finished.
        final Intent digitalmenuhome = new Intent(DigitalMenuSelectPeople.this, DigitalMenuHome.class);
        digitalmenuhome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(digitalmenuhome);
        finish();
    }
}
