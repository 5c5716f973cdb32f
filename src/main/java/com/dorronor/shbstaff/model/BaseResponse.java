package com.dorronor.shbstaff.model;

/**
 * Reply envelope whose data is parsed into T.
 */
public class BaseResponse<T> {
    public T data;
}
