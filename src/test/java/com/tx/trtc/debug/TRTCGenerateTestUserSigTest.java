/*
 * Checks genTestUserSig output. The signature is mapped back from its URL-safe alphabet, decoded
 * and inflated to JSON, and its TLS.sig must equal an HMAC-SHA256 keyed with the secret over the
 * identifier, app ID, time and expire lines.
 */
package com.tx.trtc.debug;

import static org.junit.Assert.*;
import com.alibaba.fastjson.*;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.Inflater;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;

public class TRTCGenerateTestUserSigTest {
    @Test
    public void userSigCarriesFieldsSignedWithTheKey() throws Exception {
        String userSig = TRTCGenerateTestUserSig.genTestUserSig("alice", 1400000001, "secret");
        assertTrue(userSig.matches("[A-Za-z0-9*_-]+"));
        Inflater inflater = new Inflater();
        // Maps the signature alphabet back to standard Base64 before decoding and inflating.
        inflater.setInput(Base64.getDecoder().decode(userSig.replace('*', '+').replace('-', '/').replace('_', '=')));
        // The inflated JSON must fit in 2048 bytes.
        byte[] buffer = new byte[2048];
        JSONObject json = JSON.parseObject(new String(buffer, 0, inflater.inflate(buffer), StandardCharsets.UTF_8));
        long time = json.getLongValue("TLS.time");
        // time comes from inside the signature, so it can only be checked to lie within 60 seconds
        // of now.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - time) < 60);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("secret".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String content = "TLS.identifier:alice\nTLS.sdkappid:1400000001\nTLS.time:" + time + "\nTLS.expire:604800\n";
        assertArrayEquals(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.getDecoder().decode((String) json.remove("TLS.sig")));
        assertEquals(JSON.parse("{'TLS.ver':'2.0','TLS.identifier':'alice','TLS.sdkappid':1400000001,'TLS.expire':604800,'TLS.time':" + time + "}"), json);
    }
}
