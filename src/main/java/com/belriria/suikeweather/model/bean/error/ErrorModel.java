package com.belriria.suikeweather.model.bean.error;

/**
 * @Description 错误上报实体
 */
public class ErrorModel {
}
