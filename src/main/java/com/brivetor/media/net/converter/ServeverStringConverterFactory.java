/*
 * Lets Retrofit return a response body as a raw String. Retrofit asks each registered factory for
 * a converter per return type, and this factory answers only for String.
 */
package com.brivetor.media.net.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 响应体按字符串返回
 */
public class ServeverStringConverterFactory extends Converter.Factory {

    public static ServeverStringConverterFactory create() {
        return new ServeverStringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != String.class) {
            // Returning null tells Retrofit to try the next registered factory for other types.
            return null;
        }
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws java.io.IOException {
                try {
                    // string() reads the whole body into memory. The finally block closes the body
                    // even when reading throws.
                    return value.string();
                } finally {
                    value.close();
                }
            }
        };
    }
}
