// Stand-in for the obmelio DDI (device driver interface) SDK struct class, not served by any registry;
// the device is absent. Text control passed to Ddi.ddi_thmprn_print_text (com.obmelio.ddiinterface.TestPrint).
package com.obmelio.ddiinterface.struct;

/** How ddi_thmprn_print_text lays out a text: alignment and offset, ASCII and native glyph sizes and zooms, font. */
public class StrPrnTextCtrl {
    private int align;
    private int offset;
    private int font;
    private int ascsize;
    private int asczoom;
    private int nativesize;
    private int nativezoom;

    public void setAlign(int align) {
        this.align = align;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setFont(int font) {
        this.font = font;
    }

    public void setAscsize(int ascsize) {
        this.ascsize = ascsize;
    }

    public void setAsczoom(int asczoom) {
        this.asczoom = asczoom;
    }

    public void setNativesize(int nativesize) {
        this.nativesize = nativesize;
    }

    public void setNativezoom(int nativezoom) {
        this.nativezoom = nativezoom;
    }
}
