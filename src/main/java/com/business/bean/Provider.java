/*
 * Declares an empty class with no fields or methods.
 */
package com.business.bean;

public class Provider{
}
