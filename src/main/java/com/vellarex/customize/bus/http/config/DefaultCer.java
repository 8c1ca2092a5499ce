/*
 * Wraps a PEM string's UTF-8 bytes in an in-memory stream; a null argument throws
 * NullPointerException.
 */
package com.vellarex.customize.bus.http.config;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 默认证书：把 PEM 文本转成输入流
 */
public class DefaultCer {
    public static InputStream getInputStream(String pem) {
        return new ByteArrayInputStream(pem.getBytes(StandardCharsets.UTF_8));
    }
}
