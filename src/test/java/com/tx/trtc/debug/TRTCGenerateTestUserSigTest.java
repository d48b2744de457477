package com.tx.trtc.debug;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.Inflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TRTCGenerateTestUserSigTest {
    @Test
    public void userSigCarriesFieldsSignedWithTheKey() throws Exception {
        String userSig = TRTCGenerateTestUserSig.genTestUserSig("alice", 1400000001, "secret");
        assertTrue(userSig.matches("[A-Za-z0-9*_-]+"));
        Inflater inflater = new Inflater();
        inflater.setInput(Base64.getDecoder().decode(userSig.replace('*', '+').replace('-', '/').replace('_', '=')));
        byte[] buffer = new byte[2048];
        JSONObject json = JSON.parseObject(new String(buffer, 0, inflater.inflate(buffer), StandardCharsets.UTF_8));
        assertEquals("2.0", json.getString("TLS.ver"));
        assertEquals("alice", json.getString("TLS.identifier"));
        assertEquals(1400000001, json.getIntValue("TLS.sdkappid"));
        assertEquals(604800, json.getIntValue("TLS.expire"));
        long time = json.getLongValue("TLS.time");
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - time) < 60);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("secret".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String content = "TLS.identifier:alice\nTLS.sdkappid:1400000001\nTLS.time:" + time + "\nTLS.expire:604800\n";
        assertArrayEquals(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.getDecoder().decode(json.getString("TLS.sig")));
    }
}
