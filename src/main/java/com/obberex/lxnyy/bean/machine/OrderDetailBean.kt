/*
 * Empty type with no fields or methods.
 */
package com.obberex.lxnyy.bean.machine

class OrderDetailBean
