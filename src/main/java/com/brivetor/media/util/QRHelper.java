/*
 * Renders text as a black-on-white QR code bitmap with ZXing, using UTF-8 and no quiet-zone
 * margin.
 */
package com.brivetor.media.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QRHelper {

    /**
     * 生成二维码图片，失败时返回null
     */
    public static Bitmap buildQRCode(String content, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        MultiFormatWriter writer = new MultiFormatWriter();//Map用于控制编码参数
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // 设置编码方式
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        //设置二维码边的空度，非负数
        hints.put(EncodeHintType.MARGIN, 0);

        try {
            //编码
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, reqWidth, reqHeight, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major packing: in a 200-wide matrix, module x=3, y=2 lands at index 2 ×
                    // 200 + 3 = 403.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (IllegalArgumentException e) {
            // Raised for input ZXing rejects, such as empty content.
            return null;
        } catch (WriterException e) {
            return null;
        }
        return bitmap;
    }
}
