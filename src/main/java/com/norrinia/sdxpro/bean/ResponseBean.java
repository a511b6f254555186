/*
 * Generic reply wrapper with a public code, message and payload of type T, which toString prints
 * on separate indented lines.
 */
package com.norrinia.sdxpro.bean;

/**
 * 返回统一Bean
 */
public class ResponseBean<T> {

    public  int code;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "ResponseBean{" + "\n\t" +
                "code=" + code + "\n\t" +
                "msg='" + msg + '\'' + "\n\t" +
                "data=" + data + "\n}";
    }
}
