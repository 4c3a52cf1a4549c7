/*
 * Preference whose row click and an optional inner button with id theButton both run the same
 * assignable clicker listener. The listener can be set or replaced after construction, and is read
 * again on every click and bind.
 */
package pt.dorririx.zsrestmobile.activities.settings.options

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import pt.dorririx.zsrestmobile.R

class ButtonPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr) {

    var clicker: View.OnClickListener? = null

    override fun onClick() {
        // The row click has no View to pass, so the listener gets null and must not rely on its
        // argument.
        clicker?.onClick(null)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // Configura o botão dentro do layout
        val button = holder.itemView.findViewById<View>(R.id.theButton)
        // Runs on every bind, so a clicker assigned later reaches the button at the next rebind;
        // layouts without theButton skip this.
        button?.setOnClickListener(clicker)
    }
}
