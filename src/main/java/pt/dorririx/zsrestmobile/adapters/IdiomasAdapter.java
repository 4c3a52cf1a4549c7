package pt.dorririx.zsrestmobile.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Single-choice list of the menu languages: each row shows the language name with its flag on the
 * left. names and flags are parallel lists; a missing or null flag leaves the row without an
 * image.
 */
public class IdiomasAdapter extends ArrayAdapter<String> {

    private final ArrayList<Bitmap> flags;

    public IdiomasAdapter(Context context, ArrayList<String> names, ArrayList<Bitmap> flags) {
        super(context, android.R.layout.select_dialog_singlechoice, names);
        this.flags = flags;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView text = view.findViewById(android.R.id.text1);

        Bitmap flag = (flags != null && position < flags.size()) ? flags.get(position) : null;
        BitmapDrawable drawable = null;
        if (flag != null) {
            // The flag is scaled to the height of the text line, keeping its proportions.
            int height = Math.max(text.getLineHeight(), 1);
            int width = Math.max(flag.getWidth() * height / Math.max(flag.getHeight(), 1), 1);
            drawable = new BitmapDrawable(getContext().getResources(), flag);
            drawable.setBounds(0, 0, width, height);
            text.setCompoundDrawablePadding(height / 2);
        }
        // Only the start drawable is replaced (the radio mark is the row's check mark), so a
        // recycled row never keeps another language's flag.
        Drawable[] current = text.getCompoundDrawablesRelative();
        text.setCompoundDrawablesRelative(drawable, current[1], current[2], current[3]);
        return view;
    }
}
