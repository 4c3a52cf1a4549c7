package pt.dorririx.zsrestmobile.entidades;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Restaurant zone with its tables. precozona selects which of the product price columns applies
 * (0 is the base price), tabelaiva the VAT table and the printer fields where bills and documents
 * are printed. background, width and height describe the table map drawing. The table list starts
 * empty, so a zone read without its tables (or sent without them) never has a null list.
 */
public class Zona {

    private int codigo;
    /**
     * No setter, so this is set only from server data.
     */
    private int id;
    private String descricao;
    private int tabelaiva;
    private int printercontas;
    private int printerdocs;
    private int centroproducao;
    /**
     * 0 selects the base price column; any other value selects the matching zone price column.
     */
    private int precozona;
    private String background;
    private int width;
    private int height;
    /**
     * Starts as an empty list, but setMesas(null) or an explicit null in the JSON still leave it
     * null. That is why isZoneLayoutTheSame guards against null.
     */
    private ArrayList<Mesa> mesas = new ArrayList<>();

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public int getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public int getTabelaiva() {
        return tabelaiva;
    }

    public void setTabelaiva(int tabelaiva) {
        this.tabelaiva = tabelaiva;
    }

    public int getPrintercontas() {
        return printercontas;
    }

    public void setPrintercontas(int printercontas) {
        this.printercontas = printercontas;
    }

    public int getPrinterdocs() {
        return printerdocs;
    }

    public void setPrinterdocs(int printerdocs) {
        this.printerdocs = printerdocs;
    }

    public int getCentroproducao() {
        return centroproducao;
    }

    public void setCentroproducao(int centroproducao) {
        this.centroproducao = centroproducao;
    }

    public int getPrecozona() {
        return precozona;
    }

    public void setPrecozona(int precozona) {
        this.precozona = precozona;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public ArrayList<Mesa> getMesas() {
        return mesas;
    }

    public void setMesas(ArrayList<Mesa> mesas) {
        this.mesas = mesas;
    }

    /**
     * True when both zones would be drawn the same way: same code, name, background and size, and
     * the same tables in the same order with the same position, size, image and label. Table
     * state (estado, total, people) is not compared, since it changes without a redraw of the
     * zone.
     */
    public boolean isZoneLayoutTheSame(Zona other) {
        if (other == null) return false;
        // The cheap zone-level fields are checked first, so a differing zone returns before any
        // table is compared.
        if (codigo != other.codigo || width != other.width || height != other.height
                || !Objects.equals(descricao, other.descricao)
                || !Objects.equals(background, other.background))
            return false;

        // A null table list is treated as empty, so a null list and an empty one compare as the
        // same layout.
        ArrayList<Mesa> mine = mesas != null ? mesas : new ArrayList<>();
        ArrayList<Mesa> his = other.mesas != null ? other.mesas : new ArrayList<>();
        // Different counts mean a table was added or removed, which changes the drawing.
        if (mine.size() != his.size()) return false;
        for (int i = 0; i < mine.size(); i++) {
            // The comparison goes by position, so the same tables in another order count as a
            // different layout.
            if (!isMesaLayoutTheSame(mine.get(i), his.get(i))) return false;
        }
        return true;
    }

    /**
     * Only what is drawn on the map is compared, including the label text (nome, nomeMesa). State,
     * total and people are left out, and neither argument may be null.
     */
    private static boolean isMesaLayoutTheSame(Mesa a, Mesa b) {
        return a.getNumeroobjecto() == b.getNumeroobjecto()
                && a.getTipoobjecto() == b.getTipoobjecto()
                && a.getPosx() == b.getPosx() && a.getPosy() == b.getPosy()
                && a.getLargura() == b.getLargura() && a.getAltura() == b.getAltura()
                && a.getFontx() == b.getFontx() && a.getFonty() == b.getFonty()
                && a.getFntsize() == b.getFntsize()
                && a.getEstadox() == b.getEstadox() && a.getEstadoy() == b.getEstadoy()
                && Objects.equals(a.getFntcolor(), b.getFntcolor())
                && Objects.equals(a.getNome(), b.getNome())
                && Objects.equals(a.getNomeMesa(), b.getNomeMesa())
                && Objects.equals(a.getImagem(), b.getImagem());
    }
}
