package pt.dorririx.zsrestmobile.integrations.printer;

import androidx.fragment.app.FragmentActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.Cliente;
import pt.dorririx.zsrestmobile.entidades.Documento;
import pt.dorririx.zsrestmobile.helpers.Global;

/**
 * Zicket charge receipt: a fixed title, the item lines and the total charged, without the normal
 * document sections.
 */
public class DocPrintZT extends DocPrint {
    /**
     * nf uses the device locale's separators, while df uses the pattern with up to four decimals.
     */
    private final NumberFormat nf = DecimalFormat.getInstance(Locale.getDefault());
    private final NumberFormat df = new DecimalFormat("##.####");

    private final Documento doc;

    /**
     * Parameter order here is (doc, cliente, copia), unlike the other DocPrint subclasses.
     */
    public DocPrintZT(final FragmentActivity act, final Documento doc, final Cliente cliente, final int copia) {
        super(act, doc, copia, cliente);

        // A local copy of the document is kept because the item and total helpers read doc
        // directly.
        this.doc = doc;

        DOC_DESCRIPTION = getStr(R.string.zicket);
    }

    @Override
    public void printAll(final int copia) {
        printHeader();

        // Titulo
        printer.setFontBig();
        printer.setFontBold();
        printer.write(getStr(R.string.title_print_zicket_charge) + "\r\n");
        printer.setFontNormal();

        // Separador
        printer.printLineSeparator();

        // DataHora Atual
        printer.write(getStr(R.string.datetime) + ": " + doc.getDatahora() + "\r\n");

        // Separador
        printer.printLineSeparator();

        // Resumo ZICKET
        printer.write(getStr(R.string.resumo) + "\r\n");

        // Separador
        printer.printLineSeparator();

        // Imprime items ZICKET
        printZicketItems(printer);

        // Separador
        printer.printLineSeparator();

        // Imprime totais ZICKET
        printTotals(printer);

        // Separador
        printer.printLineSeparator();

        // Mensagem rodapé #1
        printer.write(getStr(R.string.enjoy_event) + "\r\n");

        // Feed 3 linhas
        printer.write("   \r\n");
        printer.write("   \r\n");
        printer.write("   \r\n");

        // Imprime informação do software
        printSoftwareInfo();

        // Alimenta papel
        printer.feedAndCutPaper();
    }

    /**
     * Imprime lista de produtos (items ZICKET)
     *
     * @param printer - Do tipo PosPrinter
     */
    private void printZicketItems(final PosPrinter printer) {
        // An empty sale list prints no items.
        if (!doc.getVendas().isEmpty()) {
            printer.setFontNormal();
            for (final Documento.Venda venda : doc.getVendas()) {

                // Imprime linha de produto
                final String productLine = String.format("%s x %s %.2f %s",
                        nf.format(round(Math.abs(venda.getQtd()), 2)),
                        venda.getDescricao(),
                        round(venda.getPunit(), 2),
                        Global.getInstance().MOEDA);
                printer.write(productLine + "\r\n");

                // Imprime linha de desconto
                if (venda.getDesconto() > 0) {

                    final double descontoEmBase = round(Math.abs(venda.getDesconto()), 2);
                    final double descontoEmPercentagem;

                    String linhaDesconto;
                    if (venda.getDesconto() > 0) {
                        // The gross value is valor plus desconto; e.g. valor 8 and desconto 2 give
                        // 10, so 20%.
                        final double valorSemDesconto = Math.abs(venda.getValor() + venda.getDesconto());
                        // If valor + desconto is zero the division yields Infinity or NaN.
                        descontoEmPercentagem = (venda.getDesconto() * 100) / valorSemDesconto;
                        final String valDesconto = df.format(descontoEmBase);
                        linhaDesconto = getStr(R.string.desconto) + " (" + nf.format(round(descontoEmPercentagem, 2)) + "%):";
                        linhaDesconto = String.format("%s %s", linhaDesconto, valDesconto);
                        printer.write(linhaDesconto + "\r\n");
                    }
                }
            }
        }
    }

    /**
     * Imprime o total carregado (ZICKET)
     *
     * @param printer - Do tipo PosPrinter
     */
    private void printTotals(final PosPrinter printer) {

        // Calcula total da carga
        double totalCarga = 0.0;
        // The total is qtd times punit, summed before discounts, so it can differ from the
        // document total.
        for (final Documento.Venda venda : doc.getVendas()) {
            totalCarga += venda.getQtd() * venda.getPunit();
        }
        // Rounded once after summing, so per-line rounding errors do not add up.
        totalCarga = round(totalCarga, 2);

        // Imprime total da carga
        printer.write(context.getString(R.string.zicket_value_charged, totalCarga, Global.getInstance().MOEDAEXT) + "\r\n");
    }

    /**
     * Rounds a {@code double} to the given number of decimal places
     *
     * @param value  The value to round
     * @param places The number of places to round to
     * @return {@code double} rounded to the given number of places
     * @throws IllegalArgumentException When places is {@code < 0}
     */
    private double round(final double value, final int places) {
        // A negative number of places is rejected with IllegalArgumentException.
        if (places < 0) throw new IllegalArgumentException();
        // E.g. places 2 gives factor 100, and 1.005 becomes 100.49999 then 100, so 1.0 (binary
        // error).
        final long factor = (long) Math.pow(10, places);
        final double floatingNumber = value * factor;
        final long tmp = Math.round(floatingNumber);
        // Math.round rounds halves up toward positive infinity, so -2.5 becomes -2.
        return (double) tmp / factor;
    }

}
