// Stand-in for CTOS.FelicaPollResp, part of the Castles CTOS device SDK the tree carries (not
// served by any registry), written from CtCL.felicaPollingCards/getFelicaPollResp.
package CTOS;

/** One FeliCa card found by a poll. */
public class FelicaPollResp {
    /** Manufacture ID. */
    public byte[] IDm = new byte[8];
    /** Manufacture parameter. */
    public byte[] PMm = new byte[8];
    /** Whether ReqData (the request data, e.g. the system code) is present. */
    public byte ReqDataEn;
    public byte[] ReqData = new byte[2];
}
