// Stand-in for CTOS.FelicaPollRespMax, part of the Castles CTOS device SDK the tree carries (not
// served by any registry), written from CtCL.felicaPollingCards: the buffers the reader service
// fills, packed per card (IDm/PMm 8 bytes, ReqDataEn 1 byte, ReqData 2 bytes a card).
package CTOS;

/** Poll results for up to MAX_CARDS FeliCa cards (one per time slot). */
public class FelicaPollRespMax {
    /** FeliCa polling answers in at most 16 time slots. */
    public static final int MAX_CARDS = 16;

    public byte[] IDm = new byte[8 * MAX_CARDS];
    public byte[] PMm = new byte[8 * MAX_CARDS];
    public byte[] ReqDataEn = new byte[MAX_CARDS];
    public byte[] ReqData = new byte[2 * MAX_CARDS];
}
