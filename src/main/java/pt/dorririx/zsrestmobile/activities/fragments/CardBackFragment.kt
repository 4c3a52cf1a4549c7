package pt.dorririx.zsrestmobile.activities.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import pt.dorririx.zsrestmobile.databinding.FragmentCardBackBinding

/**
 * Back of LoginActivity's card, shown by its flip animation: the fragment_card_back layout, with
 * no views of its own to fill.
 */
class CardBackFragment : Fragment() {

    /**
     * attachToParent is false because the fragment manager adds the returned view to container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentCardBackBinding.inflate(inflater, container, false).root
}
