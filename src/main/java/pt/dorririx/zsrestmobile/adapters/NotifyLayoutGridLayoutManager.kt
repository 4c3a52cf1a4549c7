package pt.dorririx.zsrestmobile.adapters

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

// Crie um atalho para a função
typealias layoutDoneFunction = () -> Unit

/**
 * A GridLayoutManager that runs onLayoutDone after each completed layout pass.
 */
class NotifyLayoutGridLayoutManager(context: Context,
                                    spanCount: Int,
                               // Parâmetro da função de callback
                               val onLayoutDone: layoutDoneFunction): GridLayoutManager(context, spanCount) {

    // Override the onLayoutCompleted() method and invoke the function
    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // Runs after the superclass finishes, so the laid-out children are in place when the
        // callback fires.
        onLayoutDone()
    }

}
