package pt.dorririx.zsrestmobile.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.oss.licenses.v2.OssLicensesMenuActivity;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.databinding.ActivityAboutBinding;
import pt.dorririx.zsrestmobile.entidades.LicenseInfo;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Logger;

/**
 * The "about" screen opened from the settings: the app's icon, name and version (as the settings
 * summary shows it), the licence holder of the terminal, and a button to the open-source licences.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAboutBinding binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.imageView1.setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
        binding.textView1.setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            binding.textView2.setText(getString(R.string.pref_AcercaVersion) + " " + info.versionName + " (b" + info.versionCode + ")");
        } catch (Exception e) {
            Logger.w(e);
        }

        // Without a licence in session the line stays empty.
        LicenseInfo license = DbAdapter.getInstance(this).getLicenseInSession();
        if (license != null && license.getDesignacao() != null && !license.getDesignacao().isEmpty()) {
            binding.textView3.setText(getString(R.string.docLicencaNome) + ": " + license.getDesignacao()
                    + "\n" + getString(R.string.docLicencaNIF) + ": " + license.getContribuinte());
        }

        binding.btLicenses.setOnClickListener(v -> startActivity(new Intent(this, OssLicensesMenuActivity.class)));
        binding.button1.setOnClickListener(v -> finish());
    }
}
