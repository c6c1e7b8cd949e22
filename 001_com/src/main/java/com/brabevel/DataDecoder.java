package com.brabevel;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The encoding the SDK server reads and writes: Base64 of the UTF-8 JSON text. encode wraps a
 * request's JSON, decode unwraps the "data" field of an answer.
 */
public class DataDecoder {

    public static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String data) {
        return new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
