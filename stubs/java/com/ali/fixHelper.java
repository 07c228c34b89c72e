/*
 * Stand-in for the packer's runtime (com.ali.fixHelper). The packed classes hand it the ids
 * of their methods when they load; the methods now carry their Java bodies, so there is
 * nothing to register and fixfunc does nothing.
 */
package com.ali;

public class fixHelper {
	public static void fixfunc(int[] ids) {
	}
}
