/*
 * Generic empty class that declares type parameter T but holds no fields or methods.
 */
package com.belriria.suikeweather.model.bean;

public class BaseRequest<T> {
}
