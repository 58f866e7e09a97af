package com.welratec.yrhy.bean;

/**
 * 首页商户类型. HomeDao only holds a list of these, which nothing fills.
 */
public class HomeType {
}
