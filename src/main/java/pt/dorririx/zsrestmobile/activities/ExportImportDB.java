/*
 * Backs up the app's SQLite database to a ZSRestApp folder on external storage, lists those
 * backups, restores a chosen one over the live database, deletes them all, or wipes app data.
 * onCreate wires the buttons, then refreshList scans the folder for files named zsrestapp_*.db,
 * wraps each in a Backup that parses a date and version out of the name, and shows them through
 * BackupAdapter. Export and import both checkpoint the WAL first and then copy raw file bytes with
 * FileChannel; import then reopens DbAdapter and forces a restart. The bcks field is shared by
 * refreshList, the adapter and the item click listener, so refreshList must run after every change
 * to the folder.
 */
package pt.dorririx.zsrestmobile.activities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.ZSRestApp;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;

public class ExportImportDB extends LanguagePackActivity {
    Button btnExport,btnClear,btnClearData;
    ListView list;
    public ArrayList<Backup> bcks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_import_db);

        View root = findViewById(R.id.root);
        // Padding is captured once, so each inset dispatch adds bars to the layout's original
        // padding instead of piling onto the padding set by an earlier dispatch.
        final int paddingLeft = root.getPaddingLeft();
        final int paddingTop = root.getPaddingTop();
        final int paddingRight = root.getPaddingRight();
        final int paddingBottom = root.getPaddingBottom();

        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() |
                            WindowInsetsCompat.Type.displayCutout()
            );

            v.setPadding(
                    paddingLeft + bars.left,
                    paddingTop + bars.top,
                    paddingRight + bars.right,
                    paddingBottom + bars.bottom
            );

            // Consuming the insets stops child views from padding for the same bars a second time.
            return WindowInsetsCompat.CONSUMED;
        });

        btnExport = (Button)findViewById(R.id.btnExport);
        btnClear = (Button)findViewById(R.id.btnClear);
        btnClearData = (Button)findViewById(R.id.ClearData);
        list = (ListView)findViewById(R.id.FileList);
        // The folder is created on first open so export has a target; if it is still missing,
        // listFiles returns null and the list stays empty.
        File d = new File(Environment.getExternalStorageDirectory()+"/ZSRestApp");
        if (!d.exists()) {
            d.mkdir();
        }
        refreshList();

        btnExport.setOnClickListener(v -> {
            SimpleDateFormat _databasetime = new SimpleDateFormat("yyyy_MM_dd__HH_mm_ss");
            String data = _databasetime.format(new Date());
            // The name layout matters: Backup.SetFile collapses the double underscore between date
            // and time and splits on underscores, so these pieces become its nine parts.
            exportDB("zsrestapp_"+data+"_v1.20.3-PROD_b447.db");
            // Rebuilds the list so the new file appears at once.
            refreshList();
        });
        btnClear.setOnClickListener(v -> new AlertDialog.Builder(ExportImportDB.this, R.style.AppCompatDialogTheme)
                .setTitle(R.string.ClearBKTitle)
                .setMessage(R.string.ClearBKMsg)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    clearBackups();
                    refreshList();
                })
                .setNegativeButton(R.string.cancel, null)
                .show());

        btnClearData.setOnClickListener(v -> new AlertDialog.Builder(ExportImportDB.this, R.style.AppCompatDialogTheme)
                .setTitle(R.string.ClearDataTitle)
                .setMessage(R.string.ClearDataMsg)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    clearData();
                })
                .setNegativeButton(R.string.cancel, null)
                .show());
    }

    public void clearData() {
        ((ZSRestApp)getApplication()).clearApplicationData();
        ZSRestApp.restart(this);
    }
    public void clearBackups() {
        String path = Environment.getExternalStorageDirectory().toString() + "/ZSRestApp";
        File directory = new File(path);
        // listFiles gives null when the folder is missing or unreadable, in which case nothing is
        // deleted.
        File[] found = directory.listFiles();
        if (found != null) {
            for (File file : found) {
                // Uses the same prefix and suffix filter as refreshList, so only listed backups
                // are removed and other files in the folder are left alone.
                if (!file.getName().endsWith(".db")) { continue; }
                if (!file.getName().startsWith("zsrestapp_")) { continue; }
                file.delete();
            }
        }
    }
    public void refreshList() {
        String path = Environment.getExternalStorageDirectory().toString()+"/ZSRestApp";
        File directory = new File(path);
        ArrayList<File> files = new ArrayList<>();
        File[] found = directory.listFiles();
        if (found != null) {
            for (File file : found) {
                if (!file.getName().endsWith(".db")) { continue; }
                if (!file.getName().startsWith("zsrestapp_")) { continue; }
                files.add(file);
            }
        }

        // A new list replaces bcks, and both the adapter and the click listener read the field
        // when called, so they always see the latest scan.
        bcks = new ArrayList<Backup>();
        for (File file : files) {
            Backup bkp = new Backup();
            bkp.SetFile(file);
            bcks.add(bkp);
        }
        BackupAdapter adapter = new BackupAdapter();
        list.setAdapter(adapter);
        // The position indexes into bcks, which matches the adapter's order because getView reads
        // the same list.
        list.setOnItemClickListener((parent, view, position, id) -> {
            final String filename = bcks.get(position).file.getName();
            if(filename.endsWith(".db") && filename.startsWith("zsrestapp_")) {
                new AlertDialog.Builder(ExportImportDB.this, R.style.AppCompatDialogTheme)
                        .setTitle(R.string.ImportTitle)
                        .setMessage(R.string.ImportMsg)
                        .setPositiveButton(R.string.ok, (dialog, dlg1) -> {
                            importDB(filename);
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
        });
    }

    public static class Backup{
        File file;
        String datahora, version,extra;
        /**
         * A null file leaves every field null, and the adapter would then show empty text.
         */
        void SetFile(File f) {
            if(f!=null) {
                file = f;
                // Worked example: zsrestapp_Y_M_D__h_m_s_v1.20.3-PROD_b447.db becomes
                // zsrestapp_Y_M_D_h_m_s_v1.20.3-PROD_b447 and splits into nine parts. Index 0 is
                // the prefix, indexes 1 to 6 are the date and time, 7 is the version and 8 is the
                // build.
                String[] _partes = f.getName().replace("__","_").replace(".db", "").split("_");
                extra = "";
                // Names with fewer parts, such as a renamed backup, show the whole file name as
                // the date, with blank version and extra.
                if (_partes.length < 9) {
                    datahora = f.getName();
                    version = "";
                    extra = "";
                } else {
                    // Reorders the parts to D-M-Y h:m:s, and version becomes "v1.20.3-PROD (b447)"
                    // for the example above.
                    datahora = _partes[3] + "-" + _partes[2] + "-" + _partes[1] + " " + _partes[4] + ":" + _partes[5] + ":" + _partes[6];
                    version = _partes[7] + " (" + _partes[8] + ")";
                    if (_partes.length > 9) {
                        for (int a = 9; a < _partes.length; a++) {
                            // Any parts past the build are joined with no separator, so the
                            // underscores between them are lost.
                            extra += _partes[a];
                        }
                    }
                }
            }
        }
    }
    /**
     * A non-static inner class, so it reads the activity's current bcks directly.
     */
    public class BackupAdapter extends BaseAdapter {
        public int getCount() {
            return bcks.size();
        }
        public Object getItem(int i) {
            return bcks.get(i);
        }
        public long getItemId(int i) {
            return i;
        }
        public View getView(int i, View view, ViewGroup viewgroup) {
            // A recycled row is reused as is; setData overwrites all three text fields, so no
            // stale text from an earlier backup remains.
            if(view== null) {
                view = View.inflate(ExportImportDB.this, R.layout.backup_listitem, null);
            }
            setData(view, bcks.get(i));
            return view;
        }

        void setData(View converView, Backup backup) {
            TextView data = (TextView)converView.findViewById(R.id.DataBackup);
            TextView version = (TextView)converView.findViewById(R.id.VersionBackup);
            TextView extra = (TextView)converView.findViewById(R.id.ExtrasBackup);
            data.setText(backup.datahora);
            version.setText(backup.version);
            extra.setText(backup.extra);
        }
    }

    private void importDB(String filename) {
        try {
            File sd = Environment.getExternalStorageDirectory();
            // When external storage is not writable, the method does nothing and shows no message.
            if (sd.canWrite()) {
                String backupDBPath = "/ZSRestApp/"+filename;
                File currentDB = getDatabasePath("zsrestmobile.db");
                File backupDB = new File(sd, backupDBPath);
                try (SQLiteDatabase live = SQLiteDatabase.openDatabase(currentDB.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
                     Cursor checkpoint = live.rawQuery("PRAGMA wal_checkpoint(TRUNCATE)", null)) { checkpoint.moveToFirst(); }
                FileChannel src = new FileInputStream(backupDB).getChannel();
                // FileOutputStream truncates the live file first, so the result is exactly the
                // backup's bytes.
                FileChannel dst = new FileOutputStream(currentDB).getChannel();
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
                // Reopens the shared adapter on the replaced file; failures are only logged
                // because the restart below reopens everything.
                try { DbAdapter.getInstance(this).open(); }
                catch (Exception e) { Logger.w(e); }
                // The dialog cannot be dismissed, so the user has to restart before using the
                // restored data.
                new AlertDialog.Builder(this, R.style.AppCompatDialogTheme)
                        .setTitle(R.string.pref_restartAppTitle)
                        .setMessage(R.string.pref_restartAppMsg )
                        .setCancelable(false)
                        .setPositiveButton(R.string.pref_restartAppBtn, (dialog, which) -> ZSRestApp.restart(ExportImportDB.this))
                        .show();
            }
        } catch (Exception e) {
            // Any I/O or SQLite failure is shown to the user as the exception text.
            UIToolkit.toast(getBaseContext(), e.toString());
        }
    }

    private void exportDB(String filename) {
        try {
            File sd = Environment.getExternalStorageDirectory();
            if (sd.canWrite()) {
                String backupDBPath = "/ZSRestApp/"+filename;
                File currentDB = getDatabasePath("zsrestmobile.db");
                File backupDB = new File(sd, backupDBPath);
                // The checkpoint ensures that committed data still in the WAL is in the main file
                // before only that file is copied.
                try (SQLiteDatabase live = SQLiteDatabase.openDatabase(currentDB.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
                     Cursor checkpoint = live.rawQuery("PRAGMA wal_checkpoint(TRUNCATE)", null)) { checkpoint.moveToFirst(); }
                FileChannel src = new FileInputStream(currentDB).getChannel();
                FileChannel dst = new FileOutputStream(backupDB).getChannel();
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
                // The confirmation names the file relative to the ZSRestApp folder.
                UIToolkit.toast(getBaseContext(), "Backup exportado para \"ZSRestApp\\"+filename+"\".");
            }
        } catch (Exception e) {
            UIToolkit.toast(getBaseContext(), e.toString());
        }
    }
}
