/*
 * Wraps a native barcode decoder behind Decoder2. The constructor initialises the engine for one
 * frame size, setSymbologies chooses which symbologies it looks for, decodeImage runs one frame
 * and returns the text, and close disconnects. One DecodeResult is reused for every call, so each
 * decode overwrites the previous result.
 */
package com.dorvovan.oaf.apiv3.device.camera;

import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.apiv3.device.scanner.SymbolEnum;
import com.srt.decoder.DecodeResult;
import com.srt.decoder.Decoder;

import java.util.EnumSet;
import java.util.Set;

class BarcodeDecoderImpl implements Decoder2 {

    private Decoder decoder = new Decoder();
    private DecodeResult decodeResult = new DecodeResult();

    private boolean ready;

    /**
     * Init result 1 or 2 lets construction succeed, and ready is set only for 1. Any other result
     * disconnects the decoder and throws UnsupportedOperationException, so no instance exists with
     * a failed engine.
     */
    BarcodeDecoderImpl(int mWidth, int mHeight) {
        int ret = decoder.InitDecoderEngine(mWidth, mHeight);
        LogUtils.info("初始化纽特捷返回{}", ret);
        switch (ret) {
            case 2:
            case 1:
                ready = ret == 1;
                break;

            case -1:
                decoder.disconnectFromDecoder();
                throw new UnsupportedOperationException();

            default:
                decoder.disconnectFromDecoder();
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void setSymbologies(Set<SymbolEnum> enableSet) {
        decoder.setDecodeSearchLimit(200);
        decoder.setDecodeAttemptLimit(400);

        // SymbolEnum ordinals are passed as the decoder's symbology ids, so reordering that enum
        // changes which symbology each call switches.
        if (enableSet != null) {
            EnumSet<SymbolEnum> all = EnumSet.allOf(SymbolEnum.class);
            LogUtils.info("设置码制 {}", enableSet);

            // Everything is disabled first so that only members of enableSet stay active; an empty
            // set leaves every listed symbology off.
            for (SymbolEnum symbol : all) {
                decoder.disableSymbology(symbol.ordinal());
            }

            for (SymbolEnum symbol : enableSet) {
                decoder.enableSymbology(symbol.ordinal());
            }
        } else {
            // A null set enables a fixed list of fourteen symbologies and disables nothing, so
            // symbologies already on stay on.
            decoder.enableSymbology(SymbolEnum.EAN8.ordinal());
            decoder.enableSymbology(SymbolEnum.UPCE0.ordinal());
            decoder.enableSymbology(SymbolEnum.UPCE1.ordinal());
            decoder.enableSymbology(SymbolEnum.UPCA.ordinal());
            decoder.enableSymbology(SymbolEnum.EAN13.ordinal());
            decoder.enableSymbology(SymbolEnum.COMPOSITE.ordinal());
            decoder.enableSymbology(SymbolEnum.RSS.ordinal());
            decoder.enableSymbology(SymbolEnum.CODABAR.ordinal());
            decoder.enableSymbology(SymbolEnum.CODE39.ordinal());
            decoder.enableSymbology(SymbolEnum.CODE93.ordinal());
            decoder.enableSymbology(SymbolEnum.CODE128.ordinal());
            decoder.enableSymbology(SymbolEnum.PDF417.ordinal());
            decoder.enableSymbology(SymbolEnum.QR.ordinal());
            decoder.enableSymbology(SymbolEnum.DATAMATRIX.ordinal());
        }
    }

    @Override
    public String decodeImage(byte[] bytes, int frame_num, int iflag) {
        decoder.RunDecodeImage(bytes, decodeResult, frame_num, iflag);
        // A length of zero or less means nothing was decoded and gives null. Otherwise only the
        // first length bytes of the data buffer become text, decoded with the platform default
        // charset.
        if (decodeResult.length > 0) {
            return new String(decodeResult.byteBarcodeData, 0, decodeResult.length);
        } else {
            return null;
        }
    }

    @Override
    public void close() {
        decoder.disconnectFromDecoder();
    }
}
