/*
 * Builds a signed login ticket from a user ID, an app ID and a key. It takes an HMAC-SHA256 of
 * four newline-terminated fields and puts those fields and the signature in an ordered JSON
 * object. It then zlib-compresses the JSON and Base64-encodes it with '+', '/' and '=' swapped for
 * '*', '-' and '_'.
 */
package com.tx.trtc.debug;

import com.alibaba.fastjson.JSONObject;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.Deflater;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a debug UserSig on the device (TLS signature version 2). The key must never ship in a
 * release app: a release app gets its UserSig from its own server.
 */
public class TRTCGenerateTestUserSig {
    /**
     * Validity in seconds: 7 × 24 × 60 × 60 = 604800. It goes into both the signed text and the
     * JSON, so the two always agree.
     */
    public static final int EXPIRETIME = 7 * 24 * 60 * 60;

    public static String genTestUserSig(String userId, int sdkAppId, String secretKey) {
        // Read once so that the signed text and the TLS.time field carry the same second.
        long time = System.currentTimeMillis() / 1000;
        // This exact text is the HMAC input, including the field order and every trailing newline.
        String content = "TLS.identifier:" + userId + "\n" + "TLS.sdkappid:" + sdkAppId + "\n"
                + "TLS.time:" + time + "\n" + "TLS.expire:" + EXPIRETIME + "\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String sig = Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
            // The true argument makes the fastjson object keep insertion order, so keys serialize
            // in the order they are put below.
            JSONObject json = new JSONObject(true);
            json.put("TLS.ver", "2.0");
            json.put("TLS.identifier", userId);
            json.put("TLS.sdkappid", sdkAppId);
            json.put("TLS.expire", EXPIRETIME);
            json.put("TLS.time", time);
            json.put("TLS.sig", sig);
            Deflater deflater = new Deflater();
            deflater.setInput(json.toJSONString().getBytes(StandardCharsets.UTF_8));
            deflater.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            // deflate() returns how many bytes it placed in the buffer, and only that many are
            // copied. Output longer than 2048 bytes just takes more passes.
            while (!deflater.finished()) {
                out.write(buffer, 0, deflater.deflate(buffer));
            }
            // Releases the native zlib state that the Deflater holds.
            deflater.end();
            return Base64.getEncoder().encodeToString(out.toByteArray())
                    .replace('+', '*').replace('/', '-').replace('=', '_');
        } catch (Exception e) {
            // Any failure, such as a null key or a missing HmacSHA256 provider, gives an empty
            // string instead of an exception.
            return "";
        }
    }
}
