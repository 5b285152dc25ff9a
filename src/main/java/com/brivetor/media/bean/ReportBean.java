/*
 * A subclass of HttpResultBean that adds no fields or methods of its own.
 */
package com.brivetor.media.bean;

public class ReportBean extends HttpResultBean {
}
