/*
 * Reply with only a code and a message. toResponesBean copies both into a new raw ResponseBean and
 * leaves its data field null.
 */
package com.norrinia.sdxpro.bean;

import java.io.Serializable;

/**
 * 返回数据格式不确定的简化response
 */
public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;
    public int code;
    public String msg;

    public ResponseBean toResponesBean() {
        ResponseBean lzyResponse = new ResponseBean<>();
        lzyResponse.code = code;
        lzyResponse.msg = msg;
        return lzyResponse;
    }
}
