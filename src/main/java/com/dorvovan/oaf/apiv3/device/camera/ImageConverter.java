/*
 * Repacks a camera Image with three planes into one tightly packed 4:2:0 byte array. Row and pixel
 * strides are removed as each plane is read: the Y plane is copied row by row, and each chroma
 * plane is sampled into its own quarter-size buffer. The chroma is then written after the luma in
 * the layout chosen by iPixType.
 */
package com.dorvovan.oaf.apiv3.device.camera;

import android.media.Image;

import java.nio.ByteBuffer;

public class ImageConverter {
    public static byte[] convertYuv420ToNv(Image image, int iPixType) {
        Image.Plane[] planes = image.getPlanes();
        int width = image.getWidth();
        int height = image.getHeight();
        // A 4:2:0 frame needs 12 bits per pixel. For 640x480 that is 640*480*12/8 = 460800 bytes:
        // 307200 for luma, then 76800 each for U and V.
        byte[] outBuf = new byte[(width * height * 12)/8];
        int nLenU = (width * height) / 4;
        byte[] uBuf = new byte[nLenU];
        byte[] vBuf = new byte[nLenU];
        int iPos = 0;
        int nPixelStride;
        int nRowStride;
        ByteBuffer byteBuffer;
        byte[] byteBufAry;
        int iDstPos = 0;
        int iCount = 0;
        int i, j, k;
        int uIndex = 0;
        int vIndex = 0;

        // Plane 0 is treated as Y, plane 1 as U and plane 2 as V; any further plane is read but
        // ignored.
        for (i = 0; i < planes.length; i++) {
            nPixelStride = planes[i].getPixelStride();
            nRowStride = planes[i].getRowStride();
            byteBuffer = planes[i].getBuffer();
            byteBufAry = new byte[byteBuffer.capacity()];
            byteBuffer.get(byteBufAry);

            if (i == 0) {
                iCount = 0;
                for (j = 0; j < height; j++) {
                    // Only width bytes of each row are copied, and the source offset advances by
                    // the row stride, which drops any padding at the end of each row.
                    System.arraycopy(byteBufAry, iCount, outBuf, iPos, width);
                    iCount += nRowStride;
                    iPos += width;
                }
            } else if (i == 1) {
                uIndex = 0;
                iCount = 0;

                for (j = 0; j < height / 2; j++) {
                    for (k = 0; k < width / 2; k++) {
                        uBuf[uIndex] = byteBufAry[iCount];
                        iCount += nPixelStride;
                        uIndex++;
                    }

                    // After width/2 samples iCount has moved width/2*pixelStride bytes. Adding the
                    // remainder of the row stride puts it at the start of the next chroma row.
                    // With stride 2 it has moved width bytes, with stride 1 width/2 bytes.
                    if (nPixelStride == 2) {
                        iCount += nRowStride - width;
                    } else if (nPixelStride == 1) {
                        iCount += nRowStride - width / 2;
                    }
                }
            } else if (i == 2) {
                vIndex = 0;
                iCount = 0;

                for (j = 0; j < height / 2; j++) {
                    for (k = 0; k < width / 2; k++) {
                        vBuf[vIndex] = byteBufAry[iCount];
                        iCount += nPixelStride;
                        vIndex++;
                    }

                    if (nPixelStride == 2) {
                        iCount += nRowStride - width;
                    } else if (nPixelStride == 1) {
                        iCount += nRowStride - width / 2;
                    }
                }
            }
        }

        // Type 0 writes all U then all V (planar). Type 1 interleaves U,V and type 2 interleaves
        // V,U. Any other value leaves the chroma region zero-filled.
        if (iPixType == 0) {
            iDstPos = iPos;
            System.arraycopy(uBuf, 0, outBuf, iDstPos, nLenU);
            iDstPos += nLenU;
            System.arraycopy(vBuf, 0, outBuf, iDstPos, nLenU);
        } else if (iPixType == 1) {
            iDstPos = iPos;

            for (i = 0; i < nLenU; i++) {
                outBuf[iDstPos++] = uBuf[i];
                outBuf[iDstPos++] = vBuf[i];
            }
        } else if (iPixType == 2) {
            iDstPos = iPos;

            for (i = 0; i < nLenU; i++) {
                outBuf[iDstPos++] = vBuf[i];
                outBuf[iDstPos++] = uBuf[i];
            }
        }

        return outBuf;
    }
}
