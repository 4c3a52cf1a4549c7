/*
 * Maps each view pager page to its fixed index, 0 through 3.
 */
package pt.dorririx.zsrestmobile.activities.views;

public enum ViewPagerPosition {
    Familias(0),
    GridProdutos(1),
    ListaConsumo(2),
    PLUKeyboard(3);

    public final int position;

    ViewPagerPosition(int position) {
        this.position = position;
    }
}
