/*
 * Edit-text preference that accepts only integers within a range read from XML attributes. While
 * the dialog is open, a text watcher flags non-numeric or out-of-range input and disables the
 * positive button. persistString refuses to save such values. getPersistedString reports the
 * parsed default when the current text is out of range or unparseable. The summary is formatted
 * from a string resource, using the current text or, if there is none, the default.
 */
package pt.dorririx.zsrestmobile.activities.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.EditTextPreference;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.common.TextWatch;
import pt.dorririx.zsrestmobile.helpers.Logger;

public class IntegerRangeEditTextPreference extends EditTextPreference {
  private final int minValue;
  private final int maxValue;
  private final int summaryResourceId;
  private int defaultValue;

  public IntegerRangeEditTextPreference(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IntegerRangeEditTextPreference);
    // Missing bounds fall back to the full int range, so with neither attribute set any parseable
    // int is accepted.
    minValue = ta.getInt(R.styleable.IntegerRangeEditTextPreference_minValue, Integer.MIN_VALUE);
    maxValue = ta.getInt(R.styleable.IntegerRangeEditTextPreference_maxValue, Integer.MAX_VALUE);
    summaryResourceId = ta.getResourceId(R.styleable.IntegerRangeEditTextPreference_summaryResourceId, 0);
    ta.recycle();

    setOnBindEditTextListener(editText -> {
      editText.setInputType(InputType.TYPE_CLASS_NUMBER);
      editText.addTextChangedListener(new TextWatch() {
        @Override
        public void afterTextChanged(Editable s) {
          try {
            // Empty text throws NumberFormatException and is treated like out-of-range input: with
            // range 1–99, both "" and "120" set the error.
            int val = Integer.parseInt(s.toString());
            if (val < minValue || val > maxValue) {
              editText.setError(getContext().getString(R.string.invalid_value_range, minValue, maxValue));
            } else {
              editText.setError(null);
            }
          } catch (NumberFormatException nfe) {
            editText.setError(getContext().getString(R.string.invalid_value_range, minValue, maxValue));
          }
          CharSequence err = editText.getError();
          final View dialog = editText.getRootView();
          // button1 is the dialog's positive button, reached through the root view. It is enabled
          // only while no error is shown, so invalid text cannot be confirmed.
          dialog.findViewById(android.R.id.button1).setEnabled(err == null || err.length() == 0);
        }
      });
    });
  }

  @Override
  public CharSequence getSummary() {
    // Falls back to defaultValue, which stays 0 unless onSetInitialValue parsed a default.
    return getContext().getString(summaryResourceId, getText() == null ? defaultValue : getText());
  }

  @Override
  protected void onSetInitialValue(Object defaultValue) {
    super.onSetInitialValue(defaultValue);
    // With no XML default, or an unparseable one, the field keeps its previous value, starting at
    // 0.
    if (defaultValue == null) return;
    String defaultValueString = defaultValue.toString();
    try {
      this.defaultValue = Integer.parseInt(defaultValueString);
    } catch (NumberFormatException nfe) {
      Logger.w("Invalid default value: " + defaultValueString);
    }
  }

  @Override
  protected String getPersistedString(String defaultReturnValue) {
    String val = getText();
    if (val == null) return super.getPersistedString(defaultReturnValue);
    try {
      // Out-of-range or unparseable text reads back as the default. For example, text "150" with
      // max 99 and default 10 yields "10"; in-range text returns the real stored value.
      int value = Integer.parseInt(val);
      if (value < minValue) return Integer.toString(defaultValue);
      if (value > maxValue) return Integer.toString(defaultValue);
      return super.getPersistedString(defaultReturnValue);
    } catch (NumberFormatException nfe) {
      return Integer.toString(defaultValue);
    }
  }

  @Override
  protected boolean persistString(String value) {
    try {
      int val = Integer.parseInt(value);
      // Returning false leaves the stored value unchanged rather than saving an out-of-range or
      // non-numeric string.
      if (val < minValue) return false;
      if (val > maxValue) return false;
      return super.persistString(value);
    } catch (NumberFormatException nfe) {
      return false;
    }
  }

}
