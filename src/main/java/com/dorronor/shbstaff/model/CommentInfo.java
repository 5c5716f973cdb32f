package com.dorronor.shbstaff.model;

import java.io.Serializable;

/**
 * The customer comment attached to an order; no member is read.
 */
public class CommentInfo implements Serializable {
}
