package pt.dorririx.zsrestmobile.activities.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import pt.dorririx.zsrestmobile.activities.LoginActivity
import pt.dorririx.zsrestmobile.activities.LoginDialog
import pt.dorririx.zsrestmobile.adapters.OperatorsAdapter
import pt.dorririx.zsrestmobile.databinding.FragmentCardFrontBinding
import pt.dorririx.zsrestmobile.helpers.Global

/**
 * Front of LoginActivity's card: the grid of operators fetched by LoginActivity. Tapping one makes
 * it the activity's current operator and opens LoginDialog for its password; LoginDialog's OK
 * comes back to LoginActivity as request 5000, which runs the login.
 */
class CardFrontFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentCardFrontBinding.inflate(inflater, container, false)
        // The cast fails under any other host. This fragment only works inside LoginActivity.
        val activity = requireActivity() as LoginActivity
        binding.gridViewEmpregados.adapter =
            OperatorsAdapter(activity, Global.getInstance().ops) { operator, view ->
                activity.currentOperator = operator
                // LoginDialog takes the operator from this extra and then animates back on close.
                val intent = Intent(activity, LoginDialog::class.java).putExtra("operator", operator)
                // The tapped card is the shared element when the layout names it; otherwise the
                // dialog opens with the plain scene transition.
                val transitionName = ViewCompat.getTransitionName(view)
                val options = if (transitionName != null)
                    ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, transitionName)
                else
                    ActivityOptionsCompat.makeSceneTransitionAnimation(activity)
                // Started from the activity rather than the fragment, so the request code reaches
                // LoginActivity.onActivityResult unchanged.
                activity.startActivityForResult(intent, LOGIN_DIALOG_REQUEST, options.toBundle())
            }
        return binding.root
    }

    companion object {
        /** The request LoginActivity.onActivityResult answers with processLogin. */
        private const val LOGIN_DIALOG_REQUEST = 5000
    }
}
