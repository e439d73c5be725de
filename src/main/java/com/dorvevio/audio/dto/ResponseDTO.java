/*
 * Holds a status code, message and payload for a response; success fills them, always with code
 * 200.
 */
package com.dorvevio.audio.dto;

public class ResponseDTO {
    public int code;
    public String msg;
    public Object data;

    public static ResponseDTO success(String msg, Object data) {
        ResponseDTO response = new ResponseDTO();
        response.code = 200;
        response.msg = msg;
        response.data = data;
        return response;
    }
}
