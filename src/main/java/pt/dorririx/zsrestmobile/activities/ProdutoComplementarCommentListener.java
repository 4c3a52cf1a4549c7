/*
 * Applies comments chosen for a complementary product to a menu level. On a v2 menu, if the level
 * has a selected extra with the same code as the product, the comments replace that extra's
 * comments. Otherwise the level's own comments for this incIndex are replaced. Whichever path
 * stores the comments then refreshes the activity's consumption view.
 */
package pt.dorririx.zsrestmobile.activities;

import java.util.ArrayList;
import java.util.Iterator;

import pt.dorririx.zsrestmobile.entidades.Comentario;
import pt.dorririx.zsrestmobile.entidades.EmentaComment;
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenu;
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenuExt;
import pt.dorririx.zsrestmobile.entidades.produto.ProdutoComplementar;
import pt.dorririx.zsrestmobile.helpers.Global;

class ProdutoComplementarCommentListener implements Global.OnAddCommentListener {
    final MenuActivity activity;
    final int incIndex;
    final NiveisMenu nivel;
    final ProdutoComplementar selected;

    ProdutoComplementarCommentListener(final MenuActivity activity, final NiveisMenu nivel, final ProdutoComplementar selected, final int incIndex) {
        this.nivel = nivel;
        this.selected = selected;
        this.incIndex = incIndex;
        this.activity = activity;
    }

    /**
     * Also used by ComentarioIncPredicate. The inc values are compared with ==, and x must not be
     * null.
     */
    static boolean hasInc(int inc, Comentario x) {
        return x.getInc() == inc;
    }

    @Override // pt.dorririx.zsrestmobile.helpers.Global.OnAddCommentListener
    public void onCancel() {
    }

    @Override // pt.dorririx.zsrestmobile.helpers.Global.OnAddCommentListener
    public void OnAddComment(ArrayList<EmentaComment> comentarios) {
        // When no selected extra has the product's code, the loop ends without returning, and the
        // level-based path below runs instead.
        if (comentarios != null && !comentarios.isEmpty() && this.activity.menuIsV2 && this.nivel.selectedExts != null) {
            for (NiveisMenuExt de : this.nivel.selectedExts) {
                if (de.getCodigo() == this.selected.getCodigo()) {
                    de.setComentariosSelected(this.activity.toComentarios(comentarios));
                    this.activity.refreshConsumoMenu();
                    // Returning here keeps the same comments from also being written to the
                    // level's own list.
                    return;
                }
            }
        }
        // A null or empty selection changes nothing and skips the refresh.
        if (comentarios != null && !comentarios.isEmpty()) {
            if (this.nivel.getComentarios() == null) {
                this.nivel.setComentarios(new ArrayList());
            }
            // Old comments for this incIndex are removed first, so a repeated call replaces them
            // instead of adding more. For example, with incIndex 2 the comments with inc 2 go,
            // while those with inc 1 or 3 stay.
            this.nivel.getComentarios().removeIf(new ComentarioIncPredicate(this.incIndex));
            Iterator<EmentaComment> it = comentarios.iterator();
            while (it.hasNext()) {
                EmentaComment s = it.next();
                Comentario comentario = new Comentario();
                comentario.setInc(this.incIndex);
                comentario.setObs(s.getDescricao());
                // The table and seat are read from the Global singleton when the comment is built.
                comentario.setMesa(Global.getInstance().mesa);
                comentario.setLugar(Global.getInstance().lugar);
                comentario.setNovo(1);
                this.nivel.getComentarios().add(comentario);
            }
            this.activity.refreshConsumoMenu();
        }
    }
}
