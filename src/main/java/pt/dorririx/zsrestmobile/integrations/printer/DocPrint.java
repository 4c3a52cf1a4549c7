/*
 * Turns one Documento into receipt text on a line printer, laying out each block in fixed-width
 * columns sized from the printer's characters per line. Each package-level print method writes one
 * section: header, document info, client, sale lines, tax table, totals, tips, payments, notices
 * or signature. Most sections close with a line separator. The caller picks the order of sections,
 * except that printClientInfo ends by calling printQRCode and printTotal hands its totals block to
 * printDescontos. Layout choices come from the Global singleton (printPrecos, printVendaMultiline,
 * countryCode) and from SharedPreferences, and product and payment-type tables are read through
 * DbAdapter. Every section method returns at once when printer is null.
 */
package pt.dorririx.zsrestmobile.integrations.printer;

import static java.lang.Math.abs;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.Cliente;
import pt.dorririx.zsrestmobile.entidades.Documento;
import pt.dorririx.zsrestmobile.entidades.Gorjeta;
import pt.dorririx.zsrestmobile.entidades.Incidencia;
import pt.dorririx.zsrestmobile.entidades.PaymentType;
import pt.dorririx.zsrestmobile.entidades.TipoPagamento;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.KtUtils;
import pt.dorririx.zsrestmobile.rules.ATDates;

/**
 * Keeps the document, the optional customer record and the via number for all sections; printer,
 * context, getStr, nf, df and moeda used below are not declared here and come from the parent
 * class.
 */
public abstract class DocPrint extends Print {
    /**
     * Read by every section; printVendas never changes the sale lines inside it, because its
     * grouping adds into copies.
     */
    private final Documento doc;
    /**
     * Used only by printClientInfo for postal code and locality; when null, that line is left out.
     */
    public Cliente cliente;
    /**
     * 1 marks the first print, the only case that may open the drawer; any other value appends a
     * via suffix to the copy label.
     */
    public int via;

    DocPrint(FragmentActivity context, Documento doc, int via, Cliente cliente) {
        super(context);
        this.doc = doc;
        this.cliente = cliente;
        this.via = via;
    }

    @Override
    public void printHeader() {
        if (printer == null) {
            return;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        printer.write("      \r\n");

        // The drawer opens only on the first via, only for document types other than CM and ZT,
        // and only when the AbrirGaveta flag is set, so reprints do not open it again.
        if (via == 1 && !(doc.getDoc().equals("CM") || doc.getDoc().equals("ZT")) && Global.getInstance().AbrirGaveta) {
            printer.openDrawer();
        }

        // The logo needs both the printLogotipo preference (off by default) and a bitmap loaded in
        // Global; the CRLF after it separates it from the title.
        if (prefs.getBoolean("printLogotipo", false) && Global.getInstance().logotipo != null) {
            this.printer.printBitmap(Global.getInstance().logotipo);
            this.printer.write("\r\n");
        }

        // Bold is turned off right after the title so the company header and later sections print
        // in normal weight.
        printer.setFontBold();
        writeCenteredText(Titulo);
        printer.setFontNormal();

        // The company header prints when the dadosempresaconsulta preference is 1, which is also
        // the default when it is unset.
        if (prefs.getInt("dadosempresaconsulta", 1) == 1) {
            writeCenteredText(Cabecalho);
        }

        printer.printLineSeparator();
    }

    void printDocInfo(int copia) {
        String line;

        if (printer == null) {
            return;
        }

        // Annulled documents (getAnulado() == 1) get a big-font banner above everything else.
        if (doc.getAnulado() == 1) {
            printer.setFontBig();
            writeCenteredText(getStr(R.string.docPrintAnulado));
            printer.setFontNormal();
            printer.printLineSeparator();
        }

        printer.setFontNormal();

        // Under 40 columns the description goes on its own right-aligned line, then the date sits
        // on the left and the document reference on the right; on wider printers the reference
        // moves to the copy-label line instead.
        if (this.printer.getCharsPerLine() < 40) {
            this.printer.write(String.format("%" + this.printer.getCharsPerLine() + "s", DOC_DESCRIPTION) + "\r\n");
            line = Global.getInstance().getDate(doc.getDatahora());
            // Math.max keeps the width at least 1, so the pattern never becomes "%0s" or a
            // negative, flag-like width; e.g. a 10-character date on 32 columns gives "%22s" for
            // the reference.
            line = line + String.format("%" + Math.max(this.printer.getCharsPerLine() - line.length(), 1) + "s", doc.getDoc() + " " + doc.getSerie() + "/" + doc.getNumero());
            this.printer.write(line + "\r\n");
        } else {
            // The date is left-justified in 10 columns and DOC_DESCRIPTION right-aligned in the
            // rest; 48 columns give "%-10s%38s".
            line = String.format("%-10s%" + Math.max(this.printer.getCharsPerLine() - 10, 1) + "s", Global.getInstance().getDate(doc.getDatahora()), DOC_DESCRIPTION);
            this.printer.write(line + "\r\n");
        }

        // copia chooses one of four copy labels; any other value leaves the label empty, although
        // a via suffix can still be added.
        switch (copia) {
            case 1:
                line = getStr(R.string.docOriginal);
                break;
            case 2:
                line = getStr(R.string.docDuplicado);
                break;
            case 3:
                line = getStr(R.string.docTriplicado);
                break;
            case 4:
                line = getStr(R.string.docQuadriplicado);
                break;
            default:
                line = "";
                break;
        }

        // Reprints append the via number, e.g. via 2 gives the label followed by " (2" + DocNVia +
        // ")".
        if (via != 1) {
            line += " (" + via + getStr(R.string.DocNVia) + ")";
        }

        if (this.printer.getCharsPerLine() < 40) {
            this.printer.write(String.format("%s", line) + "\r\n");
        } else {
            // The right column takes the width left after the label, so label and reference share
            // exactly one line when both fit.
            String strRight = doc.getDoc() + " " + doc.getSerie() + "/" + doc.getNumero();
            this.printer.write(String.format("%-" + line.length() + "s%" + Math.max(this.printer.getCharsPerLine() - line.length(), 1) + "s", line, strRight) + "\r\n");
        }

        // Only GR and GT documents with a non-blank AT code show it beside the time; other
        // documents fill the right column with a single space.
        if ((doc.getDoc().trim().equals("GR") || doc.getDoc().trim().equals("GT")) && doc.getATDocCodeID() != null && !doc.getATDocCodeID().trim().isEmpty()) {
            this.printer.write(String.format("%-10s%" + Math.max(this.printer.getCharsPerLine() - 10, 1) + "s", Global.getInstance().getTime(doc.getDatahora()), getStr(R.string.DocDetailAtCode) + doc.getATDocCodeID()) + "\r\n");
        } else {
            this.printer.write(String.format("%-10s%" + Math.max(this.printer.getCharsPerLine() - 10, 1) + "s", Global.getInstance().getTime(doc.getDatahora()), " ") + "\r\n");
        }

        String mesa = Global.getMesaLongDescription(context, doc.getMesa(), doc.getLugar());

        // Narrow printers put employee and table on separate lines with the table right-aligned;
        // wide ones place the table on the right of the employee line.
        if (this.printer.getCharsPerLine() < 40) {
            this.printLeftRightAligned(getStr(R.string.EmpregadoNHead), Global.getInstance().getEmp().getNome_empregado());
            this.printer.write(String.format("%" + this.printer.getCharsPerLine() + "s", mesa) + "\r\n");
        } else {
            this.printLeftRightAligned(getStr(R.string.EmpregadoNHead) + " " + Global.getInstance().getEmp().getNome_empregado(), mesa);
        }

        this.printer.printLineSeparator();
    }

    void printQRCode() {
        if (printer == null) {
            return;
        }

        // Without a QR payload nothing is printed at all, not even the ATCUD line.
        if (doc.getQrcodeAT() == null || doc.getQrcodeAT().isEmpty()) {
            return;
        }

        // The ATCUD is centered only once ATDates reports the insert date is reached; before that
        // a blank line keeps the spacing.
        if (ATDates.isAtcudInsertDate()) {
            writeCenteredText(doc.getAtcud());
        } else {
            printer.write("\r\n");
        }

        // When the user never set the preference, the boolean resource default_pref_print_qr_code
        // supplies its value.
        boolean printQrCode = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.pref_key_print_qr_code), context.getResources().getBoolean(R.bool.default_pref_print_qr_code));

        // In the mandatory period the QR prints whatever the preference says; in the optional
        // period it prints only when the preference is on; outside both, nothing prints.
        if ((ATDates.isOptionalQrCodeDate() && printQrCode) || ATDates.isMandatoryQrCodeDate()) {
            this.printer.printQrCode(doc.getQrcodeAT());
            this.printer.write(" \r\n");
        }
    }

    void printClientInfo() {
        if (printer == null) {
            return;
        }

        // The name and address block is skipped for FS documents, except when countryCode is ES,
        // where it always prints.
        if (!doc.getDoc().trim().equals("FS") || Global.getInstance().countryCode.equals("ES")) {
            printer.setFontBig();

            // A name made of "@" followed by the tax number is a placeholder and is not printed.
            if (doc.getNome() != null && !doc.getNome().equals("@" + doc.getContribuinte())) {
                this.printer.write(doc.getNome() + "\r\n");
            }

            printer.setFontNormal();
            // Address and locality print only when the tax number is not 999999990.
            if (!doc.getContribuinte().equals("999999990")) {
                if (doc.getMorada() != null && !doc.getMorada().isEmpty()) {
                    this.printer.write(doc.getMorada() + "\r\n");
                }

                if (cliente != null) {
                    String localOfClient = "";

                    // Postal parts join as codpostal, "-" plus codpostal1, then four spaces plus
                    // localidade, each only when non-blank; e.g. "A", "B", "C" give "A-B    C",
                    // while only "C" gives "    C".
                    if (cliente.codpostal != null && !cliente.codpostal.trim().isEmpty()) {
                        localOfClient = String.valueOf(cliente.codpostal);
                    }

                    if (cliente.codpostal1 != null && !cliente.codpostal1.trim().isEmpty()) {
                        localOfClient = localOfClient + "-" + cliente.codpostal1;
                    }

                    if (cliente.localidade != null && !cliente.localidade.trim().isEmpty()) {
                        localOfClient = localOfClient + "    " + cliente.localidade;
                    }

                    if (!localOfClient.isEmpty()) {
                        this.printer.write(localOfClient + "\r\n");
                    }
                }
            }
        }

        // Without a customer number, the tax number 999999990, an empty tax number or "------" all
        // print the consumidor_final label after docNIF; any other value prints the number itself.
        if (doc.getCliente() <= 0) {
            if (Objects.equals(doc.getContribuinte(), "999999990") || doc.getContribuinte().isEmpty() || Objects.equals(doc.getContribuinte(), "------")) {
                this.printer.write(getStr(R.string.docNIF) + getStr(R.string.consumidor_final) + "\r\n");
            } else {
                this.printer.write(getStr(R.string.docNIF) + doc.getContribuinte() + "\r\n");
            }
        }

        if (doc.getCliente() > 0) {
            String line;
            // With a customer number, a placeholder name or an FS document outside ES prints only
            // the NIF line; otherwise the NIF and the customer number each get a row split into
            // two half-width columns.
            if (doc.getNome().equals("@" + doc.getContribuinte()) || (doc.getDoc().trim().equals("FS") && !Global.getInstance().countryCode.equals("ES"))) {
                this.printer.write(getStr(R.string.docNIF) + doc.getContribuinte() + "\r\n");
            } else {
                int linlen = printer.getCharsPerLine();
                // Each half is linlen / 2, so 42 columns give "%-21s%21s"; an odd width such as 33
                // gives two 16-column halves.
                line = String.format("%-" + (linlen / 2) + "s%" + (linlen / 2) + "s", getStr(R.string.docNIF), doc.getContribuinte());
                this.printer.write(line + "\r\n");
                line = String.format("%-" + (linlen / 2) + "s%" + (linlen / 2) + "s", getStr(R.string.docCliente), doc.getCliente());
                this.printer.write(line + "\r\n");
            }

        }

        // Forces normal font whichever branch ran above, before the separator.
        printer.setFontNormal();

        printer.printLineSeparator();

        // The QR block is printed as the last part of the client section, after its separator.
        printQRCode();
    }

    void printVendas() {
        // When the document has no sale lines, nothing is printed, not even the column header.
        if ((printer == null) || (doc.getVendas() == null) || doc.getVendas().isEmpty()) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // prefPrintObs, on by default, decides whether per-line observations print.
        boolean bpOptions = prefs.getBoolean("prefPrintObs", true);

        printer.setFontNormal();

        // The header layout must match the row layout used in the loop below: BR uses description,
        // unit price and value; others add quantity, unit and IVA, with an extra unit-price column
        // in multiline mode; without printPrecos only a description header is written.
        if (Global.getInstance().printPrecos) {
            if (Global.getInstance().countryCode.equalsIgnoreCase("BR")) {
                int cut;
                // The fixed columns take 17 characters (one space, 8 for unit price, 8 for value),
                // so 48 columns leave a 31-character description.
                cut = Math.max(this.printer.getCharsPerLine() - 17, 1);
                this.printer.write((String.format("%-" + cut + "." + cut + "s %-8.8s%8.8s",
                        getStr(R.string.docDescricao),
                        getStr(R.string.docPrecoUnit),
                        getStr(R.string.docValor))) + "\r\n");
            } else {
                if ((Global.getInstance().printVendaMultiline)) {
                    int cut;
                    // The fixed columns here add up to 30 (5 qty, space, 3 unit, two spaces, 6
                    // price, 5 IVA, 8 value), so 48 columns give cut 18; the ".cut" precision
                    // truncates longer text instead of wrapping it.
                    cut = Math.max(this.printer.getCharsPerLine() - 30, 1);
                    this.printer.write((String.format("%-5.5s %-3.3s %-" + cut + "." + cut + "s %-6.6s%-5.5s%8.8s",
                            getStr(R.string.docQtdN),
                            getStr(R.string.docUniN),
                            getStr(R.string.docDescricao),
                            getStr(R.string.docPrecoUnit),
                            getStr(R.string.docIVA),
                            getStr(R.string.docValor))) + "\r\n");
                } else {
                    int cut;
                    // Same layout without the 6-column unit price, so the fixed part is 24 and 48
                    // columns leave 24 for the description.
                    cut = Math.max(this.printer.getCharsPerLine() - 24, 1);
                    this.printer.write((String.format("%-5.5s %-3.3s %-" + cut + "." + cut + "s %-5.5s%8.8s",
                            getStr(R.string.docQtdN),
                            getStr(R.string.docUniN),
                            getStr(R.string.docDescricao),
                            getStr(R.string.docIVA),
                            getStr(R.string.docValor))) + "\r\n");
                }
            }
        } else {
            int cut = this.printer.getCharsPerLine();
            this.printer.write((String.format("%-" + cut + "s",
                    getStr(R.string.docDescricao))) + "\r\n");
        }

        ArrayList<Documento.Venda> vendas = new ArrayList<>();
        // With prefGroupQtd on, lines with the same codigo, exactly the same punit and an equal
        // descricao merge by summing qtd, valor, total and desconto; e.g. two lines of qty 1 and
        // total 1.50 become one line with qty 2 and total 3.00.
        if (prefs.getBoolean("prefGroupQtd", false)) {
            Gson gs = new Gson();
            for (Documento.Venda v : doc.getVendas()) {
                boolean found = false;

                for (Documento.Venda tmp : vendas) {
                    if (tmp.getCodigo() == v.getCodigo() && tmp.getPunit() == v.getPunit() && tmp.getDescricao().equals(v.getDescricao())) {
                        tmp.setQtd(tmp.getQtd() + v.getQtd());
                        tmp.setValor(tmp.getValor() + v.getValor());
                        tmp.setTotal(tmp.getTotal() + v.getTotal());
                        tmp.setDesconto(tmp.getDesconto() + v.getDesconto());
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // The first occurrence is deep-copied through a Gson round trip so the
                    // additions above change only the copy; the Venda objects in doc stay intact
                    // for printTaxasIva and printTotal, which read doc.getVendas() again.
                    vendas.add(gs.fromJson(gs.toJson(v), Documento.Venda.class));
                }
            }
        } else {
            // Shallow list copy with no merging; lines keep document order.
            vendas = new ArrayList<>(doc.getVendas());
        }


        for (Documento.Venda venda : vendas) {
            // Lines with codigo -998 never print here; printTotal counts them separately as
            // oferta.
            if (venda.getCodigo() == -998) {
                continue;
            }

            // Lines with hideqtd above zero print only when imprimirmenus is 1, and a description
            // starting with "@" is always skipped.
            if ((venda.getHideqtd() > 0) && Global.getInstance().imprimirmenus != 1)
                continue;
            else if (venda.getDescricao().startsWith("@"))
                continue;

            // The quantity prints as an absolute value rounded to 2 places, so negative quantities
            // appear positive.
            String qtd = nf.format(Global.round(abs(venda.getQtd()), 2));
            String punit = "";
            String totalEstr = "";
            String linhaQt = qtd + " " + venda.getDescricao();

            String unidade = "";

            // Lines with codigo -999 skip the product lookup, so unidade and punit stay empty;
            // other lines fall back to "Un" when the product is not found, cut to 3 characters.
            if (venda.getCodigo() != -999) {
                {
                    Produto p = DbAdapter.getInstance(context).getProduct(venda.getCodigo());
                    unidade = String.format("%-3.3s", p != null ? p.getUnidade_descricao() : "Un");
                    punit = df.format(Global.round(venda.getPunit(), 2));
                }
            }
            double total = venda.getTotal();
            // For -999 lines the total keeps its sign; all other lines show an absolute value.
            if (venda.getCodigo() != -999) {

                totalEstr = df.format(Global.round(abs(total), 2));

            } else {
                totalEstr = df.format(Global.round(total, 2));
            }
            // A zero-valued, non-hidden line outside GR and GT shows the prefTextoOferta text
            // (default "Oferta") in place of an amount.
            if (venda.getValor() == 0 && venda.getHideqtd() <= 0 && !doc.getDoc().trim().equals("GR") && !doc.getDoc().trim().equals("GT"))
                totalEstr = prefs.getString("prefTextoOferta", "Oferta");

            int cut;

            // Hidden-quantity lines that reach this point print indented with no price columns; a
            // quantity of exactly 1 is dropped, so qty 2 prints "  2 X" and qty 1 prints "  X".
            if (venda.getHideqtd() > 0) {
                if (venda.getQtd() == 1) {
                    qtd = "";
                } else {
                    qtd = qtd + " ";
                }

                this.printer.write("  " + qtd + venda.getDescricao() + "\r\n");
            } else if (Global.getInstance().printPrecos) {
                if (!Global.getInstance().printVendaMultiline) {
                    if (Global.getInstance().countryCode.equalsIgnoreCase("BR")) {
                        cut = Math.max(this.printer.getCharsPerLine() - 17, 1);
                        this.printer.write((String.format("%-" + cut + "." + cut + "s %-8.8s%8.8s",
                                linhaQt,
                                punit,
                                totalEstr)) + "\r\n");
                    } else {
                        // Single-line rows reuse the 24-column fixed layout of the header; when
                        // qtd is not 1 the unit price follows on its own line, since this layout
                        // has no price column.
                        cut = Math.max(this.printer.getCharsPerLine() - 24, 1);
                        this.printer.write((String.format("%-5.5s %-3.3s %-" + cut + "." + cut + "s %-5.5s%8.8s",
                                qtd,
                                unidade,
                                venda.getDescricao(),
                                abs(venda.getIva()) + "%",
                                totalEstr)) + "\r\n");

                        if (venda.getQtd() != 1) {
                            this.printer.write(getStr(R.string.docPrecoUnit) + ": " + punit + "\r\n");
                        }
                    }
                } else {
                    // Multiline mode prints the full-width description first, then the observation
                    // if enabled, then a row of numbers beneath.
                    cut = this.printer.getCharsPerLine();
                    this.printer.write((String.format("%-" + cut + "." + cut + "s",
                            venda.getDescricao())) + "\r\n");

                    if (bpOptions && venda.getObs() != null && !venda.getObs().trim().isEmpty()) {
                        this.printer.write(String.format("%s", "   " + venda.getObs()) + "\r\n");
                    }
                    if (Global.getInstance().countryCode.equalsIgnoreCase("BR")) {
                        cut = Math.max(this.printer.getCharsPerLine() - 17, 1);
                        this.printer.write((String.format("%-" + cut + "." + cut + "s %-8.8s%8.8s",
                                "",
                                punit,
                                totalEstr)) + "\r\n");
                    } else {
                        cut = Math.max(this.printer.getCharsPerLine() - 30, 1);
                        // The description column of the numbers row holds StringUtils.center("x",
                        // cut), an x centered in the description width between unit and unit
                        // price.
                        this.printer.write(String.format("%-5.5s %-3.3s %" + cut + "." + cut + "s %-6.6s%-5.5s%8.8s",
                                qtd,
                                unidade,
                                StringUtils.center("x", cut),
                                punit,
                                abs(venda.getIva()) + "%",
                                totalEstr) + "\r\n");
                    }
                }

            } else {
                cut = this.printer.getCharsPerLine();
                this.printer.write((String.format("%-" + cut + "." + cut + "s",
                        qtd + " " + venda.getDescricao())) + "\r\n");
            }

            // In multiline mode the observation was already printed under the description, so it
            // is not repeated.
            if (!Global.getInstance().printVendaMultiline) {
                if (bpOptions && venda.getObs() != null && !venda.getObs().trim().isEmpty()) {
                    this.printer.write(String.format("%s", "   " + venda.getObs()) + "\r\n");
                }
            }

            // A per-line exemption reason prints right-aligned only when the document itself has
            // none; the document-level reason is printed once by printTotal.
            if ((doc.getIsencao() == null || doc.getIsencao().isEmpty()) && venda.getIsencao() != null && !venda.getIsencao().isEmpty()) {
                this.printer.write(String.format("%" + this.printer.getCharsPerLine() + "s", venda.getMotivoIsencao()) + "\r\n");
            }

            String estr = "";

            // A discount shows only when prices are printed and it is still positive after
            // rounding to 2 places; the amount is negated and desconto2 is shown as the
            // percentage.
            if (venda.getDesconto() > 0 && Global.getInstance().printPrecos) {
                double desconto = Global.round(venda.getDesconto(), 2);

                if (desconto > 0) {
                    estr = df.format(-desconto);
                    String desc2 = nf.format(Global.round(venda.getDesconto2(), 2));
                    printLeftRightAligned(" " + getStr(R.string.descontoImediatoDe) + ": " + desc2 + "% :", estr);
                    this.printer.write("\r\n");
                }
            }
        }
        printer.printLineSeparator();
    }

    /**
     * Linear search for an entry whose taxa equals taxa exactly (double ==); returns its index, or
     * -1 when none matches or the list is empty.
     */
    private int getIncidenciaPos(ArrayList<Incidencia> inc, double taxa) {
        int pos = 0;
        boolean found = false;
        if (!inc.isEmpty()) {
            for (Incidencia ninc : inc) {
                if (ninc.getTaxa() == taxa) {
                    found = true;
                    break;
                }
                pos++;
            }
        }

        return found ? pos : -1;
    }

    /**
     * Groups every sale line of the document by IVA rate in first-seen order, including -998 and
     * hidden lines; base sums valor, iva sums total minus valor, and total sums total. For
     * example, lines with valor 10, total 10.60 and valor 5, total 5.30 at one rate give base 15,
     * iva 0.90 and total 15.90.
     */
    private ArrayList<Incidencia> getIncidencias() {
        ArrayList<Incidencia> inc = new ArrayList<>();

        int pos;
        for (Documento.Venda v : doc.getVendas()) {
            pos = getIncidenciaPos(inc, v.getIva());
            if (pos == -1) {
                inc.add(new Incidencia());
                pos = inc.size() - 1;
            }

            inc.get(pos).setBase(inc.get(pos).getBase() + v.getValor());
            inc.get(pos).setIva(inc.get(pos).getIva() + (v.getTotal() - v.getValor()));
            // The rate is written on every pass, which also sets it on a newly added entry.
            inc.get(pos).setTaxa(v.getIva());
            inc.get(pos).setTotal(inc.get(pos).getTotal() + v.getTotal());
        }

        return inc;
    }

    void printTaxasIva() {
        // The IVA table is left out when prices are not printed and for BR.
        if ((printer == null) || (!Global.getInstance().printPrecos) || Global.getInstance().countryCode.equalsIgnoreCase("BR")) {
            return;
        }

        ArrayList<Incidencia> inc = getIncidencias();

        if (inc.isEmpty()) {
            return;
        }

        // Taxa takes the width left after two 10-column numeric fields; 48 columns give
        // "%-28s%-10s%10s".
        this.printer.write((String.format("%-" + Math.max(this.printer.getCharsPerLine() - 20, 1) + "s%-10s%10s",
                getStr(R.string.docTaxa),
                getStr(R.string.docIVA),
                getStr(R.string.docIncidencia))) + "\r\n");

        double seIva = 0;
        double seOutra = 0;

        for (Incidencia n : inc) {
            // Zero-rate rows print their base with its sign, other rows print the absolute base;
            // IVA is always shown as absolute.
            if (n.getTaxa() == 0) {
                this.printer.write(String.format("%-" + Math.max(this.printer.getCharsPerLine() - 20, 1) + "s%-10.2f%10.2f", " " + n.getTaxa() + "%", abs(n.getIva()), n.getBase()) + "\r\n");
            } else {
                this.printer.write(String.format("%-" + Math.max(this.printer.getCharsPerLine() - 20, 1) + "s%-10.2f%10.2f", " " + n.getTaxa() + "%", abs(n.getIva()), abs(n.getBase())) + "\r\n");
            }

            // The running sums keep their signs and become absolute only when formatted below.
            seIva += n.getIva();
            seOutra += n.getBase();
        }

        String str = getStr(R.string.docTotalIncidencia);

        // Each total gets about half of the width left after the label and two spaces; 48 columns
        // and a 14-character label give (48-14-2)/2 = 16, and because 48 is even the second field
        // widens to 17.
        int linecut = Math.max((this.printer.getCharsPerLine() - str.length() - 2) / 2, 1);
        boolean linextra = this.printer.getCharsPerLine() % 2 == 0;

        String iva = String.format(Locale.getDefault(), "%.2f", abs(seIva));
        String outra = String.format(Locale.getDefault(), "%.2f", abs(seOutra));

        String line = String.format("%-" + linecut + "s %" + (linecut + (linextra ? 1 : 0)) + "s", iva, outra);

        str = str + " " + line;

        this.printer.write(str + "\r\n");
        printer.printLineSeparator();
    }

    /**
     * Builds one "label: amount moeda" line per split payment with a positive value; the
     * TipoPagamento list is loaded once before the loop.
     */
    private String getPagMsgDesdobramento() {
        StringBuilder msg = new StringBuilder();
        ArrayList<TipoPagamento> tiposPagamento = DbAdapter.getInstance(context).getTiposPagamento(TipoPagamento.TiposPagamentoTarget.SALE, true);

        for (Documento.DocumentoPagamento dp : doc.getDocumentosPagamento()) {
            if (dp.getValor() <= 0) {
                continue;
            }

            String modoPag;
            int id = dp.getTipo();
            PaymentType paymentType = PaymentType.forCode(id);
            // Codes mapped to OTHER, or to a PaymentType without a paidBy string, are looked up by
            // codigo among configured sale payment types and prefixed with docPagDynamic; with no
            // match, docPagOther is used below.
            if (paymentType == PaymentType.OTHER || paymentType.paidByResId == 0) {
                modoPag = "";
                for (TipoPagamento tp : tiposPagamento) {
                    if (tp.codigo == id) {
                        modoPag = getStr(R.string.docPagDynamic) + " " + tp.descricao;
                        break;
                    }
                }
            } else {
                modoPag = getStr(paymentType.paidByResId);
            }

            if (modoPag.isEmpty()) {
                modoPag = getStr(R.string.docPagOther);
            }

            msg.append(modoPag).append(": ").append(df.format(dp.getValor())).append(" ").append(moeda).append("\r\n");
        }

        return msg.toString();
    }

    /**
     * Same label rule as getPagMsgDesdobramento for the document's single payment code, without an
     * amount; the database is queried only when no built-in string applies.
     */
    private String getPagMsg() {
        String modoPag;

        int id = doc.getPagamento();
        PaymentType paymentType = PaymentType.forCode(id);
        if (paymentType == PaymentType.OTHER || paymentType.paidByResId == 0) {
            ArrayList<TipoPagamento> tiposPagamento = DbAdapter.getInstance(context).getTiposPagamento(TipoPagamento.TiposPagamentoTarget.SALE, true);
            modoPag = "";
            for (TipoPagamento tp : tiposPagamento) {
                if (tp.codigo == id) {
                    modoPag = getStr(R.string.docPagDynamic) + " " + tp.descricao;
                    break;
                }
            }
        } else {
            modoPag = getStr(paymentType.paidByResId);
        }

        if (modoPag.isEmpty()) {
            modoPag = getStr(R.string.docPagOther);
        }

        return modoPag + "\r\n";
    }

    void printTotal() {
        // Needs printPrecos; without prices this method prints nothing, including the NC, account,
        // exemption and order notes.
        if ((printer == null) || (!Global.getInstance().printPrecos)) {
            return;
        }

        double total = 0;
        double subtotal = 0;
        double desconto = 0;
        double desconto2 = 0;
        double oferta = 0;

        if (doc.getVendas() != null && !doc.getVendas().isEmpty()) {
            // -998 lines go only into oferta using valor; the others add to total, to subtotal as
            // punit times qtd, and to desconto, while desconto2 keeps the value of the last such
            // line.
            for (Documento.Venda v : doc.getVendas()) {
                if (v.getCodigo() == -998) {
                    oferta += v.getValor();
                } else {
                    total += v.getTotal();
                    subtotal += v.getPunit() * v.getQtd();
                    desconto += v.getDesconto();
                    desconto2 = v.getDesconto2();
                }
            }
        }

        // printDescontos leaves the big font on, so it is reset to normal right after.
        printDescontos(total, subtotal, desconto2, desconto, oferta);

        printer.setFontNormal();
        printer.printLineSeparator();
        String line;

        if (doc.getDoc().trim().equals("NC")) {
            line = String.format("%s", doc.getDescricao()) + "\r\n";
            printer.write(line);
            printer.printLineSeparator();
        }

        // FA documents and unpaid NC documents carry a centered account notice.
        if (doc.getDoc().trim().equals("FA") || (doc.getDoc().trim().equals("NC") && doc.getPago() == 0)) {
            line = KtUtils.centerText(getStr(R.string.AdicionadoContaCorrente), printer.getCharsPerLine());
            printer.write(line);
            printer.printLineSeparator();
        }

        // Document-level exemption reason; a line's own reason was printed in printVendas only
        // when this one is empty.
        if (doc.getIsencao() != null && !doc.getIsencao().isEmpty()) {
            line = KtUtils.centerText(doc.getMotivoIsencao(), printer.getCharsPerLine());
            printer.write(line);
            printer.printLineSeparator();
        }

        if (doc.getPedidos() != null && !doc.getPedidos().isEmpty()) {
            line = getStr(R.string.pedidos_talao) + " " + doc.getPedidos();
            printer.write(line + "\r\n");
            printer.printLineSeparator();
        }
    }

    /**
     * Prints tip suggestions when the document has any. A single option prints its percentage and
     * value, then a big-font total including the tip; several options each print a checkbox line,
     * followed by a blank "+________" entry. E.g. a total of 20.00 and a 10% tip of 2.00 give
     * 22.00.
     */
    void printGorjetas() {
        Gorjeta gorjeta = doc.getGorjetas();

        if (printer == null || gorjeta == null || gorjeta.getTips().isEmpty()) {
            return;
        }

        printer.setFontBold();
        printer.write(gorjeta.getTitulo() + "\r\n");
        printer.setFontNormal();

        String nome = gorjeta.getNome();

        if (gorjeta.getTips().size() == 1) {
            Gorjeta.Tips tip = gorjeta.getTips().get(0);

            // "%%" prints a literal percent sign after the percentage, which is formatted with %s.
            String tmp = String.format(Locale.getDefault(), "(%s%%): %.2f %s", tip.getPercentagem(), tip.getValor(), moeda);
            printLeftRightAligned(nome, tmp);
            printer.write("\r\n");
            double valor = doc.getTotal() + tip.getValor();
            printer.setFontBig();

            printLeftRightAlignedWithMoeda(getStr(R.string.docTotalComGorjeta), valor);
            printer.setFontNormal();
        } else {
            double valor;

            for (Gorjeta.Tips tip : gorjeta.getTips()) {
                valor = doc.getTotal() + tip.getValor();
                // Each option shows the percentage, the tip as "(+...)" and the resulting total,
                // then an empty "[ ]" box.
                String tmp = String.format(Locale.getDefault(), "(%s%%) (+%.2f) %.2f [ ]", tip.getPercentagem(), tip.getValor(), valor);
                printLeftRightAligned(nome, tmp);
                printer.write("\r\n");
            }

            printLeftRightAligned(nome, "+________");
        }

        printer.printLineSeparator();
    }

    /**
     * Prints the discount and total lines and leaves the big font on for the caller to reset. BR
     * shows subtotal, discount and suggested amount, then total plus oferta; other countries show
     * a before-discount total only when there is a discount, then the sale-line total.
     */
    private void printDescontos(double total, double subtotal, double desconto2, double desconto, double oferta) {
        String head = getStr(R.string.docTotal);
        String linDesc = "";

        // The BR subtotal is the absolute sum of punit times qtd from printTotal.
        if (Global.getInstance().countryCode.equalsIgnoreCase("BR")) { //BRAZIL
            printLeftRightAligned(getStr(R.string.taxa_subtotalValue) + ":", abs(subtotal));
            if (desconto > 0) {
                desconto = Global.round(desconto, 2);

                String descPreddef = getStr(R.string.descontoDe);
                String descCondesp = getStr(R.string.descontoDe);

                if (desconto2 > 0) {
                    linDesc = getLeftRightAligned(descCondesp, desconto);
                } else {
                    linDesc = getLeftRightAligned(descPreddef, desconto);
                }

                if (!linDesc.trim().isEmpty()) {
                    printer.write(String.format("%s", linDesc));
                }
            }

            // BR shows the suggested-amount line when oferta is positive, except on CM documents,
            // while the big total below adds oferta in either case.
            if (oferta > 0 && !doc.getDoc().equals("CM")) {
                String ofertaStr = String.format(Locale.getDefault(), "+%.2f", abs(oferta));
                printLeftRightAligned(context.getString(R.string.taxa_sugested), ofertaStr);
            }

            printer.printLineSeparator();
            printer.setFontBig();

            printLeftRightAlignedWithMoeda(head, abs(total + oferta));
        } else {
            if (desconto > 0) {
                // Outside BR the discount text is moeda followed by the discount rounded to 2
                // decimals.
                String valorDesconto = moeda + " " + String.format(Locale.getDefault(), "%.2f", Global.round(desconto, 2));
                linDesc = getLeftRightAligned(getStr(R.string.descontoDe), valorDesconto);
            }

            if (!linDesc.trim().isEmpty()) {
                // The pre-discount total is rebuilt as abs(doc.getTotal()) + abs(desconto); e.g. a
                // document total of 18.00 with a 2.00 discount prints 20.00 above the discount
                // line.
                double tmp = abs(doc.getTotal()) + abs(desconto);

                printLeftRightAlignedWithMoeda(getStr(R.string.DocTotalSDesc), tmp);
                printer.write(String.format("%s", linDesc));

                printer.printLineSeparator();
            }

            printer.setFontBig();

            // The final total is the absolute sum of sale-line totals passed in by printTotal, not
            // doc.getTotal().
            printLeftRightAlignedWithMoeda(head, abs(total));
        }
    }

    void printPaymentModes() {
        if (printer == null) {
            return;
        }

        String msg;

        // FA documents print no payment method, tendered amount or change.
        if (!doc.getDoc().trim().equals("FA")) {
            // Split payments (PaymentType.DESDOBRADO) list each part; any other code prints one
            // label.
            if (doc.getPagamento() == PaymentType.DESDOBRADO.code) {
                msg = getPagMsgDesdobramento();
            } else {
                msg = getPagMsg();
            }

            printer.write(msg);
            printer.printLineSeparator();

            double valEnt = doc.getValEnt();

            // Tendered and change lines appear only when a tendered amount is recorded; each
            // amount is right-aligned into the width left after its label, e.g. a 12-character
            // label on 48 columns leaves 36.
            if (valEnt > 0) {
                msg = getStr(R.string.valEntTicket);
                int cut = Math.max(this.printer.getCharsPerLine() - msg.length(), 1);
                String aux = moeda + " " + String.format(Locale.getDefault(), "%.2f", valEnt);
                aux = String.format("%" + cut + "s", aux);
                msg = msg + aux + "\r\n";

                printer.write(msg);

                msg = getStr(R.string.valTrocoTicket);
                cut = Math.max(this.printer.getCharsPerLine() - msg.length(), 1);
                aux = moeda + " " + String.format(Locale.getDefault(), "%.2f", doc.getValTroco());
                aux = String.format("%" + cut + "s", aux);
                msg = msg + aux + "\r\n";

                printer.write(msg);

                printer.setFontNormal();
                printer.printLineSeparator();
            }
        }

        // Collects "CM serie/number; " for each compensation with a non-zero CM number, and prints
        // the list after PrintRefer only on FA, FT and FS documents.
        if ((doc.getCompensacoes() != null) && !doc.getCompensacoes().isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();

            for (Documento.Compensacao c : doc.getCompensacoes()) {
                if (c.getCM() != 0) {
                    stringBuilder.append("CM ").append(c.getCMSerie()).append("/").append(c.getCM()).append("; ");
                }
            }

            msg = stringBuilder.toString();

            if (!msg.isEmpty() && (doc.getDoc().trim().equals("FA") || doc.getDoc().trim().equals("FT") || doc.getDoc().trim().equals("FS"))) {
                msg = getStr(R.string.PrintRefer) + " " + msg;

                printer.write(String.format("%s", msg) + "\r\n");
                printer.setFontNormal();
                printer.printLineSeparator();
            }
        }

        // An electronic payment reference prints under its own heading when present.
        if ((doc.getReferenciaPagamento() != null) && !doc.getReferenciaPagamento().isEmpty()) {
            String pagamentoEletronico = doc.getReferenciaPagamento();
            printer.write(getStr(R.string.docReferencia) + "\r\n");
            printer.write(pagamentoEletronico + "\r\n");
            printer.printLineSeparator();
        }
    }

    void printProductsAvailable() {
        // The products-available notice is not printed for BR.
        if ((printer == null) || Global.getInstance().countryCode.equalsIgnoreCase("BR")) {
            return;
        }

        writeCenteredText(getStr(R.string.ProductsAvailableOnDate));
        printer.printLineSeparator();
    }

    void printNotInvoiceWarning() {
        if (printer == null) {
            return;
        }

        String msg = getStr(R.string.doc_not_invoice);

        // BR always uses this fixed text in place of the doc_not_invoice string.
        if (Global.getInstance().countryCode.equalsIgnoreCase("BR")) {
            msg = "NÃO É DOCUMENTO FISCAL";
        }

        writeCenteredText(msg);
        printer.printLineSeparator();
    }

    void printSignature() {
        // The signature and the AT sync notice are left out for BR and ES.
        if ((printer == null) || Global.getInstance().countryCode.equalsIgnoreCase("BR") || Global.getInstance().countryCode.equalsIgnoreCase("ES")) {
            return;
        }

        String sig = "";

        if (doc.getHash() != null) {
            // The short signature is the characters at positions 0, 10, 20 and 30 of the hash,
            // followed by "-" and docProcessadoCert1; without a hash only "-" and that text
            // remain.
            sig = doc.getHash().substring(0, 1) + doc.getHash().substring(10, 11) + doc.getHash().substring(20, 21) + doc.getHash().substring(30, 31);
        }
        sig = sig + "-" + getStr(R.string.docProcessadoCert1);

        String sig2 = getStr(R.string.docProcessadoCert2);

        // When both texts together are longer than the line, they are centered on two lines;
        // otherwise they are joined by a space on one line.
        if (this.printer.getCharsPerLine() < sig.length() + sig2.length()) {
            writeCenteredText(sig);
            writeCenteredText(sig2);
        } else {
            sig += " " + sig2;
            writeCenteredText(sig);
        }

        this.printer.printLineSeparator();

        // Documents with getSyncAT() == 1 get an extra two-line notice in big font.
        if (doc.getSyncAT() == 1) {
            printer.setFontBig();
            writeCenteredText(getStr(R.string.sync_at));
            writeCenteredText(getStr(R.string.sync_at2));
            printer.setFontNormal();
            printer.printLineSeparator();
        }
    }
}
