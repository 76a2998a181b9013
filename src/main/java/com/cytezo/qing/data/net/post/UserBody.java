/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.cytezo.qing.data.net.post;

public class UserBody {
}
