package com.business.bean;

/**
 * A unit of the goods detail (dt_danwei): the keys of Unit.
 */
public class UnitBean extends Unit {
}
